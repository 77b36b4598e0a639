/*
 * Extends PagerSnapHelper so that whenever a fling resolves to a target page, the paired
 * OverflowPagerIndicator is told which page was selected. The snap position is then returned
 * unchanged.
 */
package snap;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.components.overflowindicator.OverflowPagerIndicator;

/**
 * Snaps a horizontal list one page at a time and moves the indicator's current dot to the page it
 * snaps to.
 */
public class IndicatorSnapHelper extends PagerSnapHelper {

    private final OverflowPagerIndicator indicator;

    public IndicatorSnapHelper(OverflowPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // NO_POSITION and positions at or past the item count are not forwarded, so the indicator
        // never receives an index outside the list.
        if (position != RecyclerView.NO_POSITION && position < layoutManager.getItemCount())
            indicator.onPageSelected(position);
        return position;
    }
}
