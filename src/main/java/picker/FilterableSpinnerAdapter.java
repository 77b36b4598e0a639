/*
 * ArrayAdapter for a searchable dropdown that keeps two copies of the items: the full list,
 * searched by the filter, and the visible list, which is what the count, items and views are built
 * from. The filter matches titles case-insensitively on a background thread, then publishResults
 * rebuilds the visible list from the matches. setItems replaces both lists at once.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;

import java.util.ArrayList;
import java.util.List;

public class FilterableSpinnerAdapter extends ArrayAdapter<SpinnerModel> {
    private final int layoutId;
    private final Context context;

    /**
     * Rebuilt by every filter pass; the list passed to super is not what getCount or getView
     * report.
     */
    private List<SpinnerModel> visibleItems;
    /**
     * The source every search runs against; only the constructor and setItems change it.
     */
    private List<SpinnerModel> allItems;

    /**
     * When true, any non-null search returns every item, so the whole list shows no matter what
     * was typed.
     */
    private boolean showAll;

    public FilterableSpinnerAdapter(Context context, int layoutId, List<SpinnerModel> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
        this.visibleItems = new ArrayList<>(objects);
        this.allItems = new ArrayList<>(objects);
    }

    @Override
    public SpinnerModel getItem(int position) {
        if (position < visibleItems.size()) {
            return visibleItems.get(position);
        }

        // Positions past the visible list return a new placeholder with id 0 and an empty title.
        return new SpinnerModel(0, "");
    }

    /**
     * Replaces the full list and shows all of it.
     */
    public void setItems(List<SpinnerModel> items) {
        this.allItems = new ArrayList<>(items);
        this.visibleItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public String convertResultToString(Object resultValue) {
                return ((SpinnerModel) resultValue).getTitle();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<SpinnerModel> suggestions = new ArrayList<>();

                // A null constraint leaves values null and count 0, which publishResults treats as
                // restoring the full list.
                if (constraint != null) {
                    for (SpinnerModel item : allItems) {
                        //To show all items regardless of searched text
                        if (showAll) {
                            suggestions.add(item);
                        } else {
                            String userSearch = constraint.toString();

                            // Substring test on lowercased title against the lowercased, trimmed
                            // query: " ali " becomes "ali" and matches "Dr. Ali".
                            if (item.getTitle().toLowerCase().contains(userSearch.toLowerCase().trim())) {
                                suggestions.add(item);
                            }
                        }
                    }

                    results.values = suggestions;
                    results.count = suggestions.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared first so each pass shows only the latest matches, never a mix with
                // earlier ones.
                visibleItems.clear();

                if (results != null && results.count > 0) {
                    for (Object item : (List) results.values) {
                        if (item instanceof SpinnerModel) {
                            SpinnerModel spinnerModel = ((SpinnerModel) item);

                            // Keep the slug when present, otherwise the id
                            if (spinnerModel.getSlug() == null) {
                                // Builds a new model from the title plus either the id or the
                                // slug, so the visible entry holds only one of the two keys.
                                visibleItems.add(new SpinnerModel(spinnerModel.getId(), spinnerModel.getTitle()));
                            } else {
                                visibleItems.add(new SpinnerModel(spinnerModel.getSlug(), spinnerModel.getTitle()));
                            }
                        }
                    }

                    notifyDataSetChanged();
                } else if (constraint == null) {
                    // no filter, add entire original list back in
                    visibleItems.addAll(allItems);
                    notifyDataSetInvalidated();
                } else {
                    // A typed query with no matches leaves the visible list empty and refreshes
                    // the view.
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the visible list, so an item's id shifts whenever filtering changes
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Casts the context to Activity to inflate, so the adapter needs an Activity
                // context; any exception is printed and the view is returned as it stands.
                convertView = ((Activity) context).getLayoutInflater().inflate(layoutId, parent, false);
            }

            SpinnerModel model = visibleItems.get(position);

            ((TextView) convertView.findViewById(R.id.titleView)).setText(model.getTitle());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
