/*
 * Runs each login-tab request through one private pipeline. execute checks the network, logs the
 * body, subscribes on the io scheduler and delivers the result on the main thread, where a
 * per-call lambda stores tokens when needed and tells the view. Requests join the
 * CompositeDisposable the tab passes in, so dispose cancels every call in flight. Password
 * recovery spans several tabs, each with its own TabHelper, and they share the national code
 * through a static field; submitForgotPassword must therefore run before the resend, check and
 * change steps.
 */
package com.normelin.azpezeshk.doctor.ui.login.tabs;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.UserModel;

import java.io.IOException;
import java.util.function.Consumer;

import api.ActionType;
import api.AnalyticsTracker;
import api.DoctorApi;
import api.ServiceLocator;
import app.util.AppUtils;
import base.BaseView;
import config.CallConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Presenter of the login tabs: sign-in, sign-up, the one-time codes, password recovery and the
 * rules text. Each request answers the tab through BaseView: onEventDone(type, result) on success,
 * onEvent(type, message) on failure. A sign-in, a sign-up and a recovered password store the
 * tokens and mark the session signed in.
 */
public class TabHelper {

    /**
     * The simple class name serves as the log tag for every request and response.
     */
    private final String tag = getClass().getSimpleName();
    private final Activity activity;
    private final CompositeDisposable disposables;
    private final BaseView view;
    private final CallConfig session;
    private final DoctorApi apiService;
    /**
     * Null until initialize is called. Every analytics call checks for it, so a helper that was
     * never initialized still works, only without logging.
     */
    private AnalyticsTracker analyticsTracker;

    /**
     * The national code of a password recovery, kept from the code request (step one) for the
     * code check and a resend (step two): each step is a new tab with its own TabHelper.
     */
    private static String recoveryUsername;

    public TabHelper(Activity activity, CompositeDisposable disposables, BaseView view,
                     CallConfig session, DoctorApi apiService) {
        this.activity = activity;
        this.disposables = disposables;
        this.view = view;
        this.session = session;
        this.apiService = apiService;
    }

