/*
 * Lists professional licences as cards, each with a numbered title and a nested TextAdapter list
 * of city, licence name, type, expiry date and an active or inactive state. addItems replaces the
 * whole list, and a null argument gives an empty one. setRawDate decides whether expiry dates are
 * shown as stored or converted with DateUtils.toPersianDateFromSlash. Rows use the same container
 * layout as the location service cards but have no click handling.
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

import app.util.DateUtils;

public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.ViewHolder> {

    private Activity activity;
    private List<ProfileModel.ProfessionalLicence> licences;
    /**
     * False unless setRawDate(true) is called, so expiry dates are converted by default.
     */
    private boolean rawDate;

    public PermissionsAdapter(Activity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData();
    }

    @Override
    public PermissionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_container, parent, false));
    }

    /**
     * Replaces rather than appends: the previous list is dropped and every row is rebound.
     */
    public void addItems(List<ProfileModel.ProfessionalLicence> licences) {

        if (licences != null) {
            this.licences = licences;
        } else {
            this.licences = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return licences == null ? 0 : licences.size();
    }

    public void setRawDate(boolean rawDate) {
        this.rawDate = rawDate;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.listView)
        RecyclerView listView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData() {

            ProfileModel.ProfessionalLicence licence = licences.get(getAdapterPosition());
            // The title number is the 1-based position, so the first card shows title_doc_num
            // formatted with 1.
            titleView.setText(activity.getString(R.string.title_doc_num
                    , getAdapterPosition() + 1));

            TextAdapter adapter = new TextAdapter(activity, 0);
            List<Pair<String, String>> couples = new ArrayList<>();
            couples.add(new Pair<>(activity.getString(R.string.title_doc_pro_city), licence.getCityTitle()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_pro_name), licence.getLicenceTitle()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_pro_type), licence.getTypeLicenceTitle()));
            couples.add(new Pair<>(activity.getString(R.string.title_doc_pro_expire), rawDate ? licence.getExpireLicenceDate() : DateUtils.toPersianDateFromSlash(licence.getExpireLicenceDate())));
            // The state row tests the stored expiry date with isFutureDate whatever rawDate says.
            // A future date shows the active text, and any other date shows the inactive one.
            couples.add(new Pair<>(activity.getString(R.string.title_doc_pro_state),
                    DateUtils.isFutureDate(licence.getExpireLicenceDate()) ?
                            activity.getString(R.string.title_doc_pro_state_active) : activity.getString(R.string.title_doc_pro_state_de_active)));

            adapter.setPairs(couples);

            // Nested scrolling is turned off so that the inner list does not scroll on its own
            // inside the outer one.
            listView.setNestedScrollingEnabled(false);
            listView.setAdapter(adapter);
        }
    }
}
