/*
 * Shows an end-of-chat panel whose three buttons each report one ChatEndAction to the hosting
 * activity, which serves as the ChatEndListener. The listener is taken in onAttach, views are
 * bound after inflation in onCreateView, and the touch-swallowing listener is attached in
 * onViewCreated once parentView is bound. The binding is released in onDestroy.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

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

import listener.ChatEndListener;

public class ChatEndFragment extends Fragment {
    /**
     * Assigned in onAttach only when the host activity implements ChatEndListener; otherwise it
     * stays null.
     */
    ChatEndListener listener;
    @BindView(R.id.parentView)
    View parentView;
    private Unbinder unbinder;

    /**
     * Runs from onViewCreated, after onCreateView has bound parentView, so parentView is non-null
     * here; the view argument is not used.
     */
    private void initTouchListener(View view) {
        // Swallow all touches so they don't reach the views underneath
        parentView.setOnTouchListener((touchedView, event) -> ChatEndFragment.consumeTouch(touchedView, event));
    }

    /**
     * Returning true marks every touch event as handled, whatever its action.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * The arguments bundle is empty, so the fragment carries no state of its own.
     */
    public static ChatEndFragment newInstance() {
        ChatEndFragment fragment = new ChatEndFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps the pressed button's id to an action, so a new button must be added both to the
     * annotation and to the switch; any other id falls through with no action.
     */
    @OnClick({R.id.saveLaterButton, R.id.completeButton, R.id.endButton})
    void OnClicks(View view) {
        switch (view.getId()) {
            case R.id.saveLaterButton:
                listener.onChatEndAction(ChatEndAction.SAVE_LATER);
                break;
            case R.id.completeButton:
                listener.onChatEndAction(ChatEndAction.COMPLETE);
                break;
            case R.id.endButton:
                listener.onChatEndAction(ChatEndAction.EXIT);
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
        // Only an Activity context is cast. A host that is not a ChatEndListener has the exception
        // printed, and the listener keeps its previous value.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                listener = (ChatEndListener) activity;
            } catch (final ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_end, container, false);
        // Binding must happen here, before onViewCreated reads parentView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if no view was ever created, and it is checked so unbind runs at
        // most once here.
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
        initTouchListener(view);
    }

    /**
     * The choices offered when leaving the chat.
     */
    public enum ChatEndAction {
        /**
         * SAVE_LATER comes from saveLaterButton, COMPLETE from completeButton and EXIT from
         * endButton.
         */
        SAVE_LATER, COMPLETE, EXIT
    }
}
