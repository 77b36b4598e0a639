/*
 * Loads the invoice for a visit and hands it to the view. loadInvoice skips the request when the
 * activity is not visible. Otherwise it builds and logs the request, then calls the API with the
 * configured token and language on the IO scheduler and delivers the result on the main thread to
 * showInvoice. Each subscription is kept in the composite so that dispose can cancel it when the
 * activity is destroyed.
 */
package com.normelin.azpezeshk.doctor.socket.ui.incoming;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;

import api.ActionType;
import api.DoctorApi;
import api.ServiceLocator;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import config.CallConfig;

import io.reactivex.schedulers.Schedulers;

import invoice.InvoiceView;
import io.reactivex.observers.DisposableObserver;

public class IncomingCallPresenter {

    private DoctorApi doctorApi;
    /**
     * Holds the request subscriptions whatever its name; once disposed, anything added later is
     * disposed at once.
     */
    private CompositeDisposable appPreferences;
    private CallConfig callConfig;
    private InvoiceView view;
    private Activity activity;
    private String tag =getClass().getSimpleName();

    public IncomingCallPresenter(Activity activity, CompositeDisposable appPreferences, InvoiceView view, CallConfig callConfig, DoctorApi doctorApi) {
        this.activity = activity;
        this.view = view;
        this.callConfig = callConfig;
        this.appPreferences = appPreferences;
        this.doctorApi = doctorApi;
    }

    void loadInvoice(ActionType actionType, int visitSlug) {
        // When the activity is hidden nothing is requested, and the caller views keep their layout
        // defaults.
        if (!ServiceLocator.getInstance().getServices().isActivityVisible(activity)) {
            return;
        }
        InVoiceModel.RequestModel requestModel = new InVoiceModel.RequestModel();
        requestModel.setVisitSlug(visitSlug);

        AppUtils.logRequest(tag, actionType, requestModel);

        appPreferences.add(
                doctorApi.getInvoice(callConfig.getToken(), callConfig.getLanguage(), requestModel.getVisitSlug())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<InVoiceModel.ResultModel>() {
                            @Override
                            public void onNext(InVoiceModel.ResultModel resultModel) {
                                view.showInvoice(actionType, resultModel);
                                AppUtils.logResponse(tag,actionType,resultModel);
                            }

                            // Errors end the stream with no action, so the caller name and avatar
                            // stay as the layout set them.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );

    }

    void dispose() {
        // Cancels an in-flight request so its result never reaches a destroyed activity.
        appPreferences.dispose();
    }
}
