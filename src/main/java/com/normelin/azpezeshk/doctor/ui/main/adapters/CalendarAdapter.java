/*
 * Shows one card per schedule day, keeps track of which card is selected and reports day taps to a
 * listener. On each bind, a card turns the day's English name into a localized label and writes
 * that label back into the DayItem. It also shows the day's time count and colours itself by
 * selection. A tap moves the selection, rebinds the old and new cards, then reports
 * ActionType.DAY. updateTimes later stores times in the selected day and refreshes only that card.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.ItemClickListener;

import api.ActionType;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setDays receives a list; getItemCount and getDayItems treat null as empty.
     */
    private List<ScheduleModel.DayItem> days;
    /**
     * Starts at 0, so the first day is shown as selected before any tap.
     */
    private int selectedPosition = 0;
    private ItemClickListener clickListener;

    public CalendarAdapter(Activity activity) {
        this.context = activity;
    }

    public ScheduleModel.DayItem getDay(int position) {
        return days.get(position);
    }

    @Override
    public int getItemCount() {
        if (this.days == null) {
            return 0;
        }
        return this.days.size();
    }

    public List<ScheduleModel.DayItem> getDayItems() {
        if (this.days == null) {
            return new ArrayList<>();
        }
        return this.days;
    }

    /**
     * For -1 or a null entry, returns a fresh DayItem built from an empty string and null rather
     * than null. Otherwise returns the day at the selected index.
     */
    public ScheduleModel.DayItem getSelectedDay() {
        if (selectedPosition == -1) {
            return new ScheduleModel.DayItem("", null);
        }
        if (days.get(selectedPosition) == null) {
            return new ScheduleModel.DayItem("", null);
        } else {
            return days.get(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public CalendarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CalendarAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(final CalendarAdapter.ViewHolder holder, final int position) {
        holder.bindDay(position);
    }

    public void updateTimes(List<ScheduleModel.TimeModel> times) {
        // Expects days to be set and selectedPosition to lie inside it. The day object is changed
        // in place, and set writes the same object back.
        ScheduleModel.DayItem day = days.get(selectedPosition);
        day.setTimes(times);
        days.set(selectedPosition, day);
        // Only the selected card rebinds, which refreshes its time count.
        this.notifyItemChanged(selectedPosition);
    }

    public void setDays(List<ScheduleModel.DayItem> days) {
        // A null list is ignored, and the previous days stay shown.
        if (days == null) {
            return;
        }
        this.days = new ArrayList<>();
        // Keeps the caller's list object. selectedPosition is not reset, so the same index stays
        // selected in the new list.
        this.days = days;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.dayNameView)
        TextView dayNameView;
        @BindView(R.id.countView)
        TextView countView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            parentView.setOnClickListener(this);
        }

        void bindDay(final int position) {
            ScheduleModel.DayItem day = days.get(position);
            String nameDay;
            // Matching is case-insensitive through Locale.ROOT, so "MONDAY" and "Monday" both give
            // day_mon; any other name gives an empty label.
            switch (day.getDay().toLowerCase(Locale.ROOT)) {
                case "monday":
                    nameDay = context.getString(R.string.day_mon);
                    break;
                case "tuesday":
                    nameDay = context.getString(R.string.day_tue);
                    break;
                case "wednesday":
                    nameDay = context.getString(R.string.day_wen);
                    break;
                case "thursday":
                    nameDay = context.getString(R.string.day_thu);
                    break;
                case "friday":
                    nameDay = context.getString(R.string.day_fri);
                    break;
                case "saturday":
                    nameDay = context.getString(R.string.day_sat);
                    break;
                case "sunday":
                    nameDay = context.getString(R.string.day_sun);
                    break;
                default:
                    nameDay = "";
            }
            dayNameView.setText(nameDay);
            // The label is stored in the model, so only days whose card has been bound carry it.
            day.setDayName(nameDay);

            // When times is null, the count view is left as it was.
            if (day.getTimes() != null) {
                countView.setText(String.format(Locale.getDefault(), "%s", day.getTimes().size()));
            }

            // Animates the colour change below when the selection moves.
            TransitionManager.beginDelayedTransition((ViewGroup) parentView);
            // A selected card gets a color2 background and colorPrimary text; the others get a
            // white background and neutrals400 text.
            final int backColor = ContextCompat.getColor(context, (selectedPosition == position) ? R.color.color2 : R.color.colorWhite);
            final int foreColor = ContextCompat.getColor(context, (selectedPosition == position) ? R.color.colorPrimary : R.color.neutrals400);

            cardView.setCardBackgroundColor(backColor);
            dayNameView.setTextColor(foreColor);
        }

        @Override
        public void onClick(View v) {

            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // The old selection is refreshed before the index moves and the new one after, so both
            // cards rebind. For example, with day 2 selected, a tap on 5 redraws 2 without the
            // highlight and 5 with it.
            CalendarAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = getAdapterPosition();
            CalendarAdapter.this.notifyItemChanged(selectedPosition);

            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            if (clickListener != null) {
                // No data object is passed; the receiver can read the day with getDay or
                // getSelectedDay.
                clickListener.onItemClick(ActionType.DAY, null, v, getAdapterPosition(), v.getId());
            }
        }
    }
}
