/*
 * Lists a patient's earlier visits as expandable rows, each with a tracking slug, date, diagnosis,
 * comma-joined drug names and a detail section. Rows bind by position from the list given to
 * setItems, which addItems extends and clear empties. Tapping a row toggles its detail section
 * with an arrow rotation and records the new state on the visit model itself. bindData reads that
 * state back, so a recycled row looks right for the visit it now holds. The date format follows
 * setUseGregorianDate and applies only to rows bound after it is set.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.PreVisitModel;

import java.util.List;

import api.ActionType;

import app.util.ViewAnimations;

import listeners.ItemClickListener;

public class OldVisitAdapter extends RecyclerView.Adapter<OldVisitAdapter.ViewHolder> {

    private List<PreVisitModel> visits;
    private Context context;
    private ItemClickListener listener;
    /**
     * When true, bindData shows getTimeCreated; otherwise it shows getTimeCreatedShamsi.
     */
    private boolean useGregorianDate;

    public OldVisitAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_old_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return visits == null ? 0 : visits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.trackerView)
        TextView trackerView;
        @BindView(R.id.dateView)
        TextView dateView;
        @BindView(R.id.medicineView)
        TextView medicineView;
        @BindView(R.id.diagnosisView)
        TextView diagnosisView;
        @BindView(R.id.noticeView)
        TextView noticeView;
        @BindView(R.id.moreLayout)
        View moreLayout;
        @BindView(R.id.actionButton)
        AppCompatImageView actionButton;
        @BindView(R.id.parentView)
        View parentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindData(int position) {
            // final so the click lambda below captures this exact visit.
            final PreVisitModel visit = visits.get(position);
            trackerView.setText(visit.getVisitSlug());
            dateView.setText(useGregorianDate ? visit.getTimeCreated() : visit.getTimeCreatedShamsi());

            // A missing prescription and an empty diagnosis both fall back to the no-diagnosis
            // text.
            if (visit.getPrescription() != null && !TextUtils.isEmpty(visit.getPrescription().getDoctorDiagnosis())) {
                diagnosisView.setText(visit.getPrescription().getDoctorDiagnosis());
            } else {
                diagnosisView.setText(context.getString(R.string.title_no_diagnosis));
            }

            if (visit.getPrescribeMedicine() == null || visit.getPrescribeMedicine().size() == 0) {
                medicineView.setText(context.getString(R.string.title_no_drug));
            } else {
                // Names are joined with a comma after each one, e.g. "A,B,", and
                // removeTrailingComma cuts the last character to give "A,B".
                StringBuilder drugs = new StringBuilder();
                for (PreVisitModel.PrescribeMedicine medicine : visit.getPrescribeMedicine()) {
                    drugs.append(medicine.getDrug().getName()).append(",");
                }
                medicineView.setText(removeTrailingComma(drugs.toString()));
            }

            // A recycled holder shows the detail layout and arrow of the visit it now holds.
            actionButton.clearAnimation();
            moreLayout.clearAnimation();
            // A true isCollapsed is the open state here: the detail layout is shown and the arrow
            // is set straight to 180 degrees by a zero-length rotation that stays applied.
            if (visit.isCollapsed()) {
                // The height is reset to wrap content so the layout sizes to this visit's content
                // and not to a height left on its params.
                moreLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.requestLayout();
                Animation turned = new RotateAnimation(
                        180, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                turned.setFillAfter(true);
                turned.setDuration(0);
                actionButton.startAnimation(turned);
            } else {
                // The arrow needs no reset here, because clearAnimation above already removed any
                // applied rotation.
                moreLayout.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so that a recycled row toggles the visit it
            // currently shows.
            parentView.setOnClickListener(v -> toggleCollapse(visit, v));

        }

        /**
         * Reads and flips the flag on the model rather than on the holder, so the state follows
         * the visit across recycling. Opening turns the arrow from 0 to 180 degrees over 250 ms
         * and expands the layout; closing runs the reverse.
         */
        private void toggleCollapse(PreVisitModel model, View view) {
            // Used only in the opening branch; the closing branch builds its own reverse rotation.
            Animation rotateAnimation = new RotateAnimation(
                    0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            if (!model.isCollapsed()) {
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(250);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                actionButton.startAnimation(rotateAnimation);
                ViewAnimations.expandView(moreLayout);
                model.setCollapsed(true);
            } else {
                Animation anim = new RotateAnimation(
                        180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setFillAfter(true);
                anim.setDuration(250);
                anim.setInterpolator(new LinearInterpolator());
                actionButton.startAnimation(anim);
                ViewAnimations.collapseView(moreLayout);
                model.setCollapsed(false);
            }
        }

        @Override
        public void onClick(View view) {
            // Dropped when the row has no adapter position or no listener is set; otherwise
            // reported as PATIENT_HISTORY with the view id.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(ActionType.PATIENT_HISTORY, null, view, getAdapterPosition(), view.getId());
            }
        }
    }

    /**
     * Drops the final character without checking that it is a comma; null and empty input come
     * back unchanged.
     */
    public String removeTrailingComma(final String s) {
        if (s == null || s.length() == 0) {
            return s;
        }

        return s.substring(0, s.length() - 1);
    }

    public void addItems(List<PreVisitModel> visits) {
        // Requires a prior setItems call with a non-null list; otherwise visits is null here.
        this.visits.addAll(visits);
        // The parameter visits shadows the field. The inserted range starts at the old size: 10
        // existing plus 5 new gives size 15, start 15 - 5 = 10 and count 5.
        notifyItemRangeInserted(this.visits.size() - visits.size(), visits.size());
    }

    /**
     * Empties the stored list in place, which is also the caller's list; notifyDataSetChanged runs
     * even when no list was ever set.
     */
    public void clear() {
        if (this.visits != null) {
            this.visits.clear();
        }
        notifyDataSetChanged();
    }

    public void setUseGregorianDate(boolean useGregorianDate) {
        this.useGregorianDate = useGregorianDate;
    }

    public void setItems(List<PreVisitModel> visits) {
        // Null is ignored. The list is kept by reference, so clear and addItems change the
        // caller's list.
        if (visits == null) {
            return;
        }
        this.visits = visits;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
