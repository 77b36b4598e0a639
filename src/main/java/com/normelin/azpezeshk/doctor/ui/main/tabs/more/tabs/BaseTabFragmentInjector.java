/*
 * Assigns each dependency of BaseTabFragment through its own static setter, one field per method.
 * This lets code outside the class fill the package-private and protected fields, such as
 * dataSource, checkBoxAdapter, contactFilterAdapter and presenter. None of the setters checks for
 * null, and each replaces whatever value the field held before. The order of calls does not
 * matter, but BaseTabFragment's feedback methods need the two dialog setters to have run.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.adapters.CalendarAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.CheckBoxAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.ContactAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.ContactFilterAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DegreesAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.FactorAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.FinancialAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.LocationServiceAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.NotificationsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.PermissionsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.ScheduleAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.SupportAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.TextAdapter;

import config.CallConfig;

/**
 * Final and holds no state; every method is static and writes only to the fragment passed in.
 */
public final class BaseTabFragmentInjector {

  /**
   * presenter is protected and is what subclasses use to call into the profile logic.
   */
  public static void setPresenter(BaseTabFragment fragment, ProfilePresenter presenter) {
    fragment.presenter = presenter;
  }

  /**
   * dataSource is package-private, so it can be set only from this package.
   */
  public static void setDataSource(BaseTabFragment fragment, CallConfig dataSource) {
    fragment.dataSource = dataSource;
  }

  /**
   * checkBoxAdapter and contactFilterAdapter are package-private fields, unlike the public
   * adapters below.
   */
  public static void setCheckBoxAdapter(BaseTabFragment fragment,
      CheckBoxAdapter checkBoxAdapter) {
    fragment.checkBoxAdapter = checkBoxAdapter;
  }

  public static void setContactFilterAdapter(BaseTabFragment fragment,
      ContactFilterAdapter contactFilterAdapter) {
    fragment.contactFilterAdapter = contactFilterAdapter;
  }

  public static void setPermissionsAdapter(BaseTabFragment fragment,
      PermissionsAdapter permissionsAdapter) {
    fragment.permissionsAdapter = permissionsAdapter;
  }

  public static void setDegreesAdapter(BaseTabFragment fragment, DegreesAdapter degreesAdapter) {
    fragment.degreesAdapter = degreesAdapter;
  }

  public static void setLocationServiceAdapter(BaseTabFragment fragment,
      LocationServiceAdapter locationServiceAdapter) {
    fragment.locationServiceAdapter = locationServiceAdapter;
  }

  public static void setFactorAdapter(BaseTabFragment fragment, FactorAdapter factorAdapter) {
    fragment.factorAdapter = factorAdapter;
  }

  public static void setCalendarAdapter(BaseTabFragment fragment,
      CalendarAdapter calendarAdapter) {
    fragment.calendarAdapter = calendarAdapter;
  }

  public static void setScheduleAdapter(BaseTabFragment fragment,
      ScheduleAdapter scheduleAdapter) {
    fragment.scheduleAdapter = scheduleAdapter;
  }

  public static void setNotificationsAdapter(BaseTabFragment fragment,
      NotificationsAdapter notificationsAdapter) {
    fragment.notificationsAdapter = notificationsAdapter;
  }

  public static void setSupportAdapter(BaseTabFragment fragment,
      SupportAdapter supportAdapter) {
    fragment.supportAdapter = supportAdapter;
  }

  public static void setDrawerAdapter(BaseTabFragment fragment, DrawerAdapter drawerAdapter) {
    fragment.drawerAdapter = drawerAdapter;
  }

  public static void setTextAdapter(BaseTabFragment fragment, TextAdapter textAdapter) {
    fragment.textAdapter = textAdapter;
  }

  public static void setContactAdapter(BaseTabFragment fragment, ContactAdapter contactAdapter) {
    fragment.contactAdapter = contactAdapter;
  }

  public static void setFinancialAdapter(BaseTabFragment fragment,
      FinancialAdapter financialAdapter) {
    fragment.financialAdapter = financialAdapter;
  }

  /**
   * activity is a separate field from the fragment's own getActivity result, and the fragment
   * never assigns it itself.
   */
  public static void setActivity(BaseTabFragment fragment, Activity activity) {
    fragment.activity = activity;
  }

  /**
   * showProgress and hideProgress call this dialog without a null check, so it must be set before
   * either runs.
   */
  public static void setProgressDialog(BaseTabFragment fragment,
      ProgressDialogC progressDialogC) {
    fragment.progressDialog = progressDialogC;
  }

  /**
   * showWarning and showConfirmation both rely on this dialog.
   */
  public static void setConfirmationDialog(BaseTabFragment fragment,
      ConfirmationDialog confirmationDialog) {
    fragment.confirmationDialog = confirmationDialog;
  }
}
