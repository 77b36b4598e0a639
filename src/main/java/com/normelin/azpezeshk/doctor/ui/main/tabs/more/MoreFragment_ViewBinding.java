/*
 * Connects MoreFragment to its inflated layout: the constructor finds each required view by id,
 * writes it into the fragment's package-level fields, and routes clicks on the finance and price
 * buttons to onViewClicked. unbind reverses all of this and may run only once, because the first
 * call clears the target.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.overflowindicator.OverflowPagerIndicator;

public class MoreFragment_ViewBinding implements Unbinder {
    private MoreFragment target;
    /**
     * Kept so that unbind can detach the click listeners, which hold a reference to the fragment.
     */
    private View financeButton;
    private View priceButton;

    public MoreFragment_ViewBinding(final MoreFragment target, View source) {
        this.target = target;

        // Utils.findRequiredView throws when the id is missing from the layout and puts the quoted
        // description in its message; the typed variant also checks the view's class.
        target.parentView = Utils.findRequiredView(source, R.id.slideView, "field 'parentView'");
        target.ads_layout = Utils.findRequiredView(source, R.id.ads_layout, "field 'ads_layout'");
        target.cashView = Utils.findRequiredViewAsType(source, R.id.cashView, "field 'cashView'", TextView.class);
        target.doneView = Utils.findRequiredViewAsType(source, R.id.doneView, "field 'doneView'", TextView.class);
        target.pendingView = Utils.findRequiredViewAsType(source, R.id.pendingView, "field 'pendingView'", TextView.class);
        target.preView = Utils.findRequiredViewAsType(source, R.id.preView, "field 'preView'", TextView.class);
        target.viewOverflowPagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewOverflowPagerIndicator, "field 'viewOverflowPagerIndicator'", OverflowPagerIndicator.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listView'", RecyclerView.class);
        target.adsListView = Utils.findRequiredViewAsType(source, R.id.adsListView, "field 'adsListView'", RecyclerView.class);
        View view;

        view = Utils.findRequiredView(source, R.id.financeButton, "method 'onViewClicked'");
        financeButton = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread posts
        // again, and the fragment's own 700 ms check then applies on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.priceButton, "method 'onViewClicked'");
        priceButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        // A second unbind throws, because target is set to null here on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.ads_layout = null;
        target.cashView = null;
        target.doneView = null;
        target.pendingView = null;
        target.preView = null;
        target.viewOverflowPagerIndicator = null;
        target.listView = null;
        target.adsListView = null;

        // Removing the listeners releases the anonymous click handlers that keep the fragment
        // referenced.
        financeButton.setOnClickListener(null);
        financeButton = null;
        priceButton.setOnClickListener(null);
        priceButton = null;
    }
}
