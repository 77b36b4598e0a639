/*
 * Shows one visit's details for a doctor, filling the header from the presenter and swapping
 * section fragments into fragment_container. onCreate binds views, injects presenter, adapter and
 * dialogs, and gives the intent's "model" extra to the presenter; onResume calls loadDetails, and
 * the presenter answers through showVisitDetails, onSuccess, showError and the loading methods.
 * One ConfirmationDialog serves every prompt, so each flow sets content and listener again before
 * show(). Status changes go through updateVisitStatus and come back to onSuccess, which reloads,
 * finishes or broadcasts. The download helper classes read the package-private presenter and
 * confirmationDialog fields.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceLoginDialog;
import com.normelin.azpezeshk.doctor.dialogs.InsuranceVerificationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.adapters.MedicineAdapter;
import com.todkars.shimmer.ShimmerRecyclerView;

import api.ActionType;
import api.AnalyticsTracker;
import api.ServiceLocator;

import app.di.HistoryDetailsComponentFactory;
import app.di.module.NavigatorModule;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DotsItemDecoration;
import views.VisitView;

import snackbar.SnackbarUtils;

import historymodules.HistoryDetailsModule;

import listeners.DialogCallback;
import listeners.FragmentListener;
import listeners.InsuranceCallback;
import listeners.ItemClickListener;

import download.Downloader;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Visit details activity class
 * <p>
 * Holds all views of a visit. When the visit is done the medicine adapter becomes read-only.
 */
