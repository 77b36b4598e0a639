/*
 * Lets the user choose files from the system file picker, or one cropped image from the camera,
 * and uploads them against a visit item when accept is tapped. Each picked item is copied to a
 * local file and wrapped in an AttachModel. Every new pick replaces attachedFiles, and the accept
 * click reads that list. The item id and video-call flag are written by newInstance and read back
 * in onCreate. The presenter handles the uploads and reports back through updateProgress for the
 * bar, showData on success and showMessage otherwise.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.loadingButton.ProcessButton;
import com.normelin.azpezeshk.doctor.components.loadingButton.impl.LoadingButton;
import com.normelin.azpezeshk.doctor.models.service.AttachModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import storage.FileStorage;

import listeners.DialogCallback;

import api.ActionType;

import app.util.AppUtils;
import app.util.FileUtils;

import picker.ImagePicker;

import listeners.ImagePickerListener;

public class AttachFileFragment extends BaseVisitDetailsFragment {

    @BindView(R.id.attachButton)
    View attachButton;
    @BindView(R.id.iconText)
    TextView iconText;
    @BindView(R.id.iconView)
    AppCompatImageView iconView;
    @BindView(R.id.imageView)
    AppCompatImageView imageView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.acceptButton)
    LoadingButton acceptButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.descEdit)
    EditText descEdit;

    private Unbinder unbinder;
    /**
     * Time of the last accepted click, from elapsedRealtime. All four buttons share it, so a tap
     * on any of them within 700 ms of the previous accepted tap is dropped.
     */
    private long lastClickTime = 0L;
    /**
     * Visit item id passed with every upload. It stays 0 when the fragment has no arguments.
     */
    private int itemId;// param1
    /**
     * When true, openCamera shows a warning instead of starting the camera.
     */
    private boolean isVideoCall;// param2
    /**
     * Null until the first pick. Each pick replaces the whole list instead of appending, so only
     * the latest selection is uploaded.
     */
    private List<AttachModel> attachedFiles;

    /**
     * Stores the id and flag under "param1" and "param2" so they survive fragment recreation and
     * can be read back in onCreate.
     */
    public static AttachFileFragment newInstance(int itemId, boolean isVideoCall) {
        AttachFileFragment fragment = new AttachFileFragment();
        Bundle args = new Bundle();
        args.putInt("param1", itemId);
        args.putBoolean("param2", isVideoCall);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets the accept button back to normal after the base message is shown, so the user can tap
     * accept again.
     */
    @Override
    public void showMessage(ActionType actionType, Object object) {
        super.showMessage(actionType, object);
        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
    }

    /**
     * On success an attention dialog is shown. Confirming it leaves the screen, and cancelling
     * keeps the user here.
     */
    @Override
    public void showData(ActionType actionType, Object object) {
        confirmationDialog.setContent(null, getString(R.string.error_attachment_send_success), ActionType.ATTENTION);
        confirmationDialog.setCallback(new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                activity.onBackPressed();
            }
        });
        confirmationDialog.show();
    }

    /**
     * Asks for any openable file type. Request code 1 is the value onActivityResult checks for,
     * and a toast replaces the picker when no app can handle the intent.
     */
    @Override
    public void openGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        try {
            startActivityForResult(i, 1);
        } catch (ActivityNotFoundException ex) {
            showToast(getString(R.string.error_select_file_intent));
        }
    }

    /**
     * Progress is ignored once the fragment is detached. Only the percentage is shown; the byte
     * counts and speed are not used.
     */
    @Override
    public void updateProgress(int progressPercent, long totalBytes, long fileSize, long networkSpeed, int taskId, Object object) {
        if (!isAdded()) return;
        progressBar.setProgress(progressPercent);
    }

    @Override
    public void openCamera() {

        // During a video call the camera is not opened. A centred warning dialog with a yes button
        // is shown, and the method returns.
        if (isVideoCall) {
            confirmationDialog.setContent(null, getString(R.string.dialog_can_not_open_camera_on_video_call_open), ActionType.WARNING);
            confirmationDialog.setButtonText(getString(R.string.button_title_yes));
            confirmationDialog.setGravity(Gravity.CENTER);
            confirmationDialog.show();
            return;
        }

        // Image picking is limited by setMaxSize(1024), with cropping and the camera enabled. An
        // error or cancel leaves the current selection and buttons as they were.
        ImagePicker.with(activity)
                .setMaxSize(1024)
                .enableCrop()
                .enableCamera()
                .setResultListener(new ImagePickerListener() {
                    @Override
                    public void onPicked(Uri uri, String path) {
                        // If copyUriToFile throws, the list stays empty but the accept button is
                        // still enabled. Accept then does nothing because of its size check.
                        attachedFiles = new ArrayList<>();
                        try {
                            Pair<String, File> pair = FileUtils.copyUriToFile(activity, uri);
                            attachedFiles.add(new AttachModel(System.currentTimeMillis(), pair.first, pair.second));
                            imageView.setImageURI(uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        attachButton.setVisibility(View.GONE);
                        acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                        acceptButton.setEnabled(true);
                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onCancelled(String message) {

                    }
                }).start();
    }

    @OnClick({R.id.attachButton, R.id.imageView, R.id.acceptButton, R.id.closeButton})
    public void onClicks(View view) {
        // Example: accepted taps at 1000 ms and then 1500 ms; the second is dropped because 500 ≤
        // 700. A tap at 1800 ms passes (800 > 700). Dropped taps do not move lastClickTime, so
        // they never extend the window.
        if (SystemClock.elapsedRealtime() - lastClickTime <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.acceptButton:
                // With no picked files, accept only clears focus from the description field.
                if (this.attachedFiles != null && this.attachedFiles.size() != 0) {
                    for (int i = 0; i < this.attachedFiles.size(); i++) {
                        AttachModel attachModel = this.attachedFiles.get(i);
                        // Only items with no slug that are not checked are uploaded. Each one gets
                        // the same trimmed description, and its list index i is sent with the
                        // upload.
                        if (TextUtils.isEmpty(attachModel.getSlug()) && !attachModel.isChecked()) {
                            attachModel.setInputName(descEdit.getText().toString().trim());
                            presenter.uploadAttachment(ActionType.UPLOAD_ATTACHMENT, itemId, attachModel, i);
                        }
                    }
                    // The button stays disabled and loading until showMessage resets it or a new
                    // pick enables it again.
                    acceptButton.setEnabled(false);
                    acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.START);
                }
                descEdit.clearFocus();
                break;
            case R.id.imageView:
            // Tapping the preview image also reopens the picker, so the user can replace the
            // chosen file.
            case R.id.attachButton:
                AppUtils.hideKeyboard(activity);
                presenter.openFilePicker();
                break;
            case R.id.closeButton:
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, itemId stays 0 and isVideoCall stays false.
        if (getArguments() != null) {
            itemId = getArguments().getInt("param1");
            isVideoCall = getArguments().getBoolean("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attach_file, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The parent view consumes every touch, so touches do not reach views behind this
        // fragment.
        parentView.setOnTouchListener((v, event) -> true);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreateView never ran. unbind also clears the
        // views and click listeners.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 is handled. A cancelled pick keeps the
        // previous selection.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            attachButton.setVisibility(View.GONE);
            // Clip data carries several items. The first one is previewed and each one is copied;
            // a failed copy is skipped, so with 3 items and a failure on the second the list holds
            // 2.
            if (data.getClipData() != null) {
                attachedFiles = new ArrayList<>();
                if (data.getClipData().getItemCount() > 0) {
                    Uri uri = data.getClipData().getItemAt(0).getUri();
                    imageView.setImageURI(uri);
                }
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    try {
                        Pair<String, File> pair = FileUtils.copyUriToFile(activity, uri);
                        attachedFiles.add(new AttachModel(System.currentTimeMillis(), pair.first, pair.second));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                acceptButton.setEnabled(true);

            } else {
                // A single result comes through getData. A jpg or png is previewed. Any other type
                // shows the file icon, the ready-to-send text and the attach button again.
                attachedFiles = new ArrayList<>();
                Uri uri = data.getData();
                if (FileStorage.getExtension(activity, uri).equals("jpg") ||
                        FileStorage.getExtension(activity, uri).equals("png")) {
                    imageView.setImageURI(uri);
                } else {
                    attachButton.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.ic_file_attach);
                    iconText.setText(R.string.text_ready_to_send);
                    iconText.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent));
                    iconText.setBackground(null);
                }
                imageView.setImageURI(uri);
                try {
                    Pair<String, File> pair = FileUtils.copyUriToFile(activity, uri);
                    attachedFiles.add(new AttachModel(System.currentTimeMillis(), pair.first, pair.second));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                acceptButton.setLoadingStatus(ProcessButton.LoadingStatus.NORMAL);
                acceptButton.setEnabled(true);
            }
        }
    }
}
