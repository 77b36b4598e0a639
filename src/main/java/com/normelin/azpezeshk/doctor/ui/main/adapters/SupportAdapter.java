/*
 * Shows support contact entries, each a description with an icon chosen from the entry's type
 * string. A tap anywhere on a row goes to the ItemClickListener with ActionType.SUPPORT and the
 * adapter position. The list starts empty, and setItems never leaves it null.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.SupportModel;

import java.util.ArrayList;
import java.util.List;

import api.ActionType;

import listeners.ItemClickListener;

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.ViewHolder> {
    private Activity activity;
    private List<SupportModel.Item> items;

    private ItemClickListener listener;

    public SupportAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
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
            // Only the whole row is clickable, so the listener always receives parentView's id.
            parentView.setOnClickListener(this);
        }

        void bind() {
            SupportModel.Item _item = items.get(getAdapterPosition());
            titleView.setText(_item.getDescription());
            int resId = R.drawable.ic_info;
            // The icon defaults to ic_info. The type strings call, whatsapp, instagram and email
            // each pick their own drawable, and any other value keeps the default. getType must
            // not be null, since a switch on a null String throws.
            switch (_item.getType()) {
                case "call":
                    resId = R.drawable.icn_call2;
                    break;
                case "whatsapp":
                    resId = R.drawable.icn_whatsapp;
                    break;
                case "instagram":
                    resId = R.drawable.icn_instagram;
                    break;
                case "email":
                    resId = R.drawable.icn_mail;
                    break;
            }
            imageView.setImageResource(resId);
        }

        @Override
        public void onClick(View v) {
            // A detached holder reports NO_POSITION, and its click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemClick(ActionType.SUPPORT,null,v,getAdapterPosition(),v.getId());
            }
        }
    }

    /**
     * Keeps the caller's list; null becomes a new empty list, so getItemCount and getItem always
     * have a list to read.
     */
    public void setItems(List<SupportModel.Item> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0:items.size();
    }

    public SupportModel.Item getItem(int position){
        return items.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SupportAdapter.ViewHolder holder, int position) {
        holder.bind();
    }

    @NonNull
    @Override
    public SupportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new SupportAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_support, parent, false));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
