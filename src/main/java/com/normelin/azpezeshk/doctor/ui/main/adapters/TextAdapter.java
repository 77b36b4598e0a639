/*
 * Shows title and description pairs, one per row, with no click handling. Rows read from the list
 * given to setPairs; until then the list is null and the adapter reports no rows.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    private Activity activity;
    private List<Pair<String, String>> pairs;

    public TextAdapter(Activity activity) {
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.descView)
        TextView descView;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind() {
            Pair<String, String> pair = pairs.get(getAdapterPosition());
            titleView.setText(pair.first);
            descView.setText(pair.second);
            // Marking the view selected lets marquee ellipsizing scroll, if the layout sets it.
            descView.setSelected(true);
            // The description is centred for rows whose title equals the service-times string
            // resource or is empty; all other rows are right-aligned. pair.first must be non-null.
            if (pair.first.equals(activity.getString(R.string.title_doc_location_service_times)) || pair.first.isEmpty()) {
                descView.setGravity(Gravity.CENTER);
            } else {
                descView.setGravity(Gravity.RIGHT);
            }
        }
    }

    public TextAdapter(Activity activity, int something) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list; null becomes an empty list.
     */
    public void setPairs(List<Pair<String, String>> pairs) {
        if (pairs != null) {
            this.pairs = pairs;
        } else {
            this.pairs = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pairs == null ? 0:pairs.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TextAdapter.ViewHolder holder, int position) {
        holder.bind();
    }

    @NonNull
    @Override
    public TextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new TextAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_more, parent, false));
    }
}