public class HistoryDetailsActivity extends BaseActivity implements
        VisitView,
        ItemClickListener,
        FragmentListener,
        BaseVisitDetailsFragment.DetailsListener {

    public static String paramName1 = "param1";
    public static String paramName2 = "param2";
    public static String paramName3 = "param3";
    public static String paramName4 = "param4";
    public static String paramName5 = "param5";
    /**
     * Argument keys of the visit detail fragments' newInstance bundles.
     */
    public static final String ARG_VISIT = "visit", ARG_PRIMARY = "primary", ARG_SECONDARY = "secondary",
            ARG_TERTIARY = "tertiary", ARG_FLAG = "flag", ARG_QUESTIONS = "questions", ARG_MEDICAL = "medical",
            ARG_MEDICATION_DRUG = "medication_drug", ARG_CATEGORIES = "categories", ARG_SUBCATEGORIES = "subcategories";

    /**
     * Root for snackbars in showMessage and cast to ViewGroup for the transition in onSuccess, so
     * the bound view must be a ViewGroup.
     */
    @BindView(R.id.fragment_container)
    View parentView;
    /**
     * Horizontal paging list of the visit's drugs; made visible by showVisitDetails when the drug
     * list is not empty, and by the default branch of onSuccess.
     */
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    /**
     * Visible only for PENDING visits; its click asks to mark the visit DONE.
     */
    @BindView(R.id.signButton)
    TextView signButton;
    @BindView(R.id.profileButton)
    CardView profileButton;
    @BindView(R.id.medicineButton)
    CardView medicineButton;
    @BindView(R.id.attachButton)
    CardView attachButton;
    @BindView(R.id.chatButton)
    CardView chatButton;
    @BindView(R.id.chartButton)
    CardView chartButton;
    @BindView(R.id.detailButton)
    CardView detailButton;
    @BindView(R.id.amountView)
    TextView amountView;
    @BindView(R.id.patientView)
    TextView patientView;
    @BindView(R.id.timeView)
    TextView timeView;
    @BindView(R.id.dateView)
    TextView dateView;
    @BindView(R.id.trackerView)
    TextView trackerView;
    @BindView(R.id.badgeView)
    TextView badgeView;
    /**
     * Only ever made visible, in setupViews, when the presenter reports an external prescription;
     * its click reads the file URL from the history item.
     */
    @BindView(R.id.downloadButton)
    TextView downloadButton;
    /**
     * Shown for RECALL visits; its click asks to move the visit back to PENDING.
     */
    @BindView(R.id.rejectButton)
    View rejectButton;
    /**
     * Shown only while PENDING; its click asks to cancel the visit with SignStatus.CANCEL.
     */
    @BindView(R.id.deleteButtonHeader)
    View deleteButtonHeader;
    /**
     * Hidden whenever a section fragment replaces the container, and shown again by onBackPressed
     * when the back stack is empty.
     */
    @BindView(R.id.header)
    View header;
    /**
     * Its click asks to set the visit to RECALL; hidden for visitType 3 and for any status but
     * PENDING.
     */
    @BindView(R.id.recallButton)
    View recallButton;
    /**
     * Shown only for DONE visits in showVisitDetails; it is not among the onClicks ids.
     */
    @BindView(R.id.completeButton)
    TextView completeButton;

    /**
     * Icons of the six section cards, all tinted colorPrimary by updateButtonColors.
     */
    @BindView(R.id.attachIcon)
    AppCompatImageView attachIcon;
    @BindView(R.id.profileIcon)
    AppCompatImageView profileIcon;
    @BindView(R.id.detailIcon)
    AppCompatImageView detailIcon;
    @BindView(R.id.chatIcon)
    AppCompatImageView chatIcon;
    @BindView(R.id.chartIcon)
    AppCompatImageView chartIcon;
    @BindView(R.id.medicineIcon)
    AppCompatImageView medicineIcon;

    /**
     * Labels of the six section cards, all colored colorPrimary by updateButtonColors.
     */
    @BindView(R.id.attachText)
    TextView attachText;
    @BindView(R.id.profileText)
    TextView profileText;
    @BindView(R.id.detailText)
    TextView detailText;
    @BindView(R.id.chatText)
    TextView chatText;
    @BindView(R.id.chartText)
    TextView chartText;
    @BindView(R.id.medicineText)
    TextView medicineText;

    /**
     * Package-private so OpenFileConfirmListener can call copyFileToCache and getMimeType on it.
     */
    @Inject
    HistoryDetailsPresenter presenter;
    @Inject
    MedicineAdapter medicineAdapter;
    /**
     * Handed to the presenter as its navigator in onCreate.
     */
    @Inject
    AnalyticsTracker presenterConfig;
    @Inject
    ProgressDialogC progressDialog;
    /**
     * One dialog reused by every prompt here and by the download helpers; each flow sets content,
     * accept text and listener before show() because the previous flow's values are on the same
     * object.
     */
    @Inject
    ConfirmationDialog confirmationDialog;
    /**
     * Shown after an INSURANCE_LOGIN success whose result is true.
     */
    @Inject
    InsuranceVerificationDialog insuranceVerificationDialog;
    @Inject
    InsuranceLoginDialog insuranceLoginDialog;
    /**
     * Shared by onItemClick and onClicks, so one 700 ms debounce window covers list actions and
     * header buttons together.
     */
    private long lastClickTime = 0;
    /**
     * Read from the "type" extra, 0 when absent; values 0, 2 and 3 change which buttons appear and
     * whether leaving the screen uses finish() or onBackPressed().
     */
    private int visitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_details);
        // Views are bound first because setupViews, called at the end of onCreate, reads them.
        ButterKnife.bind(this);
        // Builds the injection graph from the app component; HistoryDetailsModule receives this
        // activity for both of its arguments.
        HistoryDetailsComponentFactory.builder()
                .viewModule(new NavigatorModule(this))
                .detailsModule(new HistoryDetailsModule(this, this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(this);
        // Set here so the navigator is in place before onResume triggers loadDetails.
        presenter.setNavigator(presenterConfig);
        // Uses the application context, which outlives this activity; DownloadClickListener later
        // calls Downloader.download from this screen.
        Downloader.initialize(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            visitType = extras.getInt("type", 0);
            // A HistoryItem goes to setHistoryItem; anything else is cast to
            // VisitModel.ResultModel, so the extra must be one of those two types, and a null
            // extra reaches setVisitResult as null.
            if (extras.getSerializable("model") instanceof HistoryModel.HistoryItem)
                presenter.setHistoryItem((HistoryModel.HistoryItem) extras.getSerializable("model"));
            else
                presenter.setVisitResult((VisitModel.ResultModel) extras.getSerializable("model"));
        } else {
            onBackPressed();
        }
        setupViews();
    }

    private void setupViews() {
        // PagerSnapHelper with a horizontal layout makes the list settle on one drug card at a
        // time; DotsItemDecoration draws the page indicator.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper(); // Create a instance of the SnapHelper
        snapHelper.attachToRecyclerView(listView); // Attach the SnapHelper to the list
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(medicineAdapter);

        listView.addItemDecoration(new DotsItemDecoration());
        if (presenter.hasExternalPrescribe()) {
            downloadButton.setVisibility(View.VISIBLE);
        }
        // Status falls back to INIT when neither model was set, which matches neither test below
        // unless visitType is 0.
        VisitModel.VisitStatus status = VisitModel.VisitStatus.INIT;
        if (presenter.getHistoryItem() != null) {
            status = presenter.getHistoryItem().getStatus();
        } else if (presenter.getVisitResult() != null) {
            status = presenter.getVisitResult().getStatus();
        }
        // Chart and medicine cards appear for visitType 0 whatever the status, or for PENDING
        // visits of any type; e.g. type 3 with DONE leaves both cards as the layout has them.
        if (visitType == 0 || status == VisitModel.VisitStatus.PENDING) {
            chartButton.setVisibility(View.VISIBLE);
            medicineButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visible only for PENDING items; showVisitDetails posts this for visitType 2, so it runs on a
     * later pass of the UI thread's queue.
     */
    private void updateSignButton(HistoryModel.HistoryItem item) {
        signButton.setVisibility(item.getStatus() == VisitModel.VisitStatus.PENDING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVisitDetails(HistoryModel.HistoryItem model, PatientsModel.Patient patient, VisitModel.Other other, int count) {
        trackerView.setText(String.valueOf(model.getVisitSlug()));
        Pair<String, String> timeDate;
        // Persian sessions see a Persian date, English sessions a day and month.
        if (!presenter.isEnglish()) {
            timeDate = DateUtils.toTimeAndPersianDate(model.getTimeCreated());
        } else {
            timeDate = DateUtils.toTimeAndDayMonth(model.getTimeCreated());
        }
        timeView.setText(timeDate.first);
        dateView.setText(timeDate.second);
        // A set other person's name takes precedence over the patient's.
        patientView.setText(other == null ? patient.getFullName() : other.getFullName());
        // The price comes from the visit result, not from model, so getVisitResult() must be set;
        // a price of 0 shows the free text, any other value is formatted into title_price.
        String priceText = presenter.getVisitResult().getVisitPrice() == 0 ?
                getString(R.string.text_free_price) :
                getString(R.string.title_price, AppUtils.formatPrice(true, String.valueOf(presenter.getVisitResult().getVisitPrice())));
        amountView.setText(priceText);
        // The badge is hidden at 0 but its text is still updated.
        badgeView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        badgeView.setText(String.format(Locale.US, "%s", count));

        // visitType 2 skips the status switch: only sign and recall follow PENDING, complete is
        // hidden, and reject and delete keep their previous visibility.
        if (visitType == 2) {
            signButton.post(() -> updateSignButton(model));
            recallButton.setVisibility(model.getStatus() == VisitModel.VisitStatus.PENDING ? View.VISIBLE : View.GONE);
            completeButton.setVisibility(View.GONE);
            updateButtonColors(false);
        } else {
            switch (model.getStatus()) {
                case PENDING:
                    updateButtonColors(false);
                    signButton.setVisibility(View.VISIBLE);
                    deleteButtonHeader.setVisibility(View.VISIBLE);
                    // visitType 3 hides recall even for a PENDING visit.
                    recallButton.setVisibility(visitType == 3 ? View.GONE : View.VISIBLE);
                    completeButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.GONE);
                    break;
                case DONE:
                    // DONE paints the cards white and makes the drug list read-only before the
                    // buttons are hidden.
                    updateButtonColors(true);
                    medicineAdapter.setReadOnly(true);
                    signButton.setVisibility(View.GONE);
                    deleteButtonHeader.setVisibility(View.GONE);
                    recallButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.GONE);
                    completeButton.setVisibility(View.VISIBLE);
                    break;
                case RECALL:
                    updateButtonColors(false);
                    signButton.setVisibility(View.GONE);
                    deleteButtonHeader.setVisibility(View.GONE);
                    recallButton.setVisibility(View.GONE);
                    completeButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                    break;
                // Any other status hides every action button.
                default:
                    updateButtonColors(false);
                    deleteButtonHeader.setVisibility(View.GONE);
                    recallButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.GONE);
                    signButton.setVisibility(View.GONE);
                    completeButton.setVisibility(View.GONE);
                    break;
            }
        }
        // With an empty drug list the adapter is left as is; listener and slug tables are set
        // before setItems so they are in place when the items arrive.
        if (!presenter.getDrugList().isEmpty()) {
            medicineAdapter.setClickListener(this);
            medicineAdapter.setConsumptionSlugs(presenter.getConsumptionTitles());
            medicineAdapter.setInstructionSlugs(presenter.getConsumptionInstructionTitles());
            medicineAdapter.setItems(presenter.getDrugList());
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMedicationDrugSelected(ActionType actionType, DrugModel.MedicationDrugItem item) {
        ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container,
                AddMedicineFragment.newInstance(presenter.getVisitResult(), item, presenter.getConsumptionResult(),
                        presenter.getConsumptionInstructionResult()), AddMedicineFragment.class.getSimpleName(), getSupportFragmentManager());
    }

    @Override
    public void onItemClick(ActionType actionType, final AdapterView<?> parent, final View view, final int position, final long id) {
        // Drops a click within 700 ms of the last accepted one: clicks at 1000 and 1600 ms keep
        // only the first, while 1000 and 1701 ms both pass.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // Read before the switch so the delete callback captures both the item's slug and its
        // adapter position.
        DrugModel.MedicationDrugItem item = medicineAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.editButton:
                onMedicationDrugSelected(ActionType.ADD_MEDICINE, item);
                break;
            case R.id.deleteButton:
                confirmationDialog.setContent(null, getString(R.string.dialog_delete_item_drug), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // On success onSuccess receives DELETE_MEDICINE with an Integer and
                        // removes that adapter position.
                        presenter.fetchDrugInfo(ActionType.DELETE_MEDICINE, item.getSlug(), position);
                    }
                });
                confirmationDialog.show();
                break;
        }
    }

    @Override
    public void navigate(ActionType actionType) {
        if (actionType == ActionType.ARCHIVE) {
            ServiceLocator.getInstance().getNavigator().replaceFragment(R.id.fragment_container,
                    ArchiveFragment.newInstance(), ArchiveFragment.class.getSimpleName(), getSupportFragmentManager());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        SnackbarUtils.showSnackbar(parentView, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadDetails();
    }

    /**
     * Reached after insurance login or verification succeeds; confirming sends DONE with
     * withInsurance, which both callers here pass as true.
     */
    void showDoneConfirmation(boolean withInsurance) {
        confirmationDialog.setContent(getString(R.string.dialog_title_done), getString(R.string.dialog_desc_done), ActionType.CONFIRMATION);
        confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
        confirmationDialog.setRequestCode(17);
        confirmationDialog.setListener(new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                presenter.updateVisitStatus(ActionType.VISIT_STATUS, VisitModel.SignStatus.DONE, withInsurance, presenter.getVisitResult().getVisitSlug());
            }
        });
        confirmationDialog.show();
    }

    @Override
    public void showError(ActionType actionType, Object object) {
        switch (actionType) {
            case VISIT_STATUS:
                confirmationDialog.setContent(null, (String) object, ActionType.WARNING);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.show();
                break;
            case INSURANCE_CHECKER:
            case PRESCRIPTION:
                break;
            default:
                // visitType other than 0 and 2 returns RESULT_OK to the caller and finishes; 0 and
                // 2 go through onBackPressed, which may pop a fragment first.
                if (this.visitType != 0 && this.visitType != 2) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else
                    onBackPressed();
                break;
        }
    }

    /**
     * completed true paints the six cards white and false paints them color2; icons and labels get
     * colorPrimary either way.
     */
    void updateButtonColors(boolean completed) {
        attachButton.setCardBackgroundColor(ContextCompat.getColor(this, completed ? R.color.colorWhite : R.color.color2));
        profileButton.setCardBackgroundColor(ContextCompat.getColor(this, completed ? R.color.colorWhite : R.color.color2));
        detailButton.setCardBackgroundColor(ContextCompat.getColor(this, completed ? R.color.colorWhite : R.color.color2));
        chatButton.setCardBackgroundColor(ContextCompat.getColor(this, completed ? R.color.colorWhite : R.color.color2));
        chartButton.setCardBackgroundColor(ContextCompat.getColor(this, completed ? R.color.colorWhite : R.color.color2));
        // Same mapping as the other cards, written with the condition reversed.
        medicineButton.setCardBackgroundColor(ContextCompat.getColor(this, !completed ? R.color.color2 : R.color.colorWhite));
        ImageViewCompat.setImageTintList(attachIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        ImageViewCompat.setImageTintList(profileIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        ImageViewCompat.setImageTintList(detailIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        ImageViewCompat.setImageTintList(chatIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        ImageViewCompat.setImageTintList(chartIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        ImageViewCompat.setImageTintList(medicineIcon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
        attachText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        profileText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        detailText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        chatText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        chartText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        medicineText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    @Override
    public void onSuccess(ActionType actionType, Object object) {
        switch (actionType) {
            case DELETE_MEDICINE:
                // Unboxes the position given to fetchDrugInfo by the delete dialog in onItemClick.
                medicineAdapter.removeItem((Integer) object);
                break;
            case VISIT_STATUS:
                // CANCEL, RECALL and PENDING show the status-success notice; any other reply, such
                // as DONE or a non-SignStatus object, shows the sign notice in the else branch.
                if (object instanceof VisitModel.SignStatus &&
                        ((((VisitModel.SignStatus) object) == VisitModel.SignStatus.CANCEL) ||
                                (((VisitModel.SignStatus) object) == VisitModel.SignStatus.RECALL) ||
                                (((VisitModel.SignStatus) object) == VisitModel.SignStatus.PENDING))) {
                    confirmationDialog.setContent(null, getString(R.string.dialog_visit_status_success), ActionType.ATTENTION);
                    confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                    confirmationDialog.setListener(new DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Going back to PENDING keeps the screen open and switches it to
                            // pending buttons, with the transition started before the views
                            // change; CANCEL and RECALL close the screen.
                            if (((VisitModel.SignStatus) object) == VisitModel.SignStatus.PENDING) {
                                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                                presenter.loadDetails();
                                rejectButton.setVisibility(View.GONE);
                                signButton.setVisibility(View.VISIBLE);
                                deleteButtonHeader.setVisibility(View.VISIBLE);
                                recallButton.setVisibility(View.VISIBLE);
                                // Keeps the cached history item's status in step with the new
                                // PENDING state.
                                presenter.getHistoryItem().setStatus(VisitModel.VisitStatus.PENDING);
                            } else
                                finish();
                        }
                    });
                    confirmationDialog.show();
                } else {
                    confirmationDialog.setContent(null, getString(R.string.dialog_visit_sign), ActionType.ATTENTION);
                    confirmationDialog.setRequestCode(17);
                    confirmationDialog.setListener(new DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // visitType 0 and 2 leave through onBackPressed and other types
                            // finish(); type 2 first broadcasts an ENDED SocketModel carrying the
                            // visit, doctor and patient slugs.
                            if (HistoryDetailsActivity.this.visitType == 0 || HistoryDetailsActivity.this.visitType == 2) {
                                if (HistoryDetailsActivity.this.visitType == 2) {
                                    Intent myBroadcast = new Intent("doctor.requestAction");
                                    // setPackage limits delivery to receivers inside this app.
                                    myBroadcast.setPackage(getPackageName());
                                    myBroadcast.putExtra("model", new SocketModel(ServiceBroadCastReceiver.Actions.ENDED,
                                            presenter.getVisitResult().getVisitSlug(),
                                            presenter.getVisitResult().getDoctorSlug(),
                                            presenter.getVisitResult().getPatientSlug(),
                                            null));
                                    sendBroadcast(myBroadcast);
                                }
                                onBackPressed();
                            } else
                                finish();
                        }
                    });
                    confirmationDialog.show();
                }
                break;
            case INSURANCE_LOGIN:
                // true opens the verification dialog; false goes straight to the done confirmation
                // with insurance.
                if ((boolean) object) {
                    insuranceVerificationDialog.setListener(new InsuranceCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onSubmit(String param, String code, int position, int length) {
                            // position 1 repeats the login with null arguments; any other position
                            // submits param as the verification code.
                            if (position == 1) {
                                presenter.login(ActionType.INSURANCE_LOGIN, null, null, null);
                            } else {
                                presenter.verifyCode(ActionType.INSURANCE_VERIFICATION, param);
                            }
                        }
                    });
                    insuranceVerificationDialog.show();
                } else showDoneConfirmation(true);
                break;
            case INSURANCE_VERIFICATION:
                showDoneConfirmation(true);
                break;
            default:
                // Any other action refreshes the list from the presenter and shows it, even when
                // the list is empty.
                medicineAdapter.setItems(presenter.getDrugList());
                listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // The check avoids calling show() again while the dialog is already up.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onItemToggled(int position, boolean isChecked) {
        ServiceLocator.getInstance().getNavigator().
                replaceFragment(R.id.fragment_container, AttachFileFragment.newInstance(position, isChecked),
                        AttachFileFragment.class.getSimpleName(), getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // When the navigator reports an empty stack and the container holds neither
        // AddMedicineFragment nor AttachFileFragment, the header returns and details reload before
        // the default back handling runs.
        if (ServiceLocator.getInstance().getNavigator().isStackEmpty(getSupportFragmentManager()) &&
                !(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddMedicineFragment) &&
                !(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AttachFileFragment)) {
            header.setVisibility(View.VISIBLE);
            presenter.loadDetails();
        }
        super.onBackPressed();
    }

    @OnClick({R.id.chartButton, R.id.attachButton, R.id.medicineButton, R.id.profileButton, R.id.detailButton,
            R.id.chatButton, R.id.rejectButton, R.id.recallButton, R.id.signButton,
            R.id.deleteButtonHeader, R.id.backButtonHeader, R.id.downloadButton})
    public void onClicks(View view) {
        // Same 700 ms debounce as onItemClick, sharing lastClickTime.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.backButtonHeader:
                onBackPressed();
                break;
            // Each status button follows one pattern: confirm, then updateVisitStatus with the
            // target SignStatus and no insurance; the reply arrives in onSuccess under
            // VISIT_STATUS.
            case R.id.deleteButtonHeader:
                confirmationDialog.setContent(getString(R.string.dialog_title_end_call), getString(R.string.dialog_desc_end_call), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.updateVisitStatus(ActionType.VISIT_STATUS, VisitModel.SignStatus.CANCEL, false, presenter.getVisitResult().getVisitSlug());
                    }
                });
                confirmationDialog.show();
                break;
            // Rejecting moves the visit back to PENDING, which onSuccess handles by staying on the
            // screen.
            case R.id.rejectButton:
                confirmationDialog.setContent(getString(R.string.dialog_title_add_que), getString(R.string.dialog_title_add_pending_desc), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.updateVisitStatus(ActionType.VISIT_STATUS, VisitModel.SignStatus.PENDING, false, presenter.getVisitResult().getVisitSlug());
                    }
                });
                confirmationDialog.show();
                break;
            case R.id.downloadButton:
                // The URL comes from the history item's external prescription; the download starts
                // only when the dialog is confirmed, through DownloadClickListener.
                String url = presenter.getHistoryItem().getExternalPrescribe().getFile().getUrl();
                confirmationDialog.setContent(
                        getString(R.string.dialog_script_title),
                        getString(R.string.dialog_script_desc),
                        ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.setListener(new DownloadClickListener(this, url));
                confirmationDialog.show();
                break;
            case R.id.recallButton:
                confirmationDialog.setContent(getString(R.string.dialog_title_add_que), getString(R.string.dialog_title_add_que_desc), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.updateVisitStatus(ActionType.VISIT_STATUS, VisitModel.SignStatus.RECALL, false, presenter.getVisitResult().getVisitSlug());
                    }
                });
                confirmationDialog.show();
                break;
            // Signing sends DONE; onSuccess then shows the sign notice and leaves the screen when
            // it is confirmed.
            case R.id.signButton:
                confirmationDialog.setContent(getString(R.string.dialog_title_done), getString(R.string.dialog_title_done_visit), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setRequestCode(17);
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        presenter.updateVisitStatus(ActionType.VISIT_STATUS, VisitModel.SignStatus.DONE, false, presenter.getVisitResult().getVisitSlug());
                    }
                });
                confirmationDialog.show();
                break;
            // Each section card hides the header and replaces the container; onBackPressed shows
            // the header again.
            case R.id.medicineButton:
                header.setVisibility(View.GONE);
                ServiceLocator.getInstance().getNavigator().
                        replaceFragment(
                                R.id.fragment_container,
                                MedicineFragment.newInstance(
                                        presenter.getVisitResult(),
                                        presenter.getDrugResult(),
                                        presenter.getConsumptionResult(),
                                        presenter.getConsumptionInstructionResult(), false),
                                MedicineFragment.class.getSimpleName(), getSupportFragmentManager());
                break;
            case R.id.attachButton:
                header.setVisibility(View.GONE);
                ServiceLocator.getInstance().getNavigator().
                        replaceFragment(
                                R.id.fragment_container,
                                AttachedFragment.newInstance(presenter.getVisitResult()),
                                AttachedFragment.class.getSimpleName(), getSupportFragmentManager());
                break;
            case R.id.profileButton:
                header.setVisibility(View.GONE);
                ServiceLocator.getInstance().getNavigator().
                        replaceFragment(R.id.fragment_container,
                                InfoFragment.newInstance(
                                        presenter.getQuestions(),
                                        presenter.getAllMedical()),
                                InfoFragment.class.getSimpleName(), getSupportFragmentManager());
                break;
            case R.id.chartButton:
                header.setVisibility(View.GONE);
                // Only the chart fragment also receives visitType.
                ServiceLocator.getInstance().getNavigator().
                        replaceFragment(R.id.fragment_container,
                                PrescriptionFragment.newInstance(presenter.getVisitResult(), presenter.getPrescriptionItem(), visitType),
                                PrescriptionFragment.class.getSimpleName(),
                                getSupportFragmentManager());
                break;
            case R.id.detailButton:
                header.setVisibility(View.GONE);
                ServiceLocator.getInstance().getNavigator().
                        replaceFragment(R.id.fragment_container,
                                VisitDetailsFragment.newInstance(presenter.getVisitResult()),
                                VisitDetailsFragment.class.getSimpleName(),
                                getSupportFragmentManager());
                break;
            case R.id.chatButton:
                // Chat opens as a separate activity keyed by the visit slug under "id"; the header
                // stays and onResume reloads on return.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("id", presenter.getVisitResult().getVisitSlug());
                startActivity(intent);
                break;
        }
    }

    /**
     * Called by OpenFileConfirmListener when no app can open the downloaded file.
     */
    public void showToast(String text) {
        AppUtils.showToast(this, text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding presenter requests after the activity's own teardown.
        presenter.cancelRequests();
    }
}
