/*
 * Runs the chat screen for one visit. It reads the visit id and mode from the launching intent and
 * injects a presenter that loads room info, messages and the invoice; the presenter's results come
 * back through the ChatView callbacks. User actions leave through onClick as text, voice, image or
 * file sends. Upload progress, paging requests and attachment taps come back from the upload body
 * and the message adapter. A broadcast receiver, registered in onStart and unregistered in
 * onDestroy, adds incoming patient messages for the same visit, while voice capture shares one
 * output file, a one-hour timer and the isRecording flag across start, stop, delete and send.
 */
package com.normelin.azpezeshk.doctor.ui.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.github.jksiezni.permissive.Permissive;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.voicePlayer.VoicePlayerView;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.RoomInfoModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.ui.call.CallEndFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;

import app.di.ChatComponentFactory;
import app.di.module.NavigatorModule;
import app.di.module.PresenterModule;
import app.chat.ChatPresenter;
import app.chat.ChatView;
import app.ui.binding.ActivityChatBinding;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.TextWatcherAdapter;

import api.ActionType;
import api.FileRequestBody;
import api.FirebaseEventReceiver;
import api.ServiceLocator;

import picker.FileChooserDialog;

import listener.ChatEndListener;
import listeners.DialogCallback;

import snackbar.SnackbarUtils;
import storage.FileStorage;

import download.DownloadCallback;
import download.DownloadError;
import download.DownloadProgress;
import download.Downloader;

import info.kimjihyok.ripplelibrary.Rate;
import info.kimjihyok.ripplelibrary.renderer.TimerCircleRippleRenderer;

import picker.ImagePicker;
import listeners.ImagePickerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as its own view, adapter click and paging listener, upload progress listener, click
 * handler, chat-end listener and patient-message listener, so every callback lands in this one
 * instance.
 */
@SuppressLint("NonConstantResourceId")
public class ChatActivity extends BaseActivity implements ChatView, MessageAdapter.ItemClickListener, MessageAdapter.PagingCallback, FileRequestBody.UploadProgressListener, View.OnClickListener, ChatEndListener, FirebaseEventReceiver.PatientMessageListener {

    /**
     * Compared with the "type" extra read in onCreate. In this mode the text watcher is not
     * attached, the send button stays visible, the end call button is hidden and the attach button
     * opens the system file chooser directly.
     */
    public static int TYPE_CONSULT = 1;
    @Inject
    ProgressDialogC progressDialog;

    @Inject
    ConfirmationDialog confirmationDialog;

    @Inject
    ChatPresenter chatPresenter;

