/*
 * Shows turnover entries as selectable rows, each with a price, a date and either an invoice or a
 * receipt tracking number. The host fills the list with setTurnOvers, can extend it with
 * appendTurnOvers, chooses the calendar with setGregorian and receives row taps through
 * setListener. select moves the highlight. Each ViewHolder reads the adapter's shared list,
 * selectedPosition and gregorian flag in bind, so the holder has no data of its own.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;

import java.util.ArrayList;
import java.util.List;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;

import listeners.ItemClickListener;

public class FactorAdapter extends RecyclerView.Adapter<FactorAdapter.ViewHolder> {
    private Context context;
    private List<FinancialModel.TurnOver> turnOvers;
    private ItemClickListener listener;
    /**
     * Chooses the formatter in bind: day-month when true, Persian date otherwise. Setting it
     * triggers no redraw, so the change appears only on rows bound afterwards.
     */
    private boolean gregorian;
    /**
     * Index of the highlighted row, or NO_POSITION when no row is highlighted. bind compares every
     * row's position against it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FactorAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public FactorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FactorAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_factor, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        // Until setTurnOvers supplies a list, the adapter reports no rows.
        if (turnOvers == null) {
            return 0;
        }
        return turnOvers.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FactorAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setGregorian(boolean gregorian) {
        this.gregorian = gregorian;
    }

    public void setTurnOvers(List<FinancialModel.TurnOver> turnOvers) {
        // A null list is ignored, so the previously shown rows stay.
        if (turnOvers == null) {
            return;
        }
        this.turnOvers = new ArrayList<>();
        // The caller's list object itself is kept, so appendTurnOvers later adds into that same
        // list.
        this.turnOvers = turnOvers;
        this.notifyDataSetChanged();
    }

    public void appendTurnOvers(List<FinancialModel.TurnOver> turnOvers) {
        this.turnOvers.addAll(turnOvers);
        // The start index is the old size. For example, 10 rows plus 5 appended gives a size of
        // 15, so 5 rows are inserted starting at 15 - 5 = 10.
        this.notifyItemRangeInserted(this.turnOvers.size() - turnOvers.size(), turnOvers.size());
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the tapped row as the selected one (drawn selected) and clears the previous one.
     */
    public void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // Redraws the old row so that it loses its selected state. This is skipped on the first
        // selection, when no row was highlighted.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    public FinancialModel.TurnOver getTurnOver(int position) {
        return turnOvers.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.trackerTitleView)
        TextView trackerTitleView;
        @BindView(R.id.trackerView)
        TextView trackerView;
        @BindView(R.id.dateView)
        TextView dateView;
        @BindView(R.id.statusView)
        TextView statusView;
        @BindView(R.id.priceView)
        TextView priceView;
        @BindView(R.id.parentView)
        View parentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            FinancialModel.TurnOver turnOver = turnOvers.get(position);
            // Set on every bind because holders are recycled. Without it, a reused holder would
            // keep the highlight of the row it showed before.
            parentView.setSelected(position == selectedPosition);
            // A zero amount shows the free-price text. Any other amount is formatted by
            // AppUtils.formatPrice and placed into the title_price string.
            priceView.setText(turnOver.getAmount() == 0 ? context.getString(R.string.text_free_price) : context.getString(R.string.title_price, AppUtils.formatPrice(true, String.valueOf(turnOver.getAmount()))));
            Pair<String, String> result = gregorian ? DateUtils.toTimeAndDayMonth(turnOver.getTimeCreated()) : DateUtils.toTimeAndPersianDate(turnOver.getTimeCreated());
            // Only the second element of the pair is shown, because this row has no separate time
            // view.
            dateView.setText(result.second);
            // A non-zero invoice slug takes precedence over the receipt slug.
            if (turnOver.getInvoiceSlug() != 0) {
                // The label string is filled without the number, which goes into trackerView on
                // its own.
                trackerTitleView.setText(context.getString(R.string.text_visit_factor_num_adapter, ""));
                trackerView.setText(String.valueOf(turnOver.getInvoiceSlug()));
            } else if (turnOver.getReceiptSlug() != 0) {
                trackerTitleView.setText(context.getString(R.string.text_transaction_num_adapter, ""));
                trackerView.setText(String.valueOf(turnOver.getReceiptSlug()));
            }
        }

        @Override
        public void onClick(View view) {
            // Taps on a holder that has no adapter position, or that arrive before a listener is
            // set, are dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                // The item argument is null, so a listener reaches the entry through getTurnOver
                // with the given position.
                listener.onItemClick(ActionType.TURNOVER, null, view, getAdapterPosition(), view.getId());
            }
        }
    }
}
