package com.normelin.azpezeshk.doctor.ui.setting;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import s1.c_2;

/**
 * Looks up switchBox in the holder's view by R.id.switchBox.
 */
public class SettingAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SettingAdapter$ViewHolder_ViewBinding(SettingAdapter$ViewHolder target, View source) {

        SwitchCompat switchBox = c_2.c(source, R.id.switchBox, "field 'switchBox'", SwitchCompat.class);

        throw null;
    }

    @Override
    public void unbind() {

        throw new IllegalStateException("Bindings already cleared.");
    }

}
