package com.normelin.azpezeshk.doctor.socket.ui.incoming;

// Injects the presenter into the activity.
public final class IncomingCallActivityBinder {
  /**
   * Writes the package-private presenter field directly, with no null check.
   */
  public static void setPresenter(IncomingCallActivity instance, IncomingCallPresenter presenter) {
    instance.presenter = presenter;
  }
}
