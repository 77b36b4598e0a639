/*
 * Connects a doctor-facing screen to the DoctorApi service. Each load or update method checks the
 * network and logs its request model, then subscribes to an API call on the io scheduler and
 * delivers the result to a DoctorView on the main thread. Every subscription goes into the
 * caller's CompositeDisposable, so dispose() cancels them together. Failures from every call go
 * through handleError, which turns the throwable into a message and hides the loading indicator.
 * Session values come from CallConfig, reject causes are cached for getSpinnerItems, and
 * permission outcomes return through the view's permission callbacks.
 */
package app.presenter;

import android.Manifest;
import android.app.Activity;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.BannerModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.models.service.RulesModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import config.CallConfig;

import api.ActionType;
import api.AnalyticsTracker;
import api.DoctorApi;
import api.ServiceLocator;

import app.util.AppUtils;

public class DoctorPresenter {
    /**
     * Simple class name, used as the log tag in every AppUtils logging call.
     */
    private String tag = getClass().getSimpleName();
    private Activity activity;
    private DoctorView view;
    private DoctorApi api;
    private CallConfig session;
    /**
     * Supplied by the caller; each request's observer is added here so that disposing it stops
     * pending callbacks into view.
     */
    private CompositeDisposable disposables;
    /**
     * Only written by setAnalyticsTracker, so it stays null until that is called.
     */
    private AnalyticsTracker analyticsTracker;

    /**
     * Null until the first successful loadRejectCauses, then replaced by a fresh list on each
     * success; getSpinnerItems hides the null case.
     */
    private List<SpinnerModel> spinnerItems;

    /**
     * analyticsTracker is not set here; setAnalyticsTracker supplies it.
     */
    public DoctorPresenter(Activity activity, CompositeDisposable disposables, DoctorView view, CallConfig session, DoctorApi api) {
        this.activity = activity;
        this.view = view;
        this.session = session;
        this.api = api;
        this.disposables = disposables;
    }

    // Reports an HTTP, timeout or socket failure to the view and hides the loading state.
    private void handleError(Throwable throwable, ActionType actionType) {
        try {
            // Any throwable that is not an HttpException makes this cast throw, which moves handling to the
            // catch chain below.
            HttpException ex = (HttpException) throwable;
            // If the response or its error body is missing, or the JSON cannot be parsed, the
            // resulting exception drops into the catch chain below, the same as a non-HTTP
            // throwable.
            ErrorModel error = new Gson().fromJson(ex.response().errorBody().string(), ErrorModel.class);

            AppUtils.logErrorResponse(tag, actionType, ex, error);

            // When parsing yields no ErrorModel, the generic server-error string is shown.
            if (error != null) {
                // A 400 shows the message from the parsed body, and any other code shows
                // ex.message().
                if (ex.code() == 400)
                    view.showError(actionType, error.getMessage());
                else
                    view.showError(actionType, ex.message());
            } else
                view.showError(actionType, activity.getString(R.string.error_server));
        } catch (Exception e) {
            e.printStackTrace();
            // Each nested try casts throwable to one more type, and a ClassCastException means
            // "not this type". The checks run as SocketTimeoutException, then SocketException,
            // then the generic server-error string.
            try {
                SocketTimeoutException timeoutException = (SocketTimeoutException) throwable;
                view.showError(actionType, timeoutException.getMessage());
            } catch (Exception ex) {
                try {
                    SocketException socketException = (SocketException) throwable;
                    view.showError(actionType, socketException.getMessage());
                } catch (Exception exx) {
                    view.showError(actionType, activity.getString(R.string.error_server));
                }
            }
        }

        // Runs after whichever branch reported the error, so callers that showed a loading state
        // do not hide it themselves on failure.
        view.hideLoading();
    }

    /**
     * Granted callback for the Permissive request; the permissions array is ignored and the view
     * gets a bare notification.
     */
    private void onPermissionsGranted(String[] permissions) {
        view.onPermissionGranted();
    }

    private void onPermissionsDenied(String[] permissions) {
        // Passes null data, so the view must identify this case from ActionType.PERMISSION alone.
        view.showError(ActionType.PERMISSION, null);
    }


