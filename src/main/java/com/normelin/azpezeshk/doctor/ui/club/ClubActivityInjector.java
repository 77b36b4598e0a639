/*
 * Static setters that assign a presenter, a confirmation dialog and a progress dialog to a
 * ClubActivity's package-private fields; they must run before setupViews, onResume, showWarning or
 * hideProgress read those fields.
 */
package com.normelin.azpezeshk.doctor.ui.club;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

public final class ClubActivityInjector {
  public static void setConfirmationDialog(ClubActivity instance,
      ConfirmationDialog confirmationDialog) {
    instance.confirmationDialog = confirmationDialog;
  }

  public static void setPresenter(ClubActivity instance, ClubPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setProgressDialog(ClubActivity instance, ProgressDialogC progressDialog) {
    instance.progressDialog = progressDialog;
  }
}
