/*
 * Hosts the club's main tab and blocks touches from passing through it. onCreateView inflates
 * fragment_club_container, binds parentView and scoreView through ButterKnife, and keeps the
 * container's context. onViewCreated then attaches a listener to parentView that consumes every
 * touch. onDestroy releases the binding after the base class has run its own teardown.
 */
package com.normelin.azpezeshk.doctor.ui.club.tabs.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;

import ui.reward.BaseRewardFragment;

@SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
public class ClubContainerFragment extends BaseRewardFragment {
    private Unbinder unbinder;
    private Context context;
    private long lastClickTime = 0;
    @BindView(R.id.parentView) View parentView;
    @BindView(R.id.scoreView) TextView scoreView;

    private void initViews(View root) {
    }

    // Returning true marks each touch on parentView as handled, so touches stop at this layout and
    // do not fall through to views underneath.
    private static boolean consumeTouch(View v, MotionEvent event) {
        // Intercept Touch Event
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_club_container, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The context comes from the parent container rather than from the attached host.
        context = container.getContext();
        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The guard skips unbinding when onCreateView never ran, because the binder is set only
        // there.
        if (unbinder != null) unbinder.unbind();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is set here, not in onCreateView, because ButterKnife must already have
        // filled parentView.
        parentView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        initViews(view);
    }
}
