/*
 * Shows a doctor's location services as cards in a RecyclerView. Each card has a title, delete and
 * edit buttons, and a nested list of label/value rows handed to a TextAdapter. setItems supplies
 * the list that getItemCount, getItem, removeItem and every ViewHolder read, and until it is
 * called the adapter shows nothing. Clicks on the two buttons go to the ItemClickListener set by
 * setCallback, which receives the position and the clicked view's id. translateDay and formatDays
 * turn the service's day codes into the localized text for the days row.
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

public class LocationServiceAdapter extends RecyclerView.Adapter<LocationServiceAdapter.ViewHolder> {

    private ItemClickListener clickListener;
    /**
     * Shared with the ViewHolders, which index into it by adapter position. It stays null until
     * setItems runs.
     */
    private List<ProfileModel.LocationService> services;
    private Activity activity;

    public LocationServiceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Maps a three-letter day code to its localized string. Any other code, including a different
     * letter case, yields the empty string, and a null day makes the String switch throw
     * NullPointerException.
     */
    String translateDay(String day) {

        String res = "";
        switch (day) {
            case "sat":
                res = activity.getString(R.string.text_sat_day);
                break;
            case "sun":
                res = activity.getString(R.string.text_sun_day);
                break;
            case "mon":
                res = activity.getString(R.string.text_mon_day);
                break;
            case "tue":
                res = activity.getString(R.string.text_tue_day);
                break;
            case "wen":
                res = activity.getString(R.string.text_wen_day);
                break;
            case "thu":
                res = activity.getString(R.string.text_thu_day);
                break;
            case "fri":
                res = activity.getString(R.string.text_fri_day);
                break;
        }

        return res;
    }

    /**
     * Translates each code in order, so an unknown code still adds an empty entry. An empty input
     * list returns the empty string before any joining is done.
     */
    public String formatDays(List<String> days) {

        List<String> string = new ArrayList<>();

        for (String day : days) {
            string.add(translateDay(day));
        }

        if (string.size() == 0) {
            return "";
        }

        // strip the list brackets and turn Arabic-comma separators into tabs
        return string.toString().replaceAll("\\[|]", "").replaceAll("\u060c ", "\t");
    }

    /**
     * Has no bounds or null check, so it is valid only after setItems and only for positions
     * inside the list.
     */
    public ProfileModel.LocationService getItem(int position) {
        return services.get(position);
    }

    @Override
    public int getItemCount() {
        // services stays null until setItems is called, so a fresh adapter reports no rows.
        return services == null ? 0 : services.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public LocationServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // Every row inflates the same container layout, and the viewType argument is not used.
        return new LocationServiceAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_container, parent, false));
    }

    /**
     * NO_POSITION is skipped so that a holder's stale position never indexes the list.
     */
    public void removeItem(int position) {
        if (RecyclerView.NO_POSITION != position) {
            services.remove(position);
            notifyItemRemoved(position);
            // The rows after the removed one each move up by one. Rebinding them refreshes the
            // positions their holders read through getAdapterPosition.
            notifyItemRangeChanged(position, services.size());
        }
    }

    public void setItems(List<ProfileModel.LocationService> services) {
        // A null argument becomes an empty list, so the field is non-null from then on. A non-null
        // list is kept by reference, so removeItem also removes from the caller's list.
        if (services != null) {
            this.services = services;
        } else {
            this.services = new ArrayList<>();
        }

        // The whole list is replaced, including rows shown from an earlier call.
        notifyDataSetChanged();
    }

    public void setCallback(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Non-static so that it can read services, activity and clickListener from the enclosing
     * adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.deleteButton)
        View deleteButton;
        @BindView(R.id.editButton)
        View editButton;
        @BindView(R.id.listView)
        RecyclerView listView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Both buttons are forced visible and routed to this holder's onClick, which reports
            // them to the listener by view id.
            deleteButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);

            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
        }

        void bindData() {
            // Reads the item by getAdapterPosition rather than the position passed to
            // onBindViewHolder. A fresh TextAdapter is built on each bind, so nothing carries over
            // from the item this holder showed before.
            ProfileModel.LocationService auxLocService = services.get(getAdapterPosition());
            titleView.setText(auxLocService.getTypeLocationServiceTitle());

            TextAdapter adapter = new TextAdapter(activity, 0);
            listView.setAdapter(adapter);

            List<Pair<String, String>> couples = new ArrayList<>();
            couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_city),
                    auxLocService.getCityTitle()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_address),
                    auxLocService.getAddress()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_post_code)
                    , auxLocService.getZipCode()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_phone),
                    auxLocService.getWorkPhoneNumber()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_fax),
                    auxLocService.getWorkFaxNumber()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_days),
                    formatDays(auxLocService.getDayOfWeek())));

            // Only exactly two times produce rows; any other count adds none. For example, with
            // ["08:00", "14:00"], stripping the brackets and turning the comma into a tab gives
            // "08:00\t14:00". Index 1 ("14:00") then goes on the titled row and index 0 on an
            // untitled row below it.
            if (auxLocService.getOnSiteTime() != null &&
                    auxLocService.getOnSiteTime().size() == 2) {

                // two on-site times: the second one is shown first under the title row
                String dateString = auxLocService.getOnSiteTime().toString()
                        .replaceAll("\\[|]", "").replaceAll(", ", "\t");
                couples.add(new Pair<>(activity.getString(R.string.title_doc_location_service_times),
                        DateUtils.toHourMinute(dateString.split("\t")[1])));
                couples.add(new Pair<>("", DateUtils.toHourMinute(dateString.split("\t")[0])));
            }

            adapter.setPairs(couples);
        }

        @Override
        public void onClick(View v) {
            // A holder that is no longer bound to a row reports NO_POSITION, and such clicks are
            // dropped, as are clicks made while no listener is set.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (clickListener != null) {
                    // The item is passed as null, so the listener fetches it with
                    // getItem(position).
                    clickListener.onItemClick(ActionType.HOME_ITEMS, null, v
                            , getAdapterPosition(), v.getId());
                }
            }
        }
    }
}
