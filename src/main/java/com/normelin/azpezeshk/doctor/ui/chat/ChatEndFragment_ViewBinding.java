/*
 * Connects ChatEndFragment to its inflated layout. The constructor looks up parentView and three
 * buttons by id, stores parentView on the fragment, and routes clicks on each button to the
 * fragment's OnClicks. unbind undoes this by removing the click listeners and dropping every
 * reference. It works once, and a second call throws.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

import android.view.View;

import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChatEndFragment_ViewBinding implements Unbinder {
    private ChatEndFragment target;

    /**
     * The button views are held so unbind can detach their listeners.
     */
    private View saveLaterButton;

    private View completeButton;

    private View endButton;

    public ChatEndFragment_ViewBinding(final ChatEndFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout; the string names the member
        // for that error message.
        target.parentView = Utils.findRequiredView(source, R.id.parentView, "field 'parentView'");
        View view;
        view = Utils.findRequiredView(source, R.id.saveLaterButton, "method 'OnClicks'");
        saveLaterButton = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to OnClicks,
        // which then switches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.completeButton, "method 'OnClicks'");
        completeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClicks(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.endButton, "method 'OnClicks'");
        endButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClicks(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChatEndFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes a repeated call hit the exception above.
            this.target = null;

            target.parentView = null;

            // Listeners are removed before the references are dropped, so the buttons no longer
            // hold the fragment.
            saveLaterButton.setOnClickListener(null);
            saveLaterButton = null;
            completeButton.setOnClickListener(null);
            completeButton = null;
            endButton.setOnClickListener(null);
            endButton = null;
        }
    }
}
