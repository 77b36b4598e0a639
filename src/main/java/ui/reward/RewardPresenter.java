/*
 * Loads reward, referral-reward and visit-history lists and redeems rewards through DoctorApi,
 * reporting to a RewardView. Each public method first checks connectivity and only shows a message
 * when offline. Otherwise it logs the request, runs the call on the io scheduler, observes on the
 * Android main thread, and adds the Disposable to the shared CompositeDisposable, so disposing
 * that container cancels pending calls. Emissions go to the matching RewardView callback. Each
 * onError goes through handleError, which maps HTTP and socket failures to onFailure and then
 * hides progress.
 */
package ui.reward;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ErrorHttpModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;

import api.ActionType;
import api.DoctorApi;
import api.ServiceLocator;

import app.util.AppUtils;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;

import config.CallConfig;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class RewardPresenter {

    private Activity activity;
    private RewardView view;
    /**
     * The runtime class's simple name, so a subclass logs under its own name.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Supplies the token and language sent with every API call.
     */
    private CallConfig dataManager;
    private DoctorApi apiService;
    /**
     * Sent with "timeCreated" as the sort field for the paged calls.
     */
    private String sortOrder = "desc";
    /**
     * Owned by the caller, which decides when pending calls are disposed.
     */
    private CompositeDisposable subscriptions;

    public RewardPresenter(Activity activity, CompositeDisposable subscriptions, RewardView view, CallConfig dataManager, DoctorApi apiService) {
        this.activity = activity;
        this.view = view;
        this.dataManager = dataManager;
        this.apiService = apiService;
        this.subscriptions = subscriptions;
    }

    /**
     * Handles a failure in two steps: first it treats the error as a retrofit HttpException and
     * parses its error body, then it falls back. Any exception on that path, such as a
     * ClassCastException for a non-HTTP error, a null error body or unparsable JSON, drops into
     * the catch. There the error is tested as a SocketTimeoutException, then as a SocketException,
     * and otherwise reported with the generic server error string.
     */
    private void handleError(Throwable error, ActionType actionType) {

        Gson gson = new Gson();

        try {
            HttpException httpException = (HttpException) error;

            ErrorModel errorModel = null;

            // The body can be read only once, so it is kept in errorMessage and parsed from there.
            String errorMessage = httpException.response().errorBody().string();

            // Gateway errors carry the backend error JSON inside http_body
            if (errorMessage.contains("error_backend_alias")) {

                ErrorHttpModel httpModel = gson.fromJson(errorMessage, ErrorHttpModel.class);

                // The http_body field holds JSON as a string, so it is parsed a second time into
                // ErrorModel.
                errorModel = gson.fromJson(httpModel.getError().getHttp_body(), ErrorModel.class);
            } else {
                errorModel = gson.fromJson(errorMessage, ErrorModel.class);
            }

            AppUtils.logErrorResponse(tag, actionType, httpException, errorModel);

            // A body that Gson turns into null, such as an empty one, reports the generic server
            // error. For a parsed body, 400 and unlisted codes show the server's message, 404 and
            // 500 show the HTTP status message, and 403 logs the user out without calling
            // onFailure.
            if (errorModel != null) {
                if (httpException.code() == 400) {
                    view.onFailure(actionType, errorModel.getMessage());
                } else if (httpException.code() == 404) {
                    view.onFailure(actionType, httpException.message());
                } else if (httpException.code() == 500) {
                    view.onFailure(actionType, httpException.message());
                } else if (httpException.code() == 403) {
                    AppUtils.logoutOnMainThread(activity);
                } else {
                    view.onFailure(actionType, errorModel.getMessage());
                }
            } else {
                view.onFailure(actionType, activity.getString(R.string.error_server));
            }
        } catch (Exception e) {

            e.printStackTrace();

            try {
                // Each cast throws ClassCastException for other types, which moves control to the
                // next check.
                SocketTimeoutException httpException = (SocketTimeoutException) error;
                view.onFailure(actionType, httpException.getMessage());
            } catch (Exception ex) {

                try {
                    SocketException httpException = (SocketException) error;
                    view.onFailure(actionType, httpException.getMessage());
                } catch (Exception exc) {
                    view.onFailure(actionType, activity.getString(R.string.error_server));
                }

            }
        }
        // Runs after every branch above, including the 403 logout, unless something inside a catch
        // throws.
        view.hideProgress();
    }

    public void loadReferralRewards(ActionType actionType, int pageNumber) {

        if (!ServiceLocator.getInstance().getServices().isNetworkConnected(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        // The empty request model is only logged, since the API call takes just the token and
        // language.
        FinancialModel.RequestModel requestModel = new FinancialModel.RequestModel();

        AppUtils.logRequest(tag, actionType, requestModel);
        subscriptions.add(apiService.getUsedReferrals(dataManager.getToken(), dataManager.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<ReferralModel.RewardModel>>() {
                    @Override
                    public void onNext(List<ReferralModel.RewardModel> rewardModels) {

                        // This call is not paged, so the marker depends only on emptiness: 0 items
                        // gives -1 and 3 items gives 1, whatever pageNumber was requested.
                        view.onReferralRewardsLoaded(rewardModels, rewardModels.size() == 0 ? -1 : 1);
                        view.hideProgress();

                        AppUtils.logResponse(tag, actionType, rewardModels);

                    }

                    // Hides progress again after onNext. With BaseRewardFragment's isShowing
                    // check, the second call does nothing.
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }
                }));
    }

    public void loadRewards(ActionType actionType, int pageNumber) {

        if (!ServiceLocator.getInstance().getServices().isNetworkConnected(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        FinancialModel.RequestModel requestModel = new FinancialModel.RequestModel();

        AppUtils.logRequest(tag, actionType, requestModel);

        // Page size, which must match the literal 10 that loadVisitHistory compares against.
        int count = 10;
        subscriptions.add(apiService.getDoctorGifts(dataManager.getToken(), dataManager.getLanguage(), sortOrder, "timeCreated", pageNumber, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {

                    @Override
                    public void onNext(GeneralModel.ResultModel resultModel) {

                        // The TypeToken captures the generic list type. getValue() is serialized
                        // with it and parsed back, so the elements come out as
                        // GeneralModel.RewardModel objects.
                        final Type listType = new TypeToken<List<GeneralModel.RewardModel>>() {
                        }.getType();

                        Gson gson = new Gson();
                        List<GeneralModel.RewardModel> list = gson.fromJson(gson.toJson(resultModel.getValue(), listType), listType);

                        // The marker uses the total from getCount(), not this page's size, so any
                        // nonzero total yields 1 even for a later, empty page.
                        view.onRewardsLoaded(list, resultModel.getCount() == 0 ? -1 : 1);
                        view.hideProgress();

                        AppUtils.logResponse(tag, actionType, resultModel);

                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }
                }));
    }


    public void loadVisitHistory(ActionType actionType, int pageNumber) {
        if (!ServiceLocator.getInstance().getServices().isNetworkConnected(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        FinancialModel.RequestModel requestModel = new FinancialModel.RequestModel();

        AppUtils.logRequest(tag, actionType, requestModel);
        int count = 10;
        subscriptions.add(apiService.getReferralList(dataManager.getToken(), dataManager.getLanguage(), sortOrder, "timeCreated", pageNumber, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {

                    @Override
                    public void onNext(GeneralModel.ResultModel resultModel) {

                        final Type listType = new TypeToken<List<ReferralModel.VisitHistory>>() {
                        }.getType();

                        Gson gson = new Gson();
                        List<ReferralModel.VisitHistory> list = gson.fromJson(gson.toJson(resultModel.getValue(), listType), listType);

                        // Gson returns null when the value is JSON null or absent, so the list is
                        // replaced to keep size() safe below.
                        if (list == null) {

                            list = new ArrayList<>();
                        }

                        // -1: no further pages, -2: the first page already holds every item
                        if (pageNumber > 1 && list.size() == 0) {
                            view.onVisitHistoryLoaded(list, -1);

                        } else if (pageNumber == 1 && resultModel.getCount() <= 10) {
                            view.onVisitHistoryLoaded(list, -2);

                        } else {
                            view.onVisitHistoryLoaded(list, pageNumber);
                            view.hideProgress();
                            AppUtils.logResponse(tag, actionType, resultModel);
                        }

                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }
                }));
    }

    public void redeemReward(ActionType actionType, GeneralModel.RewardModel rewardModel) {
        if (!ServiceLocator.getInstance().getServices().isNetworkConnected(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        // Shown before the request, with no matching hide on the offline return above.
        view.showProgress();

        // The slug-carrying request model is only logged, because acceptReferral receives the slug
        // directly.
        ReferralModel.RewardRequest requestModel = new ReferralModel.RewardRequest();
        requestModel.setSlug(rewardModel.getSlug());

        AppUtils.logRequest(tag, actionType, requestModel);
        subscriptions.add(apiService.acceptReferral(dataManager.getToken(), dataManager.getLanguage(), rewardModel.getSlug())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {


                        view.hideProgress();
                        // Reports the reward's own score, not anything read from the response
                        // body.
                        view.onSuccess(actionType, rewardModel.getScore());
                        AppUtils.logResponse(tag, actionType, responseBody);

                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                    }
                }));
    }
}
