/*
 * Drives a chat screen for one visit: it loads room info, then pages of messages, and sends text,
 * image, voice and file messages through the api, reporting each outcome to a ChatView. Every
 * request first checks network availability, runs on the io scheduler, is delivered on the main
 * thread and is added to the shared CompositeDisposable. Attachments go in two steps: a local
 * message is shown, the file is uploaded, and the returned slug and url are then posted as a chat
 * message. setVisitId must be called before the requests that use visitId, and roomInfo must be
 * loaded before attachment messages can be built.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.AttachModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.RoomInfoModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import config.CallConfig;

import api.ActionType;
import api.DoctorApi;
import api.FileRequestBody;
import api.ServiceLocator;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.FileUtils;

public class ChatPresenter implements FileRequestBody.UploadProgressListener {

    /**
     * True from the moment a page request starts until its response or error arrives, so a caller
     * can avoid starting a second page load at the same time.
     */
    public boolean loadingMessages = false;
    public boolean attached = false;
    public boolean notified = false;
    public boolean refreshing = false;
    /**
     * Set by getRoomInfo; its senderSlug is read when building local attachment messages, so
     * sendImage and sendVoice need it loaded first.
     */
    public RoomInfoModel.ResultModel roomInfo;
    /**
     * Filled only by getInvoice's response; the view is not told when it changes.
     */
    public InVoiceModel.ResultModel invoice;
    /**
     * Simple class name, passed to every AppUtils log call as the log tag.
     */
    private String tag = this.getClass().getSimpleName();
    private DoctorApi api;
    private CompositeDisposable disposables;
    private CallConfig session;
    private Activity activity;
    private ChatView view;
    private boolean firstLoad = false;
    /**
     * Last page requested; it is incremented before each request, so the first request asks for
     * page 1.
     */
    private int page = 0;
    private int visitId;
    /**
     * Total message count reported by the server with the latest page.
     */
    public int totalCount = 0;

    public ChatPresenter(Activity activity,
                         CompositeDisposable disposables,
                         ChatView view,
                         CallConfig session,
                         DoctorApi api) {
        this.activity = activity;
        this.view = view;
        this.session = session;
        this.api = api;
        this.disposables = disposables;
    }

    private void incrementPage() {
        page++;
    }

    private void addAttachmentMessage(List receivers, MessageModel.Attachment attachment) {
        MessageModel.MessageTypes type;
        // The message type is chosen from the file extension, falling back to the uri
        String ext = FileUtils.getExtension(activity, attachment.uri);
        if (ext.contains("doc")) {
            type = MessageModel.MessageTypes.FILE;
        } else if (ext.contains("jpg")) {
            type = MessageModel.MessageTypes.IMAGE;
        } else if (ext.contains("jpeg")) {
            type = MessageModel.MessageTypes.IMAGE;
        } else if (ext.contains("png")) {
            type = MessageModel.MessageTypes.IMAGE;
        } else if (ext.contains("pdf")) {
            type = MessageModel.MessageTypes.FILE;
        } else if (ext.contains("mp3")) {
            type = MessageModel.MessageTypes.VOICE;
        } else if (ext.contains("mp4")) {
            type = MessageModel.MessageTypes.FILE;
        } else if (attachment.uri.toString().contains("audio")) {
            type = MessageModel.MessageTypes.VOICE;
        } else {
            type = MessageModel.MessageTypes.FILE;
        }

        // With no room info yet, no message is added, so nothing is uploaded for this attachment.
        if (roomInfo != null) {
            MessageModel.Message message = new MessageModel.Message();
            message.me = true;
            message.type = type;
            message.file = attachment;
            message.senderSlug = roomInfo.senderSlug;
            message.timeCreated = DateUtils.nowUtcIsoString();
            receivers.add(message);
        }
    }

    /**
     * A message still needs uploading when it has a local uri but no server slug and no url;
     * uploadFile fills both on success, so the same message is not uploaded again.
     */
    private static boolean hasPendingUpload(MessageModel.Message message) {
        MessageModel.Attachment file = message.file;
        return file != null
                && file.uri != null
                && TextUtils.isEmpty(file.fileSlug)
                && TextUtils.isEmpty(message.file.url);
    }

    private void uploadAttachment(MessageModel.Message message) {
        uploadFile(ActionType.UPLOAD_ATTACHMENT, message);
    }

    /**
     * Tries the error types in turn by casting: an HttpException's error body is parsed as an
     * ErrorModel; if that cast or parse throws, a SocketTimeoutException and then a
     * SocketException are tried (the timeout type does not extend SocketException), and anything
     * else shows the generic server error text. Progress is hidden in every case.
     */
    private void handleErrorResponse(Throwable e, ActionType actionType) {
        try {
            HttpException res = ((HttpException) e);
            Gson gson = new Gson();
            ErrorModel error = gson.fromJson(Objects.requireNonNull(res.response().errorBody()).string(), ErrorModel.class);
            AppUtils.logErrorResponse(tag, actionType, res, error);
            if (error != null) {
                // A 400 shows the server's error message. Any other code shows the response's
                // own text.
                if (res.code() == 400) {
                    view.showFailure(actionType, error.getMessage());
                } else {
                    view.showFailure(actionType, res.message());
                }
            } else {
                view.showFailure(actionType, activity.getString(R.string.error_server));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            try {
                SocketTimeoutException ex = ((SocketTimeoutException) e);
                view.showFailure(actionType, ex.getMessage());
            } catch (Exception ex) {
                try {
                    SocketException ex1 = ((SocketException) e);
                    view.showFailure(actionType, ex1.getMessage());
                } catch (Exception excp) {
                    view.showFailure(actionType, activity.getString(R.string.error_server));
                }
            }
        }
        view.hideProgress();
    }

    /**
     * Each pending message starts its own independent upload; messages that already have a slug or
     * url are skipped.
     */
    public void uploadPending(List<MessageModel.Message> value) {
        value.stream()
                .filter(ChatPresenter::hasPendingUpload)
                .collect(Collectors.toList())
                .forEach(this::uploadAttachment);
    }

    /**
     * roomInfo must be non-null here. The message is added to the view before uploading, so it
     * appears at once, and uploadPending then uploads it.
     */
    public void sendImage(MessageModel.Attachment attachment) {
        MessageModel.Message message = new MessageModel.Message();
        message.me = true;
        message.type = MessageModel.MessageTypes.IMAGE;
        message.file = attachment;
        message.senderSlug = roomInfo.senderSlug;
        message.timeCreated = DateUtils.nowUtcIsoString();
        view.addMessage(message);
        uploadPending(Collections.singletonList(message));
    }

    /**
     * The whole batch is passed to showMessages with the clear flag set to true, the same flag
     * getMessages sets only for the first page.
     */
    public void sendAttachments(List<MessageModel.Attachment> list) {
        List<MessageModel.Message> receivers = new ArrayList<>();
        list.forEach(o -> addAttachmentMessage(receivers, o));
        view.showMessages(receivers, true);
        uploadPending(receivers);
    }

    public void sendVoice(MessageModel.Attachment attachment) {
        MessageModel.Message message = new MessageModel.Message();
        message.me = true;
        message.type = MessageModel.MessageTypes.VOICE;
        message.file = attachment;
        message.senderSlug = roomInfo.senderSlug;
        message.timeCreated = DateUtils.nowUtcIsoString();
        view.addMessage(message);
        uploadPending(Collections.singletonList(message));
    }

    /**
     * Pages run newest first, 10 messages each. The page counter is raised before the request and
     * lowered again on error, so a failed load retries the same page. Example: first call goes 0
     * to 1 and the list is cleared; next call asks for page 2 and appends; if that fails, page
     * returns to 1.
     */
    public void getMessages(ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showProgress();
        loadingMessages = true;

        incrementPage();

        MessageModel.RequestModel model = new MessageModel.RequestModel();
        AppUtils.logRequest(tag, actionType, model);
        disposables.add(api.getChatMessages(session.getToken(), session.getLanguage(), visitId, "desc", "time_created", page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                    @Override
                    public void onNext(GeneralModel.ResultModel messageModels) {
                        view.hideProgress();
                        // The generic result value is re-serialised with Gson and read back with a
                        // TypeToken to get a typed list of messages.
                        Type type = new TypeToken<List<MessageModel.Message>>() {
                        }.getType();
                        Gson gson = new Gson();
                        String json = gson.toJson(messageModels.getValue(), type);
                        List<MessageModel.Message> messageList = gson.fromJson(json, type);
                        totalCount = messageModels.getCount();

                        // Only page 1 replaces the list; later pages are added to it.
                        view.showMessages(messageList, page == 1);
                        loadingMessages = false;

                        AppUtils.logResponse(tag, actionType, messageModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingMessages = false;
                        page--;
                        handleErrorResponse(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                }));
    }

    public CallConfig getSession() {
        return session;
    }

    /**
     * On success the room info is stored and shown, then the first page of messages is requested,
     * so messages always load after the room info they depend on.
     */
    public void getRoomInfo(ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        RoomInfoModel.RequestModel model = new RoomInfoModel.RequestModel();
        AppUtils.logRequest(tag, actionType, model);
        disposables.add(api.getRoomInfo(session.getToken(), session.getLanguage(), visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RoomInfoModel.ResultModel>() {
                    @Override
                    public void onNext(RoomInfoModel.ResultModel messageModels) {
                        roomInfo = messageModels;
                        view.showRoomInfo(roomInfo);
                        view.hideProgress();
                        getMessages(ActionType.GET_MESSAGES);
                        AppUtils.logResponse(tag, actionType, messageModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorResponse(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                }));
    }

    /**
     * Upload progress from FileRequestBody, which receives this presenter as its listener, is
     * passed straight to the view.
     */
    @Override
    public void onProgress(int progress, long bytesWritten, long totalBytes, int requestCode, int requestId, boolean is80, Object tag) {
        view.onProgress(progress, bytesWritten, totalBytes, requestCode, requestId, is80, tag);
    }

    /**
     * Returns without any message when offline. A visitId of 0 means no visit has been set, so a
     * failure with a null response is shown instead of making a request.
     */
    public void getInvoice(ActionType actionType) {

        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            return;
        }

        if (visitId == 0) {
            view.showFailure(actionType, null);
            return;
        }
        disposables.add(api.getVisitRequest(session.getToken(), session.getLanguage(), visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InVoiceModel.ResultModel>() {
                    @Override
                    public void onNext(InVoiceModel.ResultModel messageModels) {
                        invoice = messageModels;
                        AppUtils.logResponse(tag, actionType, messageModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorResponse(e, actionType);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The composite is supplied by the caller, so this also disposes any other subscriptions the
     * caller added to it.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Uses the visitSlug passed in, not the visitId field. A RECALL request runs without showing
     * progress; progress is still hidden on success or error.
     */
    public void signVisit(ActionType actionType, VisitModel.SignStatus status, int visitSlug) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        if (status != VisitModel.SignStatus.RECALL) {
            view.showProgress();
        }

        VisitModel.SignRequest model = new VisitModel.SignRequest();
        model.setVisitSlug(visitSlug);
        model.setStatus(status);
        AppUtils.logRequest(tag, actionType, model);
        disposables.add(api.updateVisitStatus(session.getToken(), session.getLanguage(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody messageModels) {
                        view.hideProgress();
                        view.showSuccess(actionType, null);
                        AppUtils.logResponse(tag, actionType, messageModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorResponse(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                }));
    }

    /**
     * A successful status change is only logged; the view hears only about failures and progress
     * hiding.
     */
    public void updateRoomStatus(ActionType actionType, RoomInfoModel.RoomStatus status) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        MessageModel.RoomStatusRequest model = new MessageModel.RoomStatusRequest();
        model.status = status;
        AppUtils.logRequest(tag, actionType, model);
        disposables.add(api.alterChatStatus(session.getToken(), session.getLanguage(), visitId, model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody messageModels) {
                        AppUtils.logResponse(tag, actionType, messageModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorResponse(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                }));
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    /**
     * Posts a text message, or a file message whose attachment already carries the slug and url
     * from uploadFile.
     */
    public void sendMessage(ActionType actionType
            , MessageModel.MessageTypes type
            , String description
            , MessageModel.Attachment file) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        MessageModel.RequestModel model = new MessageModel.RequestModel();
        model.type = type;
        model.description = description;
        model.file = file;
        view.showProgress();
        AppUtils.logRequest(tag, actionType, model);
        disposables.add(api.sendChatMessage(session.getToken()
                , session.getLanguage()
                , visitId
                , model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MessageModel.Message>() {
                    @Override
                    public void onNext(MessageModel.Message message) {
                        view.hideProgress();
                        // Only text replies are added; within this class file messages reach here
                        // only from uploadFile, after they were already shown locally.
                        if (message.type == MessageModel.MessageTypes.TEXT) {
                            view.addMessage(message);
                        }
                        AppUtils.logResponse(tag, actionType, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleErrorResponse(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                }));
    }

    /**
     * The uri is first copied to a local file, whose name (pair.first) becomes both the part's
     * filename and the title field.
     */
    public void uploadFile(ActionType actionType, MessageModel.Message message) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        try {
            Pair<String, File> pair = FileUtils.copyUriToFile(activity, message.file.uri);
            MediaType type = MediaType.parse("multipart/form-data");

            // The message is handed to FileRequestBody along with this listener, so progress
            // updates arrive in onProgress and go on to the view.
            FileRequestBody fileRequestBody = new FileRequestBody(pair.second, type, 0, 0, this, message);
            Map<String, RequestBody> fileParams = new HashMap<>();
            // The part name embeds the filename, so the multipart header for the file part carries
            // a filename attribute.
            fileParams.put(String.format("image\"; filename=\"%s\"", pair.first), fileRequestBody);
            fileParams.put("title", RequestBody.create(type, pair.first));
            disposables.add(api.uploadMediaMap(session.getToken(), session.getLanguage(), "file", fileParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<AttachModel>() {
                        @Override
                        public void onNext(AttachModel attachModel) {
                            // Filling slug and url here marks the attachment as uploaded for
                            // hasPendingUpload; the chat message is then sent with the server file
                            // name as its description.
                            message.file.fileSlug = attachModel.getSlug();
                            message.file.title = attachModel.getFileName();
                            message.file.fileSize = attachModel.getFileSize();
                            message.file.url = attachModel.getUrl();
                            sendMessage(ActionType.SUBMIT_MESSAGE, message.type, message.file.title, message.file);
                            AppUtils.logResponse(tag, actionType, attachModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed upload removes the local placeholder message by its id
                            // before the error is shown.
                            view.removeMessage(message.id);
                            handleErrorResponse(e, actionType);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
