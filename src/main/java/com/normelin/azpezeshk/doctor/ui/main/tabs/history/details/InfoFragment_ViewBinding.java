/*
 * Wires InfoFragment to its inflated view. The constructor looks up seven required views by id,
 * stores them in the fragment's fields, and sends clicks on backButton through a debounced
 * listener to the fragment's onClicks. unbind, called once the view is no longer needed, nulls
 * those fields and removes the back button listener; a second call throws.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfoFragment_ViewBinding implements Unbinder {
    private InfoFragment target;
    /**
     * Kept only so unbind can detach the back button's listener; the back button view itself has
     * no field on the fragment.
     */
    private View backButtonView;

    @UiThread
    public InfoFragment_ViewBinding(final InfoFragment target, View source) {
        this.target = target;

        View view;
        // If any id is missing from source or a view has the wrong class, the lookup throws, so
        // the view passed as source must contain all of them.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.oldVisitListView = Utils.findRequiredViewAsType(source, R.id.oldVisitListView, "field 'oldVisitListView'", RecyclerView.class);
        target.clinicVisitListView = Utils.findRequiredViewAsType(source, R.id.clinicVisitListView, "field 'clinicVisitListView'", RecyclerView.class);
        target.actionBarTitleView = Utils.findRequiredViewAsType(source, R.id.actionBarTitleView, "field 'actionBarTitleView'", TextView.class);
        target.clinicVisitLayout = Utils.findRequiredView(source, R.id.clinicVisitLayout, "field 'clinicVisitLayout'");
        target.oldVisitLayout = Utils.findRequiredView(source, R.id.oldVisitLayout, "field 'oldVisitLayout'");
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onClicks'");
        backButtonView = view;
        // This debouncer sits on top of the 700 ms check that onClicks itself applies before going
        // back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicks(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoFragment target = this.target;
        // A repeated call throws, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
        target.scrollView = null;
        target.oldVisitListView = null;
        target.clinicVisitListView = null;
        target.actionBarTitleView = null;
        target.clinicVisitLayout = null;
        target.oldVisitLayout = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
