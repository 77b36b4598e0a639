/*
 * Reacts to whatever action reports done by marking the button complete and moving registration to
 * the price step. An answer that arrives once the fragment is detached or its button is gone is
 * ignored.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;

import api.ActionType;

/**
 * First registration step (personal information): the sign-up form (SignUpFragment) creates the
 * account, and registration goes on with the visit prices.
 */
public class StepOneFragment extends SignUpFragment {

    @Override
    public void onEventDone(ActionType actionType, Object data) {
        if (isAdded() && acceptButton != null) {
            acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.COMPLETE);
            listener.navigate(ActionType.REGISTER_STEP_PRICE);
        }
    }
}
