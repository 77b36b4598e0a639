/*
 * Lists the drawer's PublicModel rows, each with a title and icon, and highlights the single
 * selected row. setItems supplies the list, selectItem marks the open row and rebinds all rows,
 * and each click on a row goes to the ItemClickListener as DRAWER_ITEMS with the row position and
 * the clicked view's id.
 */
package com.normelin.azpezeshk.doctor.ui.call.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;

import api.ActionType;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private List<PublicModel> items;
    private ItemClickListener listener;
    private Activity activity;
    /**
     * NO_POSITION (-1) means that no row is highlighted.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public DrawerAdapter(Activity activity) {
        this.activity = activity;
    }

    public PublicModel getItem(int position) {
        return items.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DrawerAdapter.ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument, for both the
        // lookup and the id.
        final PublicModel item = items.get(holder.getAdapterPosition());
        // Each bind overwrites the item's id with its current position, so the row third from the
        // top gets id 2.
        item.setId(holder.getAdapterPosition());
        holder.titleView.setText(item.getTitle());
        holder.imageView.setImageResource(item.getDrawable());
        // Holders are recycled, so this line both sets and clears the highlight; only the row
        // matching selectedPosition is marked.
        holder.parentView.setSelected(holder.getAdapterPosition() == selectedPosition);
    }

    @Override
    public DrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_drawer, parent, false));
    }

    public void setItems(List<PublicModel> items) {
        // A null list becomes an empty one, and no notify call happens here, so the caller must
        // refresh the list.
        if (items != null)
            this.items = items;
        else
            this.items = new ArrayList<>();
    }

    /**
     * Marks the row at position as the open one.
     */
    public void selectItem(int position) {
        selectedPosition = position;
        // Rebinding every row lets the previous highlight clear along with setting the new one.
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Before setItems runs, the list has zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.imageView)
        AppCompatImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only parentView listens for clicks, so the id passed on is parentView's id.
            parentView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // The position is NO_POSITION while the row is being removed or laid out, and such
            // clicks are dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null)
                listener.onItemClick(ActionType.DRAWER_ITEMS, null, view, getAdapterPosition(), view.getId());
        }
    }
}
