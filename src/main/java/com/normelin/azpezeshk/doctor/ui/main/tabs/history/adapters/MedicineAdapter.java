/*
 * Shows a patient's prescribed drugs, one row per DrugModel.MedicationDrugItem, with the drug name
 * as title and a description built from lookup tables. The caller sets the consumption and
 * instruction title/slug lists and the read-only flag before rows are bound; bind turns slugs into
 * titles through those lists and turns the dose count into text through the same option list
 * buildSpinnerModels produces. Edit and delete taps go to the click listener with the position and
 * the button's id, and removeItem drops a row from the list passed to setItems.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import listeners.ItemClickListener;

import api.ActionType;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.ViewHolder> {
    private Activity activity;
    private List<DrugModel.MedicationDrugItem> items;
    private ItemClickListener clickListener;
    private List<GeneralModel.TitleSlug> consumptionSlugs;
    private List<GeneralModel.TitleSlug> instructionSlugs;
    private boolean readOnly;

    public MedicineAdapter(Activity activity) {
        this.activity = activity;
    }

    public String getInstructionTitle(String slug) {
        // Linear search returning the first matching title, or "" when no slug matches; the slug
        // list must be set first or the loop throws NullPointerException.
        for (GeneralModel.TitleSlug titleSlug : instructionSlugs) {
            if (titleSlug.getSlug().equals(slug)) {
                return titleSlug.getTitle();
            }
        }
        return "";
    }

    public String getConsumptionTitle(String slug) {
        // Same search and same rules as getInstructionTitle, over the consumption list.
        for (GeneralModel.TitleSlug titleSlug : consumptionSlugs) {
            if (titleSlug.getSlug().equals(slug)) {
                return titleSlug.getTitle();
            }
        }
        return "";
    }

    public DrugModel.MedicationDrugItem getItem(int position) {
        return items.get(position);
    }

    public List<SpinnerModel> buildSpinnerModels(DrugModel.Types type) {
        List<SpinnerModel> spinnerModels = new ArrayList<>();
        // Types A, T and O get six fractional doses first, so they yield 41 options in all; every
        // other type gets only the 35 whole counts.
        if (type == DrugModel.Types.A || type == DrugModel.Types.T || type == DrugModel.Types.O) {
            spinnerModels.add(new SpinnerModel("0.25", activity.getString(R.string.title_medicine_times_v, "1/4", type.getContent())));
            spinnerModels.add(new SpinnerModel("0.50", activity.getString(R.string.title_medicine_times_v, "1/2", type.getContent())));
            spinnerModels.add(new SpinnerModel("0.75", activity.getString(R.string.title_medicine_times_v, "3/4", type.getContent())));
            spinnerModels.add(new SpinnerModel("1.25", activity.getString(R.string.title_medicine_times_v, "1+1/4", type.getContent())));
            spinnerModels.add(new SpinnerModel("1.50", activity.getString(R.string.title_medicine_times_v, "1+1/2", type.getContent())));
            spinnerModels.add(new SpinnerModel("1.75", activity.getString(R.string.title_medicine_times_v, "1+3/4", type.getContent())));
        }
        // Slugs are the number as text ("1" to "35") and titles fill
        // R.string.title_medicine_times_v with that number and type.getContent(), so type must not
        // be null.
        for (int x = 1; x <= 35; x++) {
            spinnerModels.add(new SpinnerModel(String.valueOf(x), activity.getString(R.string.title_medicine_times_v, String.valueOf(x), type.getContent())));
        }
        return spinnerModels;
    }

    public String findTitleForValue(DrugModel.Types type, float value) {
        // The full option list is rebuilt on each call; a value with no option, such as 0.3, or
        // 1.5 for a type without fractions, yields "".
        for (SpinnerModel model : buildSpinnerModels(type)) {
            // Slugs are numeric, so compare them as numbers ("1" must match 1.0f)
            if (Float.parseFloat(model.getSlug()) == value) {
                return model.getTitle();
            }
        }
        return "";
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_medicine, parent, false);
        return new ViewHolder(view);
    }

    public void removeItem(int position) {
        if (RecyclerView.NO_POSITION == position) {
            return;
        }
        // This mutates the list handed to setItems, which is held without copying.
        items.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound to reflect their new positions.
        notifyItemRangeChanged(position, items.size());
    }

    public void setConsumptionSlugs(List<GeneralModel.TitleSlug> consumptionSlugs) {
        this.consumptionSlugs = consumptionSlugs;
    }

    public void setInstructionSlugs(List<GeneralModel.TitleSlug> instructionSlugs) {
        this.instructionSlugs = instructionSlugs;
    }

    /**
     * Read only in the ViewHolder constructor, so it must be set before rows are created; holders
     * that already exist keep their button visibility.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setItems(List<DrugModel.MedicationDrugItem> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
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
            deleteButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            deleteButton.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            editButton.setVisibility(!readOnly ? View.VISIBLE : View.GONE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            ViewGroup.LayoutParams params = parentView.getLayoutParams();
            // Rows take five sixths of the screen width, using integer division: a 1080 px screen
            // gives 1080 - 180 = 900 px.
            params.width = width - (width / 6);
            itemView.setLayoutParams(params);
        }

        void bind(int position) {
            DrugModel.MedicationDrugItem item = items.get(position);
            titleView.setSelected(true);
            titleView.setText(item.getDrug().getProduct_name());
            String consumptionTitle = "";
            // With no consumption slug the title stays "" and the lines below still print with an
            // empty part.
            if (item.getConsumption() != null) {
                consumptionTitle = getConsumptionTitle(item.getConsumption());
            }
            String instruction = "";
            // The instruction line applies only to type S items that have an instruction slug; it
            // and the frequency line share the same fixed Persian label.
            if (item.getType() == DrugModel.Types.S && item.getConsumptionInstruction() != null) {
                instruction = String.format(Locale.US, "نحوه مصرف: %s %s\n", consumptionTitle, getInstructionTitle(item.getConsumptionInstruction()));
            }
            String freq = "";
            // A zero period count means no frequency line; otherwise the count is matched against
            // the options, so a count of 2 prints the title of the "2" option.
            if (item.getNumberOfPeriod() != 0) {
                freq = String.format(Locale.US, "نحوه مصرف: %s %s\n", consumptionTitle, findTitleForValue(item.getType(), item.getNumberOfPeriod()));
            }
            String desc = "";
            if (!TextUtils.isEmpty(item.getInstructionsForPatient())) {
                desc = String.format(Locale.US, "دستور : %s", item.getInstructionsForPatient());
            }
            // Each part ends in a newline except the last, so trim drops the trailing newline when
            // there are no patient instructions; an item with none of the parts shows empty text.
            String description = instruction + freq + desc;
            descView.setText(description.trim());
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while the row has no position, as during its removal, or when no
            // listener is set.
            if (getAdapterPosition() == RecyclerView.NO_POSITION || clickListener == null) {
                return;
            }
            // The view id tells the listener whether edit or delete was tapped, since only those
            // two buttons have this listener.
            clickListener.onItemClick(ActionType.PATIENT_HISTORY, null, v, getAdapterPosition(), v.getId());
        }
    }
}
