/*
 * Hides or shows a view by changing its layout height on each animation frame and requesting a new
 * layout. collapseView shrinks from the current measured height to zero and then hides the view.
 * expandView measures the full height, starts near zero and grows to it. Both set the duration to
 * one millisecond per density-independent pixel of height.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {



    public static void collapseView(final View view) {
        // Uses the height from the last measure pass, so the view should already be laid out, and
        // a height of 0 gives a zero duration.
        final int init = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // On the last frame the view becomes GONE, and its layout height keeps the last
                // fixed value until expandView resets it.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = init
                            - (int) (init * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // At density 2, a height of 300 px gives 150 ms.
        int duration = (int) (init / view.getContext().getResources()
                .getDisplayMetrics().density);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }



    public static void expandView(final View view) {
        // Measures at the parent's exact width with unbounded height, so the parent must be a View
        // whose width is already known.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(((View)view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredHeight = view.getMeasuredHeight();

        // Starts at 1 pixel before becoming visible, so the first frame shows the view collapsed.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime,
                                               Transformation t) {
                // The last frame switches to WRAP_CONTENT so the view can later resize with its
                // content instead of keeping a fixed pixel height.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (measuredHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        int duration = (int) (measuredHeight / view.getContext().getResources()
                .getDisplayMetrics().density);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

}
