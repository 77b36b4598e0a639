/*
 * Draws a row of indicator dots, one per adapter item, centred in a strip below a horizontally
 * scrolling RecyclerView. getItemOffsets reserves bottomOffset pixels under each item. onDrawOver
 * draws every dot in that strip, then draws the highlighted dot at the first visible item's
 * position, sliding it toward the next dot as that item scrolls off the left edge. The parent must
 * have an adapter and a LinearLayoutManager, since both are used without checks.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotsItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes are in pixels derived from the system display density, so at density 2 the dots are 8
     * px with 16 px gaps and the strip is 32 px.
     */
    private static final float density = Resources.getSystem().getDisplayMetrics().density;
    private final int bottomOffset = (int) (16 * density);
    private final float strokeWidth = 4 * density;
    private final float dotSize = 4 * density;
    private final float dotSpacing = 8 * density;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private final Paint paint = new Paint();
    private int lightColor = 0xDE000000;
    private int darkColor = 0x33000000;

    {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public DotsItemDecoration() {
    }

    /**
     * colorSign is the interpolated scroll fraction. It moves the dot by that fraction of one
     * pitch (dotSize + dotSpacing), so a value of 1 lands exactly on the next dot.
     */
    private void drawActiveDot(Canvas canvas, float left, float top, int i, float colorSign) {
        paint.setColor(Color.parseColor("#3481ef"));
        float boundL = dotSize + dotSpacing;
        if (colorSign == 0){
            canvas.drawCircle(left + boundL * i, top, dotSize / 2, paint);
        }else {
            // shift the active dot towards the next one while scrolling
            canvas.drawCircle(left + boundL * i + (dotSize*colorSign+dotSpacing * colorSign), top, dotSize / 2, paint);
        }
    }

    /**
     * Draws i inactive dots, the first centred at left and each next one a pitch further right.
     */
    private void drawDots(Canvas canvas, float left, float top, int i) {
        paint.setColor(Color.parseColor("#FF919EBA"));
        float l = left;
        float boundL = dotSize + dotSpacing;
        for (int j = 0; j < i; j++) {
            canvas.drawCircle(l, top, dotSize / 2, paint);
            l += boundL;

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomOffset;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);



        int count = parent.getAdapter().getItemCount();
        // For 3 items at density 2 the row is 3 × 8 + 2 × 16 = 56 px, centred using half the
        // leftover width, and top is the middle of the reserved strip.
        float allLength = dotSize * count + Math.max(0, count - 1) * dotSpacing;
        float left = (parent.getWidth() - allLength) / 2;
        float top = parent.getHeight() - bottomOffset / 2f;



        drawDots(canvas, left, top, count);



        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }



        View activeChild = layoutManager.findViewByPosition(activePosition);
        int left2 = activeChild.getLeft();
        int width = activeChild.getWidth();
        activeChild.getRight();
        // Fraction of the first visible child scrolled past the left edge. A left of -540 with
        // width 1080 gives 0.5, which the accelerate-decelerate curve keeps at 0.5, placing the
        // dot halfway between positions.
        float ratio = interpolator.getInterpolation((float) (left2 * -1) / (float) width);
        drawActiveDot(canvas, left, top, activePosition, ratio);

    }
}
