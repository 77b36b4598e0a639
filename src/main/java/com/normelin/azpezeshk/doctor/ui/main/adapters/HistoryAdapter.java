/*
 * Lists visit history entries, each row showing the patient name, visit number, update time and
 * date, illness text, and a button whose look depends on status. The host fills the list with
 * setItems, extends it with appendItems, empties it with clear, chooses the calendar with
 * setGregorian and receives button taps through setListener. Each ViewHolder reads the adapter's
 * shared list and gregorian flag in bind. The item's status decides the button's style and
 * clickability, and whether statusView shows.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;

import java.util.ArrayList;
import java.util.List;

import api.ActionType;

import listeners.ItemClickListener;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private Context context;
    private List<HistoryModel.HistoryItem> items;
    private ItemClickListener listener;
    private boolean gregorian;

    public HistoryAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_history, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setItems has supplied a list.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void appendItems(List<HistoryModel.HistoryItem> items) {
        this.items.addAll(items);
        // The inserted range starts at the old size. For example, 20 rows plus 10 new gives a size
        // of 30, so 10 rows are inserted starting at index 20.
        this.notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    public void clear() {
        // clear also works before any list was set, and it always notifies so that shown rows are
        // redrawn. Because setItems keeps the caller's list, clearing empties that list for the
        // caller too.
        if (items != null) {
            this.items.clear();
        }
        this.notifyDataSetChanged();
    }

    public HistoryModel.HistoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setGregorian(boolean gregorian) {
        this.gregorian = gregorian;
    }

    public void setItems(List<HistoryModel.HistoryItem> items) {
        // A null list is ignored, leaving the current rows in place.
        if (items == null) {
            return;
        }
        this.items = new ArrayList<>();
        // The caller's list object is stored, so appendItems and clear change it directly.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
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
        @BindView(R.id.editButton)
        TextView editButton;
        @BindView(R.id.statusView)
        TextView statusView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only editButton reports taps; no other view in the row has a click listener here.
            editButton.setOnClickListener(this);
        }

        void bind(int position) {
            HistoryModel.HistoryItem item = items.get(position);
            patientView.setText(item.getPatientName());
            trackerView.setText(String.valueOf(item.getVisitSlug()));
            // The same flag picks the pair for both views, so the date and time always come from
            // one calendar.
            dateView.setText(gregorian ? item.getTimeUpdated().second : item.getTimeUpdatedShamsi().second);
            timeView.setText(gregorian ? item.getTimeUpdated().first : item.getTimeUpdatedShamsi().first);
            descView.setText(item.getIllness());
            // Each handled status sets the background, text, clickability and statusView
            // visibility, because a recycled holder otherwise keeps the previous row's state.
            switch (item.getStatus()) {
                case DONE:
                    editButton.setBackgroundResource(R.drawable.border_button_green_curve);
                    editButton.setText(R.string.button_visit_complete);
                    editButton.setClickable(true);
                    editButton.setFocusable(true);
                    statusView.setVisibility(View.GONE);
                    break;
                case CANCEL:
                case ABORT:
                    // Turning clickable off after the constructor's setOnClickListener stops the
                    // button from delivering taps for cancelled or aborted visits.
                    editButton.setClickable(false);
                    editButton.setFocusable(false);
                    editButton.setBackgroundResource(R.drawable.border_button_red_curve);
                    editButton.setText(R.string.button_visit_reject);
                    statusView.setVisibility(View.GONE);
                    break;
                case PENDING:
                case RECALL:
                    editButton.setBackgroundResource(R.drawable.border_button_red_curve);
                    editButton.setText(context.getString(R.string.button_complete_visit));
                    // Clickable is turned back on because the holder may have shown a CANCEL or
                    // ABORT row before.
                    editButton.setClickable(true);
                    editButton.setFocusable(true);
                    statusView.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // Taps are forwarded only while the holder has an adapter position and a listener is
            // set. They are tagged HOME_ITEMS and carry no item, so the listener needs getItem.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(ActionType.HOME_ITEMS, null, view, getAdapterPosition(), view.getId());
            }
        }
    }
}
