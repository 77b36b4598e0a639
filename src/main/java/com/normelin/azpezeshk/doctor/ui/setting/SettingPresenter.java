/*
 * Runs the settings screen's server calls (password change, email change and insurance login
 * check) and reports results to a SettingView. Each call first checks network availability through
 * ServiceLocator, then sends dataManager's token and language to DoctorApi on the IO scheduler and
 * delivers the result on the main thread. Every subscription goes into the shared
 * CompositeDisposable, so dispose() cancels whatever is still in flight. Password and email
 * failures go through handleError, which turns HTTP codes and socket exceptions into view errors
 * or a logout. Insurance results only set a flag and report true or false.
 */
package com.normelin.azpezeshk.doctor.ui.setting;

import android.app.Activity;

import com.google.gson.Gson;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.InsuranceModel;
import com.normelin.azpezeshk.doctor.models.service.SettingsModel;
import com.normelin.azpezeshk.doctor.models.service.UserModel;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import api.ActionType;
import api.AnalyticsTracker;
import api.DoctorApi;
import api.ServiceLocator;

import config.CallConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import settingview.SettingView;

import app.util.AppUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;
import okhttp3.ResponseBody;

public class SettingPresenter {
    private AnalyticsTracker analyticsTracker;
    private String tag = getClass().getSimpleName();
    private List<SettingsModel.SettingItem> settingItems = new ArrayList<>();
    private Activity activity;
    private SettingView view;
    private CallConfig dataManager;
    private CompositeDisposable disposables;
    private DoctorApi apiService;

    public SettingPresenter(Activity activity, CompositeDisposable disposables, SettingView view,
                            CallConfig dataManager, DoctorApi apiService) {
        this.activity = activity;
        this.view = view;
        this.dataManager = dataManager;
        this.disposables = disposables;
        this.apiService = apiService;
    }


    /**
     * Sorts a failure with a chain of casts, where a failed cast throws ClassCastException and
     * falls through to the next catch. An HttpException is handled by its parsed error body. Other
     * throwables go on to the socket timeout check, then the socket check, and finally to the
     * generic server error. Each failure ends with exactly one view.onError call, except a parsed
     * 403.
     */
    private void handleError(Throwable e, ActionType action) {

        try {
            // A throwable that is not an HttpException fails here and is handled by the socket
            // checks in the catch block.
            HttpException httpException = (HttpException) e;

            Gson gson = new Gson();

            ResponseBody errorBody = httpException.response().errorBody();
            // A missing error body throws here. The catch then fails both socket casts on the
            // HttpException, so the user sees error_server.
            Objects.requireNonNull(errorBody);

            ErrorModel errorModel = gson
                    .fromJson(errorBody.string(), ErrorModel.class);

            AppUtils.logErrorResponse(tag, action, httpException, errorModel);

            // A parsed body with status 403 logs the user out and shows no error. Codes other than
            // 400, 403, 404 and 500 show httpException.message().
            if (errorModel != null) {

                // Only a 400 shows the server's own message from the parsed body. For example, a
                // 400 whose body carries a message shows that message.
                if (httpException.code() == 400)
                    view.onError(action, errorModel.getMessage());
                else if (httpException.code() == 404)
                    view.onError(action, httpException.message());
                else if (httpException.code() == 500)
                    view.onError(action, httpException.message());
                else if (httpException.code() == 403) {
                    AppUtils.logoutOnMainThread(activity);
                } else
                    view.onError(action, httpException.message());
            } else {
                // Gson returns null for an empty body, so such a response shows the generic server
                // error.
                view.onError(action, activity.getString(R.string.error_server));
            }

        } catch (Exception ex) {

            ex.printStackTrace();

            // Casting e down to SocketTimeoutException and then SocketException picks which
            // message to show. Any other throwable reaches the innermost catch and shows
            // error_server.
            try {
                SocketTimeoutException socketTimeoutException = (SocketTimeoutException) e;
                view.onError(action, socketTimeoutException.getMessage());
            } catch (Exception ee) {
                try {
                    SocketException socketException = (SocketException) e;
                    view.onError(action, socketException.getMessage());
                } catch (Exception eee) {
                    view.onError(action, activity.getString(R.string.error_server));
                }

            }
        }
        // Runs after every branch, including the 403 logout, so the loading indicator is always
        // cleared.
        view.hideLoading();
    }

