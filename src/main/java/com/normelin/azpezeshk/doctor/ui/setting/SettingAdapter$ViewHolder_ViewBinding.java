package com.normelin.azpezeshk.doctor.ui.setting;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

/**
 * Looks up a required SwitchCompat with id switchBox in the source view into a local variable,
 * then the constructor ends by throwing. Calling unbind always throws IllegalStateException.
 */
public class SettingAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SettingAdapter$ViewHolder_ViewBinding(SettingAdapter$ViewHolder target, View source) {

        SwitchCompat switchBox = Utils.findRequiredViewAsType(source, R.id.switchBox, "field 'switchBox'", SwitchCompat.class);

        throw null;
    }

    @Override
    public void unbind() {

        throw new IllegalStateException("Bindings already cleared.");
    }

}
