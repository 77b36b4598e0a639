/*
 * Shows archived history rows in a RecyclerView and narrows them by patient slug through an
 * Android Filter. It keeps two lists: items is what the rows display and getItem reads, and
 * filteredItems is the full unfiltered copy that the filter searches and restores from. Both lists
 * start null, so setItems must run before addItems or any filtering. Clicks on a row's action
 * button go to the registered ItemClickListener with the adapter position.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<HistoryModel.HistoryItem> items;
    /**
     * volatile because Filter runs performFiltering on a worker thread. addItems and clear replace
     * this list with a new one instead of changing it, so a filter pass in progress keeps
     * iterating its old snapshot.
     */
    private volatile List<HistoryModel.HistoryItem> filteredItems;
    private ItemClickListener listener;
    /**
     * Chooses which date pair bind reads; setting it does not notify, so it applies only to rows
     * bound afterwards.
     */
    private boolean useGregorianDate;
    /**
     * When true, every row passes the filter whatever the constraint.
     */
    private boolean showAll = false;


    public ArchiveAdapter(Activity act) {
        this.context = act;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call, and all of them share the adapter's lists.
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((HistoryModel.HistoryItem) resultValue).getPatientSlug();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                List<HistoryModel.HistoryItem> results = new ArrayList<>();

                // A null constraint leaves the results empty (count 0), which publishResults
                // treats as restoring the full list. Otherwise the test is a case-insensitive
                // substring match on the patient slug with the constraint trimmed: " Ab " finds
                // the slug "xaby", and an empty constraint matches every row.
                if (constraint != null) {
                    for (HistoryModel.HistoryItem innerRow : filteredItems) {
                        if (showAll) {
                            results.add(innerRow);
                        } else {
                            if (innerRow.getPatientSlug().toLowerCase().contains(constraint.toString().toLowerCase().trim())) {
                                results.add(innerRow);
                            }
                        }
                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                }
                return oReturn;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults resultsReceived) {
                // items is emptied first, so a non-null constraint with no matches shows an empty
                // list; since items is the list passed to setItems, this also empties the caller's
                // list.
                items.clear();
                if (resultsReceived != null && resultsReceived.count > 0) {
                    List<?> resultList = (List<?>) resultsReceived.values;
                    for (Object object : resultList) {
                        if (object instanceof HistoryModel.HistoryItem) {
                            items.add((HistoryModel.HistoryItem) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    //no filter, add entire original list back in
                    items.addAll(filteredItems);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends to both lists and notifies only the new range: with 10 rows and 5 added, items
     * reaches 15 and rows 10 to 14 are reported as inserted. A fresh filteredItems list is built
     * rather than appended to, which keeps the snapshot rule.
     */
    public void addItems(List<HistoryModel.HistoryItem> historyItems) {
        items.addAll(historyItems);
        List<HistoryModel.HistoryItem> all = new ArrayList<>(filteredItems);
        all.addAll(historyItems);
        filteredItems = all;
        notifyItemRangeInserted(items.size() - historyItems.size(), historyItems.size());
    }

    /**
     * Keeps the current items object but empties it, and starts a new empty full list.
     */
    public void clear() {
        if (items != null)
            items.clear();
        filteredItems = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * position counts rows of items, the filtered view, not of the full list.
     */
    public HistoryModel.HistoryItem getItem(int position) {
        return items.get(position);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_archive, parent, false);
        return new ViewHolder(view);
    }

    public void setUseGregorianDate(boolean useGregorianDate) {
        this.useGregorianDate = useGregorianDate;
    }

    public void setItems(List<HistoryModel.HistoryItem> items) {
        if (items == null)
            return;

        // The caller's list object itself is stored in items, and a copy in filteredItems.
        // addItems and clear therefore change the caller's list.
        this.items = items;
        filteredItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listListener) {
        this.listener = listListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.trackerView)
        TextView trackerView;
        @BindView(R.id.dateView)
        TextView dateView;
        @BindView(R.id.patientView)
        TextView patientView;
        @BindView(R.id.timeView)
        TextView timeView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.actionButton)
        TextView actionButton;
        @BindView(R.id.eScriptView)
        TextView eScriptView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the action button is clickable through this holder, not the whole row.
            actionButton.setOnClickListener(this);
        }

        void bind(int position) {
            HistoryModel.HistoryItem item = items.get(position);

            patientView.setText(item.getPatientName());
            trackerView.setText(String.valueOf(item.getVisitSlug()));
            // Each date value is a pair: second goes to dateView and first to timeView, taken from
            // the Gregorian or the Shamsi pair according to useGregorianDate.
            dateView.setText((useGregorianDate ? item.getTimeUpdated() : item.getTimeUpdatedShamsi()).second);
            timeView.setText((useGregorianDate ? item.getTimeUpdated() : item.getTimeUpdatedShamsi()).first);
            descView.setText(item.getIllness());
            // The script label depends only on whether getExternalPrescribe() is non-null.
            eScriptView.setText(context.getString(item.getExternalPrescribe() != null ? R.string.text_with_script : R.string.text_no_script));

        }

        @Override
        public void onClick(View v) {
            // A holder has no adapter position while its row is being removed or after a data
            // change that has not been laid out yet, and such clicks are dropped. The AdapterView
            // argument is null and the clicked view's id is passed as the id.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(ActionType.PATIENT_HISTORY, null, v, getAdapterPosition(), v.getId());
            }
        }
    }
}
