/*
 * Shows rows that each have a title and a set of chips, fed by pairs whose first string is the
 * title and whose second string holds the chip labels joined by "%@%". setChips stores the list
 * and redraws; each bind clears the row's ChipGroup and inflates one chip per label. Taps on a
 * row's parentView go to the click listener with ActionType.PATIENT_HISTORY, the row position and
 * the tapped view's id.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.ChipGroup;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CustomChip;

import api.ActionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listeners.ItemClickListener;

public class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ViewHolder> {
    private Context context;
    private ItemClickListener clickListener;
    private LayoutInflater inflater;
    private List<Pair<String, String>> items;

    public ChipsAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_chips, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setChips(List<Pair<String, String>> chips) {
        // A null list is ignored, so whatever was shown before stays on screen.
        if (chips == null) {
            return;
        }
        this.items = chips;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.mainChips)
        ChipGroup mainChips;
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.titleView)
        TextView titleView;
        /**
         * Counts up per holder and is never reset, so ids keep rising across rebinds: three labels
         * give 2001, 2002, 2003 and the next bind continues at 2004.
         */
        int chipIdCounter = 2000;

        private void addChip(String name) {
            CustomChip chip = (CustomChip) inflater.inflate(R.layout.chip_layout, mainChips, false);
            chip.setId(++chipIdCounter);
            chip.setTag(name);
            chip.setSingleLine(true);
            chip.setCheckedIconVisible(false);
            chip.setText(name);
            chip.setTextColor(ContextCompat.getColor(context, R.color.black));
            mainChips.addView(chip);
        }

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            Pair<String, String> item = items.get(position);
            titleView.setText(item.first);
            // For example "Fever%@%Cough" gives two chips; a value without the separator gives one
            // chip holding the whole text, and trailing separators produce no empty chips.
            String[] spl = item.second.split("%@%");
            ArrayList<String> listOfString = new ArrayList<String>(Arrays.asList(spl));
            // Recycled holders still carry the previous row's chips, so those are removed before
            // the new ones are added.
            mainChips.removeAllViews();
            for (String string : listOfString) {
                addChip(string);
            }
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION || clickListener == null) {
                return;
            }
            clickListener.onItemClick(ActionType.PATIENT_HISTORY, null, v, getAdapterPosition(), v.getId());
        }
    }
}
