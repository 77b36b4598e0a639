/*
 * Lets the user leave any subclass screen by flinging right from the left edge. Touches reaching
 * the window pass through dispatchTouchEvent to a gesture detector created in onCreate. Its
 * listener calls onBackPressed for a qualifying fling and consumes the event, while other events
 * continue through normal dispatch.
 */
package com.normelin.azpezeshk.doctor.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.normelin.azpezeshk.doctor.core.BaseActivity;

public abstract class SwipeDismissBaseActivity extends BaseActivity {

    private GestureDetector gestureDetector;

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY) {
            //Ignore flings that move too far vertically
            if (Math.abs(start.getY() - finish.getY()) > 250) {
                return false;
            }

            //Fling from left border for min 120, with min velocityX 30
            boolean swipedFromLeftEdge = start.getX() < 60 && finish.getX() - start.getX() > 120 && Math.abs(velocityX) > 30;
            // Rightward only: a fling from x 40 to x 200 at speed 500 qualifies (40 < 60, gain 160
            // > 120), while one starting at x 80 never does.
            if (swipedFromLeftEdge) {
                onBackPressed();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gestureDetector = new GestureDetector(new SwipeGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
