/*
 * Fills the four bound view fields of the redeemable-rewards fragment from its layout and clears
 * them on unbind. Each binding object serves one bind and one unbind, then rejects a repeat.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.rewards;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.Utils;

public class RewardFragment_ViewBinding implements Unbinder {
    private RewardFragment target;

    public RewardFragment_ViewBinding(RewardFragment target, View source) {
        this.target = target;

        // Each lookup is required, and every one except parentView is also checked against the
        // field's class. A layout missing any of these ids, or using a different widget type,
        // fails at bind time.
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RewardFragment target = this.target;
        // Unbinding twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the views be collected and makes the fragment's null checks
        // skip work after destruction.
        target.parentView = null;
        target.listView = null;
        target.imageView = null;
        target.swipeContainer = null;
    }
}
