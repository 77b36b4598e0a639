/*
 * Renders drawer menu rows from PublicModel items and reports taps on them. setItems replaces the
 * list and refreshes it. bind stamps each model with its position, hides the title or icon when
 * either is absent, sets paddings to match, and colours the last row red when its title is the
 * quit string. Taps reach the listener as ActionType.DRAWER_ITEMS with the tapped position.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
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

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private List<PublicModel> items;
    private ItemClickListener listener;
    /**
     * Read only when a holder is created, so it must be set before rows are first laid out. bind
     * can later make the icon visible again when the model has a drawable.
     */
    private boolean hideIcons;
    private Activity activity;

    public DrawerAdapter(final Activity activity) {
        this.activity = activity;
    }

    public DrawerAdapter(final Activity activity, int elevation) {
        this.activity = activity;
    }

    public PublicModel getItem(int position) {
        return items.get(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DrawerAdapter.ViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DrawerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drawer_main, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.parentView)
        View parentView;

        @BindView(R.id.titleView)
        TextView titleView;

        @BindView(R.id.iconView)
        AppCompatImageView iconView;

        @BindView(R.id.imageView)
        AppCompatImageView imageView;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
            if (hideIcons)
                iconView.setVisibility(View.GONE);
        }

        void bind() {
            final PublicModel model = items.get(getAdapterPosition());
            // The model's id is overwritten with its position on each bind, so it matches the
            // index passed to the listener.
            model.setId(getAdapterPosition());
            titleView.setVisibility(model.getTitle() == null ? View.GONE : View.VISIBLE);
            iconView.setVisibility(model.getDrawable() == 0 ? View.GONE : View.VISIBLE);
            // A row without a title acts as a spacer, with 36 px padding above and below and none
            // at the sides; a titled row gets 54 px at each side and none above or below.
            parentView.setPadding(model.getTitle() == null ? 0 : 54,
                    model.getTitle() == null ? 36 : 0,
                    model.getTitle() == null ? 0 : 54, model.getTitle() == null ? 36 : 0);
            // Without an icon (drawable 0), the title is padded 36 px on both sides; with an icon,
            // it has no side padding.
            titleView.setPadding(model.getDrawable() == 0 ? 36 : 0, 0, model.getDrawable() == 0 ? 36 : 0, 0);
            titleView.setText(model.getTitle());
            iconView.setImageResource(model.getDrawable());
            // the quit entry at the end of the list is shown in red
            if (getAdapterPosition() == (items.size() - 1) && activity.getString(R.string.drawer_title_quit).equals(model.getTitle())) {
                // Both branches set the text colour and the tint, because a recycled holder may
                // still carry the red of the quit row.
                titleView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorRed));
                imageView.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(activity, R.color.colorRed)));
            } else {
                titleView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorBlack));
                imageView.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(activity, R.color.colorBlack)));
            }
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null)
                listener.onItemClick(ActionType.DRAWER_ITEMS, null, v, getAdapterPosition(), v.getId());
        }

    }

    /**
     * Null becomes an empty list, so after this call the list is never null for getItem or bind.
     */
    public void setItems(List<PublicModel> items) {
        if (items != null)
            this.items = items;
        else
            this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setHideIcons(boolean hideIcons) {
        this.hideIcons = hideIcons;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
