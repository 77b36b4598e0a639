/*
 * Shows the after-call screen, whose buttons report the chosen next step to the hosting activity.
 * onAttach takes the activity as a CallEndListener, onCreateView inflates the layout and binds its
 * views, and onViewCreated makes the root view swallow touches. Each bound button click is mapped
 * by id to a CallEndAction passed to that listener, and the binding is released in onDestroy.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import listeners.CallEndListener;

public class CallEndFragment extends Fragment {

    /**
     * Set only in onAttach and only when the activity implements CallEndListener; otherwise it
     * stays null.
     */
    CallEndListener listener;
    private Unbinder unbinder;

    public enum CallEndAction {
        RECALL,
        SAVE_LATER,
        COMPLETE,
        END,
        SIGN
    }
    @BindView(R.id.parentView)
    View parentView;

    // region Constructor

    public CallEndFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are an empty bundle, so getArguments is non-null yet onCreate reads nothing
     * from it.
     */
    public static CallEndFragment newInstance() {
        CallEndFragment fragment = new CallEndFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    // endregion

    // region Click Listeners

    private void setupTouchListener(View rootView) {
        // Returning true for every touch keeps touches on this overlay from reaching the views
        // underneath it.
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    // endregion

    // region Helper Methods

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    // endregion

    // region Override Methods

    @OnClick({R.id.recallButton, R.id.saveLaterButton, R.id.completeButton, R.id.endButton})
    void OnClicks(View v) {
        // Example: tapping the view with id saveLaterButton sends SAVE_LATER; an id outside the
        // four cases sends nothing.
        switch (v.getId()) {
            case R.id.endButton:
                listener.onCallEndAction(CallEndAction.END);
                break;
            case R.id.recallButton:
                listener.onCallEndAction(CallEndAction.RECALL);
                break;
            case R.id.saveLaterButton:
                listener.onCallEndAction(CallEndAction.SAVE_LATER);
                break;
            case R.id.completeButton:
                listener.onCallEndAction(CallEndAction.COMPLETE);
                break;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            try {
                // A failed cast is only printed, leaving listener null.
                listener = (CallEndListener) activity;
            } catch (final ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_end, container, false);
        // Kept so onDestroy can clear the bound field and the click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, because the touch listener goes on the bound parentView.
        setupTouchListener(view);

    }

    // endregion
}