    /**
     * Without a network connection it shows a message and sends nothing. Otherwise it sends the
     * old and new password with the stored phone number.
     */
    void changePassword(final ActionType action, String oldPassword, String newPassword) {


        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {

            view.showMessage(activity.getString(R.string.no_internet_connection));

            return;
        }

        UserModel.RequestModel requestModel = new UserModel.RequestModel();

        requestModel.setNewPassword(newPassword);
        requestModel.setOldPassword(oldPassword);
        requestModel.setPhoneNumber(dataManager.getPhoneNumber());

        AppUtils.logRequest(tag, action, requestModel);

        disposables.add(apiService.changePassword(dataManager.getToken(),dataManager.getLanguage(), requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserModel.TokenResult>() {
                    @Override
                    public void onNext(UserModel.TokenResult tokenResult) {

                        view.hideLoading();

                        // The new tokens are stored before the view is notified, so dataManager
                        // already holds them when onSuccess runs.
                        dataManager.setAccessToken(tokenResult.getAccessToken());
                        dataManager.setRefreshToken(tokenResult.getRefreshToken());

                        view.onSuccess(action,tokenResult);

                        AppUtils.logResponse(tag, action, tokenResult);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, action);
                    }
                }));
    }

    public Activity getActivity() {
        return activity;
    }

    public String getToken() {
        return dataManager.getLanguage();
    }

    /**
     * Unlike the other calls, a missing network returns silently with no message.
     */
    public void loginInsurance(final ActionType action) {

        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            return;
        }

        InsuranceModel.RequestLoginModel requestModel = new InsuranceModel.RequestLoginModel();

        AppUtils.logRequest(tag, action, requestModel);

        disposables.add(apiService.checkInsurance(dataManager.getToken(),dataManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {

                        dataManager.setInsuranceLogin(true);
                        // setAnalyticsTracker must have been called before a response arrives; this
                        // class sets analyticsTracker nowhere else.
                        analyticsTracker.logLoginSalamatDoctor(dataManager.getUserId(), true);

                        view.onSuccess(action, true);

                        AppUtils.logResponse(tag, action, responseBody);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported as onSuccess with false, not through handleError, so
                        // no error message is shown and hideLoading is not called.
                        view.onSuccess(action, false);
                        dataManager.setInsuranceLogin(false);
                    }
                }));


    }

    /**
     * Once disposed, the composite immediately disposes anything added later, so calls made after
     * this get no callbacks.
     */
    void dispose() {
        disposables.dispose();
    }

    /**
     * A success notifies the view without hiding loading, while failures go through handleError,
     * which hides it.
     */
    void changeEmail(final ActionType action, String email) {


        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {

            view.showMessage(activity.getString(R.string.no_internet_connection));

            return;
        }

        SettingsModel.RequestModel requestModel = new SettingsModel.RequestModel();

        requestModel.setEmail(email);

        AppUtils.logRequest(tag, action, requestModel);

        disposables.add(apiService.changeEmailSettings(dataManager.getToken(),dataManager.getLanguage(), requestModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SettingsModel.ResultModel>() {
                    @Override
                    public void onNext(SettingsModel.ResultModel resultModel) {

                        view.onSuccess(action,resultModel);

                        AppUtils.logResponse(tag, action, resultModel);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, action);
                    }
                }));
    }

    public void setAnalyticsTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    public void setToken(String token) {
        dataManager.setLanguage(token);
    }
}
