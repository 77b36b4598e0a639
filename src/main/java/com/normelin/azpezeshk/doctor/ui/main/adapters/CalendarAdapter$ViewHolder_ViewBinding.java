/*
 * Connects a CalendarAdapter.ViewHolder to its row views. The constructor finds the parent view,
 * the card, the day-name text and the count text by id, checks the type of each typed lookup, and
 * stores them in the holder. unbind sets all four fields back to null.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class CalendarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarAdapter.ViewHolder target;

    public CalendarAdapter$ViewHolder_ViewBinding(CalendarAdapter.ViewHolder target, View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.dayNameView = Utils.findRequiredViewAsType(source, R.id.dayNameView, "field 'dayNameView'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.countView, "field 'countView'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarAdapter.ViewHolder target = this.target;
        // Calling unbind a second time throws here instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding's own reference is dropped first, which is what makes a repeat call fail
        // above.
        this.target = null;
        target.parentView = null;
        target.cardView = null;
        target.dayNameView = null;
        target.countView = null;
    }
}
