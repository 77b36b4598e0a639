/*
 * Keeps its own list of SpinnerModel rows, which setItems replaces in one step with a single
 * change notice. The filter it hands to the drop-down field never touches that list, so the rows
 * last set are the rows shown. getView binds the name and star of each row and sends taps on
 * either one to the single registered listener.
 */
package drugs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down rows for the drug field: the drug's name and a star that is full for a favourite. The
 * rows are the search or favourites result as given, so typing filters nothing out. A tap on the
 * star or the name reaches the listener with the tapped view and the row's position.
 */
public class DrugSuggestionAdapter extends ArrayAdapter<SpinnerModel> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Null until setItemClickListener is called; taps made before that are ignored.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Every getFilter call returns this one instance; it never builds a result list, so no row is
     * ever removed.
     */
    private final Filter showAllFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Only the current count is reported; the values stay null, and publishResults ignores
            // both.
            results.count = getCount();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // When a row is chosen, its title is the text put into the field.
            return ((SpinnerModel) resultValue).getTitle();
        }
    };

    public DrugSuggestionAdapter(Activity activity) {
        super(activity, R.layout.list_item_drug_suggestion, new ArrayList<>());
    }

    public void setItems(List<SpinnerModel> items) {
        // Turned off so that clear and addAll do not each notify; the single notifyDataSetChanged
        // below sends one update and, in ArrayAdapter, turns auto-notify back on.
        setNotifyOnChange(false);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_drug_suggestion, parent, false);
        SpinnerModel item = getItem(position);
        TextView titleView = row.findViewById(R.id.titleView);
        AppCompatImageView starIcon = row.findViewById(R.id.starIcon);
        titleView.setText(item.getTitle());
        starIcon.setImageResource(item.isSelected() ? R.drawable.ic_star_full : R.drawable.ic_star_empty);
        // Built on every bind, so it carries this row's current position even when the view is
        // recycled.
        View.OnClickListener click = v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, position);
        };
        titleView.setOnClickListener(click);
        starIcon.setOnClickListener(click);
        return row;
    }

    @Override
    public Filter getFilter() {
        return showAllFilter;
    }
}
