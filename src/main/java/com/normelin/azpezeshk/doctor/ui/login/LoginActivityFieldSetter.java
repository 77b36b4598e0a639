/*
 * Static setters that assign the presenter and the two dialogs to a LoginActivity. Being in the
 * same package lets them write its package-private fields, so those fields must keep that access.
 */
package com.normelin.azpezeshk.doctor.ui.login;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;

public final class LoginActivityFieldSetter {
  public static void setConfirmationDialog(LoginActivity instance, ConfirmationDialog object) {
    instance.confirmationDialog = object;
  }

  public static void setPresenter(LoginActivity instance, LoginFlowController object) {
    instance.presenter = object;
  }

  public static void setProgressDialog(LoginActivity instance, ProgressDialogC object) {
    instance.progressDialog = object;
  }
}
