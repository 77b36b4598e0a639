/*
 * ArrayAdapter that draws each item as a radio button and keeps at most one checked. It remembers
 * the chosen position and the button that was last checked. A click unchecks the old button and
 * records the new one. Each bind sets the checked state from the chosen position, so recycled rows
 * show the right state.
 */
package picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends ArrayAdapter<SpinnerModel> {
    private final LayoutInflater inflater;
    private int layoutResId = 0;
    /**
     * -1 means nothing chosen yet; getSelectedItem needs a real choice, since it looks up this
     * index directly.
     */
    private int selectedPosition = -1;
    /**
     * The button shown as checked; it is unchecked when another position is picked.
     */
    private RadioButton checkedButton;
    private List<SpinnerModel> items = new ArrayList<>();

    public SingleChoiceAdapter(Context context, int resource, List<SpinnerModel> data) {

        super(context, resource, data);
        this.layoutResId = resource;
        this.items = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The old button is unchecked only when a different position is picked; the clicked button
     * checks itself as a radio button.
     */
    private void selectPosition(int position, View view) {
        if (position != selectedPosition) {
            if (checkedButton != null)
                checkedButton.setChecked(false);
        }
        selectedPosition = position;
        checkedButton = ((RadioButton) view);
    }

    public SpinnerModel getSelectedItem() {
        return items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder();

            holder.radioButton = view.findViewById(R.id.radioButton);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Re-bound on every call because a recycled row may have belonged to another position.
        holder.radioButton.setOnClickListener(view1 -> selectPosition(position, view1));

        if (selectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(true);

            if (checkedButton != null) {
                if (holder.radioButton != checkedButton) {
                    // A recycled row now shows the chosen position, so the tracked button moves to
                    // it for the next uncheck.
                    checkedButton = holder.radioButton;
                }
            }
        }

        holder.radioButton.setText(getItem(position).getTitle());


        return view;
    }

    private class ViewHolder {
        RadioButton radioButton;
    }


}
