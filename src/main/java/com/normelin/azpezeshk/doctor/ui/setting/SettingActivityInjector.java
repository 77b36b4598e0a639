/*
 * Static setters that assign SettingActivity's four injected fields: the confirmation dialog,
 * progress dialog, presenter and analytics tracker. They write the package-visible fields
 * directly, so they work only because they are in the same package.
 */
package com.normelin.azpezeshk.doctor.ui.setting;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

import api.AnalyticsTracker;

public final class SettingActivityInjector {
    public static void setConfirmationDialog(SettingActivity target, ConfirmationDialog value) {
        target.confirmationDialog = value;
    }

    public static void setAnalyticsTracker(SettingActivity target, AnalyticsTracker value) {
        target.analyticsTracker = value;
    }

    public static void setPresenter(SettingActivity target, SettingPresenter value) {
        target.presenter = value;
    }

    public static void setProgressDialog(SettingActivity target, ProgressDialogC value) {
        target.progressDialog = value;
    }
}
