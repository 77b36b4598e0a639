/*
 * Lists title and description pairs, one row per pair, with the first string shown in titleView
 * and the second in descView. setItems replaces the list and redraws everything; a tap on a row's
 * parentView is passed to the listener from setListener along with ActionType.PATIENT_HISTORY, the
 * adapter position and the tapped view's id.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {
    private ItemClickListener clickListener;
    private Context context;
    private List<Pair<String, String>> items;

    public DetailAdapter(Activity context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_info, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<Pair<String, String>> items) {
        // A null list is ignored, so the rows already shown stay.
        if (items == null) {
            return;
        }
        List<Pair<String, String>> list = new ArrayList<>();
        // The caller's list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero rows until a non-null list has been set.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.parentView)
        View parentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            Pair<String, String> item = items.get(position);
            titleView.setText(item.first);
            descView.setText(item.second);
        }

        @Override
        public void onClick(View v) {
            // Skips taps while the row has no adapter position, as during removal, and when no
            // listener is set.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || clickListener == null) {
                return;
            }
            // No item object is passed, so the listener must look the row up by position.
            clickListener.onItemClick(ActionType.PATIENT_HISTORY, null, v, getAdapterPosition(), v.getId());
        }
    }
}
