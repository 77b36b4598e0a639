/*
 * Draws one dot per adapter item in a centred row, each dot in a cell twice the dot size wide,
 * with the selected dot larger and darker. The count is read from the attached RecyclerView's
 * adapter on attach, and again whenever the observer reports a change, which also re-measures the
 * view. The selected index is set from outside through onPageSelected.
 */
package com.normelin.azpezeshk.doctor.components.overflowindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of dots under a horizontally paged RecyclerView: one dot per item, the current page's dot
 * drawn larger and darker. The count follows the adapter; the page is set by onPageSelected,
 * which snap.IndicatorSnapHelper calls as the list snaps.
 */
public class OverflowPagerIndicator extends View {

    private static final int DOT_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_DOT_COLOR = 0xFF616161;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp in pixels, which is 16 at density 2; the selected dot's radius is half of this and the
     * other dots' radius a third.
     */
    private final float dotSize;
    private RecyclerView recyclerView;
    private int count;
    private int selected;

    /**
     * Range-changed and moved events are not overridden because they leave the item count as it
     * was.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicatorsCount();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateIndicatorsCount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateIndicatorsCount();
        }
    };

    public OverflowPagerIndicator(Context context) {
        this(context, null);
    }

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = 8 * getResources().getDisplayMetrics().density;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Only an adapter present at this moment is observed; one set on the RecyclerView later is
        // not, so attach after setting the adapter or call updateIndicatorsCount when the count
        // changes.
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
        updateIndicatorsCount();
    }

    public void updateIndicatorsCount() {
        count = recyclerView != null && recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
        // Keeps the selection on a dot that exists: with 3 items and page 5 selected it becomes 2,
        // and with no items it becomes 0.
        if (selected >= count) selected = Math.max(0, count - 1);
        // The measured width depends on the count, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        // Not clamped; a position outside the count leaves no dot highlighted.
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * dotSize * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (dotSize * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row: 5 dots of 16 px need 160 px, so in a 200 px view the first cell starts
        // at 20 and the dot centres fall at 36, 68, 100 and so on.
        float start = (getWidth() - count * dotSize * 2) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? SELECTED_DOT_COLOR : DOT_COLOR);
            float radius = i == selected ? dotSize / 2f : dotSize / 3f;
            canvas.drawCircle(start + dotSize * (2 * i + 1), cy, radius, paint);
        }
    }
}
