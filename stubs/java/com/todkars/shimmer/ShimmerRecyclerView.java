/*
 * Stand-in for com.todkars.shimmer.ShimmerRecyclerView (com.todkars:shimmer-recyclerview), which is not served.
 * A RecyclerView that can show a loading ("shimmer") state; here the state is a flag and the list is dimmed
 * while it shows. Only the members the app calls.
 */
package com.todkars.shimmer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private boolean shimmerShowing;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showShimmer() {
        shimmerShowing = true;
        // The library instead swaps in a set of animated placeholder rows in place of the
        // adapter's items while the shimmer shows.
        setAlpha(0.4f);
    }

    public void hideShimmer() {
        shimmerShowing = false;
        setAlpha(1f);
    }

    public boolean isShimmerShowing() {
        return shimmerShowing;
    }
}
