/*
 * Connects the main screen's view to the doctor's API and to the socket service. Each request
 * checks the network, logs itself, runs on the io scheduler, answers on the main thread and is
 * added to disposables. Most failures go through handleError, which picks the message and shows it
 * as a dialog or a snackbar. State set by one call drives a later one: refresh stores the TURN
 * servers, setVisit and setPatient choose what startSession calls, and loginRequest keeps
 * insurance credentials for a resend. attach must come before socket broadcasts can arrive, and
 * after destroy no request can run.
 */
package com.normelin.azpezeshk.doctor.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.github.jksiezni.permissive.Permissive;
import com.google.gson.Gson;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.InsuranceModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.models.service.TurnModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketService;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import api.ActionType;
import api.AnalyticsTracker;
import api.DoctorApi;
import api.ServiceLocator;
import app.util.AppUtils;
import config.CallConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import listeners.ImagePickerListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import picker.ImagePicker;
import retrofit2.HttpException;
import views.MainView;

/**
 * Presenter of the main screen: the doctor's profile in the header, the online state (the socket
 * service), the call that starts a visit from the queue, the avatar and the insurance login.
 * Socket broadcasts reach the view from attach() until destroy().
 */
public class MainPresenter implements ServiceBroadCastReceiver.ResponseSignalingListener {
    /**
     * Both are needed for any call, voice or video, and hasCallPermissions requires each of them.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final String tag = getClass().getSimpleName();
    private final Activity activity;
    private final CompositeDisposable disposables;
    private final MainView view;
    private final CallConfig session;
    private final DoctorApi api;

    /**
     * Null until setAnalyticsTracker is called. Each log call checks it, so analytics are simply
     * skipped without a tracker.
     */
    private AnalyticsTracker analyticsTracker;
    private ServiceBroadCastReceiver receiver;
    private PatientsModel.Patient patient;
    /**
     * visit and patient stay as last set, and startSession does nothing while either is null.
     */
    private VisitModel.ResultModel visit;
    /**
     * Null until the first successful refresh; a failed refresh keeps the previous servers.
     */
    private TurnModel turnModel;
    /**
     * Built on the first insuranceLogin and kept until a successful verification clears it, so
     * credentials given once are reused by a later call with nulls.
     */
    private InsuranceModel.RequestLoginModel loginRequest;

    public MainPresenter(Activity activity, CompositeDisposable disposables, MainView view, CallConfig session, DoctorApi api) {
        this.activity = activity;
        this.disposables = disposables;
        this.view = view;
        this.session = session;
        this.api = api;
    }

