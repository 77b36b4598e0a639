/*
 * Looks up the fragment's two ShimmerRecyclerView fields by id in the inflated view and assigns
 * them to the fragment, then clears them on unbind. A required view that is missing or has another
 * type makes the lookup fail at bind time.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.turn;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.Utils;

public class TurnFragment_ViewBinding implements Unbinder {
    private TurnFragment target;

    public TurnFragment_ViewBinding(TurnFragment target, View source) {
        this.target = target;

        target.dayListView = Utils.findRequiredViewAsType(source, R.id.dayListView, "field 'dayListView'", ShimmerRecyclerView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    }

    @Override
    public void unbind() {
        TurnFragment target = this.target;
        // A second unbind call throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dayListView = null;
        target.listView = null;
    }
}
