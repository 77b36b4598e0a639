/*
 * Abstract base for fragments that act as a DoctorView. In onCreate it fills its dialogs,
 * adapters, navigator, tracker and DoctorPresenter by injection, then gives the tracker to the
 * presenter. The presenter reports back through the DoctorView callbacks. Loading, messages,
 * errors and permission denial are shown here with the injected dialogs or a snackbar; the queue,
 * banner, history and result callbacks are empty here. Lifecycle order matters: onAttach picks up
 * the host listener, onCreate injects and onViewCreated records the snackbar's root view.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ListChooserDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.BannerModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.ui.main.adapters.BannerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DayAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.HistoryAdapter;
import com.normelin.azpezeshk.doctor.ui.main.adapters.QueAdapter;

import app.di.MainAdaptersComponent;
import app.di.module.FragmentModule;
import app.di.module.NavigatorModule;

import api.ActionType;
import api.AnalyticsTracker;

import snackbar.SnackbarUtils;

import listeners.DialogCallback;
import listeners.FragmentListener;

import config.CallConfig;

import java.util.List;
import java.util.Objects;

public abstract class BaseFragment extends Fragment implements DoctorView {
    public FragmentListener host;
    public ProgressDialogC progressDialog;
    public ConfirmationDialog confirmationDialog;
    public ListChooserDialog listChooserDialog;
    public CallConfig navigator;
    public Activity activity;
    public QueAdapter queAdapter;
    public HistoryAdapter historyAdapter;
    public DrawerAdapter drawerAdapter;
    public DayAdapter dayAdapter;
    public BannerAdapter bannerAdapter;
    /**
     * Set only in onViewCreated, so a showMessage call before then passes null to SnackbarUtils.
     */
    View rootView;
    public VisitActionListener visitListener;
    public AnalyticsTracker analyticsTracker;

    /**
     * Injected in onCreate through a FragmentModule that is given this fragment as its DoctorView,
     * so the presenter calls back into this instance.
     */
    protected DoctorPresenter presenter;

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void hideLoading() {
        // Checking isShowing first makes repeated calls harmless. progressDialog is filled only by
        // injection, so this relies on onCreate having run.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }


    @Override
    public void showMessage(String message) {
        SnackbarUtils.show(rootView, message);
    }

    @Override
    public void showError(ActionType errorType, Object data) {
        // getString below needs an attached fragment, so an error that arrives while there is no
        // context is dropped.
        if (getContext() == null) return;
        // data must be a String here, or the cast throws a ClassCastException.
        confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        confirmationDialog.setRequestCode(17);
        confirmationDialog.show();
    }

    @Override
    public void showLoading() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void showResult(ActionType resultType, Object data) {


    }

    @Override
    public void showQueue(List<QueueModel.Queue> queue, int scrollTo) {

    }

    @Override
    public void showBanners(List<BannerModel.Banner> list) {

    }

    @Override
    public void showHistory(List<HistoryModel.HistoryItem> list, int position) {

    }

    @Override
    public void onPermissionDenied() {
        confirmationDialog.setContent(getString(R.string.dialog_permission_title), getString(R.string.dialog_permission_contacts_desc), ActionType.CONFIRMATION);
        // Confirming asks the presenter to request the camera and contacts permissions again, so a
        // denial can lead straight into another request; cancel does nothing here.
        confirmationDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                presenter.requestCameraAndContactsPermissions();
            }
        });
        confirmationDialog.show();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // host is set only when the context is an Activity that implements FragmentListener.
        // Otherwise the ClassCastException is printed and host keeps its previous value, null on a
        // new fragment.
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            try {
                host = ((FragmentListener) a);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the component from a NavigatorModule and a FragmentModule around the current activity
     * and this fragment, with the app component as service dependencies, then injects the fields.
     * requireNonNull throws if the fragment has no activity yet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init injection
        MainAdaptersComponent.builder()
                .setNavigatorModule(new NavigatorModule(this.getActivity()))
                .setFragmentModule(new FragmentModule(this.getActivity(), this))
                .setServiceDependencies(AppController.getAppController(Objects.requireNonNull(this.getActivity())).getAppComponent())
                .build()
                .inject(this);

        // Must run after inject(this), which is what fills both presenter and analyticsTracker.
        presenter.setAnalyticsTracker(analyticsTracker);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept for showMessage, which anchors its snackbar to this view.
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Receives a visit result together with its patient, or a close; visitListener holds the
     * implementation.
     */
    public interface VisitActionListener {
        void onClose();

        void onVisitResult(VisitModel.ResultModel result, PatientsModel.Patient patient);
    }
}
