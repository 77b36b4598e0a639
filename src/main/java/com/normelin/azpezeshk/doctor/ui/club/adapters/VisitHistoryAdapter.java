/*
 * Binds a list of visit-history entries to score-history rows in a RecyclerView. The caller hands
 * in the list through setItems and picks the date style through setRawDates, and each bind reads
 * one entry into the row's three text views. The list stays null, showing no rows, until the first
 * non-null setItems.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import java.util.List;
import java.util.Locale;

import app.util.DateUtils;

/**
 * Rows of the club's history tab: the visits of invited users that earned score, each with its visit
 * number, its date and the score it earned.
 */
public class VisitHistoryAdapter extends RecyclerView.Adapter<VisitHistoryAdapter.ViewHolder> {

    /**
     * Used to fill the title's string resource with the visit slug; inflation takes the parent's
     * context instead.
     */
    private final Activity context;
    private List<ReferralModel.VisitHistory> items;
    /**
     * When true, timeUpdated is shown as received; otherwise it goes through
     * DateUtils.formatPersianDateLine, as in RewardHistoryAdapter.
     */
    private boolean rawDates;

    public VisitHistoryAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_score_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReferralModel.VisitHistory item = items.get(position);
        holder.titleView.setText(context.getString(R.string.title_visit_history, item.getVisitSlug()));
        holder.descView.setText(rawDates ? item.getTimeUpdated() : DateUtils.formatPersianDateLine(item.getTimeUpdated()));
        // Locale.US keeps the score in Latin digits whatever the device language; for example, 15
        // stays "15".
        holder.scoreView.setText(String.format(Locale.US, "%d", item.getScore()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Takes effect on the next bind: rows already on screen keep their old date text until
     * setItems or scrolling rebinds them.
     */
    public void setRawDates(boolean rawDates) {
        this.rawDates = rawDates;
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setItems(List<ReferralModel.VisitHistory> items) {
        if (items == null) return;
        this.items = items;
        // The whole list is redrawn, since no range of changed rows is known.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView descView;
        final TextView scoreView;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.titleView);
            descView = view.findViewById(R.id.descView);
            scoreView = view.findViewById(R.id.scoreView);
        }
    }
}
