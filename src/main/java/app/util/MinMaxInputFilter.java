package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class MinMaxInputFilter implements InputFilter {
    private int min;
    private int max;

    public MinMaxInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    private boolean isInRange(int first, int second, int value) {
        return second > first ? value >= first && value <= second : value >= second && value <= first;
    }

    /**
     * Returning null keeps the edit and "" drops it. The value checked is the existing text
     * with the edited range replaced by the new text, and the bounds may be given in either order.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());


            if (isInRange(min, max, input))
                return null;

        } catch (NumberFormatException nfe) {
        }
        return "";
    }
}
