/*
 * Builds a Locale from a language code, makes it the JVM default, writes it into the context's
 * resources, and returns a context made from the new configuration.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's resources to a language code such as "fa" or "en".
 */
public class LocaleUtils {

    /**
     * Updates the context's resources to the language and returns a context built on it, for
     * attachBaseContext.
     */
    public static Context updateLocale(Context context, String language) {
        // Any string is accepted; a code with no matching resources leaves Android on the default
        // resources.
        Locale locale = new Locale(language);
        // The default is process-wide, so formatting done outside these resources also follows the
        // new language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration is copied, so it is changed only through updateConfiguration below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Sets right-to-left layout for a language such as "fa" and left-to-right for "en".
        configuration.setLayoutDirection(locale);
        // Updates the given context's own resources in place, so even callers that discard the
        // return value see the new language.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public static void applyLocale(Activity activity, String language) {
        // The returned context is dropped; only the in-place resource update and the new default
        // locale take effect.
        updateLocale(activity, language);
    }
}
