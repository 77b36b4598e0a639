/*
 * Shows title and value pairs as rows of a RecyclerView, with the title in a text view and the
 * value in an EditText whose enabled state comes from the editable flag. Each row binds its pair
 * by position. A tap anywhere on the row reaches the ItemClickListener with the row position and
 * view id.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;

import java.util.List;

import api.ActionType;

import app.util.TextWatcherAdapter;

import listeners.ItemClickListener;

public class PrescriptionAdapter extends RecyclerView.Adapter<PrescriptionAdapter.ViewHolder> {

    /**
     * In each pair, first is the row title and second is its value; a null list shows no rows.
     */
    private List<Pair<String, String>> pairs;
    private ItemClickListener listener;
    private Context context;
    /**
     * Read only in the holder constructor, so holders that already exist keep the enabled state
     * they were created with.
     */
    private boolean editable;

    public PrescriptionAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public PrescriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_prescription, parent, false);
        return new PrescriptionAdapter.ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(PrescriptionAdapter.ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return pairs == null ? 0 : pairs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        EditText descView;
        @BindView(R.id.parentView)
        View parentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row acts as the click target; the description field itself gets no click
            // listener here.
            parentView.setOnClickListener(this);
            descView.setEnabled(editable);
        }

        void bindData(int position) {
            final Pair<String, String> pair = pairs.get(position);
            titleView.setText(pair.first);
            // A null or empty second value clears the field.
            if (!TextUtils.isEmpty(pair.second)) {
                descView.setText(pair.second);
            } else {
                descView.setText("");
            }

            descView.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Clicks during removal or before layout, or with no listener set, are dropped; any
            // other click is reported as PATIENT_HISTORY.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(ActionType.PATIENT_HISTORY, null, view, getAdapterPosition(), view.getId());
            }
        }
    }
}
