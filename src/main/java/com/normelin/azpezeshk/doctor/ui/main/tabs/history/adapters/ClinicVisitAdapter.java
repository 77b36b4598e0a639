/*
 * Backs a list of clinic visit rows where a pair list supplies the row count and each row can
 * expand a hidden section. Binding wires the action button to a handler that spins the button half
 * a turn and calls ViewAnimations.expandView on moreLayout. Taps on the row's parentView are
 * reported to the listener set through setListener with ActionType.PATIENT_HISTORY and the row
 * position.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewAnimations;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;

import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class ClinicVisitAdapter extends RecyclerView.Adapter<ClinicVisitAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener clickListener;
    private List<Pair<String, String>> items;

    public ClinicVisitAdapter(Activity context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_clinic_visit, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Unlike the other adapters here, a null list is accepted and simply shows zero rows.
     */
    public void setItems(List<Pair<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.actionButton)
        AppCompatImageView actionButton;
        @BindView(R.id.trackerView)
        TextView trackerView;
        @BindView(R.id.dateView)
        TextView dateView;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.medicineView)
        TextView medicineView;
        @BindView(R.id.diagnosisView)
        TextView diagnosisView;
        @BindView(R.id.noticeView)
        TextView noticeView;
        @BindView(R.id.moreLayout)
        View moreLayout;
        @BindView(R.id.parentView)
        View parentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            // The method reference builds a new listener on every bind, replacing the one a
            // recycled holder had.
            actionButton.setOnClickListener(this::toggleMoreLayout);
        }

        private void toggleMoreLayout(View v) {
            // Turns from 0 to 180 degrees around the button's centre; every tap starts again from
            // 0, so the button always ends upside down rather than turning back.
            Animation roateAnim = new RotateAnimation(0.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            // Without fill-after the icon would snap back to 0 degrees once the 500 ms linear spin
            // ends.
            roateAnim.setFillAfter(true);
            roateAnim.setDuration(500);
            roateAnim.setInterpolator(new LinearInterpolator());
            actionButton.startAnimation(roateAnim);
            ViewAnimations.expandView(moreLayout);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or not yet laid out, so there is no
            // position to report.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || clickListener == null) {
                return;
            }
            clickListener.onItemClick(ActionType.PATIENT_HISTORY, null, v, getAdapterPosition(), v.getId());
        }
    }
}
