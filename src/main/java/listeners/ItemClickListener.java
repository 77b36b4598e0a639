/*
 * Because it extends AdapterView.OnItemClickListener, implementers must also supply the plain
 * four-argument onItemClick; this overload puts the ActionType in front.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import api.ActionType;

/**
 * Row clicks from the app's adapters; the ActionType says which control of the row was hit.
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
    void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id);
}
