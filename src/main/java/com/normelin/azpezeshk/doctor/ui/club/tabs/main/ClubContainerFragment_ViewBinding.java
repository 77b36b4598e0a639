/*
 * Fills the fragment's two bound view fields from the inflated layout and clears them again on
 * unbind. A binding object serves one bind and one unbind, after which it refuses reuse.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.Utils;

public class ClubContainerFragment_ViewBinding implements Unbinder {
    private ClubContainerFragment target;

    public ClubContainerFragment_ViewBinding(ClubContainerFragment target, View source) {
        this.target = target;

        // findRequiredView fails at bind time if the layout lacks this id, so a renamed id in the
        // layout breaks binding immediately rather than later.
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    }

    @Override
    public void unbind() {
        ClubContainerFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parentView = null;
        target.scoreView = null;
    }
}
