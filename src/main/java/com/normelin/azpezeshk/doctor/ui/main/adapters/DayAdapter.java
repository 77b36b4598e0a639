/*
 * Displays a list of days, each row showing a day label, a day name and a counter, and reports row
 * taps. setItems replaces the whole list and refreshes every row. Each ViewHolder wires its click
 * handler on creation and, in bind, reads the DayModel at its current adapter position. When a
 * listener is set, taps are forwarded with ActionType.DAY and the row position.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.DayModel;

import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference from setItems; null gives zero rows.
     */
    private List<DayModel> items;
    private ItemClickListener listener;
    private Activity activity;

    public DayAdapter(final Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        holder.bind();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scheduled_day, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null is accepted and shows no rows; the adapter keeps the caller's list itself rather than a
     * copy of it.
     */
    public void setItems(List<DayModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.parentView)
        View parentView;

        @BindView(R.id.counterLayout)
        View counterLayout;

        @BindView(R.id.dayView)
        TextView dayView;

        @BindView(R.id.dayNameView)
        TextView dayNameView;

        @BindView(R.id.counterView)
        TextView counterView;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        void bind() {
            final DayModel dayModel = items.get(getAdapterPosition());
            dayView.setText(dayModel.getDay());
            dayNameView.setText(dayModel.getDayName());
            counterView.setText(dayModel.getCounter());
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while the holder has no position, such as during a layout pass, and
            // also before setListener is called.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null)
                listener.onItemClick(ActionType.DAY, null, v, getAdapterPosition(), v.getId());
        }

    }

}
