/*
 * Shows a list of labelled check boxes whose checked state lives in the PublicModel objects. Each
 * bind sets a box's text and state from its model and attaches a listener that flips the model's
 * flag. Because of this, getSelectedTitles and getSelectedValues read the user's choices straight
 * from the models. The enabled flag is applied to every box on bind.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

public class CheckBoxAdapter extends RecyclerView.Adapter<CheckBoxAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Null until setModels runs. getItemCount treats null as zero, but the getSelected methods
     * iterate the list directly, so setModels must come first.
     */
    private List<PublicModel> models;
    private boolean enabled = true;
    private ItemClickListener clickListener;

    public CheckBoxAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps list order. With models A checked, B unchecked and C checked, the result is the titles
     * of A and C.
     */
    public List<String> getSelectedTitles() {
        List<String> titles = new ArrayList<>();
        for (PublicModel m : models) {
            if (m.isChecked()) {
                titles.add(m.getTitle());
            }
        }
        return titles;
    }

    /**
     * Selects the same items as getSelectedTitles but returns slugs, so index i refers to the same
     * item in both lists.
     */
    public List<String> getSelectedValues() {
        List<String> slugs = new ArrayList<>();
        for (PublicModel m : models) {
            if (m.isChecked()) {
                slugs.add(m.getSlug());
            }
        }
        return slugs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_check_box, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindItem(position);
    }

    /**
     * Stores the caller's list object, so the check flags written on tap land in the caller's
     * models. Null becomes an empty list.
     */
    public void setModels(List<PublicModel> models) {
        if (models != null) {
            this.models = models;
        } else {
            this.models = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.models == null) {
            return 0;
        }
        return this.models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindItem(int position) {
            PublicModel model = models.get(position);
            checkbox.setText(model.getTitle());
            checkbox.setChecked(model.isChecked());
            // The listener is replaced on every bind, so a recycled holder toggles the model of
            // the row it now shows, not an earlier one.
            checkbox.setOnClickListener(v -> toggleChecked(model, v));
            checkbox.setEnabled(enabled);
        }

        private static void toggleChecked(PublicModel model, View v) {
            // Only flips the model flag. No row is rebound, because the check box has already
            // changed its own state on the click.
            model.setChecked(!model.isChecked());
        }

        @Override
        public void onClick(View v) {
            // Drops events from rows that no longer have an adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClick(ActionType.DRAWER_ITEMS, null, v, getAdapterPosition(), v.getId());
            }
        }
    }
}
