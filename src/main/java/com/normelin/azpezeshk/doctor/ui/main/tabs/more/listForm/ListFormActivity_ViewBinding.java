/*
 * Binds ListFormActivity's title, action bar and list views from the given root view and sends
 * back-button clicks to onClicks; unbind clears those fields and the listener, and throws if
 * called twice.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.listForm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

public class ListFormActivity_ViewBinding implements Unbinder {
    private ListFormActivity target;
    private View backButton;

    public ListFormActivity_ViewBinding(final ListFormActivity target, View source) {
        this.target = target;

        target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", RecyclerView.class);
        View view;

        view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
        backButton = view;
        // The debouncing listener sits in front of onClicks, which applies its own 700 ms check
        // before calling onBackPressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicks();
            }
        });
    }

    @Override
    public void unbind() {
        ListFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBarTitleView = null;
        target.actionBar = null;
        target.listView = null;

        // Detaching the listener drops the handler that keeps the activity referenced.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
