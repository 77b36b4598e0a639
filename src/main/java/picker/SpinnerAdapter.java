/*
 * Sets up the base filterable adapter with the auto-complete row layout and an empty list,
 * starting in show-all mode.
 */
package picker;

import android.content.Context;

import com.normelin.azpezeshk.doctor.R;

import java.util.ArrayList;

/**
 * Drop-down list for the auto-complete fields (item_auto_complete rows). It shows every item
 * until filtering by the typed text is switched on.
 */
public class SpinnerAdapter extends FilterableSpinnerAdapter {

    public SpinnerAdapter(Context context) {
        super(context, R.layout.item_auto_complete, new ArrayList<>());
        setShowAll(true);
    }

    /**
     * setFilterEnabled and setSearchable both flip the same show-all switch, inverted: enabling
     * either one turns show-all off.
     */
    public void setFilterEnabled(boolean enabled) {
        setShowAll(!enabled);
    }

    public void setSearchable(boolean searchable) {
        setShowAll(!searchable);
    }
}
