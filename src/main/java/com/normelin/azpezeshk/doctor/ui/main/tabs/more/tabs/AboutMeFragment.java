/*
 * Lets the user edit two free-text profile fields, about-me and advice. Once the view exists it
 * asks the presenter for the current values with GET_ABOUT_ME, and the reply arrives in
 * onConfirmationResult, which fills both EditTexts. Pressing accept puts the button into its
 * loading state and sends the trimmed texts with PUT_ABOUT_ME. The success reply stops the loading
 * and shows a dialog whose confirm button navigates back. The presenter and confirmationDialog
 * come from BaseTabFragment, and replies are told apart by their ActionType.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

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

import listeners.DialogCallback;

import api.ActionType;

public class AboutMeFragment extends BaseTabFragment {

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment AboutMeFragment.
     */
    public static AboutMeFragment newInstance() {
        AboutMeFragment fragment = new AboutMeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.parentView)
    View parentView;

    @BindView(R.id.descEdit)
    EditText descEdit;

    @BindView(R.id.adEdit)
    EditText adviceEdit;

    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;
    private Unbinder unbinder;
    private Context context;
    private int step = 1;
    /**
     * Elapsed-realtime, in milliseconds, of the last accept press that was let through. It is used
     * to drop presses that follow within 700 ms.
     */
    private long lastClickTime = 0;

    /**
     * Always reports the touch as handled, so touches on the background of this layout are
     * consumed here and never reach views behind it.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }


    @Override
    public void onConfirmationResult(ActionType actionType, Object obj) {
        if (actionType == ActionType.PUT_ABOUT_ME) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
            confirmationDialog.setContent
                    (
                            getString(R.string.dialog_title),
                            getString(R.string.dialog_desc_update_profile_success),
                            ActionType.ATTENTION
                    );
            confirmationDialog.setCallback(new DialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    // Confirming the success dialog leaves this screen through the host activity's
                    // back handling.
                    presenter.getHostActivity().onBackPressed();
                }
            });
            confirmationDialog.show();
        } else {
            // Any action type other than PUT_ABOUT_ME is treated as the fetch reply. obj must
            // therefore be a ProfileModel.AboutMe here, or the cast throws ClassCastException.
            ProfileModel.AboutMe aboutMe = (ProfileModel.AboutMe) obj;
            descEdit.setText(aboutMe.getAboutMe());
            adviceEdit.setText(aboutMe.getAdvice());
        }
    }

    @OnClick(R.id.acceptButton)
    void onClicks() {
        // Example: a press let through at 10,000 ms followed by one at 10,500 ms gives 500, which
        // is at most 700, so the second press is dropped. A press at 10,701 ms goes through and
        // resets the timer.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700L) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Loading starts before the request is sent. It is set back to NORMAL only in the
        // PUT_ABOUT_ME branch of onConfirmationResult.
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);

        String desc = descEdit.getText().toString().trim();
        String advice = adviceEdit.getText().toString().trim();

        presenter.putAboutMe(ActionType.PUT_ABOUT_ME, desc, advice);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_me, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Requires a non-null container, because the context is taken from it.
        context = container.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parentView.setOnTouchListener((view1, motionEvent) -> consumeTouch(view1, motionEvent));

        // Runs after binding, so the reply can write straight into descEdit and adviceEdit.
        presenter.fetchAboutMe(ActionType.GET_ABOUT_ME);
    }


}