    /**
     * Starts listening to the socket service: status and payloads go to the view.
     */
    public void attach() {
        // Each call registers a new receiver and overwrites this field, and destroy unregisters
        // only the receiver held here. attach therefore belongs once before each destroy. This
        // presenter gets socket answers through onResponseReceived.
        receiver = new ServiceBroadCastReceiver(this, view);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ServiceBroadCastReceiver.BROADCAST_RECEIVER_ACTION_SOCKET_CHECKER);
        filter.addAction(ServiceBroadCastReceiver.BROADCAST_RECEIVER_ACTION_RESPONSE);
        // From API 33 the receiver can be registered as not exported, so only broadcasts from this
        // app reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void destroy() {
        if (receiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is printed, and the field is cleared either way.
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            receiver = null;
        }
        // After this, the CompositeDisposable disposes anything added to it at once, so the
        // presenter can't run further requests and is not meant for reuse.
        disposables.dispose();
    }

    /**
     * The doctor is looking at the app again, so the notifications already shown are dropped.
     */
    public void resume() {
        AppUtils.cancelNotifications(activity);
    }

    /**
     * Fetches the STUN/TURN servers that a call started from here hands to the call screen.
     */
    public void refresh() {
        // When offline, it returns silently and keeps any servers fetched before.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;
        AppUtils.logRequest(tag, ActionType.TURN_SERVER, null);
        disposables.add(api.getTurn(session.getToken(), session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TurnModel>() {
                    @Override
                    public void onNext(TurnModel result) {
                        turnModel = result;
                        AppUtils.logResponse(tag, ActionType.TURN_SERVER, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only prints. turnModel keeps its old value, and if there was
                        // none, startSession leaves out the "model" extra.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Asks the insurance service whether the doctor is signed in there; the answer (a Boolean)
     * reaches the view as INSURANCE_CHECKER. Any failure counts as not signed in.
     */
    public void check(final ActionType actionType) {
        // When offline, neither the view nor the session flag hears anything, so the previous
        // insurance state stands.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;
        AppUtils.logRequest(tag, actionType, null);
        disposables.add(api.checkInsurance(session.getToken(), session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        // Any successful answer counts as signed in; its body is not read.
                        session.setInsuranceLoggedIn(true);
                        view.onActionResult(ActionType.INSURANCE_CHECKER, true);
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        session.setInsuranceLoggedIn(false);
                        view.onActionResult(ActionType.INSURANCE_CHECKER, false);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Loads the doctor's profile for the header.
     */
    public void loadData() {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbarOnUiThread(activity.getString(R.string.no_internet_connection));
            return;
        }
        AppUtils.logRequest(tag, ActionType.PROFILE, null);
        disposables.add(api.getProfileInfo(session.getToken(), session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ProfileModel.ResultModel>() {
                    @Override
                    public void onNext(ProfileModel.ResultModel result) {
                        // The profile slug is stored as the user id in the ServiceLocator session
                        // before the view shows the header.
                        ServiceLocator.getInstance().getSession().setUserId(result.getSlug());
                        view.showProfile(result);
                        AppUtils.logResponse(tag, ActionType.PROFILE, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shown as a snackbar, since PROFILE is not an insurance action.
                        handleError(e, ActionType.PROFILE);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void setAnalyticsTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    public void setPatient(PatientsModel.Patient patient) {
        this.patient = patient;
    }

    public void setVisit(VisitModel.ResultModel visit) {
        this.visit = visit;
    }

    /**
     * Brings the doctor online by starting the socket service. withVisit: hand it the current
     * visit and patient; restart: start it even when it already runs (it opens the socket only
     * once either way).
     */
    public void goOnline(boolean withVisit, boolean restart) {
        // For example, goOnline(false, false) while SocketService runs returns here, while
        // goOnline(true, true) from startSession always sends a start intent.
        if (!restart && AppUtils.isServiceRunning(activity, SocketService.class))
            return;
        Intent intent = new Intent(activity, SocketService.class);
        // The extras are added only when both visit and patient are set. Otherwise the service
        // starts with a plain intent, even if withVisit is true.
        if (withVisit && visit != null && patient != null) {
            intent.putExtra("id", visit.getVisitSlug());
            intent.putExtra("senderId", patient.getSlug());
            intent.putExtra("localID", session.getUserId());
        }
        // startService delivers the intent to a service that is already running as well, so a
        // restart hands it the new extras.
        activity.startService(intent);
    }

    /**
     * Starts the call of the visit set through setVisit/setPatient. Without the camera and
     * microphone permissions the view first explains why (PERMISSION dialog); askPermissions
     * (after the doctor agreed) requests them, and goOnline keeps the socket up for the call.
     */
    public void startSession(boolean askPermissions, boolean goOnline) {
        // Returns without telling the view when no visit or patient has been set.
        if (visit == null || patient == null)
            return;
        // For example, with the camera granted but not the microphone, startSession(false, true)
        // shows the PERMISSION dialog. Once the doctor agrees, startSession(true, true) asks the
        // system. A grant then calls startSession(false, true) again, which passes this check and
        // starts the call.
        if (!hasCallPermissions()) {
            if (askPermissions) {
                // On refusal, view.requestPermission is called and the call does not start.
                new Permissive.Request(CALL_PERMISSIONS)
                        .whenPermissionsGranted(permissions -> startSession(false, goOnline))
                        .whenPermissionsRefused(permissions -> view.requestPermission())
                        .execute(activity);
            } else {
                view.showDialog(ActionType.PERMISSION, null);
            }
            return;
        }
        // The socket service is restarted with this visit's ids before the call screen opens.
        if (goOnline) {
            goOnline(true, true);
        }
        if (analyticsTracker != null) {
            analyticsTracker.logStartVisitDoctor(session.getUserId(), patient.getSlug(), String.valueOf(visit.getVisitSlug()));
        }
        Intent intent = new Intent(activity, CallActivity.class);
        // patient is passed whole as "object", and the call screen also gets the ids as separate
        // extras.
        intent.putExtra("object", patient);
        intent.putExtra("senderId", patient.getSlug());
        intent.putExtra("localID", session.getUserId());
        intent.putExtra("id", visit.getVisitSlug());
        intent.putExtra("action", "call");
        // true marks a voice call; any other visit type gives false.
        intent.putExtra("call_type", visit.getVisitType() == VisitModel.VisitTypes.VoiceCall);
        // Without a successful refresh, the call screen gets no TURN servers at all.
        if (turnModel != null) {
            intent.putExtra("model", turnModel);
        }
        activity.startActivity(intent);
    }

    /**
     * Requests the camera and microphone permissions; a refusal is explained in a snackbar.
     */
    public void requestPermissions() {
        // Unlike startSession, a grant here only hides the progress dialog; the call is not
        // started.
        new Permissive.Request(CALL_PERMISSIONS)
                .whenPermissionsGranted(permissions -> view.hideProgressDialog())
                .whenPermissionsRefused(permissions ->
                        view.showSnackbarOnUiThread(activity.getString(R.string.dialog_permission_desc)))
                .execute(activity);
    }

    private boolean hasCallPermissions() {
        // Every permission must be granted; the first missing one ends the check with false.
        for (String permission : CALL_PERMISSIONS) {
            if (!Permissive.checkPermission(activity, permission))
                return false;
        }
        return true;
    }

    /**
     * Lets the doctor pick (or shoot) a new avatar, uploads it and shows it in the header.
     */
    public void editImage() {
        // A picked image goes straight to uploadAvatar. A cancel does nothing, and an error shows
        // the picker's message.
        ImagePicker.with(activity)
                .setMaxSize(512)
                .enableCrop()
                .enableCamera()
                .setResultListener(new ImagePickerListener() {
                    @Override
                    public void onPicked(Uri uri, String path) {
                        uploadAvatar(uri);
                    }

                    @Override
                    public void onError(String message) {
                        view.showSnackbarOnUiThread(message);
                    }

                    @Override
                    public void onCancelled(String message) {
                    }
                }).start();
    }

    private void uploadAvatar(final Uri uri) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbarOnUiThread(activity.getString(R.string.no_internet_connection));
            return;
        }
        RequestBody image;
        try {
            // The picked content is copied into one cache file, replaced on every upload, because
            // the request body is built from a File rather than from the Uri.
            File file = new File(activity.getCacheDir(), "avatar.jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns no more bytes.
                while (in != null && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            image = RequestBody.create(MediaType.parse("image/jpeg"), file);
        } catch (Exception e) {
            view.showSnackbarOnUiThread(activity.getString(R.string.text_file_not_found));
            return;
        }
        // The dialog is hidden on success, and through handleError on any failure of either
        // request.
        view.showProgressDialog();
        AppUtils.logRequest(tag, ActionType.UPDATE_PROFILE_IMAGE, uri);
        disposables.add(api.uploadAvatar(session.getToken(), session.getLanguage(), "avatar", image)
                .flatMap(avatar -> {
                    ProfileModel.RequestModel request = new ProfileModel.RequestModel();
                    request.setAvatar(avatar.getUrl());
                    return api.updateProfileInfo(session.getToken(), session.getLanguage(), request);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ProfileModel.ResultModel>() {
                    @Override
                    public void onNext(ProfileModel.ResultModel result) {
                        view.hideProgressDialog();
                        // The header shows the local image from the Uri, not the uploaded URL.
                        view.setDocImage(uri);
                        AppUtils.logResponse(tag, ActionType.UPDATE_PROFILE_IMAGE, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, ActionType.UPDATE_PROFILE_IMAGE);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Back on the main screen leaves it.
     */
    public void handleBack() {
        view.exitScreen();
    }

    /**
     * Signs in to the insurance service. A null argument keeps the value of the previous call, so
     * the verification step can restart the login with (null, null, null). The view gets
     * INSURANCE_LOGIN with true when a verification code follows.
     */
    public void insuranceLogin(final ActionType actionType, String username, String password, Boolean remember) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbarOnUiThread(activity.getString(R.string.no_internet_connection));
            return;
        }
        // For example, insuranceLogin(INSURANCE_LOGIN, "u", "p", true) stores all three values,
        // and a later insuranceLogin(INSURANCE_LOGIN, null, null, null) sends "u", "p" and true
        // again.
        if (loginRequest == null)
            loginRequest = new InsuranceModel.RequestLoginModel();
        if (username != null)
            loginRequest.setUsername(username);
        if (password != null)
            loginRequest.setPassword(password);
        if (remember != null)
            loginRequest.setRemember(remember);

        // The dialog is hidden on any answer: directly in onNext, or through handleError on
        // failure.
        view.showProgressDialog();
        AppUtils.logRequest(tag, actionType, loginRequest);
        disposables.add(api.loginInsuranceSalamat(session.getToken(), session.getLanguage(), loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InsuranceModel.ResultModel>() {
                    @Override
                    public void onNext(InsuranceModel.ResultModel result) {
                        view.hideProgressDialog();
                        // While a second step is pending, the session is not yet marked signed in;
                        // insuranceVerification does that once the code is accepted.
                        if (!result.isTwoStep()) {
                            session.setInsuranceLoggedIn(true);
                            if (analyticsTracker != null)
                                analyticsTracker.logLoginSalamatDoctor(session.getUserId(), true);
                        }
                        view.onActionResult(actionType, result.isTwoStep());
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void insuranceVerification(final ActionType actionType, String code) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbarOnUiThread(activity.getString(R.string.no_internet_connection));
            return;
        }
        // Only the code is sent; the login data kept in loginRequest is not part of this body.
        InsuranceModel.RequestVerificationModel request = new InsuranceModel.RequestVerificationModel();
        request.setCode(code);

        view.showProgressDialog();
        AppUtils.logRequest(tag, actionType, request);
        disposables.add(api.verifyInsuranceStepTwo(session.getToken(), session.getLanguage(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        view.hideProgressDialog();
                        session.setInsuranceLoggedIn(true);
                        if (analyticsTracker != null)
                            analyticsTracker.logLoginSalamatDoctor(session.getUserId(), true);
                        // Clearing the kept credentials makes the next login start from an empty
                        // request.
                        loginRequest = null;
                        // The view gets null rather than a Boolean for the verification result.
                        view.onActionResult(actionType, null);
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Socket answers that carry a message for the doctor (ERROR, TOAST) are shown as a toast.
     */
    @Override
    public void onResponseReceived(SocketModel socketModel) {
        ServiceBroadCastReceiver.Actions action = socketModel.getEnumType();
        // Every other action type is ignored here, as is a message payload that is not a String.
        if (action == ServiceBroadCastReceiver.Actions.ERROR || action == ServiceBroadCastReceiver.Actions.TOAST) {
            if (socketModel.payload instanceof String)
                view.showToastOnUiThread((String) socketModel.payload);
        }
    }

    /**
     * Same order as the other presenters: the error body's message for a 400, the status text
     * for 403, 404 and 500, the exception's message for socket failures, else the generic error.
     */
    private void handleError(Throwable throwable, ActionType actionType) {
        view.hideProgressDialog();
        // Starts from the generic text. That text stays for codes other than 400, 403, 404 and
        // 500, and whenever the body can't be read or parsed.
        String message = activity.getString(R.string.error_server);
        if (throwable instanceof HttpException) {
            HttpException ex = (HttpException) throwable;
            try {
                // For example, a 400 with body {"message":"Wrong password"} shows "Wrong
                // password", a 404 shows the status text from ex.message(), and a 401 keeps the
                // generic text.
                ErrorModel error = new Gson().fromJson(ex.response().errorBody().string(), ErrorModel.class);
                AppUtils.logErrorResponse(tag, actionType, ex, error);
                if (error != null && ex.code() == 400)
                    message = error.getMessage();
                else if (error != null && (ex.code() == 403 || ex.code() == 404 || ex.code() == 500))
                    message = ex.message();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (throwable instanceof java.net.SocketException || throwable instanceof java.net.SocketTimeoutException) {
            message = throwable.getMessage();
        }
        // Insurance errors appear in a dialog; every other action gets a snackbar.
        if (actionType == ActionType.INSURANCE_LOGIN || actionType == ActionType.INSURANCE_VERIFICATION) {
            view.showDialog(actionType, message);
        } else {
            view.showSnackbarOnUiThread(message);
        }
    }
}
