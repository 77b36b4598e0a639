/*
 * Lists time ranges in a RecyclerView, each with a start and end, a 1-based row counter, and edit
 * and delete controls. A click stores the row as the selected position before reporting it to the
 * ItemClickListener with ActionType.SCHEDULE and the view id. The caller can then read the
 * selected time with getSelectedTime, replace it with updateSelectedTime or delete it with
 * removeAt. removeAt keeps the selection index in step with the shifted rows.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.ActionType;

import listeners.ItemClickListener;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    private Context context;
    private List<ScheduleModel.TimeModel> timeModels;

    private ItemClickListener listener;
    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public ScheduleAdapter(Activity activity) {
        this.context = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.icon3)
        View editIcon;
        @BindView(R.id.icon4)
        View deleteIcon;
        @BindView(R.id.editButton)
        View editButton;
        @BindView(R.id.deleteButton)
        View deleteButton;

        @BindView(R.id.startTime)
        TextView startTime;
        @BindView(R.id.endTime)
        TextView endTime;
        @BindView(R.id.counterView)
        TextView counterView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            editIcon.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        void bind(int position) {
            ScheduleModel.TimeModel time = timeModels.get(position);
            // Position 0 shows 1, so the counter renumbers whenever rows are rebound after a
            // removal.
            counterView.setText(String.format(Locale.getDefault(),"%s",position+1));
            startTime.setText(time.getStart());
            endTime.setText(time.getEnd());
        }

        @Override
        public void onClick(View v) {
            // Stored before the NO_POSITION check, and NO_POSITION is -1, so a click on a detached
            // holder clears the selection without being reported.
            ScheduleAdapter.this.selectedPosition = getAdapterPosition();
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemClick(ActionType.SCHEDULE,null,v,getAdapterPosition(),v.getId());
            }
        }
    }

    /**
     * Creates the list on first use and announces only the new last row.
     */
    public void addTime(ScheduleModel.TimeModel time){
        if (timeModels == null)
            timeModels = new ArrayList<>();

        timeModels.add(time);
        notifyItemInserted(timeModels.size() - 1);
    }

    public ScheduleModel.TimeModel getTime(int position){
        return timeModels.get(position);
    }

    public List<ScheduleModel.TimeModel> getAllTimes(){
        return timeModels == null ? new ArrayList<>() : timeModels;
    }

    @Override
    public int getItemCount() {
        return timeModels == null ? 0 : timeModels.size();
    }

    /**
     * With no selection it falls back to the first time, so it throws when the list is empty or
     * unset.
     */
    public ScheduleModel.TimeModel getSelectedTime(){
        if (selectedPosition != -1)
            return timeModels.get(selectedPosition);
        return timeModels.get(0);
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public ScheduleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new ScheduleAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_scheduled_time, parent, false));
    }

    /**
     * Keeps selectedPosition on the same item. Removing the selected row clears the selection, and
     * removing an earlier row shifts it down: with 3 selected, removing 1 moves the item to 2, and
     * selectedPosition becomes 2. Removing a later row leaves it as it is. -1 is ignored.
     */
    public void removeAt(int index) {
        if (-1 != index) {
            timeModels.remove(index);
            if (index == selectedPosition)
                selectedPosition = -1;
            else if (index < selectedPosition)
                selectedPosition--;
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, timeModels.size());
        }
    }

    /**
     * Does nothing without a selection. On an empty list the time is appended instead, since set
     * at any index would throw.
     */
    public void updateSelectedTime(ScheduleModel.TimeModel timeModel){
        if (selectedPosition == -1)
            return;
        if (timeModels.size() == 0)
            timeModels.add(timeModel);
        else
            timeModels.set(selectedPosition,timeModel);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Keeps the caller's list; null is ignored, and selectedPosition is left as it was.
     */
    public void setTimeModels(List<ScheduleModel.TimeModel> timeModels) {
        if (timeModels == null) return;
        this.timeModels = timeModels;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
