/*
 * Shows banner images in a RecyclerView and reports taps to a listener. setBanners swaps in a list
 * and redraws all rows. Each row inflates list_item_ads, binds its views through ButterKnife and
 * loads its banner's image, with the placeholder used both while loading and on error. A tap on
 * the row reports ActionType.BANNER with the row position, and the receiver looks the banner up
 * with getBanner.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.BannerModel;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;

import api.ActionType;

import app.util.AppUtils;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    private Activity activity;
    /**
     * Starts empty so the adapter has a valid list before setBanners is first called.
     */
    private List<BannerModel.Banner> banners = new ArrayList<>();
    private ItemClickListener clickListener;

    public BannerAdapter(Activity activity) {
        this.activity = activity;
    }

    public BannerModel.Banner getBanner(int position) {
        return banners.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ads, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.bindBanner();
    }

    /**
     * Keeps the caller's list object rather than a copy. Null becomes an empty list, so the
     * adapter never holds null after this call.
     */
    public void setBanners(List<BannerModel.Banner> banners) {
        if (banners != null) {
            this.banners = banners;
        } else {
            this.banners = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.banners == null) {
            return 0;
        }
        return this.banners.size();
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parentView)
        View parentView;
        @BindView(R.id.imageView)
        AppCompatImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            parentView.setOnClickListener(this);
        }

        void bindBanner() {
            // Looks the banner up by the holder's adapter position, since onBindViewHolder passes
            // no position in.
            BannerModel.Banner banner = banners.get(getAdapterPosition());
            AppUtils.loadImage(imageView, banner.getImage(), R.drawable.place_holder, R.drawable.place_holder, false);
        }

        @Override
        public void onClick(View v) {
            // Rows that are being removed or are not yet laid out have no position, so the tap is
            // dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (clickListener != null) {
                // No data object is passed; the position identifies the banner.
                clickListener.onItemClick(ActionType.BANNER, null, v, getAdapterPosition(), v.getId());
            }
        }
    }
}
