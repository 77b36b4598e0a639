/*
 * Fetches the referral score and the referral FAQs for the club screen and hands the results to a
 * ClubView. Each load first checks the network, then calls DoctorApi with the session token and
 * language on an io thread, observes on the main thread, and adds the subscription to a
 * CompositeDisposable that dispose clears. The last score and FAQ list are kept for getScore and
 * getFaqs. Failed FAQ loads go through handleError, which turns HTTP and socket failures into
 * warnings, and back presses and the welcome-shown flag are also handled here through the session.
 */
package com.normelin.azpezeshk.doctor.ui.club;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import api.ActionType;
import api.DoctorApi;
import api.ServiceLocator;

import club.ClubView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.ErrorHttpModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.FaqModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.ReferralModel;
import com.normelin.azpezeshk.doctor.ui.login.tabs.SignUpFragment;
import com.normelin.azpezeshk.doctor.ui.login.tabs.StepZeroFragment;

import config.CallConfig;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class ClubPresenter {
    /**
     * Log tag, set to the runtime simple class name.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Supplied by the caller and shared by all loads; once it is disposed, any subscription added
     * to it is disposed immediately.
     */
    private CompositeDisposable disposables;
    private Activity activity;
    private ClubView view;
    private CallConfig session;
    private DoctorApi api;
    /**
     * Starts empty so getFaqs does not return null before the first load.
     */
    private List<FaqModel> faqs = new ArrayList<>();
    private int score = 0;

    public ClubPresenter(Activity activity, CompositeDisposable disposables, ClubView view, CallConfig session, DoctorApi api) {
        this.activity = activity;
        this.view = view;
        this.session = session;
        this.api = api;
        this.disposables = disposables;
    }

    /**
     * handling HTTP failure messages
     *
     * @param t          Throwable
     * @param actionType ActionType
     */

    private void handleError(Throwable t, ActionType actionType) {
        // Errors are sorted by cast. An HttpException has its body parsed, and any exception on
        // that path, including a failed cast, falls to the catch, which tries
        // SocketTimeoutException, then SocketException, then a generic server error.
        Gson gson = new Gson();
        try {
            HttpException error = (HttpException) t;
            String rawResponse = error.response().errorBody().string();
            ErrorModel errorModel;

            // Some bodies wrap the real error: the outer JSON is read as ErrorHttpModel and its
            // http_body string is parsed again as ErrorModel; otherwise the body itself is the
            // ErrorModel.
            if (rawResponse.contains("error_backend_alias")) {
                ErrorHttpModel errorHttpModel = gson.fromJson(rawResponse, ErrorHttpModel.class);
                errorModel = gson.fromJson(errorHttpModel.getError().getHttp_body(), ErrorModel.class);
            } else
                errorModel = gson.fromJson(rawResponse, ErrorModel.class);

            AppUtils.logErrorResponse(tag, actionType, error, errorModel);

            // When error.code() is 400 or any unlisted value, the message from the parsed body is
            // shown. For 404 and 500 error.message() is shown instead, and 403 logs out without a
            // warning.
            if (errorModel != null) {
                if (error.code() == 400) {
                    view.showWarning(actionType, errorModel.getMessage());
                } else if (error.code() == 404) {
                    view.showWarning(actionType, error.message());
                } else if (error.code() == 500) {
                    view.showWarning(actionType, error.message());
                } else if (error.code() == 403) {
                    AppUtils.logoutOnMainThread(activity);
                } else {
                    view.showWarning(actionType, errorModel.getMessage());
                }
            } else {
                // A body that parses to null, such as an empty one, gets the generic server error
                // text.
                view.showWarning(actionType, activity.getString(R.string.error_server));
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Each nested cast throws ClassCastException when t is some other type, which
                // moves on to the next candidate; a malformed HTTP body also ends up here and,
                // failing both casts, gets the generic message.
                SocketTimeoutException exception = (SocketTimeoutException) t;
                view.showWarning(actionType, exception.getMessage());
            } catch (Exception es) {
                try {
                    SocketException connectionException = (SocketException) t;
                    view.showWarning(actionType, connectionException.getMessage());
                } catch (Exception ex) {
                    view.showWarning(actionType, activity.getString(R.string.error_server));
                }
            }
        }
        // Reached after whichever branch ran, including the 403 logout, so the progress dialog is
        // dismissed after a failure.
        view.hideProgress();
    }


    /**
     * Checks the fragment in activity_container: StepZeroFragment clears the back stack and
     * finishes the activity, and SignUpFragment pops one fragment only while the session is not
     * signed up. Every path then calls view.goBack, which performs the default back action.
     */
    void handleBack(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentById(R.id.activity_container) instanceof StepZeroFragment) {
            ServiceLocator.getInstance().getNavigator().clearBackStack(fragmentManager);
            activity.finish();
        } else if (fragmentManager.findFragmentById(R.id.activity_container) instanceof SignUpFragment
                && !ServiceLocator.getInstance().getSession().isSignedUp()) {
            ServiceLocator.getInstance().getNavigator().popFragment(fragmentManager);
        }
        view.goBack();
    }

    public void loadFaqs(ActionType actionType) {
        /* Check whether internet connection has or not */
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            // With no network the user sees a message, and no request is sent or added to
            // disposables.
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        FinancialModel.RequestModel requestModel = new FinancialModel.RequestModel();
        /* log the request before send */
        AppUtils.logRequest(tag, actionType, requestModel);
        /* send a request to web service */
        disposables.add(
                api.getReferralFaq(session.getToken(), session.getLanguage())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                            @Override
                            public void onNext(final GeneralModel.ResultModel list) {

                                Type faqType = new TypeToken<List<FaqModel>>() {
                                }.getType();
                                Gson gson = new Gson();
                                // getValue is serialized with the List<FaqModel> type and parsed
                                // back, so faqs holds typed FaqModel objects; the field is
                                // replaced, not merged.
                                faqs = gson.fromJson(gson.toJson(list.getValue(), faqType), faqType);
                                view.showFaqs(faqs);
                                view.hideProgress();
                              /* log the server response for debugging */
                                AppUtils.logResponse(tag, actionType, list);
                            }

                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }

                            // Any failure, HTTP or otherwise, goes through handleError, which also
                            // hides the progress dialog.
                            @Override
                            public void onError(Throwable e) {
                                /* handling failure messages */
                                handleError(e, actionType);
                            }
                        })
        );
    }

    public List<FaqModel> getFaqs() {
        return faqs;
    }

    public int getScore() {
        return score;
    }

    /**
     * Same flow as loadFaqs, but the result is stored in score and pushed to view.updateScore,
     * which on ClubActivity formats it and notifies the ScoreListener.
     */
    public void loadScore(ActionType actionType) {
        /* Check whether internet connection has or not */
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        FinancialModel.RequestModel requestModel = new FinancialModel.RequestModel();
        /* log the request before send */
        AppUtils.logRequest(tag, actionType, requestModel);
        /* send a request to web service */
        disposables.add(
                api.getReferralScore(session.getToken(), session.getLanguage())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<ReferralModel.Score>() {
                            @Override
                            public void onNext(ReferralModel.Score score1) {
                                // score keeps the last total for getScore, and a later failed load
                                // leaves it unchanged.
                                score = score1.getTotalScore();
                                view.updateScore(score1.getTotalScore());
                                view.hideProgress();
                              /* log the server response for debugging */
                                AppUtils.logResponse(tag, actionType, score1);
                            }

                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures here only dismiss the progress dialog; unlike loadFaqs,
                                // no warning is shown.
                                view.hideProgress();
                            }
                        })
        );
    }

    /**
     * True once setLoggedIn has stored the club welcome as shown in the session.
     */
    boolean isLoggedIn() {
        return session.isClubWelcomeShown();
    }

    /**
     * Called from ClubActivity.onDestroy, and cancels every pending load.
     */
    public void dispose() {
        disposables.dispose();
    }

    /**
     * Stores Boolean.TRUE as the welcome-shown flag, so isLoggedIn returns true from then on for
     * as long as the session keeps it.
     */
    void setLoggedIn() {
        session.setClubWelcomeShown(Boolean.TRUE);
    }

}
