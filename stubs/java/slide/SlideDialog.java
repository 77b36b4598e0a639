package slide;

import android.view.View;

/**
 * Stand-in for the slide-up sheet library (SlideUp: a view of the screen's own layout that slides
 * in from one edge and out again), which is not served. The sheet is the given view itself: show()
 * makes it visible in place and hide() takes it away, telling the listener each time. Called
 * members only; built by {@link SlideDialogBuilder}.
 */
public class SlideDialog {

    public enum SheetState {SHOWN, HIDDEN}

    /** The state names some screens use: the same values as {@link SheetState}. */
    public static final class State {
        public static final SheetState SHOWN = SheetState.SHOWN;
        public static final SheetState HIDDEN = SheetState.HIDDEN;

        private State() {
        }
    }

    /** Listeners a sheet can be given; one object may implement both. */
    public interface SlideSheetListeners {
        /** Told the sheet view's new visibility (View.VISIBLE or View.GONE). */
        interface SlideStateListener extends SlideSheetListeners {
            void onStateChanged(int newState);
        }

        /** Told how far the sheet is out of view, in percent: 0 shown, 100 hidden. */
        interface SlideOffsetListener extends SlideSheetListeners {
            void onSlide(float slideOffset);
        }
    }

    private final View sheetView;
    private final SlideSheetListeners listener;

    SlideDialog(View sheetView, SheetState startState, SlideSheetListeners listener) {
        this.sheetView = sheetView;
        this.listener = listener;
        sheetView.setVisibility(startState == SheetState.HIDDEN ? View.GONE : View.VISIBLE);
    }

    public void show() {
        sheetView.setVisibility(View.VISIBLE);
        sheetView.bringToFront();
        notifyListener(View.VISIBLE, 0f);
    }

    public void hide() {
        sheetView.setVisibility(View.GONE);
        notifyListener(View.GONE, 100f);
    }

    public boolean isVisible() {
        return sheetView.getVisibility() == View.VISIBLE;
    }

    public boolean isShowing() {
        return isVisible();
    }

    private void notifyListener(int visibility, float percent) {
        if (listener instanceof SlideSheetListeners.SlideOffsetListener)
            ((SlideSheetListeners.SlideOffsetListener) listener).onSlide(percent);
        if (listener instanceof SlideSheetListeners.SlideStateListener)
            ((SlideSheetListeners.SlideStateListener) listener).onStateChanged(visibility);
    }
}
