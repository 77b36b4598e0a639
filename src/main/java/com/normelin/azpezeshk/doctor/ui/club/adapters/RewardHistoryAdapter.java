/*
 * Lists rewards the user has received. Each row shows the reward's title, description and
 * thumbnail from its nested detail object, the score stored on the entry itself, and its creation
 * time. Dates are formatted as Persian date lines unless rawDates is set, in which case the stored
 * string is shown unchanged. A tap on a row is forwarded to the optional listener together with
 * the position.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import java.util.List;
import java.util.Locale;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;

@SuppressLint("NonConstantResourceId")
public class RewardHistoryAdapter extends RecyclerView.Adapter<RewardHistoryAdapter.ViewHolder> {

    private Context context;
    private List<ReferralModel.RewardModel> items;
    private ItemClickListener listener;
    /**
     * Defaults to false, so dates are formatted unless the caller opts out.
     */
    private boolean rawDates;

    public RewardHistoryAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reward_history, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Throws while items is null, before setItems has run.
     */
    public ReferralModel.RewardModel getItem(int index) {
        return items.get(index);
    }

    /**
     * Does not notify the adapter, so only rows bound afterwards change; call this before setItems
     * for a consistent list.
     */
    public void setRawDates(boolean rawDates) {
        this.rawDates = rawDates;
    }

    /**
     * A null list is ignored and the earlier rows remain. The list is kept by reference.
     */
    public void setItems(List<ReferralModel.RewardModel> items) {
        if (items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.imageView)
        AppCompatImageView imageView;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.scoreView)
        TextView scoreView;
        @BindView(R.id.dateView)
        TextView dateView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder; onClick reads the current position when the tap arrives.
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            ReferralModel.RewardModel item = items.get(position);
            titleView.setText(item.getRewardDetail().getTitle());
            descView.setText(item.getRewardDetail().getDescription());
            // Locale.US keeps the score in ASCII digits regardless of the device locale.
            scoreView.setText(String.format(Locale.US, "%d", item.getScore()));
            AppUtils.loadImage(imageView, item.getRewardDetail().getThumbnail(), R.drawable.place_holder, R.drawable.place_holder, false);
            // The same timeCreated value feeds both paths: shown as-is when rawDates is true,
            // otherwise passed through DateUtils.formatPersianDateLine.
            dateView.setText(rawDates ? item.getTimeCreated() : DateUtils.formatPersianDateLine(item.getTimeCreated()));
        }

        @Override
        public void onClick(View v) {
            // Skips taps while the holder has no adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemClick(ActionType.REWARD, null, v, getAdapterPosition(), v.getId());
            }
        }
    }

}