    public void setAnalyticsTracker(AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Sends a CANCEL status for one visit and returns silently when offline, with no message and
     * no loading state. On success the view receives visitSlug rather than the response body, so
     * it can tell which visit changed; the reject cause is what gets logged as the response.
     */
    public void cancelVisit(final ActionType actionType, final int visitSlug, final String rejectCause) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;

        VisitModel.SignRequest m = new VisitModel.SignRequest();
        m.setVisitSlug(visitSlug);
        m.setStatus(VisitModel.SignStatus.CANCEL);
        m.setRejectCause(rejectCause);

        AppUtils.logRequest(tag, actionType, m);
        disposables.add(api.updateVisitStatus(session.getToken(), session.getLanguage(), m)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody result) {
                        view.showResult(actionType, visitSlug);
                        AppUtils.logResponse(tag, actionType, rejectCause);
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
     * Synchronous check of READ_CONTACTS only; it does not prompt the user. A denial here reaches
     * view.onPermissionDenied, whereas a refusal in requestCameraAndContactsPermissions reaches
     * showError instead.
     */
    public void checkContactsPermission() {
        if (com.github.jksiezni.permissive.Permissive.checkPermission(activity, Manifest.permission.READ_CONTACTS))
            view.onPermissionGranted();
        else
            view.onPermissionDenied();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Logs out at once: clears the session, opens sign-in and closes the host screen.
     */
    public void logout() {
        AppUtils.logoutOnMainThread(activity);
        activity.finish();
    }

    /**
     * Hands the Balance object to showResult unchanged. It never shows loading, yet a failure
     * still calls hideLoading through handleError.
     */
    public void loadFinancialBalance(final ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;

        // m is only logged; the request itself sends just the language and token.
        FinancialModel.RequestModel m = new FinancialModel.RequestModel();

        AppUtils.logRequest(tag, actionType, m);
        disposables.add(api.getBalanceInfo(session.getToken(), session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FinancialModel.Balance>() {
                    @Override
                    public void onNext(FinancialModel.Balance result) {
                        view.showResult(actionType, result);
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
     * Banners go to showBanners rather than showResult, so the view tells them apart by method
     * instead of by actionType.
     */
    public void loadBanners(final ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;

        FinancialModel.RequestModel m = new FinancialModel.RequestModel();

        AppUtils.logRequest(tag, actionType, m);
        disposables.add(api.getBanners(session.getToken(), session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                    @Override
                    public void onNext(GeneralModel.ResultModel result) {
                        // Round-trips result.getValue() through Gson with the list type so that
                        // the entries come back as BannerModel.Banner objects; reject causes and
                        // history use the same pattern.
                        Type type = new TypeToken<List<BannerModel.Banner>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<BannerModel.Banner> values = gson.fromJson(gson.toJson(result.getValue(), type), type);

                        view.showBanners(values);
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
     * Fetches cancellation reasons with the language only and no token. Besides passing the raw
     * result to showResult, it caches each item as a SpinnerModel of slug and title for
     * getSpinnerItems.
     */
    public void loadRejectCauses(final ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;

        VisitModel.SignRequest m = new VisitModel.SignRequest();

        AppUtils.logRequest(tag, actionType, m);
        disposables.add(api.getCancelReasons(session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                    @Override
                    public void onNext(GeneralModel.ResultModel result) {
                        Type type = new TypeToken<List<VisitModel.RejectCauseItem>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<VisitModel.RejectCauseItem> values = gson.fromJson(gson.toJson(result.getValue(), type), type);

                        // A new list is built for each response, so repeated loads replace the
                        // cached items rather than append to them.
                        spinnerItems = new ArrayList<>();
                        for (VisitModel.RejectCauseItem item : values) {
                            spinnerItems.add(new SpinnerModel(item.getSlug(), item.getTitle()));
                        }

                        view.showResult(actionType, result);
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

    public String getSelectedName() {
        return session.getSelectedName();
    }

    public List<PublicModel> getPrimaryPublicList() {
        return session.getPrimaryPublicList();
    }

    public List<PublicModel> getSecondaryPublicList() {
        return session.getSecondaryPublicList();
    }

    /**
     * Loads one page of visits, with 10 as the page-size argument and literal ordering and filter
     * strings. Unlike most loaders, it shows a no-connection message when offline and turns on
     * loading before the call.
     */
    public void loadHistory(final ActionType actionType, final int page) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showLoading();

        HistoryModel.RequestModel m = new HistoryModel.RequestModel();

        AppUtils.logRequest(tag, actionType, m);
        disposables.add(api.getDoctorVisits(session.getToken(), session.getLanguage(),
                null, null, "desc", "timeCreated", "status eq Pending,Recall", page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                    @Override
                    public void onNext(GeneralModel.ResultModel result) {
                        Type type = new TypeToken<List<HistoryModel.HistoryItem>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<HistoryModel.HistoryItem> values = gson.fromJson(gson.toJson(result.getValue(), type), type);

                        // The page argument passed to showHistory doubles as a status. Traces:
                        // page 1 with a null list gives (empty, -2); page 3 with a null or empty
                        // list gives (empty, -1); page 1 with an empty but non-null list falls
                        // through to (empty, 1). The early returns skip hideLoading and logging
                        // here and leave onComplete to hide loading.
                        if (page == 1 && values == null) {
                            view.showHistory(new ArrayList<>(), -2);
                            return;
                        } else if (page > 1 && (values == null || values.size() == 0)) {
                            view.showHistory(values == null ? new ArrayList<>() : values, -1);
                            return;
                        }

                        view.showHistory(values, page);
                        view.hideLoading();
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        // Also reached after the early returns in onNext, so loading is hidden
                        // once a response completes.
                        view.hideLoading();
                    }

                }));
    }

    public List<PublicModel> getTertiaryPublicList() {
        return session.getTertiaryPublicList();
    }

    /**
     * Package-private. Asks for camera and contacts together through Permissive, which routes its
     * granted and refused callbacks to onPermissionsGranted and onPermissionsDenied.
     */
    void requestCameraAndContactsPermissions() {
        new com.github.jksiezni.permissive.Permissive.Request(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS)
                .whenPermissionsGranted(this::onPermissionsGranted)
                .whenPermissionsRefused(this::onPermissionsDenied)
                .execute(activity);
    }

    /**
     * Has the same offline message and loading behaviour as loadHistory.
     */
    public void loadQueue(final ActionType actionType, final int page) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showLoading();

        QueueModel.RequestModel m = new QueueModel.RequestModel();

        AppUtils.logRequest(tag, actionType, m);
        // getVisitQueue takes no page argument, so page only decides how the response is shown.
        disposables.add(api.getVisitQueue(session.getToken(), session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<QueueModel.ResultModel>() {
                    @Override
                    public void onNext(QueueModel.ResultModel result) {
                        // Traces: page 1 with a null payload shows (empty, -1); page 2 with a null
                        // or empty payload shows nothing; page 1 with an empty but non-null
                        // payload shows (empty, 1). Here -1 marks an empty first page, while
                        // loadHistory uses -2 for that case.
                        if (page == 1 && result.getPayload() == null) {
                            view.showQueue(new ArrayList<>(), -1);
                            return;
                        } else if (page > 1 && (result.getPayload() == null || result.getPayload().size() == 0)) {
                            return;
                        }

                        view.showQueue(result.getPayload(), page);
                        view.hideLoading();
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                }));
    }

    /**
     * Returns the cached list itself, so callers share the presenter's list. Until reject causes
     * load, each call gets a new empty list.
     */
    public List<SpinnerModel> getSpinnerItems() {
        List<SpinnerModel> items = spinnerItems;
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * Passes only result.getDesc() to showResult, after hiding loading in onNext.
     */
    public void loadRules(final ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;

        view.showLoading();
        disposables.add(api
                .getRules(session.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RulesModel>() {
                    @Override
                    public void onNext(RulesModel result) {
                        view.hideLoading();
                        view.showResult(actionType, result.getDesc());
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
     * Loads one visit's invoice and passes only result.getVisitInfo() to showResult. It is silent
     * when offline but shows loading otherwise.
     */
    public void loadInvoice(final ActionType actionType, final int visitSlug) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity))
            return;

        view.showLoading();
        disposables.add(api.getInvoice(session.getToken(), session.getLanguage(), visitSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InVoiceModel.ResultModel>() {
                    @Override
                    public void onNext(InVoiceModel.ResultModel result) {
                        view.hideLoading();
                        view.showResult(actionType, result.getVisitInfo());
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
     * Disposes the shared composite, so pending requests stop reaching the view. RxJava also
     * disposes anything added afterwards immediately, so load calls made later deliver nothing.
     */
    public void dispose() {
        disposables.dispose();
    }
}
