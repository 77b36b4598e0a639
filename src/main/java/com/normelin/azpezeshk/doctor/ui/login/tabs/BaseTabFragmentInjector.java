/*
 * Static setters that write BaseTabFragment's package-private dependency fields from outside the
 * instance: analyticsTracker, the two dialogs, tabHelper and activity. It sits in the same package
 * because those fields have no public access, and each setter overwrites its field without
 * checking for null.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

import api.AnalyticsTracker;

public final class BaseTabFragmentInjector {

    public static void setAnalyticsTracker(BaseTabFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void setProgressDialog(BaseTabFragment instance, ProgressDialogC progressDialog) {
        instance.progressDialog = progressDialog;
    }

    public static void setConfirmationDialog(BaseTabFragment instance, ConfirmationDialog confirmationDialog) {
        instance.confirmationDialog = confirmationDialog;
    }

    public static void setTabHelper(BaseTabFragment instance, TabHelper tabHelper) {
        instance.tabHelper = tabHelper;
    }

    public static void setActivity(BaseTabFragment instance, Activity activity) {
        instance.activity = activity;
    }
}
