/*
 * First registration step, which edits an "about me" text and an advice text. onViewCreated asks
 * the presenter for the saved values, and onConfirmationResult writes them into the two fields.
 * The accept button sends both trimmed texts with PUT_ABOUT_ME. The reply to that request resets
 * the button and tells the host to move to the category step. The button's spinner starts on click
 * and returns to NORMAL on that reply or on resume.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs.BaseTabFragment;

import api.ActionType;

public class AboutMeFragment extends BaseTabFragment {

    @BindView(R.id.descEdit)
    EditText descEdit;
    @BindView(R.id.adEdit)
    EditText adviceEdit;
    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;

    @BindView(R.id.parentView)
    View parentView;

    private Context context;
    private Unbinder unbinder;
    @SuppressWarnings("FieldCanBeLocal")
    private int step = 1;

    /**
     * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds; the starting 0
     * lets the first click through.
     */
    private long lastClickTime = 0;

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true; // the listener has consumed the event
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = container.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true stops touches on the background from reaching views beneath this layout.
        parentView.setOnTouchListener(AboutMeFragment::consumeTouch);
        presenter.fetchAboutMe(ActionType.GET_ABOUT_ME);

        acceptButton.setNormalText(getString(R.string.text_loading_continue));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a spinner left running if the user left the screen while a save was pending.
        if (acceptButton.getLoadingStatus() != ProcessButton.LoadingStatus.NORMAL)
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
    }

    @Override
    public void onConfirmationResult(ActionType actionType, Object confirmationValue) {
        // The save reply carries nothing to show, so it only ends the loading state and advances
        // the flow.
        if (actionType == ActionType.PUT_ABOUT_ME){

            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            hostListener.navigate(ActionType.REGISTER_STEP_CATEGORY);

            return;
        }

        // Any other action is treated as the fetched profile, so its value must be a
        // ProfileModel.AboutMe.
        ProfileModel.AboutMe aboutMe = (ProfileModel.AboutMe) confirmationValue;
        descEdit.setText(aboutMe.getAboutMe());
        adviceEdit.setText(aboutMe.getAdvice());

    }

    @OnClick(R.id.acceptButton)
    void onClicks() {
        // Clicks within 700 ms of the last accepted one are dropped. For example, after a click at
        // 10,000 ms, a click at 10,500 ms is ignored and one at 10,800 ms is sent.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700)
            return;
        lastClickTime = SystemClock.elapsedRealtime();

        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);

        String description = descEdit.getText().toString().trim();
        String advice = adviceEdit.getText().toString().trim();

        presenter.putAboutMe(ActionType.PUT_ABOUT_ME, description, advice);
    }
}
