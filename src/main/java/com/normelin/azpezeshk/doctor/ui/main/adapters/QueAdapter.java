/*
 * Shows a queue of visits in a RecyclerView, one row per QueueModel.Queue. Callers fill the list
 * with setItems, addItems or addItem. They then change a patient's online flag in place with
 * markOnline or markVisitOffline, which alter the stored entry and refresh only its row. Each
 * row's bind fills text and avatar from the entry at its position and shows the chat or start
 * button by visit type. All four button clicks reach one ItemClickListener with
 * ActionType.HOME_ITEMS, the adapter position and the clicked view's id.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import java.util.ArrayList;
import java.util.List;

import api.ActionType;

import app.util.AppUtils;
import app.util.DateUtils;

import listeners.ItemClickListener;

/**
 * Backs a RecyclerView of queue entries. The list is created lazily, so most methods treat null as
 * empty. getItem, findById and markOnline need the list to be set first.
 */
public class QueAdapter extends RecyclerView.Adapter<QueAdapter.ViewHolder> {
    private Context context;
    private List<QueueModel.Queue> queues;
    /**
     * When true, rows show getCreateTime as given instead of passing it through
     * DateUtils.formatPersianDateLine. setUseRawTime does not notify, so set it before rows bind.
     */
    private boolean useRawTime;

    private ItemClickListener listener;

    public QueAdapter(Activity activity) {
        this.context = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.callIcon)
        AppCompatImageView callIcon;
        @BindView(R.id.imageView)
        AppCompatImageView imageView;
        @BindView(R.id.titleView)
        TextView titleView;
        @BindView(R.id.timeView)
        TextView timeView;
        @BindView(R.id.descView)
        TextView descView;
        @BindView(R.id.chatButton)
        View chatButton;
        @BindView(R.id.startButton)
        View startButton;
        @BindView(R.id.rejectButton)
        View rejectButton;
        @BindView(R.id.actionButton)
        View actionButton;

        /**
         * Binding must come first, since it fills the button fields. onClick tells the four
         * buttons apart only by view id.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            chatButton.setOnClickListener(this);
            startButton.setOnClickListener(this);
            rejectButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
        }

        void bind(int position) {
            QueueModel.Queue queue = queues.get(position);

            // With getOther non-null, the avatar always comes from it, and so does the title when
            // its patient type is HUMAN; any other type shows the patient info's full name.
            VisitModel.Other other = queue.getVisitInfo().getOther();
            if (other == null) {
                titleView.setText(queue.getPatientInfo().getFullName());
                descView.setText(queue.getVisitInfo().getIllness());
                timeView.setText(useRawTime ?queue.getCreateTime() : DateUtils.formatPersianDateLine(queue.getCreateTime()));
                AppUtils.loadImage(imageView,queue.getPatientInfo().getAvatar(),R.drawable.user2,R.drawable.user2,true);
            } else {
                titleView.setText(other.getPatientType() == VisitModel.PatientTypes.HUMAN ? other.getFullName() : queue.getPatientInfo().getFullName());
                AppUtils.loadImage(imageView,other.getAvatar(),R.drawable.user2,R.drawable.user2,true);
            }
            // Chat shows only the chat button; video and voice calls show only the start button
            // and set its icon. Any other type leaves button visibility and icon as this recycled
            // holder last had them.
            switch (queue.getVisitInfo().getVisitType()) {
                case Chat:
                    chatButton.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    break;
                case VideoCall:
                    startButton.setVisibility(View.VISIBLE);
                    chatButton.setVisibility(View.GONE);
                    callIcon.setImageResource(R.drawable.ic_start_video_call);
                    break;
                case VoiceCall:
                    startButton.setVisibility(View.VISIBLE);
                    chatButton.setVisibility(View.GONE);
                    callIcon.setImageResource(R.drawable.icn_call);
                    break;
                default:
                    break;
            }
            // Time and description are set here for both branches, so the getOther branch above
            // still gets them.
            timeView.setText(useRawTime ?queue.getCreateTime() : DateUtils.formatPersianDateLine(queue.getCreateTime()));
            descView.setText(queue.getVisitInfo().getIllness());
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (listener != null) {
                listener.onItemClick(ActionType.HOME_ITEMS,null,v,getAdapterPosition(),v.getId());
            }
        }
    }

    /**
     * Matches by visit slug. A match only takes model's online flag and refreshes its row, and the
     * rest of model is dropped. With no match, model is appended and all rows are refreshed. A
     * null model only creates the empty list.
     */
    public void addItem(QueueModel.Queue model){
        if (queues == null)
            queues = new ArrayList<>();
        if (model != null){
            boolean isFound = false;
            for (QueueModel.Queue queue : queues){
                if (queue.getVisitInfo().getVisitSlug() == model.getVisitInfo().getVisitSlug()){
                    //update
                    int index = queues.indexOf(queue);
                    queues.get(index).getPatientInfo().setOnline(model.getPatientInfo().isOnline());
                    notifyItemChanged(index);
                    isFound = true;
                }
            }
            if (!isFound){
                queues.add(model);
                notifyItemRangeChanged(0, queues.size());
            }

        }
    }

