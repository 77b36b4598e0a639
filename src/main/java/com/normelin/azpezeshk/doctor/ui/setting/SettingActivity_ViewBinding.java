/*
 * Binds SettingActivity to its layout. The constructor assigns eleven view fields and attaches
 * click listeners to seven views, every one of them calling the activity's single onClicks method.
 * Unbind later clears all of these. Views that have a click handler are also kept in this class's
 * own fields, so their listeners can be removed even when the activity has no field for them.
 */
package com.normelin.azpezeshk.doctor.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * target is non-null from construction until the first unbind; the view fields below exist only to
 * detach listeners later.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View backButtonView;
    private View langView;
    private View showOldPassButtonView;
    private View showPassButtonView;
    private View showRePassButtonView;
    private View acceptButtonView;
    private View mailUpdateButtonView;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type makes construction
     * fail, before any partial bindings are left in use.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        View view;
        // The back button is both an activity field and a click source, so one lookup serves both;
        // the description string names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onClicks'");
        target.backButton = view;
        backButtonView = view;
        // Each debouncing listener forwards the clicked view, so onClicks can switch on its id;
        // onClicks also applies its own 700 ms gap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.langView, "field 'langView' and method 'onClicks'");
        // castView checks that the already-found view is a TextView before assigning the typed
        // field.
        target.langView = Utils.castView(view, R.id.langView, "field 'langView'", TextView.class);
        langView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        // These five views are fields only, with no click handling, so a typed lookup without a
        // stored copy is enough.
        target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
        target.mailEdit = Utils.findRequiredViewAsType(source, R.id.mailEdit, "field 'mailEdit'", EditText.class);
        target.oldPassEdit = Utils.findRequiredViewAsType(source, R.id.oldPassEdit, "field 'oldPassEdit'", EditText.class);
        target.passEdit = Utils.findRequiredViewAsType(source, R.id.passEdit, "field 'passEdit'", EditText.class);
        target.rePassEdit = Utils.findRequiredViewAsType(source, R.id.rePassEdit, "field 'rePassEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.showOldPassButton, "field 'showOldPassButton' and method 'onClicks'");
        target.showOldPassButton = Utils.castView(view, R.id.showOldPassButton, "field 'showOldPassButton'", AppCompatImageView.class);
        showOldPassButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.showPassButton, "field 'showPassButton' and method 'onClicks'");
        target.showPassButton = Utils.castView(view, R.id.showPassButton, "field 'showPassButton'", AppCompatImageView.class);
        showPassButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.showRePassButton, "field 'showRePassButton' and method 'onClicks'");
        target.showRePassButton = Utils.castView(view, R.id.showRePassButton, "field 'showRePassButton'", AppCompatImageView.class);
        showRePassButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        // The accept and mail-update buttons have no field in the activity, so only this class
        // keeps them, for unbinding.
        view = Utils.findRequiredView(source, R.id.acceptButton, "method 'onClicks'");
        acceptButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mailUpdateButton, "method 'onClicks'");
        mailUpdateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.backButton = null;
        target.langView = null;
        target.actionBarTitleView = null;
        target.mailEdit = null;
        target.oldPassEdit = null;
        target.passEdit = null;
        target.rePassEdit = null;
        target.showOldPassButton = null;
        target.showPassButton = null;
        target.showRePassButton = null;

        // Listeners are removed before the stored views are dropped, so the views stop referencing
        // the activity through the anonymous listeners.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        langView.setOnClickListener(null);
        langView = null;
        showOldPassButtonView.setOnClickListener(null);
        showOldPassButtonView = null;
        showPassButtonView.setOnClickListener(null);
        showPassButtonView = null;
        showRePassButtonView.setOnClickListener(null);
        showRePassButtonView = null;
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
        mailUpdateButtonView.setOnClickListener(null);
        mailUpdateButtonView = null;
    }
}
