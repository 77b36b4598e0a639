/*
 * Lists a visit's attachments in a RecyclerView, showing a loaded thumbnail for image URLs and a
 * generic file icon for anything else. A tap anywhere on a row sends an ATTACH click with its
 * position to the listener. With getItem and getLocalFile the listener can turn that position into
 * the attachment and a lookup of its file in app storage.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PairParcelable;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import storage.FileStorage;

import java.io.File;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.AppUtils;

public class AttachedAdapter extends RecyclerView.Adapter<AttachedAdapter.ViewHolder> {

    private Context context;
    private List<VisitModel.Attachment> items;
    private ItemClickListener listener;

    public AttachedAdapter(Activity act) {
        this.context = act;
    }

    public VisitModel.Attachment getItem(int position) {
        return items.get(position);
    }

    public PairParcelable<Boolean, Uri> getLocalFile(VisitModel.Attachment attachment) {
        // The file name is the text after the last '/': "a/b/scan.pdf" gives "scan.pdf", and a URL
        // without '/' gives lastIndexOf -1, so substring(0) keeps it whole. The URL must be
        // non-null.
        final int i = attachment.getUrl().lastIndexOf('/');
        final String fileName = attachment.getUrl().substring(i + 1);
        // The search runs in the folder given by FileStorage.getStoragePath, and the Boolean and
        // Uri in the result come from FileStorage.findFile.
        return FileStorage.findFile(context, new File(FileStorage.getStoragePath(context)), fileName);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attached, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the caller's list is stored as is,
     * so later changes to it appear only after a notify.
     */
    public void setItems(List<VisitModel.Attachment> items) {
        if (items == null)
            return;

        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listListener) {
        this.listener = listListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imageview)
        AppCompatImageView imageview;
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.progressView)
        TextView progressView;
        @BindView(R.id.progressLayout)
        View progressLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The whole row is the click target.
            parentView.setOnClickListener(this);
        }

        void bind(int position) {
            final VisitModel.Attachment attachment = items.get(position);
            // An image needs a non-empty URL that FileStorage.isImage accepts. The placeholder
            // drawable is passed for both of AppUtils.loadImage's drawable arguments.
            if (!TextUtils.isEmpty(attachment.getUrl()) && FileStorage.isImage(attachment.getUrl())) {
                AppUtils.loadImage(imageview, attachment.getUrl(), R.drawable.place_holder, R.drawable.place_holder, false);
            } else {
                imageview.setImageResource(R.drawable.ic_file);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks on a row without an adapter position are dropped; the id argument carries the
            // clicked view's id.
            if (getAdapterPosition() != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemClick(ActionType.ATTACH, null, v, getAdapterPosition(), v.getId());
            }
        }
    }
}
