/*
 * Connects a CheckBoxAdapter.ViewHolder to its single check box, found by id and type in the row
 * view, and unbind clears that field.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class CheckBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CheckBoxAdapter.ViewHolder target;

    public CheckBoxAdapter$ViewHolder_ViewBinding(CheckBoxAdapter.ViewHolder target, View source) {
        this.target = target;
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CheckBoxAdapter.ViewHolder target = this.target;
        // Unbinding a second time throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference before clearing the holder's field.
        this.target = null;
        target.checkbox = null;
    }
}
