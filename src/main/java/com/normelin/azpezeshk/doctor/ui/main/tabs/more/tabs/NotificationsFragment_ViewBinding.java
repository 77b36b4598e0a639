/*
 * Binds parentView, imageView and listView into the fragment. unbind nulls those three fields, and
 * a second unbind call throws.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.Utils;

public class NotificationsFragment_ViewBinding implements Unbinder {
    private NotificationsFragment target;

    public NotificationsFragment_ViewBinding( NotificationsFragment target, View source ) {
        this.target = target;

        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.imageView = Utils.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationsFragment binding = target;
        // target is cleared only once, so calling unbind again reaches this throw.
        if (binding == null) { throw new IllegalStateException( "Bindings already cleared." ); }
        target = null;

        binding.parentView = null;
        binding.imageView = null;
        binding.listView = null;
    }
}