    public void initialize(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Both this method and getHostActivity return the activity given to the constructor.
     */
    public Context getContext() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public String getLanguage() {
        return session.getLanguage();
    }

    public void setLanguage(String language) {
        session.setLanguage(language);
    }

    public String getPhoneNumber() {
        return session.getPhoneNumber();
    }

    /**
     * RULES: GET general/rules; the result is the rules text.
     */
    public void requestAction(ActionType action) {
        // Any other action is ignored, with no callback to the view.
        if (action == ActionType.RULES) {
            execute(action, null, apiService.getRules(session.getLanguage()), rules -> view.onEventDone(action, rules.getDesc()));
        }
    }

    /**
     * POST users/token with the national code (or user name) and the password.
     */
    public void sendLoginRequest(ActionType action, String username, String password) {
        execute(action, null, apiService.loginWithCredentials(session.getLanguage(), username, password), result -> {
            // Tokens and signed-in flags are stored before the view hears of success, so a screen
            // opened from onEventDone already sees the session signed in.
            signIn(result.getAccessToken(), result.getRefreshToken());
            // The login is logged with the user name only after success, and only if initialize
            // supplied a tracker.
            if (analyticsTracker != null) analyticsTracker.logLoginDirectDoctor(username, true);
            view.onEventDone(action, result);
        });
    }

    /**
     * POST users/register; the answer holds the new account's tokens.
     */
    public void submitRegister(ActionType action, String nCode, String certificateId, String password,
                               String firstName, String lastName) {
        // Only the five sign-up fields are set; phoneNumber, email and the other fields stay null.
        UserModel.RequestModel body = new UserModel.RequestModel();
        body.setUsername(nCode);
        body.setCertificateId(certificateId);
        body.setPassword(password);
        body.setFirstName(firstName);
        body.setLastName(lastName);
        execute(action, body, apiService.registerUser(session.getLanguage(), body), result -> {
            signIn(result.getAccessToken(), result.getRefreshToken());
            if (analyticsTracker != null) analyticsTracker.logLoginSignupDoctor(nCode, true);
            view.onEventDone(action, result);
        });
    }

    /**
     * Asks for a new one-time code: POST users/otp with the phone number, or, in password
     * recovery (FORGOT_PASS_STEP_OTP), POST users/forget-password/otp again.
     */
    public void sendOtpRequest(ActionType action, String phoneNumber) {
        // A recovery resend ignores phoneNumber and repeats step one with the stored national
        // code. This also reassigns recoveryUsername to the same value.
        if (action == ActionType.FORGOT_PASS_STEP_OTP) {
            submitForgotPassword(action, recoveryUsername);
            return;
        }
        UserModel.RequestModel body = new UserModel.RequestModel();
        body.setPhoneNumber(phoneNumber);
        execute(action, body, apiService.requestOtp(session.getLanguage(), body), result -> view.onEventDone(action, result));
    }

    /**
     * Checks a one-time code: POST users/otp/validation, or in password recovery
     * (FORGOT_PASS_STEP_VALIDATION) POST users/forget-password/otp/validation, whose tokens
     * authorise the new password.
     */
    public void sendValidation(ActionType action, String code) {
        UserModel.RequestModel body = new UserModel.RequestModel();
        body.setCode(code);
        // The recovery check identifies the user by the stored national code. The sign-up check
        // uses the session's phone number, not a parameter.
        if (action == ActionType.FORGOT_PASS_STEP_VALIDATION) {
            body.setUsername(recoveryUsername);
            execute(action, body, apiService.validateForgetPasswordOtp(session.getLanguage(), body), result -> {
                // Stores the tokens without signIn's flags, so the session is not yet marked
                // signed in; the change-password call that follows sends session.getToken().
                session.setAccessToken(result.getAccessToken());
                session.setRefreshToken(result.getRefreshToken());
                view.onEventDone(action, result);
            });
        } else {
            body.setPhoneNumber(session.getPhoneNumber());
            execute(action, body, apiService.validateOtp(session.getLanguage(), body), result -> view.onEventDone(action, result));
        }
    }

    /**
     * Password recovery, step one: POST users/forget-password/otp with the national code.
     */
    public void submitForgotPassword(ActionType action, String nCode) {
        // Stored before the request is sent, so it is set even when the request fails or the
        // device is offline.
        recoveryUsername = nCode;
        UserModel.RequestModel body = new UserModel.RequestModel();
        body.setUsername(nCode);
        execute(action, body, apiService.requestForgetPasswordOtp(session.getLanguage(), body), result -> view.onEventDone(action, result));
    }

    /**
     * Password recovery, last step (FORGOT_PASS_STEP_SUBMIT): POST
     * users/forget-password/change-password with the new password, authorised by the tokens of
     * the code check; the answer's tokens sign the user in.
     */
    public void sendRequest(ActionType action, String password) {
        UserModel.RequestModel body = new UserModel.RequestModel();
        body.setNewPassword(password);
        body.setUsername(recoveryUsername);
        // username also goes in the body, taken from the static field that step one set.
        execute(action, body, apiService.changeForgetPassword(session.getToken(), session.getLanguage(), body), result -> {
            signIn(result.getAccessToken(), result.getRefreshToken());
            view.onEventDone(action, result);
        });
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so a request made
     * after this never reaches the view.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Tokens are written before the flags. setSignedUp goes to the ServiceLocator's session, and
     * setLoggedIn goes to the one passed in.
     */
    private void signIn(String accessToken, String refreshToken) {
        session.setAccessToken(accessToken);
        session.setRefreshToken(refreshToken);
        ServiceLocator.getInstance().getSession().setSignedUp(true);
        session.setLoggedIn(true);
    }

    /**
     * Runs one request; offline, the tab gets the no-connection message at once.
     */
    private <T> void execute(ActionType action, Object body, Observable<T> request, Consumer<T> onResult) {
        // When offline, nothing is logged or sent, and the view gets onEvent, not onEventDone.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.onEvent(action, activity.getString(R.string.no_internet_connection));
            return;
        }
        AppUtils.logRequest(tag, action, body);
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        // onResult runs once for each emitted item. A completion without an item
                        // reaches neither callback, so the view hears nothing.
                        AppUtils.logResponse(tag, action, result);
                        onResult.accept(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error, HTTP or not, becomes one onEvent call whose text comes from
                        // errorMessage.
                        view.onEvent(action, errorMessage(e, action));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * The server's message for an HTTP error with a body, else the HTTP message; the generic
     * server message for anything else.
     */
    private String errorMessage(Throwable e, ActionType action) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                // For example, a 400 whose body is {"message":"Invalid code"} returns "Invalid
                // code". A 500 with no body, or with a body lacking message, returns the status
                // text from httpException.message().
                ResponseBody errorBody = httpException.response().errorBody();
                // string() consumes the body, so it is read once here and the parsed model is
                // passed on for logging.
                ErrorModel errorModel = errorBody == null ? null : new Gson().fromJson(errorBody.string(), ErrorModel.class);
                AppUtils.logErrorResponse(tag, action, httpException, errorModel);
                if (errorModel != null && errorModel.getMessage() != null) return errorModel.getMessage();
            } catch (IOException | RuntimeException ignored) {
                // an unreadable body falls back to the HTTP message
            }
            return httpException.message();
        }
        // Timeouts and every other non-HTTP failure all get the same generic text.
        return activity.getString(R.string.error_server);
    }
}
