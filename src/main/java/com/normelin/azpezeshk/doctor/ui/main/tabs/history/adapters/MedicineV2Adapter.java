/*
 * Shows prescribed medication items in a RecyclerView, one row per item with the drug name, a
 * composed description and edit and delete buttons. Rows bind by position from the list passed to
 * setDrugs. The description turns stored slugs and period numbers into display titles through the
 * lists from setCategories and setSubcategories and the entries built by getSpinnerItems. Button
 * clicks reach the ItemClickListener with the row position and the clicked view id, and removeItem
 * drops a row from that same list. setReadOnly and both slug lists must be set before rows are
 * created and bound.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.ActionType;

import listeners.ItemClickListener;

public class MedicineV2Adapter extends RecyclerView.Adapter<MedicineV2Adapter.ViewHolder> {

    /**
     * Held by reference from setDrugs, so removeItem also removes from the caller's list.
     */
    private List<DrugModel.MedicationDrugItem> medications;
    /**
     * Used for the string resources that format descriptions and spinner titles.
     */
    private Context context;
    private ItemClickListener listener;
    private boolean buttonsHidden;
    /**
     * Slug-to-title lookups that getConsumptionTitle and getInstructionTitle iterate directly, so
     * each must be non-null before a row that needs it binds.
     */
    private List<GeneralModel.TitleSlug> consumptionSlugs;
    private List<GeneralModel.TitleSlug> instructionSlugs;

    public MedicineV2Adapter(Activity context) {
        this.context = context;
    }

    @Override
    public MedicineV2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_medicine_v2, parent, false);
        return new MedicineV2Adapter.ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(MedicineV2Adapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty until setDrugs receives a non-null list.
        return medications == null ? 0 : medications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.deleteButton)
        View deleteButton;
        @BindView(R.id.editButton)
        View editButton;
        @BindView(R.id.parentView)
        View parentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both buttons report through this holder's onClick, which passes the view id so the
            // listener can tell delete from edit.
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            // buttonsHidden is read only when a holder is created. Call setReadOnly before
            // the first rows inflate, because holders that already exist keep their button
            // visibility.
            deleteButton.setVisibility(buttonsHidden ? View.GONE : View.VISIBLE);
            editButton.setVisibility(buttonsHidden ? View.GONE : View.VISIBLE);
        }

        void bindData(int position) {
            DrugModel.MedicationDrugItem item = medications.get(position);
            titleView.setSelected(true);
            titleView.setText(item.getDrug().getProduct_name());
            // The description is hidden only when all four parts would be empty: no count, no
            // consumption, no period and no patient instructions.
            boolean hasNoData = item.getCount() == 0 && item.getConsumption() == null && item.getNumberOfPeriod() == 0 && TextUtils.isEmpty(item.getInstructionsForPatient());
            if (hasNoData) {
                descView.setVisibility(View.GONE);
            } else {
                // Each part is appended only when its field is set, and the joined text is trimmed
                // at the end; Locale.US keeps the formatted numbers in ASCII digits whatever the
                // device locale.
                String msg = (item.getCount() != 0 ? String.format(Locale.US, context.getString(R.string.desc_medicine_count), item.getCount()) : "");
                // Shared by the instruction and period parts; when consumption is null, both parts
                // format with an empty title.
                String consumptionTitle = item.getConsumption() != null ? getConsumptionTitle(item.getConsumption()) : "";
                // Only type S items that carry a consumption instruction get this part. It uses
                // the same usage format as the period part, so such an item with a period shows
                // two usage phrases.
                msg += (item.getType() == DrugModel.Types.S && item.getConsumptionInstruction() != null ? String.format(Locale.US, context.getString(R.string.desc_medicine_usage), consumptionTitle, getInstructionTitle(item.getConsumptionInstruction())) : "");
                // The period value becomes the matching spinner title for the item's type, e.g.
                // period 2 gives the entry with slug "2"; a value with no match gives an empty
                // title.
                msg += (item.getNumberOfPeriod() != 0 ? String.format(Locale.US, context.getString(R.string.desc_medicine_usage), consumptionTitle, getPeriodTitle(item.getType(), item.getNumberOfPeriod())) : "");
                msg += (!TextUtils.isEmpty(item.getInstructionsForPatient()) ? String.format(Locale.US, context.getString(R.string.desc_doc_instruction), item.getInstructionsForPatient()) : "");
                descView.setText(msg.trim());
                descView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive while the row has no adapter position, or when no listener is
            // set, are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                // Every click is reported as ADD_MEDICINE with no payload object, so the view id
                // is what separates edit from delete.
                listener.onItemClick(ActionType.ADD_MEDICINE, null, view, getAdapterPosition(), view.getId());
            }
        }
    }

    public void removeItem(int position) {
        // -1, the value of RecyclerView.NO_POSITION, is ignored.
        if (-1 != position) {
            medications.remove(position);
            notifyItemRemoved(position);
            // Rebinds from the removed position onward so the rows below show their shifted items.
            // The count is the new list size, which always reaches the last row: removing index 1
            // of 5 items leaves 4 and marks the range (1, 4).
            notifyItemRangeChanged(position, medications.size());
        }
    }

    /**
     * Returns the title of the first consumption entry whose slug equals the given slug, or ""
     * when none matches.
     */
    public String getConsumptionTitle(final String slug) {
        for (GeneralModel.TitleSlug titleSlug : consumptionSlugs) {
            if (titleSlug.getSlug().equals(slug)) {
                return titleSlug.getTitle();
            }
        }
        return "";
    }

    public String getInstructionTitle(final String slug) {
        for (GeneralModel.TitleSlug titleSlug : instructionSlugs) {
            if (titleSlug.getSlug().equals(slug)) {
                return titleSlug.getTitle();
            }
        }
        return "";
    }

    /**
     * Only stores the list and triggers no rebind, so call it before setDrugs for the titles to
     * show on the first bind.
     */
    public void setCategories(List<GeneralModel.TitleSlug> consumptionSlugs) {
        this.consumptionSlugs = consumptionSlugs;
    }

    public void setSubcategories(List<GeneralModel.TitleSlug> instructionSlugs) {
        this.instructionSlugs = instructionSlugs;
    }


    // Finds the spinner entry whose slug text contains the given period value
    public String getPeriodTitle(DrugModel.Types type, float p) {
        for (SpinnerModel model : getSpinnerItems(type)) {
            // Whole values match a slug exactly by their integer text. Fractional values match by
            // containment, so 0.5 (printed "0.5") finds slug "0.50" and 1.75 finds "1.75". A
            // fractional value for a type with no fractional entries matches nothing and yields
            // "".
            if (p == (int) p ? model.getSlug().equals(String.valueOf((int) p)) : model.getSlug().contains(String.valueOf(p))) {
                return model.getTitle();
            }
        }
        return "";
    }

    public DrugModel.MedicationDrugItem getItem(int position) {
        return medications.get(position);
    }

    public List<SpinnerModel> getSpinnerItems(DrugModel.Types types) {
        List<SpinnerModel> spinnerItems = new ArrayList<>();
        // Types A, T and O get six fractional quantities ahead of the whole ones, for 41 entries
        // in all; every other type gets only the 35 whole ones.
        if (types == DrugModel.Types.A || types == DrugModel.Types.T || types == DrugModel.Types.O) {
            spinnerItems.add(new SpinnerModel("0.25", context.getString(R.string.title_medicine_times_v, "1/4", types.getContent())));
            spinnerItems.add(new SpinnerModel("0.50", context.getString(R.string.title_medicine_times_v, "1/2", types.getContent())));
            spinnerItems.add(new SpinnerModel("0.75", context.getString(R.string.title_medicine_times_v, "3/4", types.getContent())));
            spinnerItems.add(new SpinnerModel("1.25", context.getString(R.string.title_medicine_times_v, "1+1/4", types.getContent())));
            spinnerItems.add(new SpinnerModel("1.50", context.getString(R.string.title_medicine_times_v, "1+1/2", types.getContent())));
            spinnerItems.add(new SpinnerModel("1.75", context.getString(R.string.title_medicine_times_v, "1+3/4", types.getContent())));
        }

        // Each slug here is the plain number, which lets getPeriodTitle match whole periods by
        // equality.
        for (int i = 1; i <= 35; i++) {
            spinnerItems.add(new SpinnerModel(String.valueOf(i), context.getString(R.string.title_medicine_times_v, String.valueOf(i), types.getContent())));
        }
        return spinnerItems;
    }

    public void setReadOnly(boolean buttonsHidden) {
        this.buttonsHidden = buttonsHidden;
    }

    public void setDrugs(List<DrugModel.MedicationDrugItem> medications) {
        // A null list leaves the current rows unchanged.
        if (medications == null) {
            return;
        }
        this.medications = medications;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
