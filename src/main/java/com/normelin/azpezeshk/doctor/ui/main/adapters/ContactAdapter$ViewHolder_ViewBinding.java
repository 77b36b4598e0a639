/*
 * Connects a ContactAdapter.ViewHolder to its row views. The constructor finds the parent view,
 * check box, title text and description text by id, checks each typed view's type, and unbind sets
 * all four fields back to null.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactAdapter.ViewHolder target;

    public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactAdapter.ViewHolder target = this.target;
        // A second unbind throws, since the target was already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding's own reference is cleared first, which is what makes a repeat call fail
        // above.
        this.target = null;
        target.parentView = null;
        target.checkbox = null;
        target.titleView = null;
        target.descView = null;
    }
}
