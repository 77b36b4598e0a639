/*
 * Lists turnover entries as rows, each showing an amount, a time and a date, a receipt or invoice
 * tracking number, a type label with a plus or minus icon, and an optional comment. The host fills
 * the rows with setTurnOvers and appendTurnOvers, chooses the calendar with setGregorian and hears
 * row taps through setListener. Each ViewHolder's bind reads the adapter's shared list and flag.
 * It maps the entry's type string to the nested TurnOverType enum, whose case-insensitive lookup
 * table is built once when the enum loads.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;

import listeners.ItemClickListener;

public class FinancialAdapter extends RecyclerView.Adapter<FinancialAdapter.ViewHolder> {

    private Context context;
    private List<FinancialModel.TurnOver> turnOvers;
    private ItemClickListener listener;
    /**
     * Selects the formatter used in bind: day-month when true, Persian date otherwise. Changing it
     * triggers no redraw.
     */
    private boolean gregorian;

    public FinancialAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public FinancialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FinancialAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_financial, parent, false)
        );
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FinancialAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Reports no rows until setTurnOvers has supplied a list.
        if (turnOvers == null) {
            return 0;
        }
        return turnOvers.size();
    }

    public void setGregorian(boolean gregorian) {
        this.gregorian = gregorian;
    }

    public void setTurnOvers(List<FinancialModel.TurnOver> turnOvers) {
        // A null list is ignored and the previous rows remain.
        if (turnOvers == null) {
            return;
        }
        this.turnOvers = new ArrayList<>();
        // The caller's list object is kept, so appendTurnOvers later adds into it.
        this.turnOvers = turnOvers;
        this.notifyDataSetChanged();
    }

    public void appendTurnOvers(List<FinancialModel.TurnOver> turnOvers) {
        this.turnOvers.addAll(turnOvers);
        // Inserted rows start at the old size. For example, a size of 8 after adding 3 gives a
        // start of 5 and a count of 3.
        this.notifyItemRangeInserted(this.turnOvers.size() - turnOvers.size(), turnOvers.size());
    }

    public FinancialModel.TurnOver getTurnOver(int position) {
        return turnOvers.get(position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imageView)
        AppCompatImageView imageView;
        @BindView(R.id.trackerView)
        TextView trackerView;
        @BindView(R.id.dateView)
        TextView dateView;
        @BindView(R.id.timeView)
        TextView timeView;
        @BindView(R.id.commentView)
        TextView commentView;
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
            // A zero amount shows the free-price text. Otherwise formatPrice output is placed into
            // the title_price string.
            priceView.setText(turnOver.getAmount() == 0 ? context.getString(R.string.text_free_price) : context.getString(R.string.title_price, AppUtils.formatPrice(true, String.valueOf(turnOver.getAmount()))));
            // Both formatters return a pair: first fills timeView and second fills dateView.
            Pair<String, String> result ;
            if(gregorian){
                result = DateUtils.toTimeAndDayMonth(turnOver.getTimeCreated());
            }else {
                result = DateUtils.toTimeAndPersianDate(turnOver.getTimeCreated());
            }
            timeView.setText(result.first);
            dateView.setText(result.second);
            // A non-zero receipt slug wins. Otherwise the invoice slug is shown, even when it is
            // 0.
            if (turnOver.getReceiptSlug() != 0) {
                trackerView.setText(context.getString(R.string.text_transaction_num_adapter, String.valueOf(turnOver.getReceiptSlug())));
            } else {
                trackerView.setText(context.getString(R.string.text_visit_factor_num_adapter, String.valueOf(turnOver.getInvoiceSlug())));
            }
            // CHARGE, PROFIT, VISIT and GIFT get the plus icon. CASHOUT and PAYBACK get the minus
            // icon. DISCOUNT, WAITING_PAY and unmatched types leave both views cleared.
            TurnOverType type = TurnOverType.fromValue(turnOver.getType());
            // Both views are reset before the switch because holders are recycled. Without the
            // reset, a DISCOUNT row could keep an earlier row's label and icon.
            statusView.setText(null);
            imageView.setImageDrawable(null);
            // fromValue returns null for a string not in its table. The null check stops the
            // switch from throwing on an unknown type.
            if (type != null) switch (type) {
                case CHARGE:
                    statusView.setText(R.string.title_turn_over_charge);
                    imageView.setImageResource(R.drawable.icn_plus);
                    break;
                case PROFIT:
                    statusView.setText(R.string.title_turn_over_profit);
                    imageView.setImageResource(R.drawable.icn_plus);
                    break;
                case CASHOUT:
                    statusView.setText(R.string.title_turn_over_cashout);
                    imageView.setImageResource(R.drawable.icn_minus);
                    break;
                case PAYBACK:
                    statusView.setText(R.string.title_turn_over_payback);
                    imageView.setImageResource(R.drawable.icn_minus);
                    break;
                case VISIT:
                    statusView.setText(R.string.title_turn_over_visit);
                    imageView.setImageResource(R.drawable.icn_plus);
                    break;
                case GIFT:
                    statusView.setText(R.string.title_turn_over_gift);
                    imageView.setImageResource(R.drawable.icn_plus);
                    break;
                default:
                    break;
            }
            // Only null hides the comment. Any non-null comment keeps the view visible.
            commentView.setVisibility(turnOver.getComments() == null ? View.GONE : View.VISIBLE);
            commentView.setText(turnOver.getComments());
        }

        @Override
        public void onClick(View view) {
            // Taps are passed on only while the holder has an adapter position and a listener is
            // set. The item argument is null, so the listener needs getTurnOver.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(ActionType.TURNOVER, null, view, getAdapterPosition(), view.getId());
            }
        }
    }

    /**
     * Known turnover types. value is the text that fromValue matches, ignoring case.
     */
    public enum TurnOverType {

        CHARGE("Charge"),
        /**
         * GIFT's lower-case value makes no difference, because every key is lower-cased before
         * storing and before lookup.
         */
        GIFT("gift"),
        PROFIT("Profit"),
        DISCOUNT("Discount"),
        CASHOUT("Cashout"),
        PAYBACK("Payback"),
        VISIT("Visit"),
        WAITING_PAY("WaitToPay");

        private String value;
        // Keyed by the lower-cased value
        private static final Map<String, TurnOverType> lookup;

        TurnOverType(String value) {
            this.value = value;
        }

        static {
            // An enum's static block runs after all its constants exist, so values() returns the
            // complete set here.
            Map<String, TurnOverType> map = new ConcurrentHashMap<>();
            for (TurnOverType type : TurnOverType.values()) {
                // For example, WAITING_PAY is stored under waittopay, so both WaitToPay and
                // WAITTOPAY resolve to it.
                map.put(type.getValue().toLowerCase(), type);
            }
            // The map is wrapped read-only, so the table cannot change after the enum loads.
            lookup = Collections.unmodifiableMap(map);
        }

        public static TurnOverType fromValue(String turnOverType) {
            // Keys and input are both lower-cased with the default locale, so the two sides are
            // lowered the same way.
            return lookup.get(turnOverType.toLowerCase());
        }

        public String getValue() {
            return value;
        }
    }
}
