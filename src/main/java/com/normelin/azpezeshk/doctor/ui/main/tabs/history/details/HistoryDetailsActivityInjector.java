/*
 * Static setters that write each dependency straight into a package-visible field of
 * HistoryDetailsActivity, one setter per field. This works without reflection because they share
 * its package.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceLoginDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceVerificationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.MedicineAdapter;

import api.AnalyticsTracker;

public final class HistoryDetailsActivityInjector {
  /**
   * Each setter overwrites its field unconditionally, so passing null clears it.
   */
  public static void setMedicineAdapter(HistoryDetailsActivity instance,
      MedicineAdapter medicineAdapter) {
    instance.medicineAdapter = medicineAdapter;
  }

  public static void setConfirmationDialog(HistoryDetailsActivity instance,
      ConfirmationDialog confirmationDialog) {
    instance.confirmationDialog = confirmationDialog;
  }

  public static void setInsuranceLoginDialog(HistoryDetailsActivity instance,
      InsuranceLoginDialog insuranceLoginDialog) {
    instance.insuranceLoginDialog = insuranceLoginDialog;
  }

  public static void setProgressDialog(HistoryDetailsActivity instance,
      ProgressDialogC progressDialog) {
    instance.progressDialog = progressDialog;
  }

  public static void setInsuranceVerificationDialog(HistoryDetailsActivity instance,
      InsuranceVerificationDialog insuranceVerificationDialog) {
    instance.insuranceVerificationDialog = insuranceVerificationDialog;
  }

  /**
   * The AnalyticsTracker goes into presenterConfig, a field whose name differs from this setter's.
   */
  public static void setItemHolder(HistoryDetailsActivity instance,
      AnalyticsTracker itemHolder) {
    instance.presenterConfig = itemHolder;
  }

  /**
   * The HistoryDetailsPresenter goes into the activity's presenter field, despite this setter's
   * name.
   */
  public static void setAdapterHolder(HistoryDetailsActivity instance,
      HistoryDetailsPresenter adapterHolder) {
    instance.presenter = adapterHolder;
  }
}
