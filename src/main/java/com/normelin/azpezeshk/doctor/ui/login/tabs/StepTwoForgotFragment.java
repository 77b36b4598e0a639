package com.normelin.azpezeshk.doctor.ui.login.tabs;

import api.ActionType;

/**
 * Password recovery, step two: the code sent for the recovery is checked, then the new-password
 * step opens. The screen is sign-up's code step (StepTwoFragment) with the recovery requests.
 */
public class StepTwoForgotFragment extends StepTwoFragment {

    /**
     * TabHelper routes these action types to the recovery requests. A code resend repeats the
     * recovery request, and the code check sends the stored national code.
     */
    public StepTwoForgotFragment() {
        otpAction = ActionType.FORGOT_PASS_STEP_OTP;
        validationAction = ActionType.FORGOT_PASS_STEP_VALIDATION;
        nextStep = ActionType.FORGOT_PASS_STEP_SUBMIT;
    }
}
