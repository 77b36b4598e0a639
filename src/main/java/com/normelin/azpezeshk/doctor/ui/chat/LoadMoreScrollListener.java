/*
 * Watches a RecyclerView's scrolling to ask for another page once the last visible item comes
 * within five positions of the end, and reports when a scroll hits the top or bottom edge. The
 * fields previousTotal and canLoadMore remember the item count at the last growth, so each growth
 * of the item count arms a single onLoadMore call, which fires once the end comes near. A shrink
 * resets that baseline. Separately, Picasso requests tagged "resume_tag" are paused while the list
 * moves and resumed when it settles.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.squareup.picasso.Picasso;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private int currentPage = 0;
    /**
     * Item count recorded at the last growth or shrink; a count above it is what arms the next
     * load request.
     */
    private int previousTotal = 0;
    /**
     * Inverted sense: false means a growth has been seen and one onLoadMore call is pending. It
     * becomes true again once that call is made, or when the list empties.
     */
    private boolean canLoadMore = true;
    private RecyclerView.LayoutManager layoutManager;
    private ScrollCallback callback;

    LoadMoreScrollListener(LinearLayoutManager layoutManager, ScrollCallback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    /**
     * Returns the largest last-visible position across spans; an empty array yields 0.
     */
    private int findMaxPosition(int[] lastPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastPositions.length; i++) {
            if (i == 0) {
                maxSize = lastPositions[i];
            } else if (lastPositions[i] > maxSize) {
                maxSize = lastPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        Picasso picasso = Picasso.get();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            picasso.resumeTag("resume_tag");
        } else {
            picasso.pauseTag("resume_tag");
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (callback != null) {
            // Example: with 20 items, a last visible position of 16 triggers a load (16 + 5 > 20)
            // while 15 does not (15 + 5 = 20).
            int visibleThreshold = 5;
            int lastVisibleItem = 0, totalItemCount;

            totalItemCount = layoutManager.getItemCount();

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager)
                        .findLastVisibleItemPositions(null);
                // get maximum element within the list
                lastVisibleItem = findMaxPosition(lastVisibleItemPositions);
            } else if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItem = ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            }

            // If total list size is smaller than previous list
            if (totalItemCount < previousTotal) {
                currentPage = 0;
                previousTotal = totalItemCount;
                if (totalItemCount == 0) {
                    canLoadMore = true;
                }
            }

            // If it's still loading
            if (canLoadMore && totalItemCount > previousTotal) {
                canLoadMore = false;
                previousTotal = totalItemCount;
            }

            // below region gets called when recycler view scrolled to last
            // item. If it's still loading don't do anything.
            // Load the more after current page so increment current page first
            if (!canLoadMore && (lastVisibleItem + visibleThreshold) > totalItemCount) {
                currentPage++;

                // The first argument comes from the callback's own count and the second from the
                // layout manager. Resetting the flag afterwards keeps the same item count from
                // triggering a second call.
                callback.onLoadMore(callback.getTotalCount(), totalItemCount);
                canLoadMore = true;
            }

            // canScrollVertically(1) false means the bottom edge is reached; the sign of dy limits
            // the report to scrolls moving toward that edge, and likewise for the top.
            if (!recyclerView.canScrollVertically(1) && dy > 0) {
                callback.onReachBottom();
            } else if (!recyclerView.canScrollVertically(-1) && dy < 0) {
                callback.onReachTop();
            }
        }
    }

    /**
     * getTotalCount supplies the first argument that this listener passes to onLoadMore.
     */
    interface ScrollCallback {
        void onReachBottom();

        void onLoadMore(int totalItemsCount, int startPosition);

        void onReachTop();

        int getTotalCount();
    }
}
