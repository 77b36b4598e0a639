/*
 * Connects RulesActivity to its layout: it assigns the justified description view and routes
 * back-button clicks to the activity's backButton method. Unbind drops those references and
 * detaches the click listener.
 */
package com.normelin.azpezeshk.doctor.ui.rules;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.JustifyTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RulesActivity_ViewBinding implements Unbinder {
    private RulesActivity target;

    /**
     * The back button view is kept here, because the activity has no field for it and unbind still
     * needs it to remove the listener.
     */
    private View backButtonView;

    public RulesActivity_ViewBinding(final RulesActivity target, View source) {
        this.target = target;

        target.descView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descView'", JustifyTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.backButton, "method 'backButton'");
        backButtonView = view;
        // The debouncing listener lets ButterKnife suppress extra clicks that arrive in quick
        // succession before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backButton();
            }
        });
    }

    @Override
    public void unbind() {
        RulesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.descView = null;

        // Removing the listener stops the anonymous class from holding the old activity through
        // target.
        backButtonView.setOnClickListener(null);
        backButtonView = null;

    }
}
