/*
 * Pages a RecyclerView placed inside a NestedScrollView. On each scroll it measures how far the
 * content's bottom lies below the viewport and calls onLoadMore once that gap is 1500 px or less.
 * A load is armed only after the item count grows, so each new batch triggers at most one call. A
 * shrinking count resets paging to page 1, and setPaused suspends every step.
 */
package app.util;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessNestedScrollListener implements NestedScrollView.OnScrollChangeListener {

    RecyclerView.LayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loadingComplete = true;
    private boolean paused = false;
    private int startingPage = 1;
    private int visibleThreshold = 1500;

    public EndlessNestedScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    public abstract void onLoadMore( int page,  int totalItemsCount);

    @Override
    public void onScrollChange(NestedScrollView code, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: a last-child bottom of 5000, view height 2000 and scrollY 1600 give a gap of
        // 1400, inside the threshold. After a first batch of 20 items has armed the listener, this
        // calls onLoadMore(2, 20).
        int diff = (code.getChildAt(code.getChildCount() - 1).getBottom() - (code.getHeight() + code.getScrollY()));
        int totalItemCount = layoutManager.getItemCount();
        if (!paused && (totalItemCount < previousTotal)) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                this.loadingComplete = true;
            }
        }

        if (!paused && (loadingComplete && (totalItemCount > previousTotal))) {
            loadingComplete = false;
            previousTotal = totalItemCount;
        }
        if (!paused && (!loadingComplete && (diff <= visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loadingComplete = true;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

}
