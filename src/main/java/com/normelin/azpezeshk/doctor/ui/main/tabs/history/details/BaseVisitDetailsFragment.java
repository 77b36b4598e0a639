/*
 * Abstract base fragment for visit detail screens that acts as the PrescriptionView and
 * ItemClickListener for its presenter. In onCreate it builds a HistoryComponent that fills its
 * dialogs, adapters, helper and presenter. The progress and message callbacks drive the injected
 * dialogs, showError puts a snackbar on the stored root view, and many other callbacks are empty
 * hooks for subclasses. Injection must happen before any dialog callback runs, and onViewCreated
 * must store the root view before showError is used.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.PreVisitModel;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ArchiveAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.AttachedAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ChipsAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.ClinicVisitAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.DetailAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.MedicineV2Adapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.OldVisitAdapter;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.PrescriptionAdapter;

import api.ActionType;

import app.di.HistoryComponent;

import config.CallConfig;

import listeners.ItemClickListener;

import com.normelin.azpezeshk.doctor.app.di.module.HistoryModule;

import app.di.module.NavigatorModule;

import app.visit.presenter.PrescriptionPresenter;
import app.visit.presenter.PrescriptionView;

import snackbar.SnackbarUtils;

import app.util.AppUtils;

import java.util.List;
import java.util.Objects;

public abstract class BaseVisitDetailsFragment extends Fragment implements PrescriptionView, ItemClickListener {
    /**
     * Both dialogs are dereferenced without null checks, so calling a progress or message callback
     * before injection throws NullPointerException.
     */
    public ProgressDialogC progressDialog;
    public ConfirmationDialog confirmationDialog;

    /*
    Set by VisitDetailsFragmentInjector; listener is set in onAttach
     */
    Activity activity;
    /**
     * Stays null when the host is MainActivity, is not an Activity, or does not implement
     * DetailsListener.
     */
    public DetailsListener listener;
    CallConfig helper;
    public PrescriptionPresenter presenter;

    /**
     * Package-private so the injector in this package can assign them; this class only holds them
     * for subclasses.
     */
    AttachedAdapter attachedAdapter;
    ChipsAdapter chipsAdapter;
    DetailAdapter detailAdapter;
    ArchiveAdapter archiveAdapter;
    MedicineV2Adapter medicineV2Adapter;
    PrescriptionAdapter prescriptionAdapter;
    OldVisitAdapter oldVisitAdapter;
    ClinicVisitAdapter clinicVisitAdapter;

    /**
     * Null until onViewCreated runs.
     */
    View rootView;

    /*
    implemented methods from callbacks
     */

    public void onClearRequested() {

    }

    /**
     * This hook and the other empty callbacks below do nothing until a subclass overrides them.
     */
    public void onTimeSelected(long selectedTime) {

    }

    @Override
    public void showProgress() {
        // The isShowing check means a repeated call does not show the dialog a second time.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // The guard means a call made while the dialog is already hidden does nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        // Takes the activity from the presenter, not from this fragment's context, so the
        // presenter must already be injected.
        AppUtils.showToast(presenter.getHostActivity(), message);
    }

    @Override
    public void showPreVisits(List<PreVisitModel> list, int status) {

    }

    @Override
    public void showHistory(List<HistoryModel.HistoryItem> list, int status) {

    }

    @Override
    public void showData(ActionType action, Object data) {

    }

    @Override
    public void showMessage(ActionType action, Object data) {
        // Returns silently while detached, before getString would need a context.
        if (getContext() == null) return;

        // data must be a String or the cast throws ClassCastException. The action argument is
        // ignored, and the dialog always gets WARNING.
        confirmationDialog.setContent(null, (String) data, ActionType.WARNING);
        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        confirmationDialog.setRequestCode(17);
        confirmationDialog.show();
    }

    @Override
    public void updateProgress(int event, long first, long second, long third, int extra, Object data) {

    }

    @Override
    public void openGallery() {

    }

    @Override
    public void openCamera() {

    }

    @Override
    public void showUploadError(int reqCode) {

    }

    @Override
    public void showError(String msg) {
        // A call made before onViewCreated passes a null rootView.
        SnackbarUtils.show(rootView, msg);
    }

    /*
    ItemClickListener implemented methods
     */

    @Override
    public void onItemClick(ActionType action, AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves listener unset.
        if (context instanceof Activity) {
            // This local variable shadows the activity field, so the field is not assigned here.
            Activity activity = ((Activity) context);
            try {
                // MainActivity is skipped. For any other host the cast throws ClassCastException
                // if it lacks DetailsListener, and that exception is caught, printed, and leaves
                // listener null.
                if (!(activity instanceof MainActivity)) {
                    listener = (DetailsListener) activity;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds the component from the host activity and the app-wide component, then inject
        // fills this fragment's fields. requireNonNull throws NullPointerException if the fragment
        // has no activity yet.
        HistoryComponent.newBuilder()
                .appModule(new NavigatorModule(getActivity()))
                .historyModule(new HistoryModule(getActivity(), this))
                .serviceComponent(AppController.getAppController(Objects.requireNonNull(getActivity())).getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Kept for showError, which needs an anchor view.
        rootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Callbacks to a host activity other than MainActivity, reached through listener.
     */
    public interface DetailsListener {
        void onItemToggled(int position, boolean isChecked);

        void onMedicationDrugSelected(ActionType action, DrugModel.MedicationDrugItem drugItem);
    }
}
