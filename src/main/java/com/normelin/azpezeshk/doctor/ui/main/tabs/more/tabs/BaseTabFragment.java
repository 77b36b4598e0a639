/*
 * Base for the tabs of the "more" screen: it shows progress, warning, confirmation and snackbar
 * feedback, and holds the presenter, dialogs and list adapters that its subclasses share. In
 * onCreate it builds a tab component from the host activity and the app-wide component, then
 * injects itself. onAttach takes the host activity as a FragmentListener, and onViewCreated saves
 * the root view that snackbars need. Most ProfileView and ItemClickListener callbacks are left
 * empty here, so subclasses override only the ones they use.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.internal.ContactModel;
import com.normelin.azpezeshk.doctor.models.service.CategoryModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.MsgModel;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;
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

import app.di.MoreTabsComponent;

import java.util.List;
import java.util.Objects;

import snackbar.SnackbarUtils;

import moremodule.MoreTabsModule;

import app.di.module.NavigatorModule;

import listeners.FragmentListener;
import listeners.ItemClickListener;

import config.CallConfig;

import views.ProfileView;

import api.ActionType;

/**
 * Every ProfileView and ItemClickListener callback has a body here, which leaves the class
 * abstract only so it cannot be created on its own.
 */
public abstract class BaseTabFragment extends Fragment implements ProfileView, ItemClickListener {


    /**
     * The dialog fields are used without a null check, so the feedback methods below work only
     * after these fields have been assigned.
     */
    public ProgressDialogC progressDialog;
    public ConfirmationDialog confirmationDialog;
    protected ProfilePresenter presenter;


    /**
     * The isShowing check keeps repeated calls from showing the same dialog twice.
     */
    @Override
    public void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing, so calling this without a matching showProgress
     * does nothing.
     */
    @Override
    public void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * No title is passed, only the message text, and the dialog is always styled as a warning.
     */
    public void showWarning(String msg) {
        confirmationDialog.setContent(null, msg, ActionType.WARNING);
        confirmationDialog.show();
    }

    /**
     * Left empty, so a plain message is dropped unless a subclass overrides this.
     */
    @Override
    public void showMessage(String msg) {

    }

    /**
     * The type argument is not read, and data is cast to String, so passing anything other than a
     * String or null throws ClassCastException.
     */
    @Override
    public void showConfirmation(ActionType type, Object data) {
        // getString needs an attached context, so the method returns quietly when the fragment is
        // detached.
        if (getContext() == null) return;
        confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        confirmationDialog.setRequestCode(17);
        confirmationDialog.show();
    }

    @Override
    public void showSnackbar(String msg) {
        // rootView is set only in onViewCreated, so this needs a created view.
        SnackbarUtils.show(rootView, msg);
    }

    public Activity activity;
    /**
     * Package-private; read by showSnackbar.
     */
    View rootView;

    public LocationServiceFragment.LocationServiceCallback locationServiceListener;

    public FragmentListener hostListener;
    public FinancialAdapter financialAdapter;
    public TextAdapter textAdapter;
    CallConfig dataSource;
    public PermissionsAdapter permissionsAdapter;
    public DegreesAdapter degreesAdapter;
    public LocationServiceAdapter locationServiceAdapter;
    public FactorAdapter factorAdapter;
    public CalendarAdapter calendarAdapter;
    public ScheduleAdapter scheduleAdapter;
    public NotificationsAdapter notificationsAdapter;
    public SupportAdapter supportAdapter;
    public DrawerAdapter drawerAdapter;
    public ContactAdapter contactAdapter;

    public DegreesFragment.DegreesListener degreesListener;

    CheckBoxAdapter checkBoxAdapter;

    ContactFilterAdapter contactFilterAdapter;

    @Override
    public void onCategoriesLoaded(List<CategoryModel.Category> items) {


    }

    @Override
    public void onTurnOversLoaded(List<FinancialModel.TurnOver> items, int size) {
    }


    @Override
    public void onMessagesLoaded(List<MsgModel> items, int size) {
    }

    @Override
    public void onConfirmationResult(ActionType type, Object object) {
    }

    @Override
    public void onItemClick(ActionType type, AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onScheduleLoaded(List<ScheduleModel.DayItem> items) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onImageUriReceived(Uri imageUrlString) {

    }

    @Override
    public void onContactsLoaded(List<ContactModel> contacts) {

    }

    /**
     * If the host activity does not implement FragmentListener, the cast fails, the stack trace is
     * printed and hostListener stays null, so subclasses must check it before use.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            try {
                hostListener = (FragmentListener) a;

            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * onAttach runs before onCreate, so getActivity is normally non-null here, and requireNonNull
     * turns a missing activity into an immediate NullPointerException. The component combines a
     * navigator and a tab module, both built from the activity and this fragment, with the app
     * component from AppController. inject(this) is the last step, so dependencies are available
     * only once onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build the tab component and inject this fragment's dependencies
        MoreTabsComponent.MoreTabsComponentBuilder builder = MoreTabsComponent.builder()
                .setNavigatorModule(new NavigatorModule(getActivity()))
                .setMoreTabsModule(new MoreTabsModule(getActivity(), this));
        FragmentActivity hostActivity = getActivity();
        Objects.requireNonNull(hostActivity);
        builder.setServiceDependencies(AppController.getAppController((Activity) hostActivity).getAppComponent())
                .build().inject(this);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Stores the view before calling super, so showSnackbar can use it as soon as the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }
}
