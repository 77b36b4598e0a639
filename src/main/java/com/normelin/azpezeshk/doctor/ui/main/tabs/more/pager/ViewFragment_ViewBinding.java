/*
 * Looks up the fragment's four views by id in the inflated layout, casts them to the field types
 * and stores them on the fragment. unbind nulls those fields again, so the fragment keeps no
 * references to a destroyed view. A missing id or a wrong view type makes the required-view
 * lookups throw at bind time.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.pager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ViewFragment_ViewBinding implements Unbinder {
    private ViewFragment target;

    public ViewFragment_ViewBinding(ViewFragment target, View source) {
        this.target = target;

        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'descriptionView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ViewFragment target = this.target;
        // target is cleared on the first unbind, so a repeated call fails here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.titleView = null;
        target.descriptionView = null;
        target.imageView = null;
    }
}
