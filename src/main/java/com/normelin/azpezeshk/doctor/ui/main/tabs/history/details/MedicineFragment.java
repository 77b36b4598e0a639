/*
 * Shows the drug list and the attachment list of one visit inside the history details screen.
 * Drugs of a pending visit can be added, edited and deleted, and each attachment can be opened or
 * downloaded. newInstance packs the visit, three GeneralModel results and an upload flag into
 * arguments, and onCreate hands them to the shared presenter. onViewCreated wires the two
 * adapters, onResume asks the presenter for drugs and attachments, and the results come back
 * through showData keyed by ActionType. Button taps arrive in onClicks and row taps in
 * onItemClick, both gated by one 700 ms window. An attachment already on disk opens directly;
 * otherwise it is downloaded with per-row progress and opened when the download completes.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import api.ActionType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import storage.FileStorage;

import java.util.List;

import listeners.DialogCallback;

import download.DownloadCallback;
import download.DownloadError;
import download.DownloadProgress;
import download.Downloader;

/**
 * presenter, listener, the adapters, progressDialog, confirmationDialog, rootView, showToast and
 * showMessage are not declared here and reach this class through BaseVisitDetailsFragment; the
 * bound fields below are filled by MedicineFragment_ViewBinding when ButterKnife.bind runs.
 */
public class MedicineFragment extends BaseVisitDetailsFragment {