    Bundle extras;
    int visitId;
    private ActivityChatBinding binding;
    private Context context;
    private MessageAdapter messagesAdapter;
    private FirebaseEventReceiver firebaseReceiver;
    /**
     * Swaps the mic and send buttons as the input changes: empty text shows the mic, any text
     * shows send. It is attached only outside consult mode, so in consult mode the send button set
     * in initViews stays put.
     */
    private final TextWatcherAdapter textWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            TransitionManager.beginDelayedTransition(binding.rootLayout);
            if (TextUtils.isEmpty(editable)) {
                binding.inputLayout.micButton.setVisibility(View.VISIBLE);
                binding.inputLayout.sendButton.setVisibility(View.INVISIBLE);
            } else {
                binding.inputLayout.sendButton.setVisibility(View.VISIBLE);
                binding.inputLayout.micButton.setVisibility(View.INVISIBLE);
            }
        }
    };

    private boolean isRecording = false;
    private long recordStartTime = 0;
    private long recordDuration = 0;
    /**
     * Replaced once in initViews; its second element is the file the recorder writes to, reused by
     * every recording, sent on confirm and deleted on cancel or delete.
     */
    private Pair<String, File> recordingFile = new Pair<>("", null);
    /**
     * elapsedRealtime of the last accepted click; onClick drops any tap that comes within 700 ms
     * of it.
     */
    private long lastClickTime = 0;
    private int type = 0;
    /**
     * Set only by the end call button; onBackPressed reads it to choose between the end screen and
     * the normal back path.
     */
    private boolean endRequested = false;

    /**
     * Shown when a text message is submitted and hidden again when the presenter hands the message
     * to addMessage.
     */
    private void setLoadingVisible(Boolean visible) {
        binding.loadingLayout.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    //download attachment fileRequest
    private void downloadAndOpenFile(MessageModel.Message message, int position) {
        // Only a row that is currently laid out gets a download; if the layout manager has no view
        // at that position, the tap does nothing.
        if (binding.messagesRecyclerView.getLayoutManager() != null) {

            View item = binding.messagesRecyclerView.getLayoutManager().findViewByPosition(position);
            if (item != null) {
                View parentView = item.findViewById(R.id.parentView);
                View progressLayout = item.findViewById(R.id.progressLayout);
                TextView progressView = item.findViewById(R.id.progressView);
                // The saved name is the text after the last slash, so a url ending in
                // /files/report.pdf saves as report.pdf, and a url ending in a slash gives an
                // empty name that is refused below.
                int endIndex = message.file.url.lastIndexOf('/');
                String fileName = message.file.url.substring(endIndex + 1);
                // Empty, ".", ".." or backslash names are refused, so the saved file can only be a
                // plain entry inside the cache directory that resolveAttachmentUri searches.
                if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..") || fileName.contains("\\")) {
                    showMessage(getString(R.string.text_file_not_found));
                    return;
                }
                progressLayout.setVisibility(View.VISIBLE);
                // The file goes into the cache directory under that name, and the row's progress
                // text is updated on each progress callback.
                Downloader.download(message.file.url, FileStorage.getCacheDirectory(context), fileName)
                        .build()
                        .setOnProgressListener(progress -> updateProgress(progressView, progress))
                        .start(new DownloadCallback() {
                            @Override
                            public void onDownloadComplete() {
                                progressLayout.setVisibility(View.GONE);
                                // The same resolver that onItemClick uses is asked again after the
                                // download, and a viewer opens only if it now reports the file as
                                // present; a failure to start the viewer is only logged.
                                Pair<Boolean, Uri> p = MessageAdapter.resolveAttachmentUri(ChatActivity.this, message.file);
                                if (p.first) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setDataAndType(p.second, getMimeType(ChatActivity.this, p.second.getLastPathSegment()));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(DownloadError error) {
                                // Only a 404 shows a message; any other error just hides the
                                // progress. The progress is hidden and the row's parentView
                                // disabled only when that view exists.
                                if (error.getResponseCode() == 404) {
                                    showMessage(getString(R.string.text_file_not_found));
                                }
                                if (parentView != null) {
                                    parentView.setEnabled(false);
                                    progressLayout.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Guesses a MIME type from a name or path in three steps: extension lookup, then the content
     * resolver, then the wildcard. For example, "Report.PDF" gives extension PDF, which is
     * lowercased to pdf and maps to application/pdf. A null name gives an empty string.
     */
    private String getMimeType(Context context, String url) {
        if (url == null) {
            return "";
        }
        // Spaces are removed first because the extension helper returns an empty extension for
        // names with characters it does not accept, so "my report.pdf" becomes "myreport.pdf" and
        // still yields pdf.
        String fullPath = url.replace(" ", "");
        String extension = MimeTypeMap.getFileExtensionFromUrl(fullPath);
        String mimeType = null;
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        if (mimeType == null) {
            mimeType = context.getApplicationContext().getContentResolver().getType(Uri.parse(fullPath));
        }
        if (mimeType == null) {
            mimeType = "*/*";
        }
        return mimeType;
    }

    /**
     * Sets up the message list with a reversed vertical layout, so position 0, the newest message,
     * sits at the bottom. That is why the fab scrolls to position 0.
     */
    private void initRecyclerView() {
        messagesAdapter = new MessageAdapter();
        SimpleItemAnimator animator = new DefaultItemAnimator();
        // Change animations are off so a row rebound in place, such as one showing upload
        // progress, is redrawn without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        binding.messagesRecyclerView.setItemAnimator(animator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        binding.messagesRecyclerView.setLayoutManager(layoutManager);
        // The adapter is told the session language before any message is bound, which needs the
        // presenter to be injected already.
        messagesAdapter.setEnglish(chatPresenter.getSession().isEnglish());
        messagesAdapter.setItemClickListener(this);
        messagesAdapter.setPagingCallback(this);
        messagesAdapter.setLayoutManager(binding.messagesRecyclerView.getLayoutManager());
        // This scroll listener, working with the adapter, triggers onLoadMore as older messages
        // come into view.
        binding.messagesRecyclerView.addOnScrollListener(new LoadMoreScrollListener(layoutManager, messagesAdapter));
        binding.messagesRecyclerView.setAdapter(messagesAdapter);
    }

    private void initStatusSwitch() {
        // The listener is attached before room info arrives, so the setChecked calls in
        // showRoomInfo and addMessage also reach onStatusChanged when they change the state.
        binding.statusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onStatusChanged(buttonView, isChecked));
    }

    private void updateProgress(TextView progressView, DownloadProgress progress) {
        // Shows the download percent, computed in long math before the int cast; for example, 512
        // of 2048 bytes gives 512*100/2048 = 25.
        progressView.setText(getString(R.string.text_byte_s, (int) (progress.currentBytes * 100L / progress.totalBytes)));
    }

    private void onStatusChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sends PENDING and unchecked sends START. Any change of state, made by the user
        // or by code, sends an update.
        chatPresenter.updateRoomStatus(ActionType.ROOM_STATUS, isChecked ? RoomInfoModel.RoomStatus.PENDING : RoomInfoModel.RoomStatus.START);
    }

    /**
     * Called by the permission request once storage access is granted, so the chooser opens
     * without another tap.
     */
    private void onAttachPermissionResult(String[] permissions) {
        openFileChooser();
    }

    /**
     * Called once microphone access is granted, so recording starts straight after the user allows
     * it.
     */
    private void onAudioPermissionResult(String[] permissions) {
        startVoiceRecording();
    }

    /**
     * Runs on every global layout pass of the input field and hides the header once the keyboard
     * is seen; nothing here shows it again.
     */
    private void onKeyboardLayoutChanged() {
        if (AppUtils.isKeyboardVisible(binding.inputLayout.textEdit.getRootView())) {
            if (binding.headerLayout.getVisibility() == View.VISIBLE) {
                binding.headerLayout.setVisibility(View.GONE);
            }
        }
    }

    //region ChatView implementations
    @Override
    public void showProgress() {
        binding.toolbar.progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideProgress() {
        binding.toolbar.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(String message) {
        // Posted to the UI thread, so the presenter may report messages from any thread.
        runOnUiThread(() -> showSnackbar(message));
    }

    @Override
    public void showFailure(ActionType action, Object data) {
        // A non-null failure payload is cast to String, so callers must pass the message text or
        // null.
        if (data != null) showMessage((String) data);
    }

    @Override
    public void showSuccess(ActionType action, Object data) {
        // VISIT_STATUS success follows the SAVE_LATER choice on the end screen and closes the
        // whole task, not just this screen.
        if (action == ActionType.VISIT_STATUS) {
            finishAndRemoveTask();
        }
    }

    //endregion
    private void showSnackbar(String message) {
        SnackbarUtils.show(binding.rootLayout, message);
    }

    public void showToastOnUi(String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    private void showToast(String text) {
        AppUtils.showToast(this, text);
    }

    private void sendTextMessage() {
        // The text is trimmed, so input made only of whitespace sends nothing. Clearing the field
        // lets the text watcher swap back to the mic.
        String text = binding.inputLayout.textEdit.getText().toString().trim();
        if (!text.isEmpty()) {
            binding.inputLayout.textEdit.setText("");
            setLoadingVisible(true);
            chatPresenter.sendMessage(ActionType.SUBMIT_MESSAGE, MessageModel.MessageTypes.TEXT, text, null);
        }
    }

    private void initViews() {

        // Consult mode shows send in place of the mic before any typing, because the text watcher
        // that would swap them is not attached below.
        if (type == TYPE_CONSULT) {
            binding.inputLayout.micButton.setVisibility(View.INVISIBLE);
            binding.inputLayout.sendButton.setVisibility(View.VISIBLE);
        }
        try {
            // Any failure while attaching the layout listener or text watcher is only logged, and
            // the button wiring below still runs.
            binding.inputLayout.textEdit.getViewTreeObserver().addOnGlobalLayoutListener(this::onKeyboardLayoutChanged);
            if (type != TYPE_CONSULT) {
                binding.inputLayout.textEdit.addTextChangedListener(textWatcher);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        binding.closeHeader.setOnClickListener(this);
        binding.toolbar.backButton.setOnClickListener(this);
        binding.toolbar.endCallButton.setOnClickListener(this);
        binding.inputLayout.attachButton.setOnClickListener(this);

        binding.inputLayout.micButton.setOnClickListener(this);
        binding.inputLayout.sendButton.setOnClickListener(this);
        binding.inputLayout.deleteButton.setOnClickListener(this);
        binding.inputLayout.voiceRecorder.setOnClickListener(this);
        binding.fabButton.setOnClickListener(this);

        // The voice output file is made once here, and its path is fixed on the recorder view for
        // every later recording.
        recordingFile = FileUtils.createFileForType(context, null, MessageModel.MessageTypes.VOICE);
        binding.inputLayout.voiceRecorder.setRippleSampleRate(Rate.LOW);
        binding.inputLayout.voiceRecorder.setRippleDecayRate(Rate.HIGH);
        binding.inputLayout.voiceRecorder.setBackgroundRippleRatio(1.0);
        binding.inputLayout.voiceRecorder.setMediaRecorder(new MediaRecorder());
        binding.inputLayout.voiceRecorder.setOutputFile(recordingFile.second.getAbsolutePath());
        binding.inputLayout.voiceRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        binding.inputLayout.voiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        binding.inputLayout.voiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        binding.inputLayout.voiceRecorder.setRecordDrawable(ContextCompat.getDrawable(this, R.drawable.ic_microphone_white), ContextCompat.getDrawable(this, R.drawable.ic_microphone_white));
        binding.inputLayout.voiceRecorder.setIconSize(20);
        // The ripple renderer runs over one hour, which matches the span of recordTimer.
        TimerCircleRippleRenderer renderer = new TimerCircleRippleRenderer(context, 60 * 60 * 1000.0, 0.0);
        binding.inputLayout.voiceRecorder.setRenderer(renderer);
        binding.inputLayout.voiceRecorder.setRippleColor(ContextCompat.getColor(this, R.color.colorRed50Trans));
    }

    private void showAttachmentPicker() {
        FileChooserDialog dialog = new FileChooserDialog(context);
        dialog.setShowDelete(false);
        dialog.setListener(new FileChooserDialog.FileChooserListener() {
            @Override
            public void onDelete() {
            }


            @Override
            public void onGallery() {
                // Below Android 13 the gallery path needs both read and write storage permission
                // first; from Android 13 on it opens the chooser without asking.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (Permissive.checkPermission(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && Permissive.checkPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openFileChooser();
                    } else {
                        new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                .whenPermissionsGranted(this::onGalleryPermissionResult)
                                .execute(ChatActivity.this);
                    }
                } else {
                    openFileChooser();
                }
            }

            @Override
            public void onCamera() {
                // The camera path needs camera plus both storage permissions, and when any is
                // missing it requests all three before picking.
                if (Permissive.checkPermission(ChatActivity.this, Manifest.permission.CAMERA)
                        && Permissive.checkPermission(ChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && Permissive.checkPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    pickImage();
                } else {
                    new Permissive.Request(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .whenPermissionsGranted(this::onCameraPermissionResult)
                            .execute(ChatActivity.this);
                }
            }

            @Override
            public void onCancel() {

            }

            private void onCameraPermissionResult(String[] permissions) {
                pickImage();
            }

            private void onGalleryPermissionResult(String[] permissions) {
                openFileChooser();
            }
        });
        dialog.show();
    }

    /**
     * Switches the input bar into recording mode: delete and the recorder view appear, attach, mic
     * and typing are disabled, then the recorder, the timer and the flag start together.
     */
    private void startVoiceRecording() {

        TransitionManager.beginDelayedTransition(binding.rootLayout);
        binding.inputLayout.deleteButton.setVisibility(View.VISIBLE);
        binding.inputLayout.attachButton.setVisibility(View.INVISIBLE);
        binding.inputLayout.micButton.setVisibility(View.INVISIBLE);
        binding.inputLayout.voiceRecorder.setVisibility(View.VISIBLE);
        binding.inputLayout.textEdit.setEnabled(false);
        binding.inputLayout.textEdit.setHint("");
        binding.inputLayout.voiceRecorder.startRecording();
        recordTimer.start();
        isRecording = true;
        // The start time in wall-clock milliseconds; stopVoiceRecording subtracts it to get the
        // length checked in onClick.
        recordStartTime = new Date().getTime();
    }

    private void stopVoiceRecording() {
        TransitionManager.beginDelayedTransition(binding.rootLayout);
        binding.inputLayout.attachButton.setVisibility(View.VISIBLE);
        binding.inputLayout.micButton.setVisibility(View.VISIBLE);
        binding.inputLayout.deleteButton.setVisibility(View.INVISIBLE);
        binding.inputLayout.voiceRecorder.setVisibility(View.INVISIBLE);
        binding.inputLayout.counterView.setVisibility(View.GONE);
        // Cancelling the timer stops onTick, so the counter keeps its last label while hidden
        // until the next recording starts.
        recordTimer.cancel();
        binding.inputLayout.textEdit.setEnabled(true);
        binding.inputLayout.textEdit.setHint(getString(R.string.hint_typing));
        binding.inputLayout.voiceRecorder.stopRecording();
        isRecording = false;
        // recordDuration is what onClick turns into whole seconds to decide whether the clip is
        // worth offering to send.
        recordDuration = new Date().getTime() - recordStartTime;
    }

    /**
     * Used as a count-up clock for the recording label: it runs one hour and ticks every second.
     */
    CountDownTimer recordTimer = new CountDownTimer(60 * 60 * 1000, 1000) {
        @Override
        public void onFinish() {
            // If a recording reaches the full hour, the counter is hidden and reset to 00:00, but
            // the recorder itself is not stopped here.
            TransitionManager.beginDelayedTransition(binding.rootLayout);
            binding.inputLayout.counterView.setVisibility(View.GONE);
            String timeLabel = String.format(Locale.US, "%02d:%02d", 0, 0);
            binding.inputLayout.counterView.setText(timeLabel);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed seconds are the hour minus the time left; for example, 3,535,000 ms left
            // gives 65 s, shown as 01:05.
            int diff = (int) (((60 * 60 * 1000) - millisUntilFinished) / 1000);
            int minutes = diff / 60;
            int seconds = diff % 60;
            String timeLabel = String.format(Locale.US, "%02d:%02d", minutes, seconds);
            TransitionManager.beginDelayedTransition(binding.rootLayout);
            binding.inputLayout.counterView.setVisibility(View.VISIBLE);
            binding.inputLayout.counterView.setText(timeLabel);
        }
    };

    @Override
    public void showRoomInfo(RoomInfoModel.ResultModel resultModel) {

        // The language flag is set on the model before it is bound, so bound text follows the
        // session language.
        resultModel.setIsEN(chatPresenter.getSession().isEnglish());
        binding.setModel(resultModel);

        AppUtils.loadImage(binding.toolbar.avatarImage, resultModel.senderAvatar, R.drawable.user2, R.drawable.user2, true);
        binding.toolbar.titleView.setText(resultModel.senderName);
        TransitionManager.beginDelayedTransition(binding.rootLayout);
        // The switch mirrors PENDING, and if this changes its state the listener sends the same
        // status back through onStatusChanged.
        binding.statusSwitch.setChecked(resultModel.status == RoomInfoModel.RoomStatus.PENDING);
        // A closed room hides the switch and the end button and shows the closed banner; the input
        // bar and header are made visible only in the open branch.
        if (resultModel.status == RoomInfoModel.RoomStatus.CLOSE) {
            binding.statusSwitch.setVisibility(View.GONE);
            binding.toolbar.endCallButton.setVisibility(View.GONE);
            binding.closedLayout.setVisibility(View.VISIBLE);
        } else {
            binding.statusSwitch.setVisibility(View.VISIBLE);
            // The end call button appears only for open rooms outside consult mode.
            binding.toolbar.endCallButton.setVisibility(type == TYPE_CONSULT ? View.GONE : View.VISIBLE);
            binding.inputLayout.rootLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.VISIBLE);
        }
    }

    //on each recyclerview item click,open attached file
    @Override
    public void onItemClick(MessageModel.Message msg, int position) {
        // Opening order: use the message's stored uri, else ask the resolver for a local copy,
        // else download. A viewer that fails to start drops the stored uri and falls back to a
        // download.
        if (msg.file != null) {
            Uri uri = msg.file.uri;
            if (msg.file.uri == null) {
                Pair<Boolean, Uri> pair = MessageAdapter.resolveAttachmentUri(this, msg.file);
                if (!pair.first) {
                    downloadAndOpenFile(msg, position);
                    return;
                }
                uri = pair.second;
            }

            if (uri == null) {
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, getMimeType(ChatActivity.this, uri.getLastPathSegment()));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the uri makes later taps go through the resolver and download path
                // instead of the uri that just failed.
                msg.file.uri = null;
                downloadAndOpenFile(msg, position);
            }
        } else {
            AppUtils.showToast(this, "file not exist");
        }
    }

    @Override
    public void addMessage(MessageModel.Message msg) {
        // Unchecking the switch when a message is added goes through onStatusChanged and moves the
        // room back to START.
        if (binding.statusSwitch.isChecked()) {
            binding.statusSwitch.setChecked(false);
        }
        // The true flag marks the message as sent from this side; onMessageReceived passes false
        // for incoming ones.
        messagesAdapter.showSendingMessage(msg, true);
        setLoadingVisible(false);
    }

    @Override
    public void removeMessage(long id) {
    }

    @Override
    public void showMessages(List<MessageModel.Message> list, boolean isLatest) {
        // The first page of messages also ends the toolbar progress started by showProgress.
        if (binding.toolbar.progressBar.getVisibility() == View.VISIBLE) {
            binding.toolbar.progressBar.setVisibility(View.INVISIBLE);
        }
        // Latest results are added as new messages, while paging results from onLoadMore are added
        // as older ones.
        if (isLatest) {
            messagesAdapter.addNewMessages(list, true);
        } else {
            messagesAdapter.addOlderMessages(list, false);
        }
    }

    @Override
    public void onLoadMore(int total, int current) {
        boolean loading = chatPresenter.loadingMessages;
        // More is requested only while fewer than the total are shown and no request is running;
        // with a total of 45, a current count of 40 loads and 45 stops.
        if (current < chatPresenter.totalCount && !loading) {
            messagesAdapter.showLoading();
            chatPresenter.getMessages(ActionType.MESSAGES);
        }
    }

    //Open system file chooser allowing multiple files of any type
    public void openFileChooser() {
        // Request code 1 is the one onActivityResult checks, and multiple selection is allowed so
        // several files can come back as clip data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("*/*");
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException ex) {
            showToastOnUi(getString(R.string.error_select_file_intent));
        }
    }

    @Override
    public void onReachTop() {
        // The fab appears when the adapter reports the top, and tapping it scrolls back to the
        // newest message.
        if (binding.fabButton.getVisibility() == View.GONE) {
            binding.fabButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReachBottom() {
        // Reaching the bottom, where the newest messages sit, hides the fab again.
        if (binding.fabButton.getVisibility() == View.VISIBLE) {
            binding.fabButton.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a photo with the camera only, crops and compresses it, and sends the result as an
     * image attachment; cancel and error do nothing.
     */
    public void pickImage() {
        ImagePicker
                .with(this)
                .compress(1024)
                .crop().cameraOnly()
                .setResultListener(new ImagePickerListener() {
                    @Override
                    public void onPicked(Uri path, String fileName) {
                        MessageModel.Attachment attachment = new MessageModel.Attachment(path);
                        chatPresenter.sendImage(attachment);
                    }

                    @Override
                    public void onCancelled(String error) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                }).start();
    }

    @Override
    public void onProgress(int progress, long bytesWritten, long totalBytes, int requestCode, int requestId, boolean is80, Object tag) {
        //update the progress view,and hide it once upload complete
        if (binding.messagesRecyclerView.getLayoutManager() != null) {
            // The upload's tag must be the Message being sent; its position in the adapter locates
            // the row to update.
            MessageModel.Message msg = (MessageModel.Message) tag;
            int locate = messagesAdapter.indexOfMessage(msg);
            // Once a message is marked uploaded, later progress callbacks for it are ignored.
            if (messagesAdapter.getMessage(locate).uploaded) {
                return;
            }
            View view = binding.messagesRecyclerView.getLayoutManager().findViewByPosition(locate);
            if (view != null) {
                View pb_play = null;
                View imgPlay = null;
                // Voice rows show the player's own spinner in place of its play icon, and other
                // rows show the generic progress layout with a percent label.
                if (msg.type == MessageModel.MessageTypes.VOICE) {
                    VoicePlayerView player = view.findViewById(R.id.voicePlayerView);
                    pb_play = player.getPb_play();
                    imgPlay = player.getImgPlay();
                    if (pb_play.getVisibility() == View.GONE) {
                        pb_play.setVisibility(View.VISIBLE);
                        imgPlay.setVisibility(View.GONE);
                    }
                } else {
                    pb_play = view.findViewById(R.id.progressLayout);
                    if (pb_play.getVisibility() == View.GONE) {
                        pb_play.setVisibility(View.VISIBLE);
                    }
                    AppCompatTextView progressView = view.findViewById(R.id.progressView);
                    progressView.setText(getString(R.string.s_progress, progress));
                }
                // The first callback with is80 set is treated as completion. It marks the
                // message uploaded, hides the progress view and, for voice items, restores the
                // play icon.
                if (is80 && !messagesAdapter.getMessage(locate).uploaded) {
                    messagesAdapter.getMessage(locate).uploaded = true;
                    if (imgPlay != null) {
                        imgPlay.setVisibility(View.VISIBLE);
                    }
                    pb_play.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gathers the picked files; anything added before an exception is still sent.
        List<MessageModel.Attachment> files = new ArrayList<>();
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        // Clip data means several files were picked, and each is kept only if its
                        // extension or uri text matches the list below.
                        if (data.getClipData() != null) {
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Uri uri = data.getClipData().getItemAt(i).getUri();
                                String extension = FileUtils.getExtension(ChatActivity.this, uri);
                                // These are substring checks, so for example docx passes through
                                // "doc", and audio or video uris pass whatever their extension.
                                if (
                                        extension.contains("doc") ||
                                                extension.contains("jpg") ||
                                                extension.contains("jpeg") ||
                                                extension.contains("png") ||
                                                extension.contains("pdf") ||
                                                extension.contains("mp3") ||
                                                extension.contains("mp4") ||
                                                uri.toString().contains("audio") ||
                                                uri.toString().contains("video")
                                ) {
                                    files.add(new MessageModel.Attachment(uri));
                                }
                            }
                        } else {
                            // A single picked file is sent without the extension check that clip
                            // data items get.
                            Uri uri = data.getData();
                            files.add(new MessageModel.Attachment(uri));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs for every OK result with data, even when the list ended up empty.
                    chatPresenter.sendAttachments(files);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Looks at what is currently shown in parentView, so a second back press while the end
            // screen is up takes the normal path.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.parentView);
            // isRoomClosed is true only when room info has loaded and its status is CLOSE.
            boolean isRoomClosed = chatPresenter.roomInfo != null && chatPresenter.roomInfo.status != null && chatPresenter.roomInfo.status == RoomInfoModel.RoomStatus.CLOSE;
            // Back shows the end screen only when three things hold: end was requested, the room
            // status is not CLOSE, and the fragment in parentView is not the ChatEndFragment. Every
            // other case, including a closed room, takes the normal back path.
            if (!isRoomClosed && endRequested && !(fragment instanceof ChatEndFragment)) {
                ChatEndFragment chatEndFragment = ChatEndFragment.newInstance();
                ServiceLocator.getInstance().getNavigator().addFragment(R.id.parentView, chatEndFragment, CallEndFragment.class.getSimpleName(), getSupportFragmentManager());
            } else {
                super.onBackPressed();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Debounce: with a click accepted at 1000 ms, one at 1500 ms is dropped and one at 1800 ms
        // is accepted, since only accepted clicks move lastClickTime.
        if ((SystemClock.elapsedRealtime() - lastClickTime) <= 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.voiceRecorder:
                if (isRecording) {
                    stopVoiceRecording();
                    // Whole seconds, truncated: a 1900 ms clip gives 1 and returns with no dialog
                    // and the file left in place.
                    int duration = (int) (recordDuration / 1000);
                    if (duration <= 1) {
                        return;
                    }
                    confirmationDialog.setContent(getString(R.string.title_send),
                            getString(R.string.dialog_desc_send_file), ActionType.CONFIRMATION);
                    confirmationDialog.setListener(new DialogCallback() {
                        @Override
                        public void onCancel() {
                            // Cancelling deletes the recorded file through the folder delete
                            // helper.
                            FileUtils.deleteFolder(recordingFile.second);
                        }

                        @Override
                        public void onConfirm() {
                            MessageModel.Attachment attachment = new MessageModel.Attachment();
                            // The uri is built from the raw file path, not from a content
                            // provider.
                            attachment.uri = Uri.parse(recordingFile.second.getAbsolutePath());
                            chatPresenter.sendVoice(attachment);
                        }
                    });
                    confirmationDialog.show();
                }
                break;
            case R.id.micButton:
                // Any playing voice message is stopped before the mic opens.
                messagesAdapter.stopPlayback();
                if (Permissive.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                    startVoiceRecording();
                } else {
                    new Permissive.Request(Manifest.permission.RECORD_AUDIO)
                            .whenPermissionsGranted(this::onAudioPermissionResult)
                            .execute(this);
                }
                break;
            case R.id.deleteButton:
                stopVoiceRecording();
                FileUtils.deleteFolder(recordingFile.second);
                break;
            case R.id.fabButton:
                binding.fabButton.setVisibility(View.GONE);
                binding.messagesRecyclerView.smoothScrollToPosition(0);
                break;
            // Falls through to the back button case, so the end screen is shown at once by
            // onBackPressed.
            case R.id.endCallButton:
                endRequested = true;
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.sendButton:
                sendTextMessage();
                break;
            case R.id.attachButton:
                // Consult mode goes straight to the system chooser after the storage check;
                // otherwise the picker dialog offers gallery or camera.
                if (type == TYPE_CONSULT) {
                    if (Permissive.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && Permissive.checkPermission(ChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openFileChooser();
                    } else {
                        new Permissive.Request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).whenPermissionsGranted(this::onAttachPermissionResult).execute(this);
                    }
                } else {
                    showAttachmentPicker();
                }
                break;
            case R.id.closeHeader:
                TransitionManager.beginDelayedTransition(binding.rootLayout);
                binding.headerLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visit id defaults to 0 and the type to 0 when an extra is missing; with no extras at
        // all both keep their field values.
        extras = getIntent().getExtras();
        if (extras != null) {
            visitId = extras.getInt("id");
            type = extras.getInt("type", 0);
        }
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = ChatActivity.this;
        // Injection must finish before the presenter, dialogs or recycler setup are used below.
        ChatComponentFactory.builder()
                .viewModule(new NavigatorModule(this))
                .presenterModule(new PresenterModule(this, this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build().inject(this);
        // Created here but registered in onStart, so broadcasts are heard only between onStart and
        // onDestroy.
        firebaseReceiver = new FirebaseEventReceiver(this);
        // The visit id is given to the presenter before any request that needs it, starting with
        // the invoice.
        chatPresenter.setVisitId(visitId);
        chatPresenter.getInvoice(ActionType.VISIT);
        initStatusSwitch();
        initRecyclerView();
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering throws IllegalArgumentException if the receiver is not registered,
            // which is caught and logged.
            unregisterReceiver(firebaseReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The presenter is disposed and playback paused before the binding and adapter are
        // dropped.
        chatPresenter.dispose();
        messagesAdapter.pausePlayback();
        binding = null;
        messagesAdapter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen resets the input bar and stops the recorder, even if no recording was
        // running.
        stopVoiceRecording();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Room info is reloaded each time the screen returns, so status changes made elsewhere
        // show up.
        chatPresenter.getRoomInfo(ActionType.ROOM_INFO);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Listens only for this app's patient message action; from Android 13 the receiver is
        // registered as not exported.
        IntentFilter intf = new IntentFilter();
        intf.addAction("message.azpezeshk.patient.firebase");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(firebaseReceiver, intf, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(firebaseReceiver, intf);
    }

    @Override
    public void onChatEndAction(ChatEndFragment.ChatEndAction action) {
        switch (action) {

            case SAVE_LATER:
                // Signs the visit as pending; the success callback for VISIT_STATUS then closes
                // the task.
                chatPresenter.signVisit(ActionType.VISIT_STATUS, VisitModel.SignStatus.PENDING, visitId);
                break;
            case COMPLETE:
                // Passes the invoice's visit info and a type extra of 3 to the history details
                // screen, then closes this one.
                Intent intent = new Intent(this, HistoryDetailsActivity.class);
                intent.putExtra("model", chatPresenter.invoice.getVisitInfo());
                intent.putExtra("type", 3);
                startActivity(intent);
                finish();
                break;
            case EXIT:
                finish();
                break;
        }
    }

    @Override
    public void onMessageReceived(MessageModel.Message message) {
        // Only messages whose slug matches this visit id are shown, and the fab appears so the
        // user can jump to them.
        if (message.slug == visitId) {
            binding.fabButton.setVisibility(View.VISIBLE);
            messagesAdapter.showSendingMessage(message, false);
        }
    }
}