    /**
     * Appends only the models whose patient slug matches no entry already listed; e.g. list
     * patients [a, b] and models [b, c] add only c. Duplicates within models are kept, and
     * matching uses patient slugs, not visit slugs as addItem does. models must be non-null, since
     * the copy below needs it.
     */
    public void addItems(List<QueueModel.Queue> models){
        if (queues == null)
            queues = new ArrayList<>();

        // Working on a copy lets the loops iterate models while removing from tempQueues.
        List<QueueModel.Queue> tempQueues = new ArrayList<>(models);
        for (QueueModel.Queue oldQueue : queues){
            for (QueueModel.Queue newQueue : models){
                if (newQueue.getPatientInfo().getSlug().equals(oldQueue.getPatientInfo().getSlug())){
                    tempQueues.remove(newQueue);
                }
            }
        }
        queues.addAll(tempQueues);

        notifyItemRangeChanged(0, queues.size());
    }

    /**
     * The same list instance is emptied, so a list handed out earlier by getItems empties too.
     */
    public void clear(){
        if (queues != null)
            queues.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return queues == null ? 0:queues.size();
    }

    public QueueModel.Queue getItem(int position){
        return queues.get(position);
    }

    /**
     * Returns the last entry whose visit slug equals visitSlug, or null when none does.
     */
    public QueueModel.Queue findById(int visitSlug){
        QueueModel.Queue currentQueue = null;
        for (QueueModel.Queue queue : queues){
            if (queue.getVisitInfo().getVisitSlug() == visitSlug)
                currentQueue = queue;
        }
        return currentQueue;
    }

    /**
     * With no list yet, a fresh empty list is returned that the adapter does not keep. Once a list
     * is set, the adapter's own list is returned, and changes made through it send no
     * notifications.
     */
    public List<QueueModel.Queue> getItems(){
        return queues == null ? new ArrayList<>() : queues;
    }

    /**
     * A visitSlug of 0 is ignored. Every entry with that visit slug gets its patient marked
     * offline and its row rebound. Unlike markOnline, it matches on the visit and creates the list
     * first, so it can run before any data.
     */
    public void markVisitOffline(int visitSlug){
        if (this.queues == null)
            this.queues = new ArrayList<>();

        if (visitSlug != 0){
            for (QueueModel.Queue queue : queues){
                if (queue.getVisitInfo().getVisitSlug() == visitSlug){
                    //update
                    int index = queues.indexOf(queue);
                    queues.get(index).getPatientInfo().setOnline(false);
                    notifyItemChanged(index);
                }
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull QueAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public QueAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return  new QueAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_que, parent, false));
    }

    /**
     * Matches on the patient's slug, so every queued visit of that patient is marked online; a
     * null slug does nothing.
     */
    public void markOnline(String slug) {
        if (slug != null){
            for (QueueModel.Queue queue : queues){
                if (queue.getPatientInfo().getSlug().equals(slug)){
                    //update
                    int index = queues.indexOf(queue);
                    queues.get(index).getPatientInfo().setOnline(true);
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * NO_POSITION (-1) is skipped, so a position from a detached holder does nothing. The range
     * notification rebinds the rows from index on so their positions follow the shift; an index
     * past the end throws.
     */
    public void removeItem(int index) {
        if (RecyclerView.NO_POSITION != index) {
            queues.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, queues.size());
        }
    }

    public void setUseRawTime(boolean useRawTime) {
        this.useRawTime = useRawTime;
    }

    /**
     * Keeps the caller's list itself, so later addItem, removeItem or clear calls change it; null
     * is ignored and the current list stays.
     */
    public void setItems(List<QueueModel.Queue> queues) {
        if (queues == null) return;
        this.queues = queues;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * This list shows no loading row, so there is nothing to remove; kept for the callers that
     * end paging with it.
     */
    public void removeLoadingItem() {
    }
}
