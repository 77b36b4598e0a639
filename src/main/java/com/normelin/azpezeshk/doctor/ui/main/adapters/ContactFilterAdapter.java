/*
 * Shows contacts as clickable filter rows, newest first, and reports row taps to an
 * ItemClickListener. Contacts come in through addContact, which inserts at index 0 and creates the
 * backing list lazily, and leave through removeContact. onCreateViewHolder inflates a row, and its
 * ViewHolder reads the model at its current adapter position in bind. Taps carry
 * ActionType.CONTACTS_FILTER and the row position, so callers look the contact up with getItem.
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
import com.normelin.azpezeshk.doctor.models.internal.ContactModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class ContactFilterAdapter extends RecyclerView.Adapter<ContactFilterAdapter.ViewHolder> {

    /**
     * Null until the first addContact; getItemCount treats null as zero rows.
     */
    private List<ContactModel> items;
    private ItemClickListener listener;
    private Activity activity;

    public ContactFilterAdapter(final Activity activity) {
        this.activity = activity;
    }

    public void addContact(final ContactModel item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Inserting at index 0 shifts every existing item down by one, so a full refresh is
        // signalled instead of a single insertion.
        items.add(0, item);
        notifyDataSetChanged();
    }

    public ContactModel getItem(int position) {
        return items.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ContactFilterAdapter.ViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_filter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Removes the contact by equality, reports the removal, and rebinds the rows from that index
     * onward so their positions stay current. A null argument is ignored.
     */
    public void removeContact(ContactModel contactModel) {
        if (contactModel != null) {
            // the position has to be looked up before the item leaves the list
            final int position = items.indexOf(contactModel);
            items.remove(contactModel);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.parentView)
        View parentView;

        @BindView(R.id.titleView)
        TextView titleView;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        /**
         * Reads the item at getAdapterPosition rather than the position passed to
         * onBindViewHolder; for a list [B, A], the row at 1 shows A's name.
         */
        void bind() {
            final ContactModel contactModel = items.get(getAdapterPosition());
            titleView.setText(contactModel.getName());
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null)
                listener.onItemClick(ActionType.CONTACTS_FILTER, null, v, getAdapterPosition(), v.getId());
        }

    }

    public void setItemListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
