/*
 * Makes every activity that extends this class show the language saved in shared preferences.
 * attachBaseContext wraps the base context with that locale before any resource is read, and
 * onCreate checks the live configuration again and updates it when it still differs. After a
 * language change, restartAfterDelay reapplies the fonts for the new language and relaunches the
 * splash screen in place of the current task.
 */
package com.normelin.azpezeshk.doctor.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;

import com.normelin.azpezeshk.doctor.ui.splash.SplashActivity;

import java.util.Locale;

import api.PreferenceStore;

import app.util.FontOverrider;
import app.util.LocaleUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * The language is read through PreferenceStore here, while the other methods read the raw
     * "language" key. finishAffinity closes this activity and the ones below it that share its
     * affinity, so the splash screen starts on a cleared stack.
     */
    private void restartToSplash(Activity activity) {
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());

        FontOverrider.overrideTypeface(getApplicationContext(), "MONOSPACE",
                preferenceStore.getLanguage().equals("fa") ? "fonts/iransansmobile.ttf" : "fonts/english.ttf");
        FontOverrider.overrideTypeface(getApplicationContext(), "SERIF",
                preferenceStore.getLanguage().equals("fa") ? "fonts/iransansmobile_bold.ttf" : "fonts/english.ttf");

        Intent intent = new Intent(activity, SplashActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Updates the locale when the saved language differs from the current configuration's primary locale.
     */
    private void applySavedLanguage() {
        SharedPreferences prefs = getSharedPreferences("com.normelin.azpezeshk.doctor", MODE_PRIVATE);
        // With no saved value the language is "fa". Lowercasing with Locale.ROOT avoids
        // locale-specific case rules, so a stored "EN" compares equal to "en".
        String savedLang = prefs.getString("language", "fa").toLowerCase(Locale.ROOT);
        String currentLang = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).getLanguage();
        // Only the first configured locale is compared. With saved "en" and current "fa",
        // updateLocale runs; when both are "fa", nothing changes.
        if (!savedLang.equals(currentLang)) {
            LocaleUtils.updateLocale(this, savedLang);
        }
    }

    public void restartAfterDelay(Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, normally the main thread. The restart then runs 500 ms
        // later.
        new Handler().postDelayed(() -> restartToSplash(activity), 500);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Apply saved language wrapping so getResources() returns locale-correct values
        SharedPreferences prefs = newBase.getSharedPreferences("com.normelin.azpezeshk.doctor", MODE_PRIVATE);
        String lang = prefs.getString("language", "fa").toLowerCase(Locale.ROOT);
        // Passing the wrapped context to super makes it the base context that this activity's
        // resources come from.
        super.attachBaseContext(LocaleUtils.updateLocale(newBase, lang));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ensure resources match saved language
        applySavedLanguage();
    }
}
