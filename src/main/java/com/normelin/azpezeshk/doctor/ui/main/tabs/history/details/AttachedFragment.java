/*
 * Lists the files attached to a visit. A tapped file is opened if a local copy exists; otherwise
 * it is downloaded to the download directory with progress shown in its row, then opened. onCreate
 * passes the serialized visit from the arguments to the presenter, and setupList then loads the
 * adapter from the presenter's visit. Item taps reach the onItemClick overload that takes an
 * ActionType, which asks the adapter for a local copy before choosing to download.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.todkars.shimmer.ShimmerRecyclerView;

import storage.FileStorage;

import api.ActionType;

import download.DownloadCallback;
import download.DownloadError;
import download.DownloadProgress;
import download.Downloader;

public class AttachedFragment extends BaseVisitDetailsFragment {

    @BindView(R.id.listView)
    ShimmerRecyclerView listView;
    @BindView(R.id.actionBarTitleView)
    TextView actionBarTitleView;

    private Unbinder unbinder;
    private int pageNumber = 1;
    /**
     * Item taps and the back button share this value, so any two taps within 700 ms count as one.
     */
    private long lastClickTime = 0;

    /**
     * The adapter's listener is set to this fragment, so item taps come back to onItemClick. It
     * needs presenter.initVisit to have already run in onCreate.
     */
    private void setupList() {
        rootView.setOnTouchListener((v, event) -> true);
        actionBarTitleView.setText(getString(R.string.drawer_title_attached));
        attachedAdapter.setListener(this);
        attachedAdapter.setItems(this.presenter.getVisit().getPatientVisitFiles());
        listView.setNestedScrollingEnabled(true);
        listView.setAdapter(attachedAdapter);
    }

    private void downloadAttachment(VisitModel.Attachment attachment, int layoutPosition) {
        // Progress appears in the tapped row's own views. If that row is not currently laid out,
        // findViewByPosition returns null and nothing is downloaded.
        if (listView.getLayoutManager() != null) {
            View view = listView.getLayoutManager().findViewByPosition(layoutPosition);

            if (view != null) {
                View parentView = view.findViewById(R.id.parentView);
                View progressLayout = view.findViewById(R.id.progressLayout);
                TextView progressView = view.findViewById(R.id.progressView);
                progressLayout.setVisibility(View.VISIBLE);
                // The file name is the text after the last slash: ".../files/report.pdf" gives
                // "report.pdf". A URL with no slash gives lastIndexOf -1, so the whole URL is
                // kept.
                int lastSlashIndex = attachment.getUrl().lastIndexOf('/');
                String fileName = attachment.getUrl().substring(lastSlashIndex + 1);

                Downloader.download(attachment.getUrl(), FileStorage.getDownloadDirectory(this.presenter.getHostActivity()), fileName)
                        .build()
                        .setOnProgressListener(progress -> updateProgressText(progressView, progress))
                        .start(new DownloadCallback() {
                            @Override
                            public void onDownloadComplete() {
                                progressLayout.setVisibility(View.GONE);
                                // Once the screen is left the file is only kept, and the next
                                // tap opens it.
                                if (!isAdded()) return;
                                // The finished file is looked up again by URL. If it is not found,
                                // null is passed to openFile.
                                Pair<Boolean, Uri> pair = FileStorage.findLocalFile(requireContext(), attachment.getUrl());
                                try {
                                    FileStorage.openFile(requireContext(), pair != null ? pair.second : null);
                                } catch (ActivityNotFoundException ex) {
                                    ex.printStackTrace();
                                    showToast(getString(R.string.text_file_not_found));
                                }
                            }

                            @Override
                            public void onError(DownloadError error) {
                                // A 404 shows a not-found message only while the fragment is
                                // attached. Any error disables the row's parent view and hides its
                                // progress.
                                if (isAdded() && error.getResponseCode() == 404)
                                    showMessage(null, getString(R.string.text_file_not_found));
                                parentView.setEnabled(false);
                                progressLayout.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    /**
     * Computed in long arithmetic and truncated: 350 of 1000 bytes gives 35000 / 1000 = 35.
     * Multiplying before dividing keeps whole-percent precision.
     */
    private void updateProgressText(TextView progressView, DownloadProgress progress) {
        int progressD = (int) (progress.currentBytes * 100 / progress.totalBytes);
        progressView.setText(progressView.getContext().getString(R.string.text_byte_s, progressD));
    }

    /**
     * Puts the visit result model in the arguments under HistoryDetailsActivity.paramName1 for
     * onCreate to read.
     */
    public static AttachedFragment newInstance(VisitModel.ResultModel visitModel) {
        AttachedFragment fragment = new AttachedFragment();
        Bundle args = new Bundle();
        args.putSerializable(HistoryDetailsActivity.paramName1, visitModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemClick(ActionType actionType, AdapterView<?> parent, View view, int position, long id) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        VisitModel.Attachment attachment = this.attachedAdapter.getItem(position);
        // pair.first tells whether a local copy exists. If not, the adapter position is used as
        // the layout position for the download.
        Pair<Boolean, Uri> pair = this.attachedAdapter.getLocalFile(attachment);
        if (!pair.first) {
            downloadAttachment(attachment, position);
        } else {
            try {
                FileStorage.openFile(requireContext(), pair.second);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
                showToast(getString(R.string.text_file_not_found));
            }
        }
    }

    /**
     * Only the list shimmer is hidden here. The null check covers calls made after the views were
     * unbound.
     */
    @Override
    public void hideProgress() {
        if (this.listView != null && this.listView.isShimmerShowing()) {
            this.listView.hideShimmer();
        }
    }

    /**
     * The dialog is shown only when neither the shimmer nor the dialog is already showing, so two
     * indicators never appear at once.
     */
    @Override
    public void showProgress() {
        if (!this.listView.isShimmerShowing() && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * This overload does nothing; taps are handled in the one that takes an ActionType.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.backButton)
    public void onClicks(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.backButton:
                presenter.getHostActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The presenter keeps this visit, and setupList reads its files later in
            // onViewCreated.
            presenter.initVisit((VisitModel.ResultModel) getArguments().getSerializable(HistoryDetailsActivity.paramName1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attached, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null)
            unbinder.unbind();
    }
}
