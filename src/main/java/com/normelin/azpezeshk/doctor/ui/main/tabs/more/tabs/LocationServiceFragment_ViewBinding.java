/*
 * Binds parentView, acceptButton and listView into the fragment and sends accept clicks to
 * onClicks through a debouncing listener. acceptButton is assigned as a plain View with no cast.
 * unbind clears the fields and the click listener, and a second unbind call throws.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.todkars.shimmer.ShimmerRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationServiceFragment_ViewBinding implements Unbinder {
    private LocationServiceFragment target;

    /**
     * Kept so unbind can still clear the click listener after the fragment's fields have been
     * nulled.
     */
    private View acceptView;

    public LocationServiceFragment_ViewBinding( LocationServiceFragment target, View source ) {
        this.target = target;

        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        View view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'onClicks'");
        target.acceptButton = view;
        acceptView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View view ) {
                target.onClicks();
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShimmerRecyclerView.class);
    }

    @Override
    public void unbind() {
        LocationServiceFragment binding = target;
        // A second unbind call throws here.
        if (binding == null) { throw new IllegalStateException( "Bindings already cleared." ); }
        target = null;

        binding.parentView = null;
        binding.acceptButton = null;
        binding.listView = null;

        acceptView.setOnClickListener( null );
        acceptView = null;
    }
}
