package slide;

import android.view.View;

/**
 * Stand-in for the slide-up sheet library's builder (SlideUpBuilder), which is not served. It
 * takes the settings the screens pass under their several names and builds a {@link SlideDialog}
 * over the given view. Gravity, gestures and peek height are accepted and have no effect here: the
 * sheet is shown and hidden in place, with no sliding or dragging.
 */
public class SlideDialogBuilder {

    private final View sheetView;
    private SlideDialog.SheetState startState = SlideDialog.SheetState.HIDDEN;
    private SlideDialog.SlideSheetListeners listener;

    public SlideDialogBuilder(View sheetView) {
        this.sheetView = sheetView;
    }

    public SlideDialogBuilder withStartGravity(int gravity) {
        return this;
    }

    public SlideDialogBuilder setGravity(int gravity) {
        return withStartGravity(gravity);
    }

    public SlideDialogBuilder withGesturesEnabled(boolean enabled) {
        return this;
    }

    public SlideDialogBuilder setCancelable(boolean enabled) {
        return withGesturesEnabled(enabled);
    }

    public SlideDialogBuilder setDismissible(boolean enabled) {
        return withGesturesEnabled(enabled);
    }

    public SlideDialogBuilder setDraggable(boolean enabled) {
        return withGesturesEnabled(enabled);
    }

    public SlideDialogBuilder setEnabled(boolean enabled) {
        return withGesturesEnabled(enabled);
    }

    public SlideDialogBuilder withStartState(SlideDialog.SheetState state) {
        this.startState = state;
        return this;
    }

    public SlideDialogBuilder setInitialState(SlideDialog.SheetState state) {
        return withStartState(state);
    }

    public SlideDialogBuilder setState(SlideDialog.SheetState state) {
        return withStartState(state);
    }

    public SlideDialogBuilder setPeekHeight(int peekHeight) {
        return this;
    }

    public SlideDialogBuilder setListener(SlideDialog.SlideSheetListeners listener) {
        this.listener = listener;
        return this;
    }

    public SlideDialog build() {
        return new SlideDialog(sheetView, startState, listener);
    }
}
