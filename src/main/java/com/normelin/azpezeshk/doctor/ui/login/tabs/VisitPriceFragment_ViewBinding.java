/*
 * Connects the fragment's annotated fields to views in the inflated layout by ID and routes
 * accept-button clicks to the fragment's onClicks. The constructor does all of the binding at
 * once. unbind later clears the same fields so the fragment no longer holds the views. A binding
 * can be used only once, since a second unbind throws.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.ToggleButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;

public class VisitPriceFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private VisitPriceFragment target;

    /**
     * Kept separately so unbind can remove the click listener after the fragment's own field has
     * been cleared.
     */
    private View acceptButtonView;

    public VisitPriceFragment_ViewBinding(final VisitPriceFragment fragment, View source) {
        target = fragment;

        // Each required lookup throws with the quoted field name when the ID is missing from the
        // layout; the AsType variants also check the view's class.
        fragment.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        fragment.videoHeader = Utils.findRequiredView(source, R.id.videoHeader, "field 'videoHeader'");
        fragment.voiceHeader = Utils.findRequiredView(source, R.id.voiceHeader, "field 'voiceHeader'");
        fragment.chatHeader = Utils.findRequiredView(source, R.id.chatHeader, "field 'chatHeader'");
        fragment.videoEdit = Utils.findRequiredViewAsType(source, R.id.videoEdit, "field 'videoEdit'", EditText.class);
        fragment.voiceEdit = Utils.findRequiredViewAsType(source, R.id.voiceEdit, "field 'voiceEdit'", EditText.class);
        fragment.chatEdit = Utils.findRequiredViewAsType(source, R.id.chatEdit, "field 'chatEdit'", EditText.class);
        fragment.percentEdit = Utils.findRequiredViewAsType(source, R.id.percentEdit, "field 'percentEdit'", EditText.class);
        fragment.videoSwitch = Utils.findRequiredViewAsType(source, R.id.videoSwitch, "field 'videoSwitch'", ToggleButton.class);
        fragment.voiceSwitch = Utils.findRequiredViewAsType(source, R.id.voiceSwitch, "field 'voiceSwitch'", ToggleButton.class);
        fragment.chatSwitch = Utils.findRequiredViewAsType(source, R.id.chatSwitch, "field 'chatSwitch'", ToggleButton.class);
        fragment.percentSwitch = Utils.findRequiredViewAsType(source, R.id.percentSwitch, "field 'percentSwitch'", ToggleButton.class);
        // The accept button is looked up once and used for both the field and the click hook.
        View view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
        fragment.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", LoadingButton.class);
        acceptButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAction) {
                fragment.onClicks(doClickAction);
            }
        });
    }

    @Override
    public void unbind() {
        VisitPriceFragment fragment = target;
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails at the check above.
        target = null;
        fragment.parentView = null;
        fragment.videoHeader = null;
        fragment.voiceHeader = null;
        fragment.chatHeader = null;
        fragment.videoEdit = null;
        fragment.voiceEdit = null;
        fragment.chatEdit = null;
        fragment.percentEdit = null;
        fragment.videoSwitch = null;
        fragment.voiceSwitch = null;
        fragment.chatSwitch = null;
        fragment.percentSwitch = null;
        fragment.acceptButton = null;
        // The listener is removed so the button no longer calls back into the fragment.
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
    }
}
