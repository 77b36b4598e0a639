/*
 * Empty RecyclerView view holder whose protected constructor passes no item view to its
 * superclass.
 */
package com.normelin.azpezeshk.doctor.ui.setting;

import androidx.recyclerview.widget.RecyclerView;

public class SettingAdapter$ViewHolder extends RecyclerView.ViewHolder {

    protected SettingAdapter$ViewHolder() {
        super(null);
    }
}
