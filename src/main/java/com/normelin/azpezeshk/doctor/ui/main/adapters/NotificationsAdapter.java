/*
 * Backs a RecyclerView of MsgModel messages, each row showing a title, the message body and the
 * creation time. setItems and appendItems feed the shared items list that getItemCount and the
 * ViewHolders read. setMessageType picks one of two row layouts for all rows. setRawTime chooses
 * whether times are shown as received or passed through DateUtils.formatPersianDateTime.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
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
import com.normelin.azpezeshk.doctor.models.service.MsgModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.DateUtils;

/**
 * Lists messages with a title, body and creation time. Every row uses the single layout chosen by
 * setMessageType.
 */
public class NotificationsAdapter
        extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    private List<MsgModel> items;
    private ItemClickListener clickListener;
    private int viewType = 0;
    private Context context;
    /**
     * False by default, so times go through formatPersianDateTime unless setRawTime(true) is
     * called.
     */
    private boolean rawTime;

    public NotificationsAdapter(Activity activity) {
        this.context = activity;
    }

    /**
     * Requires an earlier setItems with a non-null list, since items starts out null. The insert
     * range starts at the old size: with 10 rows and 5 new ones, the size becomes 15 and rows 10
     * to 14 are announced. Because setItems keeps the caller's list by reference, the new items
     * are added to that same list object.
     */
    public void appendItems(List<MsgModel> items) {
        this.items.addAll(items);
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout depends on the field set by setMessageType, not on the viewType argument: 0
        // gives list_item_notifications and any other value gives list_item_noti_message. Holders
        // that were already created keep the layout they were inflated with.
        if (this.viewType == 0) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_notifications, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_noti_message, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setRawTime(boolean rawTime) {
        this.rawTime = rawTime;
    }

    public void setItems(List<MsgModel> items) {

        // A null list is ignored, and the current rows stay on screen.
        if (items == null) {
            return;
        }

        this.items = new ArrayList<>();
        this.items = items;
        notifyDataSetChanged();
    }

    public void setMessageType(int viewType) {
        this.viewType = viewType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.timeView)
        TextView timeView;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row's parent view is the click target, so a tap anywhere on the row
            // reaches onClick.
            parentView.setOnClickListener(this);
        }

        void bindData(int position) {

            // Uses the position passed in from onBindViewHolder rather than getAdapterPosition.
            MsgModel item = items.get(position);
            titleView.setText(item.getTitle());
            descView.setText(item.getMessage());
            timeView.setText(rawTime ? item.getTimeCreated() :
                    DateUtils.formatPersianDateTime(item.getTimeCreated()));
        }

        @Override
        public void onClick(View v) {

            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (clickListener != null) {
                    // The message itself is not passed; the listener receives only the position
                    // and the tapped view's id.
                    clickListener.onItemClick(ActionType.PATIENT_HISTORY, null, v
                            , getAdapterPosition(), v.getId());
                }
            }
        }
    }
}
