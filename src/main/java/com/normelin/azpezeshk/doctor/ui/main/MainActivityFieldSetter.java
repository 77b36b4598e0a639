/*
 * Static setters that assign MainActivity's injected dependencies directly, so code outside the
 * injection graph can supply the presenter, dialogs and tracker. They can reach those
 * package-private fields because they share MainActivity's package.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceLoginDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceVerificationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

import api.AnalyticsTracker;

/**
 * Holds no state. Each method overwrites one field on the given activity without any check, and a
 * null target throws NullPointerException.
 */
public final class MainActivityFieldSetter {
    public static void setConfirmationDialog(MainActivity target, ConfirmationDialog object) {
        target.confirmationDialog = object;
    }

    public static void setAnalyticsTracker(MainActivity target, AnalyticsTracker analyticsTracker) {
        target.analyticsTracker = analyticsTracker;
    }

    public static void setInsuranceLoginDialog(MainActivity target, InsuranceLoginDialog object) {
        target.insuranceLoginDialog = object;
    }

    public static void setInsuranceVerificationDialog(MainActivity target,
                                                      InsuranceVerificationDialog object) {
        target.insuranceVerificationDialog = object;
    }

    public static void setPresenter(MainActivity target, MainPresenter object) {
        target.presenter = object;
    }

    public static void setProgressDialog(MainActivity target, ProgressDialogC object) {
        target.progressDialog = object;
    }
}
