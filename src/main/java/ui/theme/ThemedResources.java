/*
 * Static helpers that resolve a drawable or a color state list by resource id for a given Context.
 */
package ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

/**
 * Suppresses the lint check for ResourceManagerInternal, an AppCompat class restricted to library
 * use.
 */
@SuppressLint("RestrictedAPI")
public final class ThemedResources {
    public static Drawable loadDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}
