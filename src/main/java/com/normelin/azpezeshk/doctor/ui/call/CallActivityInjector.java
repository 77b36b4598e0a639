/*
 * Static setters that write collaborators straight into a CallActivity's package-visible fields,
 * so code outside the activity can supply them; each setter only stores the given reference and
 * calls nothing on it.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.call.adapter.DrawerAdapter;

import api.AnalyticsTracker;

/**
 * All members are static, so callers need no instance.
 */
public final class CallActivityInjector {

    public static void setDrawerAdapter(CallActivity target, DrawerAdapter value) {
        target.drawerAdapter = value;
    }

    public static void setConfirmationDialog(CallActivity target, ConfirmationDialog value) {
        target.confirmationDialog = value;
    }

    public static void setStatusReporter(CallActivity target, AnalyticsTracker value) {
        target.statusReporter = value;
    }

    public static void setPresenter(CallActivity target, CallPresenter value) {
        target.presenter = value;
    }

    public static void setProgressDialog(CallActivity target, ProgressDialogC value) {
        target.progressDialog = value;
    }
}
