/*
 * Shows a list of FAQ entries as rows that expand and collapse in place. The caller passes the
 * list to setItems, and the RecyclerView then asks for the count and binds each visible row by
 * position. Each row starts collapsed when bound, and tapping it toggles the answer with an
 * animation, the arrow icon and the background colour. Whether a row is open is read from the
 * answer view itself and stored nowhere else, so a row that is recycled and bound again comes back
 * collapsed.
 */
package com.normelin.azpezeshk.doctor.ui.club.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.FaqModel;

import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.ViewAnimations;

@SuppressLint("NonConstantResourceId")
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {

    private Context context;
    private List<FaqModel> items;

    private ItemClickListener listener;

    /**
     * The type argument is not stored; only the context is kept, for resolving colours.
     */
    public FaqAdapter(Context context, int type) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FaqAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_faq, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * A null list is ignored, so an earlier list stays on screen. The caller's list is kept by
     * reference, so later edits to it show only after another notify.
     */
    public void setItems(List<FaqModel> items) {
        if (items == null) return;
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until setItems has run, the count is 0, so bind never reads the null list.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.questionView)
        TextView questionView;
        @BindView(R.id.answerView)
        TextView answerView;
        @BindView(R.id.arrowButton)
        AppCompatImageView arrowButton;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Resets every view that toggleAnswer changes (hidden answer, down arrow, white
         * background), so a recycled holder that was open does not carry that state into the new
         * row.
         */
        void bind(int position) {
            FaqModel item = items.get(position);
            questionView.setText(item.getFaq().getQuestion());
            answerView.setText(item.getFaq().getAnswer());
            answerView.setVisibility(View.GONE);
            arrowButton.setImageResource(R.drawable.ic_arrow_down_outline);
            parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            // The row tap goes to toggleAnswer, not to onClick, so tapping expands the answer
            // rather than notifying a listener.
            parentView.setOnClickListener(this::toggleAnswer);
        }

        @Override
        public void onClick(View v) {
            // Skips clicks while the holder has no adapter position, for example after the data
            // changed and before the next layout.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemClick(ActionType.REWARD, null, v, getAdapterPosition(), v.getId());
            }
        }

        private void toggleAnswer(View v) {
            // GONE means collapsed: the first tap expands, turns the arrow up and tints the row;
            // the next tap reverses all three.
            if (answerView.getVisibility() == View.GONE) {
                ViewAnimations.expandView(answerView);
                arrowButton.setImageResource(R.drawable.ic_arrow_up_outline);
                parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.club_purple_light));
            } else {
                ViewAnimations.collapseView(answerView);
                arrowButton.setImageResource(R.drawable.ic_arrow_down_outline);
                parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite));
            }
        }
    }
}
