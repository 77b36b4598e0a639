/*
 * Shows a list of score entries in rows inflated from list_item_score_history. Each holder binds
 * its views by id and sends row taps to onClick, which forwards them with the adapter position to
 * the optional listener. Binding writes only the score text; the other bound views keep whatever
 * the layout gives them.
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
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;

import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

@SuppressLint("NonConstantResourceId")
public class ScoreHistoryAdapter extends RecyclerView.Adapter<ScoreHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Stays null in the code shown here, so getItemCount returns 0 and bind is never reached.
     */
    private List<GeneralModel.RewardModel> items;
    private ItemClickListener listener;

    public ScoreHistoryAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_score_history, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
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
        AppCompatImageView iconStatus;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.scoreView)
        TextView scoreView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder; the position is looked up only when a tap arrives.
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            GeneralModel.RewardModel item = items.get(position);
            // String concatenation of an int always yields ASCII digits, with no locale applied.
            scoreView.setText("" + item.getScore());
        }

        @Override
        public void onClick(View v) {
            // Skips taps while the holder has no adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                // Passes ActionType.REWARD, no data object, the tapped view, its position and its
                // id.
                listener.onItemClick(ActionType.REWARD, null, v, getAdapterPosition(), v.getId());
            }
        }
    }

}
