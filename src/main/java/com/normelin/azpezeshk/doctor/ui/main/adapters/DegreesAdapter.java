/*
 * Lists licences as numbered cards, each with edit and delete buttons and a nested TextAdapter
 * showing its details. setItems stores the caller's list, or an empty one for null. bind builds
 * five label/value pairs per licence and hands them to a fresh TextAdapter, and removeItem drops a
 * licence by index. Both buttons report taps with ActionType.HOME_ITEMS, the position and the
 * button's view id, so the listener can tell edit from delete and fetch the licence with getItem.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.DateUtils;

public class DegreesAdapter extends RecyclerView.Adapter<DegreesAdapter.ViewHolder> {

    private List<ProfileModel.License> licenses;
    private ItemClickListener listener;
    /**
     * When true, the licence date is shown as stored; otherwise it passes through
     * DateUtils.toPersianDateFromSlash. Defaults to false.
     */
    private boolean rawDates;
    private Activity activity;

    public DegreesAdapter(final Activity activity) {
        this.activity = activity;
    }

    public ProfileModel.License getItem(int position) {
        return licenses.get(position);
    }

    /**
     * An index of -1 is ignored. Otherwise the rows from that index on are rebound so their
     * numbered titles follow the shift: removing position 1 of 4 makes the card that was titled 3
     * read as 2.
     */
    public void removeItem(final int position) {
        if (-1 != position) {
            licenses.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, licenses.size());
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DegreesAdapter.ViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        return licenses == null ? 0 : licenses.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_container, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.titleView)
        TextView titleView;

        @BindView(R.id.deleteButton)
        View deleteButton;

        @BindView(R.id.editButton)
        View editButton;

        @BindView(R.id.listView)
        RecyclerView listView;

        ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The buttons are made visible once per holder, and bind never hides them.
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }

        void bind() {
            final ProfileModel.License license = licenses.get(getAdapterPosition());
            // Titles count from 1, so the licence at position 0 is titled with 1.
            titleView.setText(activity.getString(R.string.title_doc_num, (getAdapterPosition() + 1)));
            // A new TextAdapter is attached on every bind, so a recycled card's nested list gets a
            // fresh adapter each time.
            final TextAdapter textAdapter = new TextAdapter(activity, 0);
            listView.setAdapter(textAdapter);
            final List<Pair<String, String>> pairs = new ArrayList<>();
            pairs.add(new Pair<>(activity.getString(R.string.title_doc_licence_city), license.getCityTitle()));
            pairs.add(new Pair<>(activity.getString(R.string.title_doc_licence_name), license.getNameLearningCenter()));
            pairs.add(new Pair<>(activity.getString(R.string.title_doc_licence_grade), license.getGradeTitle()));
            pairs.add(new Pair<>(activity.getString(R.string.title_doc_licence_major), license.getMajorTitle()));
            String startingDate = license.getBornLicenceDate();
            // the date is converted unless the raw value is requested
            if (!rawDates)
                startingDate = DateUtils.toPersianDateFromSlash(startingDate);
            pairs.add(new Pair<>(activity.getString(R.string.title_doc_licence_date), startingDate));
            textAdapter.setPairs(pairs);
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null)
                listener.onItemClick(ActionType.HOME_ITEMS, null, v, getAdapterPosition(), v.getId());
        }

    }

    public void setItems(List<ProfileModel.License> licenses) {
        if (licenses != null)
            this.licenses = licenses;
        else
            this.licenses = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind; rows already shown keep their dates until they are rebound.
     */
    public void setRawDates(boolean rawDates) {
        this.rawDates = rawDates;
    }

    public void setItemListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
