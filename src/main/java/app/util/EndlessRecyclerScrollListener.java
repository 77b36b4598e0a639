/*
 * Calls onLoadMore with the next page number when a LinearLayoutManager list scrolls within 10
 * items of its end. It also pauses Picasso requests tagged "resume_tag" while the list moves. A
 * load arms when the item count grows, fires once, then waits for the next growth; a shrinking
 * count resets paging to page 1. While setLoading(true) is in effect no step runs, and
 * setCurrentPage sets the counter that the next load increments.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public abstract class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotalItemCount = 0;
    private boolean loadingComplete = true;
    private int visibleThreshold = 10;
    private int currentPage = 1;
    private boolean loading = false;
    private int startingPage = 1;
    private LinearLayoutManager layoutManager;
    private int totalItemCount;
    Context context;

    public EndlessRecyclerScrollListener(Context context, LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.context=context;
    }

    public abstract void onLoadMore(int page);

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLoading(boolean load) {
        this.loading = load;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Same "resume_tag" that AppUtils.loadImage attaches to its requests. resumeTag receives it when
        // scrolling stops, pauseTag in any other state.
        Picasso instance = Picasso.get();

        if (newState == RecyclerView.SCROLL_STATE_IDLE)
            instance.resumeTag("resume_tag");
        else
            instance.pauseTag("resume_tag");
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        totalItemCount = layoutManager.getItemCount();

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (!loading && totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPage;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loadingComplete = true;
            }
        }

        if (!loading && loadingComplete && totalItemCount > previousTotalItemCount) {
            loadingComplete = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example: with 20 items, last visible position 10 gives 20, which is not above 20.
        // Position 11 gives 21, so page 2 is requested, and only once.
        if (!loading && !loadingComplete && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage);
            loadingComplete = true;
        }
    }
}
