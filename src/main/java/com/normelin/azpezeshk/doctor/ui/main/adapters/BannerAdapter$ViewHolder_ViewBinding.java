/*
 * Connects a BannerAdapter.ViewHolder to its row views. The constructor finds the parent view and
 * the image view by id in the inflated row and stores them in the holder's fields, and unbind sets
 * both back to null.
 */
package com.normelin.azpezeshk.doctor.ui.main.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class BannerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BannerAdapter.ViewHolder target;

    public BannerAdapter$ViewHolder_ViewBinding(BannerAdapter.ViewHolder target, View source) {
        this.target = target;
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        BannerAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.parentView = null;
        target.imageView = null;
    }
}
