package ui.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.t0_2;
import androidx.core.content.ContextCompat;

/**
 * The lint exemption covers both loaders, including the androidx.appcompat call made in
 * loadDrawable.
 */
@SuppressLint("RestrictedAPI")
public final class ThemedResources {
    public static Drawable loadDrawable(Context context, int resId) {
        return t0_2.g().i(context, resId);
    }

    public static ColorStateList loadColorStateList(Context context, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }
}
