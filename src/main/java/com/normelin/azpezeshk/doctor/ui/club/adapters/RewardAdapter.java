/*
 * Lists rewards and marks each row as locked or unlocked by comparing its score with the user's
 * score held in the adapter. The caller supplies the rewards with setItems and the score with
 * setUserScore, and each call redraws every row. Binding fills in the title, score, description
 * and thumbnail, then styles the row for its lock state. A tap on a row is reported to the
 * listener together with the row's position, so the caller can use getItem to find the reward.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import java.util.List;
import java.util.Locale;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {

    private Context context;
    private List<GeneralModel.RewardModel> items;
    private ItemClickListener listener;
    /**
     * Starts at 0, so until setUserScore runs, every reward with a positive score shows as locked.
     */
    private int userScore = 0;

    public RewardAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reward, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * Throws before setItems has run, because items is still null, and also for an index outside
     * the list.
     */
    public GeneralModel.RewardModel getItem(int index) {
        return items.get(index);
    }

    public int getUserScore() {
        return userScore;
    }

    /**
     * Stores the value and redraws the rows, so each row's lock state follows the new score.
     */
    public void setUserScore(int userScore) {
        this.userScore = userScore;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the previous rows stay. The list is kept by reference.
     */
    public void setItems(List<GeneralModel.RewardModel> items) {
        if (items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * May be null; rows then ignore taps.
     */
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
        @BindView(R.id.root)
        ConstraintLayout root;
        @BindView(R.id.imageView)
        AppCompatImageView imageView;
        @BindView(R.id.iconView)
        AppCompatImageView iconView;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.scoreTypeView)
        TextView scoreTypeView;
        @BindView(R.id.scoreView)
        TextView scoreView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registered once per holder rather than in bind, because the click handler looks up
            // the current position when it fires.
            parentView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(int position) {
            GeneralModel.RewardModel item = items.get(position);
            titleView.setText(item.getTitle());
            // A fixed Locale.US keeps ASCII digits whatever the device locale is.
            scoreView.setText(String.format(Locale.US, "%d", item.getScore()));
            descView.setText(item.getDescription());

            // Only a score strictly greater than the user's locks the reward. With userScore 120,
            // a reward of 150 is locked while one of exactly 120 is unlocked.
            ReferralModel.RewardEnum status = item.getScore() > userScore ? ReferralModel.RewardEnum.LOCKED : ReferralModel.RewardEnum.UNLOCKED;
            // Both branches set the same five properties, so a recycled holder never keeps the
            // colours or icon of the other state.
            switch (status) {
                case UNLOCKED:
                    scoreTypeView.setText(context.getString(R.string.text_reward_score_enough));
                    scoreTypeView.setTextColor(ContextCompat.getColor(context, R.color.club_green));
                    descView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                    iconView.setImageResource(R.drawable.ic_club_unlock);
                    iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorWhite)));
                    root.setBackgroundColor(ContextCompat.getColor(context, R.color.club_header));
                    break;
                case LOCKED:
                    scoreTypeView.setText(context.getString(R.string.text_need_more_score));
                    scoreTypeView.setTextColor(ContextCompat.getColor(context, R.color.club_text_3));
                    descView.setTextColor(ContextCompat.getColor(context, R.color.club_text_3));
                    iconView.setImageResource(R.drawable.ic_club_lock);
                    iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.club_header)));
                    root.setBackgroundColor(ContextCompat.getColor(context, R.color.club_text_5));
                    break;

            }

            AppUtils.loadImage(imageView, item.getThumbnail(), R.drawable.place_holder, R.drawable.place_holder, false);
        }

        @Override
        public void onClick(View v) {
            // Skips taps while the holder has no adapter position, for example after a data change
            // and before the next layout.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                // Reports ActionType.REWARD, no data object, the tapped view, the current position
                // and the view's id, so the caller resolves the reward through getItem.
                listener.onItemClick(ActionType.REWARD, null, v, getAdapterPosition(), v.getId());
            }
        }
    }

}
