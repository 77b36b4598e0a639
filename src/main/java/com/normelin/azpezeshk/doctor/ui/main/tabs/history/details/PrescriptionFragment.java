/*
 * Shows and edits the chart of one visit: the main complaint, diagnosis and advice fields, which
 * are saved through the presenter. newInstance stores the visit, a prescription item and a mode,
 * and onCreate gives the first two to the presenter. onViewCreated fills the fields through
 * bindData, and onResume may reload the prescription, whose GET_PRESCRIPTION result calls bindData
 * again. The fields lock once the visit is DONE or RECALL. Saving runs from the accept button or
 * from the back-button prompt, and any other result is shown in a dialog whose confirm leaves the
 * screen.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import api.ActionType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.PrescriptionModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import listeners.DialogCallback;

public class PrescriptionFragment extends BaseVisitDetailsFragment {

    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.problemEdit)
    EditText problemEdit;
    @BindView(R.id.diagnosisEdit)
    EditText diagnosisEdit;
    @BindView(R.id.adviceEdit)
    EditText adviceEdit;
    @BindView(R.id.acceptButton)
    View acceptButton;
    /**
     * Read from ARG_SECONDARY with 0 as the default; the values 1, 2 and 3 make onResume reload
     * the prescription.
     */
    private int mode;
    private Unbinder unbinder;

    /**
     * Shared by onClicks and acceptButton, so both fall into one 700 ms debounce window.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            presenter.initVisit((VisitModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_VISIT));
            presenter.initPrescriptionItem((PrescriptionModel.PrescriptionItem) getArguments().getSerializable(HistoryDetailsActivity.ARG_PRIMARY));
            mode = getArguments().getInt(HistoryDetailsActivity.ARG_SECONDARY, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_prescription, container, false);

        //bind views
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consumes every touch that reaches parentView, so it is not passed to views behind the
        // form.
        parentView.setOnTouchListener((view1, motionEvent) -> consumeTouch(view1, motionEvent));
        actionBarTitleView.setText(getString(R.string.drawer_title_chart));

        bindData();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads for mode 1, 2 or 3, or for a DONE visit; otherwise the item from the arguments
        // is shown as it is.
        if (mode == 1 || mode == 3 || mode == 2 ||
                presenter.getVisit() != null && presenter.getVisit().getStatus() == VisitModel.VisitStatus.DONE) {

            presenter.loadPrescription(ActionType.GET_PRESCRIPTION, presenter.getVisit().getVisitSlug(), true);
        }
    }


    private void bindData() {
        // Locking runs before the text is filled in, and nothing here re-enables the fields, so a
        // visit with any other status keeps their default editable state.
        if (presenter.getVisit().getStatus() == VisitModel.VisitStatus.DONE ||
                presenter.getVisit().getStatus() == VisitModel.VisitStatus.RECALL) {
            problemEdit.setEnabled(false);
            problemEdit.setClickable(false);
            diagnosisEdit.setEnabled(false);
            diagnosisEdit.setClickable(false);
            adviceEdit.setEnabled(false);
            adviceEdit.setClickable(false);
            acceptButton.setVisibility(View.GONE);
        }

        // Without a prescription item the fields keep whatever text they already have.
        if (presenter.getPrescriptionItem() != null) {
            problemEdit.setText(presenter.getPrescriptionItem().getMainComplaint());
            diagnosisEdit.setText(presenter.getPrescriptionItem().getDoctorDiagnosis());
            adviceEdit.setText(presenter.getPrescriptionItem().getRecommendations());
        }
    }

    @Override
    public void showData(ActionType actionType, Object object) {
        switch (actionType) {

            case GET_PRESCRIPTION:
                bindData();
                break;

            default:
                // object is cast to String and shown as the dialog message; confirm goes back, and
                // cancel stays on the screen.
                confirmationDialog.setMessage(getString(R.string.dialog_title), (String) object,
                        ActionType.ATTENTION);
                confirmationDialog.setGravity(Gravity.CENTER);
                confirmationDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.getHostActivity().onBackPressed();
                    }
                });
                confirmationDialog.show();
                break;
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick(R.id.backButton)
    public void onClicks(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        } else
            lastClickTime = SystemClock.elapsedRealtime();

        // An empty diagnosis field leaves without asking. Otherwise an editable visit (not DONE or
        // RECALL) asks whether to save, where confirm submits and cancel leaves without saving,
        // and a locked visit just leaves.
        if (TextUtils.isEmpty(diagnosisEdit.getText())) {
            presenter.getHostActivity().onBackPressed();
        } else if (presenter.getVisit().getStatus() != VisitModel.VisitStatus.DONE &&
                presenter.getVisit().getStatus() != VisitModel.VisitStatus.RECALL) {
            confirmationDialog.setMessage(getString(R.string.dialog_title_save_data),
                    getString(R.string.dialog_desc_save_data), ActionType.CONFIRMATION);
            confirmationDialog.setCallback(new DialogCallback() {
                @Override
                public void onCancel() {
                    presenter.getHostActivity().onBackPressed();
                }

                @Override
                public void onConfirm() {
                    // Confirm submits but does not go back here.
                    submitPrescription();
                }
            });
            confirmationDialog.show();
        } else {
            presenter.getHostActivity().onBackPressed();
        }
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @OnClick(R.id.acceptButton)
    public void acceptButton() {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        } else
            lastClickTime = SystemClock.elapsedRealtime();
        submitPrescription();
    }

    private void submitPrescription() {
        // Each field is trimmed. diagnosisEdit's text is passed as treatment and adviceEdit's as
        // diagnosis_detail, while diagnosis and comment are empty strings, with diagnosis given
        // twice.
        final String problem = problemEdit.getText().toString().trim();
        final String treatment = diagnosisEdit.getText().toString().trim();
        final String diagnosis_detail = adviceEdit.getText().toString().trim();
        final String diagnosis = "";
        final String comment = "";
        presenter.updatePrescription(ActionType.PRESCRIPTION, presenter.getVisit().getVisitSlug(), problem,
                diagnosis, treatment, comment, diagnosis_detail, diagnosis);
    }


    /**
     * Stores the arguments under the keys onCreate reads back; mode goes in as an int under
     * ARG_SECONDARY.
     */
    public static PrescriptionFragment newInstance(VisitModel.ResultModel visit,
                                                   PrescriptionModel.PrescriptionItem prescriptionItem, int mode) {

        Bundle args = new Bundle();
        args.putSerializable(HistoryDetailsActivity.ARG_VISIT, visit);
        args.putSerializable(HistoryDetailsActivity.ARG_PRIMARY, prescriptionItem);
        args.putInt(HistoryDetailsActivity.ARG_SECONDARY, mode);
        PrescriptionFragment fragment = new PrescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
