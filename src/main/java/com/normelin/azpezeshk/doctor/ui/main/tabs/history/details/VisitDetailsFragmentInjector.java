/*
 * Static setters that place each dependency into the matching package-visible field of
 * BaseVisitDetailsFragment, so every subclass receives it through the base type. Each call
 * overwrites its field, with no null check and no required order among the setters. Until they
 * run, those fields are null, and the base fragment's dialog and toast callbacks would fail.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ArchiveAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.AttachedAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ChipsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ClinicVisitAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.DetailAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.MedicineV2Adapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.OldVisitAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.PrescriptionAdapter;

import app.visit.presenter.PrescriptionPresenter;

import config.CallConfig;

public final class VisitDetailsFragmentInjector {
  /**
   * In the shown code, this is the only place the fragment's activity field gets a value, because
   * onAttach assigns a local variable of the same name.
   */
  public static void setActivity(BaseVisitDetailsFragment instance,
      Activity activity) {
    instance.activity = activity;
  }

  /**
   * The adapter setters only store references; subclasses read the fields.
   */
  public static void setAttachedAdapter(BaseVisitDetailsFragment instance,
      AttachedAdapter attachedAdapter) {
    instance.attachedAdapter = attachedAdapter;
  }

  public static void setChipsAdapter(BaseVisitDetailsFragment instance,
      ChipsAdapter chipsAdapter) {
    instance.chipsAdapter = chipsAdapter;
  }

  public static void setDetailAdapter(BaseVisitDetailsFragment instance,
      DetailAdapter detailAdapter) {
    instance.detailAdapter = detailAdapter;
  }

  public static void setArchiveAdapter(BaseVisitDetailsFragment instance,
      ArchiveAdapter archiveAdapter) {
    instance.archiveAdapter = archiveAdapter;
  }

  public static void setMedicineV2Adapter(BaseVisitDetailsFragment instance,
      MedicineV2Adapter medicineV2Adapter) {
    instance.medicineV2Adapter = medicineV2Adapter;
  }

  public static void setPrescriptionAdapter(BaseVisitDetailsFragment instance,
      PrescriptionAdapter prescriptionAdapter) {
    instance.prescriptionAdapter = prescriptionAdapter;
  }

  public static void setOldVisitAdapter(BaseVisitDetailsFragment instance,
      OldVisitAdapter oldVisitAdapter) {
    instance.oldVisitAdapter = oldVisitAdapter;
  }

  public static void setClinicVisitAdapter(BaseVisitDetailsFragment instance,
      ClinicVisitAdapter clinicVisitAdapter) {
    instance.clinicVisitAdapter = clinicVisitAdapter;
  }

  /**
   * progressDialog and confirmationDialog must be set before showProgress, hideProgress or
   * showMessage run.
   */
  public static void setProgressDialog(BaseVisitDetailsFragment instance,
      ProgressDialogC progressDialog) {
    instance.progressDialog = progressDialog;
  }

  public static void setConfirmationDialog(BaseVisitDetailsFragment instance,
      ConfirmationDialog confirmationDialog) {
    instance.confirmationDialog = confirmationDialog;
  }

  public static void setHelper(BaseVisitDetailsFragment instance,
      CallConfig helper) {
    instance.helper = helper;
  }

  /**
   * showToast reads presenter.getHostActivity, so this must run before any toast is shown.
   */
  public static void setPresenter(BaseVisitDetailsFragment instance,
      PrescriptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