    @BindView(R.id.attachLayout)
    View attachLayout;
    @BindView(R.id.attachListView)
    RecyclerView attachListView;
    @BindView(R.id.backButton)
    AppCompatImageButton backButton;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;
    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.addButton)
    View addButton;
    @BindView(R.id.uploadButton)
    View uploadButton;

    private int mode = 1;
    private Unbinder unbinder;

    /**
     * Read from ARG_FLAG in onCreate and only handed on to listener.onItemToggled when the upload
     * button is tapped; it stays false when the fragment has no arguments.
     */
    private boolean canUpload;

    /**
     * Shared by onClicks and onItemClick, so a button tap and a row tap fall into the same 700
     * ms window.
     */
    private long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments no presenter setter is called here and canUpload keeps its default
        // false.
        if (getArguments() != null) {
            // Each key is read back with the type newInstance stored under it; here ARG_PRIMARY
            // holds the drug result, while PrescriptionFragment uses the same key for a
            // prescription item.
            presenter.initVisit((VisitModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_VISIT));
            presenter.setDrugResult((GeneralModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_PRIMARY));
            presenter.setCategoriesResult((GeneralModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_SECONDARY));
            presenter.setSubcategoriesResult((GeneralModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.ARG_TERTIARY));
            canUpload = getArguments().getBoolean(HistoryDetailsActivity.ARG_FLAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_medicine, container, false);

        //bind views
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews reads presenter.getVisit(), so it relies on onCreate having set the visit
        // first.
        setupViews();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Drugs are fetched only while the presenter holds none; later resumes reuse the list it
        // already has.
        if (presenter.getDrugs() == null) {
            presenter.loadDrugs(ActionType.DRUG);
        }

        // Attachments are requested on every resume while a visit is set, and the ATTACH case of
        // showData handles the result.
        if (presenter.getVisit() != null)
            presenter.loadPrescription(ActionType.ATTACH, presenter.getVisit().getVisitSlug(), false);

    }

    private void setupViews() {
        // Touches that reach the root are consumed, so they are not passed on to views lying
        // behind this fragment.
        rootView.setOnTouchListener((view, motionEvent) -> consumeTouch(view, motionEvent));
        actionBarTitleView.setText(getString(R.string.drawer_title_medicine));

        // A PENDING visit shows the add button and makes the adapter writable; any other status
        // hides the upload button and makes the adapter read-only. Outside PENDING the add button
        // keeps its layout visibility, and in PENDING so does the upload button.
        if (presenter.getVisit().getStatus() == VisitModel.VisitStatus.PENDING) {
            addButton.setVisibility(View.VISIBLE);
            medicineV2Adapter.setReadOnly(false);
        } else {
            uploadButton.setVisibility(View.GONE);
            medicineV2Adapter.setReadOnly(true);
        }

        medicineV2Adapter.setListener(this);
        // The adapter receives the presenter's drugs, categories and subcategories before it is
        // attached, and the presenter's drug list is then set to null.
        medicineV2Adapter.setDrugs(presenter.getDrugs());
        medicineV2Adapter.setCategories(presenter.getCategories());
        medicineV2Adapter.setSubcategories(presenter.getSubcategories());
        presenter.setDrugList(null);
        listView.setAdapter(medicineV2Adapter);

        // The fragment listens to both adapters, so row taps from either list reach onItemClick
        // with an ActionType that tells them apart.
        attachedAdapter.setListener(this);
        attachListView.setAdapter(attachedAdapter);

    }

    @Override
    public void showData(ActionType actionType, Object object) {
        switch (actionType) {

            case ATTACH:
                // The attachment section is shown only when the presenter holds a non-empty file
                // list; with a null or empty list the section keeps its current visibility and the
                // adapter is left unchanged.
                if (presenter.getPrescriptionItem() != null &&
                        presenter.getPrescriptionItem().getFile() != null) {
                    List<VisitModel.Attachment> items = presenter.getPrescriptionItem().getFile();
                    if (items != null && items.size() != 0) {
                        attachLayout.setVisibility(View.VISIBLE);
                        attachedAdapter.setItems(presenter.getPrescriptionItem().getFile());
                    }
                }
                break;

            case DELETE_MEDICINE:
                // object must be an Integer row index here; for example, 2 removes the third row.
                medicineV2Adapter.removeItem((int) object);
                break;

            default:
                // Every other ActionType is taken to carry the drug list, so object must be a List
                // of MedicationDrugItem or the cast fails.
                medicineV2Adapter.setDrugs((List<DrugModel.MedicationDrugItem>) object);
                break;

        }
    }

    @Override
    public void showProgress() {
        // The dialog is not stacked. It is skipped while it is already showing or while
        // listView.isShimmerShowing() returns true.
        if (listView.isShimmerShowing() || progressDialog.isShowing())
            return;

        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Both indicators are cleared, and each is null-checked because this can run after unbind
        // has set listView to null.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (listView != null && listView.isShimmerShowing()) {
            listView.hideShimmer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the null check covers a fragment destroyed before
        // onCreateView ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @OnClick({R.id.backButton, R.id.addButton, R.id.uploadButton})
    public void onClicks(View view) {
        // Debounce: after a tap accepted at 1000 ms, a tap at 1500 ms (500 ms later) is dropped,
        // while one at 1800 ms (800 ms later) is accepted and becomes the new reference time.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        } else
            lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {

            case R.id.backButton:
                presenter.getHostActivity().onBackPressed();
                break;

            case R.id.addButton:
                // A null drug asks the listener for a new entry; onItemClick passes the tapped
                // drug to the same call for editing.
                listener.onMedicationDrugSelected(ActionType.ADD_MEDICINE, null);
                break;

            case R.id.uploadButton:
                // Hands the visit slug and the canUpload flag from the arguments to the listener.
                listener.onItemToggled(presenter.getVisit().getVisitSlug(), canUpload);
                break;

        }
    }

    /**
     * Returning true marks every touch as handled by the listener.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Packs the inputs into the argument Bundle under the keys onCreate reads, so they survive the
     * system recreating the fragment.
     */
    public static MedicineFragment newInstance(VisitModel.ResultModel visit,
                                               GeneralModel.ResultModel drugs,
                                               GeneralModel.ResultModel categories,
                                               GeneralModel.ResultModel subcategories,
                                               boolean canUpload
    ) {

        Bundle args = new Bundle();
        args.putSerializable(HistoryDetailsActivity.ARG_VISIT, visit);
        args.putSerializable(HistoryDetailsActivity.ARG_PRIMARY, drugs);
        args.putSerializable(HistoryDetailsActivity.ARG_SECONDARY, categories);
        args.putSerializable(HistoryDetailsActivity.ARG_TERTIARY, subcategories);
        args.putBoolean(HistoryDetailsActivity.ARG_FLAG, canUpload);
        MedicineFragment fragment = new MedicineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty; this screen reacts only through the ActionType overload below.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        } else
            lastClickTime = SystemClock.elapsedRealtime();
        switch (actionType) {
            case ATTACH:
                VisitModel.Attachment attachment = attachedAdapter.getItem(position);
                // findLocalFile reports whether the URL is already on disk (first) and gives its
                // Uri (second); a hit is opened at once, and a miss starts a download for that
                // row.
                Pair<Boolean, Uri> result = FileStorage.findLocalFile(requireContext(), attachment.getUrl());
                if (!result.first) {
                    downloadAttachment(attachment, position);
                } else {
                    try {
                        FileStorage.openFile(requireContext(), result.second);
                    } catch (ActivityNotFoundException exception) {
                        exception.printStackTrace();
                        showToast(getString(R.string.text_file_not_found));
                    }
                }
                break;

            case ADD_MEDICINE:
                DrugModel.MedicationDrugItem drug = medicineV2Adapter.getItem(position);


                // The tapped child view picks the action; taps on any other view in the row do
                // nothing.
                switch (view.getId()) {
                    case R.id.editButton:
                        listener.onMedicationDrugSelected(ActionType.ADD_MEDICINE, drug);
                        break;

                    case R.id.deleteButton:
                        confirmationDialog.setMessage(null, getString(R.string.dialog_delete_item_drug),
                                ActionType.CONFIRMATION);
                        confirmationDialog.setPositiveText(getString(R.string.button_title_yes));
                        confirmationDialog.setGravity(Gravity.CENTER);
                        // The drug and position are captured when the dialog opens, so the delete
                        // uses the row as it was at that moment.
                        confirmationDialog.setCallback(new DialogCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Nothing is deleted unless the user confirms; cancel only closes
                                // the dialog.
                                presenter.deletePrescribedDrug(ActionType.DELETE_MEDICINE, drug.getSlug(), position);
                            }
                        });

                        confirmationDialog.show();
                        break;
                }
                break;
        }
    }

    private void downloadAttachment(VisitModel.Attachment attachment, int position) {
        // The download only starts while the row's view is laid out. If there is no layout
        // manager, or the row is scrolled off screen so findViewByPosition returns null, nothing
        // happens.
        if (attachListView.getLayoutManager() != null) {

            View itemView = attachListView.getLayoutManager().findViewByPosition(position);

            if (itemView != null) {
                View parentView = itemView.findViewById(R.id.parentView);
                View progressLayout = itemView.findViewById(R.id.progressLayout);
                TextView progressView = itemView.findViewById(R.id.progressView);

                progressLayout.setVisibility(View.VISIBLE);

                // The file name is whatever follows the last '/', so files/scan.pdf gives
                // scan.pdf; a URL with no '/' gives -1 here, and the whole string is used.
                int index = attachment.getUrl().lastIndexOf('/');
                String fileName = attachment.getUrl().substring(index + 1);

                // Saves the file into the host activity's download directory, and each progress
                // callback rewrites the row's progress text.
                Downloader.download(attachment.getUrl(), FileStorage.getDownloadDirectory(presenter.getHostActivity()), fileName)
                        .build()
                        .setOnProgressListener(progress -> updateProgress(progressView, progress))
                        .start(new DownloadCallback() {
                            @Override
                            public void onDownloadComplete() {
                                progressLayout.setVisibility(View.GONE);
                                // Once the screen is left the file is only kept, and the next
                                // tap opens it.
                                if (!isAdded()) return;
                                // Looks the file up again to get its Uri after the download; a
                                // null pair passes a null Uri to openFile.
                                Pair<Boolean, Uri> result = FileStorage.findLocalFile(requireContext(), attachment.getUrl());
                                try {
                                    FileStorage.openFile(requireContext(), result != null ? result.second : null);
                                } catch (ActivityNotFoundException exception) {
                                    exception.printStackTrace();
                                    showToast(getString(R.string.text_file_not_found));
                                }
                            }

                            @Override
                            public void onError(DownloadError error) {
                                // A 404 gets a message, and only while the fragment is attached;
                                // after any failure the row's parentView is disabled and its
                                // progress is hidden.
                                if (isAdded() && error.getResponseCode() == 404) {
                                    showMessage(null, getString(R.string.text_file_not_found));
                                }
                                parentView.setEnabled(false);
                                progressLayout.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    private void updateProgress(TextView progressView, DownloadProgress progress) {
        // Percent done: 512 of 2048 bytes gives 51200 / 2048 = 25. Multiplying by 100L before
        // dividing keeps the long division from truncating to 0.
        progressView.setText(progressView.getContext().getString(R.string.text_byte_s, (int) ((progress.currentBytes * 100L) / progress.totalBytes)));
    }
}
