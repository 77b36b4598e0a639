/*
 * Final login tab that only shows the fragment_last_step layout: onCreateView inflates it and
 * binds it with ButterKnife, onViewCreated makes the root view swallow every touch, and onDestroy
 * releases the binding.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

public class LastStepFragment extends BaseTabFragment {

    private Unbinder unbinder;

    /**
     * Returning true marks each touch on the root as handled, so it goes no further than this
     * view.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_last_step, container, false);
        // Kept so onDestroy can unbind; the null check there covers a fragment destroyed before
        // its view was made.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set by the base's onViewCreated, so super must run first.
        rootView.setOnTouchListener(LastStepFragment::consumeTouch);
    }
}
