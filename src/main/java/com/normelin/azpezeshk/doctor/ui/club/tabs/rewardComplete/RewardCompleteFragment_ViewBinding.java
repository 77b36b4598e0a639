/*
 * Fills the four bound view fields of the earned-rewards fragment from its layout and clears them
 * on unbind. Each binding object serves one bind and one unbind.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.rewardComplete;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.Utils;

public class RewardCompleteFragment_ViewBinding implements Unbinder {
    private RewardCompleteFragment target;

    public RewardCompleteFragment_ViewBinding(RewardCompleteFragment target, View source) {
        this.target = target;

        // Every lookup is required, so the layout must contain parentView, listView, emptyLayout
        // and swipeContainer. listView and swipeContainer must also match their declared classes,
        // or binding fails.
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
        target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RewardCompleteFragment target = this.target;
        // Calling unbind a second time throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the fragment's bound fields are null, which its null checks rely on.
        target.parentView = null;
        target.listView = null;
        target.emptyLayout = null;
        target.swipeContainer = null;

    }
}
