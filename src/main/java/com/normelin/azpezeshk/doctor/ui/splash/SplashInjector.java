/*
 * Static setters that assign a ConfirmationDialog and a SplashPresenter directly into
 * SplashActivity's package-visible fields.
 */
package com.normelin.azpezeshk.doctor.ui.splash;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;

public final class SplashInjector {
  public static void setConfirmationDialog(SplashActivity instance,
      ConfirmationDialog confirmationDialog) {
    instance.confirmationDialog = confirmationDialog;
  }

  public static void setPresenter(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
