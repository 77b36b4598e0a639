/*
 * Static setters, each assigning one value straight into the matching BaseFragment field.
 * Injecting a BaseFragment can go through them, which is how BaseFragment.onCreate gets its
 * presenter and tracker filled. Each is a plain assignment with no null check, so whatever is
 * passed, null included, lands in the field and replaces any earlier value.
 */
package app.presenter;

import android.app.Activity;

import api.AnalyticsTracker;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ListChooserDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.ui.main.adapters.BannerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DayAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.HistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.QueAdapter;
import config.CallConfig;

public final class BaseFragment_MembersInjector {
    public static void injectActivity(BaseFragment instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectBannerAdapter(BaseFragment instance, BannerAdapter bannerAdapter) {
        instance.bannerAdapter = bannerAdapter;
    }

    public static void injectConfirmationDialog(BaseFragment instance, ConfirmationDialog confirmationDialog) {
        instance.confirmationDialog = confirmationDialog;
    }

    public static void injectDayAdapter(BaseFragment instance, DayAdapter dayAdapter) {
        instance.dayAdapter = dayAdapter;
    }

    public static void injectDrawerAdapter(BaseFragment instance, DrawerAdapter drawerAdapter) {
        instance.drawerAdapter = drawerAdapter;
    }

    /**
     * The value set here is read right after injection, when BaseFragment.onCreate passes it to
     * presenter.setAnalyticsTracker.
     */
    public static void injectAnalyticsTracker(BaseFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectHistoryAdapter(BaseFragment instance, HistoryAdapter historyAdapter) {
        instance.historyAdapter = historyAdapter;
    }

    public static void injectListChooserDialog(BaseFragment instance, ListChooserDialog listChooserDialog) {
        instance.listChooserDialog = listChooserDialog;
    }

    /**
     * presenter is protected, and this setter can reach it only because it sits in the same
     * package as BaseFragment.
     */
    public static void injectPresenter(BaseFragment instance, DoctorPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectProgressDialog(BaseFragment instance, ProgressDialogC progressDialog) {
        instance.progressDialog = progressDialog;
    }

    public static void injectQueAdapter(BaseFragment instance, QueAdapter queAdapter) {
        instance.queAdapter = queAdapter;
    }

    /**
     * The CallConfig set here is separate from the one the presenter receives unless the supplying
     * provider returns a shared instance; NavigatorModule.createNavigator builds a new one per
     * call.
     */
    public static void injectNavigator(BaseFragment instance, CallConfig navigator) {
        instance.navigator = navigator;
    }
}
