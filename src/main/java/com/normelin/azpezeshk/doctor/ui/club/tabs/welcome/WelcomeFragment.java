/*
 * Shows the club welcome layout, stops touches from reaching views beneath it, and asks the host
 * listener to navigate to CLUB_MAIN when the club button is pressed. ButterKnife fills parentView
 * and wires the click handler in onCreateView. onViewCreated then adds the touch listener, so
 * binding must have run first. The Unbinder kept from binding is released in onDestroy.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.welcome;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.ui.login.tabs.BaseTabFragment;

import api.ActionType;

/**
 * Fragment showing the club welcome screen.
 */
public class WelcomeFragment extends BaseTabFragment {

    /**
     * Elapsed-realtime milliseconds of the last accepted club click, used by the 700 ms throttle.
     */
    private long lastClickTime = 0;

    @BindView(R.id.parentView)
    View parentView;


    /**
     * Returns true for every event, so parentView consumes all touches and none reach views
     * underneath.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @OnClick(R.id.clubButton)
    public void acceptButtonClick() {
        // Ignores a click that comes within 700 ms of the last accepted one. For example, with the
        // last click at 10000 a click at 10500 gives 500 ≤ 700 and is dropped, while one at 10701
        // is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // The listener inherited from BaseTabFragment does the actual navigation.
        listener.navigate(ActionType.CLUB_MAIN);
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_club_welcome, container, false);
        // Binding to the inflated view fills parentView and wires clubButton, and the Unbinder is
        // kept so onDestroy can clear them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // The Unbinder stays null if onCreateView never ran, so there is nothing to release.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //logic for consuming  touch event to prevent clicking on underlying views
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }


}
