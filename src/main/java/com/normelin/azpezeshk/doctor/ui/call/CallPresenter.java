/*
 * Drives the call screen: it fetches one visit by id, then requests the visit's related data and
 * keeps the parsed results for the screen to read through its getters. loadVisit must run first,
 * after setVisitId, because loadAllData reads the visit and patient slugs from visitModel, which
 * only loadVisit sets. loadAllData runs six requests in parallel and zips them into one map keyed
 * by ActionType, and onNext converts each entry into a typed model field. signVisit posts a status
 * change for a visit. Every subscription joins the shared CompositeDisposable and delivers on the
 * main thread, and failures go through handleError to the CallSource view.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.app.Activity;

import retrofit2.HttpException;

import repository.CallSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;
import com.normelin.azpezeshk.doctor.models.service.MedicalModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.PrescriptionModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import config.CallConfig;

import api.ActionType;
import api.DoctorApi;
import api.ServiceLocator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import app.util.AppUtils;

public class CallPresenter {
    /**
     * Shared with the caller; every request below is added here, and once dispose() runs, RxJava
     * disposes any later addition at once.
     */
    private CompositeDisposable                          disposables;
    /**
     * Receives the success, failure, message and loading callbacks.
     */
    private CallSource                      view;
    private Activity                        activity;
    /**
     * Zero means unset: loadVisit then reports a failure instead of sending a request.
     */
    private int                             visitId;
    /**
     * Set only by loadVisit's onNext; loadAllData and getVisitInfo both read it.
     */
    private InVoiceModel.ResultModel        visitModel;
    /**
     * Taken from the visit returned inside loadAllData; getAllMedical copies its slug.
     */
    private PatientsModel.Patient           patient;
    private GeneralModel.ResultModel        drug;
    private GeneralModel.ResultModel        consumption;
    private GeneralModel.ResultModel        consumptionInstruction;
    private PrescriptionModel.PrescriptionItem prescriptionItem;
    private MedicalModel.AllMedical            allMedical;
    private MedicalModel.Questions             questions;

    private DoctorApi           apiService;
    /**
     * Supplies the token and language sent with every request, and the drawer items.
     */
    private CallConfig          dataSource;
    /**
     * Simple class name, used as the tag for every log call in this class.
     */
    private String              tag = getClass().getSimpleName();

    public CallPresenter(Activity activity, CompositeDisposable disposables, CallSource view, CallConfig dataSource, DoctorApi backendService) {
        this.activity = activity;
        this.view = view;
        this.dataSource = dataSource;
        this.apiService = backendService;
        this.disposables = disposables;
    }


    //region Info Data

    private static Map buildResultMap(InVoiceModel.ResultModel visit,
                                      PrescriptionModel.PrescriptionItem prescription,
                                      GeneralModel.ResultModel drug,
                                      MedicalModel.AllMedical allMedication,
                                      GeneralModel.ResultModel consumption,
                                      GeneralModel.ResultModel consumptionInstruction) {
        // Insertion order follows the parameters, which zip fills in the same order as the six
        // sources listed in loadAllData; swapping sources there would put results under the wrong
        // keys.
        Map result = new LinkedHashMap<ActionType, Object>();
        result.put(ActionType.VISIT, visit);
        result.put(ActionType.PRESCRIPTION, prescription);
        result.put(ActionType.DRUG, drug);
        result.put(ActionType.ALL_MEDICATION, allMedication);
        result.put(ActionType.CONSUMPTION, consumption);
        result.put(ActionType.CONSUMPTION_INSTRUCTION, consumptionInstruction);
        return result;
    }

    // Reports the failure to the view, then hides the loading state
    private void handleError(Throwable e, ActionType actionType) {
        try {
            // If e is not an HttpException, this cast throws and the catch below picks the message instead.
            HttpException httpException = (HttpException) e;
            Gson gson = new Gson();
            // Reading string() consumes the body, so it is parsed once here; a null body makes
            // requireNonNull throw, which lands in the fallback chain below and ends with the
            // generic server error.
            ResponseBody errorBody = httpException.response().errorBody();
            Objects.requireNonNull(errorBody);
            ErrorModel error = gson.fromJson(errorBody.string(), ErrorModel.class);
            AppUtils.logErrorResponse(tag, actionType, httpException, error);

            if (error != null) {
                // 400 shows the server's own message, and any other code shows
                // httpException.message(). Loading is hidden below.
                if (httpException.code() == 400) {
                    view.onFailure(actionType, error.getMessage());
                } else {
                    view.onFailure(actionType, httpException.message());
                }
            } else {
                // Gson returns null for an empty body, so a failure with no JSON content shows the
                // generic server error text.
                view.onFailure(actionType, activity.getString(R.string.error_server));
            }
        } catch (Exception eee) {
            // Each nested try casts e to one more exception type and shows its message. For
            // example, a ConnectException fails the first cast but passes the SocketException
            // cast, while any other type ends with the generic server error.
            eee.printStackTrace();
            try {
                view.onFailure(actionType, ((SocketTimeoutException) e).getMessage());
            } catch (Exception exception) {
                try {
                    view.onFailure(actionType, ((SocketException) e).getMessage());
                } catch (Exception ee) {
                    view.onFailure(actionType, activity.getString(R.string.error_server));
                }
            }
        }
        // Runs on every path above, including after the fallback chain.
        view.hideLoading();
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }


    // Requests the visit's related data together and keeps each result
    void loadAllData() {
        // Without a network, the method returns silently with no failure callback.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            return;
        }
        // zip emits only after all six sources have emitted; each source subscribes on the io
        // scheduler, so the requests run concurrently, and the first error from any of them
        // cancels the rest and reaches onError.
        Observable apis =
                Observable.zip(
                        this.apiService.getVisitRequest(dataSource.getToken(), dataSource.getLanguage(), visitModel.getVisitInfo().getVisitSlug()).subscribeOn(Schedulers.io())
                        , this.apiService.getPrescription(dataSource.getToken(), dataSource.getLanguage(), visitModel.getVisitInfo().getVisitSlug()).subscribeOn(Schedulers.io())
                        , this.apiService.getPrescribedMedicine(dataSource.getToken(), dataSource.getLanguage(), visitModel.getVisitInfo().getVisitSlug()).subscribeOn(Schedulers.io())
                        , this.apiService.getPatientMedications(dataSource.getToken(), dataSource.getLanguage(), visitModel.getPatientInfo().getSlug(), visitModel.getCreateTime()).subscribeOn(Schedulers.io())
                        , this.apiService.getConsumption(dataSource.getLanguage()).subscribeOn(Schedulers.io())
                        , this.apiService.getConsumptionInstructions(dataSource.getLanguage()).subscribeOn(Schedulers.io())
                        , CallPresenter::buildResultMap);
        // subscribeWith returns the observer itself, a DisposableObserver, and the cast is needed
        // because apis is a raw Observable.
        disposables.add((Disposable) apis
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Map<ActionType, Object>>() {
                    @Override
                    public void onNext(Map<ActionType, Object> s) {
                        // Each map value is serialized back to JSON and parsed with these
                        // TypeTokens, which turns whatever object the API returned into the typed
                        // model kept in the fields.
                        Type invoiceType = new TypeToken<InVoiceModel.ResultModel>() {}.getType();
                        Type generalType = new TypeToken<GeneralModel.ResultModel>() {}.getType();
                        Type prescriptionType = new TypeToken<PrescriptionModel.PrescriptionItem>() {}.getType();
                        Type questionsType = new TypeToken<MedicalModel.Questions>() {}.getType();
                        Type allMedicalType = new TypeToken<MedicalModel.AllMedical>() {}.getType();
                        Gson gson = new Gson();
                        InVoiceModel.ResultModel visit = gson.fromJson(gson.toJson(s.get(ActionType.VISIT)), invoiceType);
                        patient = visit.getPatientInfo();
                        drug = gson.fromJson(gson.toJson(s.get(ActionType.DRUG)), generalType);
                        prescriptionItem = gson.fromJson(gson.toJson(s.get(ActionType.PRESCRIPTION)), prescriptionType);
                        questions = gson.fromJson(gson.toJson(s.get(ActionType.QUESTION)), questionsType);
                        allMedical = gson.fromJson(gson.toJson(s.get(ActionType.ALL_MEDICATION)), allMedicalType);
                        consumption = gson.fromJson(gson.toJson(s.get(ActionType.CONSUMPTION)), generalType);
                        consumptionInstruction = gson.fromJson(gson.toJson(s.get(ActionType.CONSUMPTION_INSTRUCTION)), generalType);

                        // Logs the raw map value for each key, before any conversion.
                        AppUtils.logResponse(tag, ActionType.VISIT, s.get(ActionType.VISIT));
                        AppUtils.logResponse(tag, ActionType.DRUG, s.get(ActionType.DRUG));
                        AppUtils.logResponse(tag, ActionType.PRESCRIPTION, s.get(ActionType.PRESCRIPTION));
                        AppUtils.logResponse(tag, ActionType.QUESTION, s.get(ActionType.QUESTION));
                        AppUtils.logResponse(tag, ActionType.ALL_MEDICATION, s.get(ActionType.ALL_MEDICATION));
                        AppUtils.logResponse(tag, ActionType.DOCTOR, s.get(ActionType.DOCTOR));
                        AppUtils.logResponse(tag, ActionType.CONSUMPTION, s.get(ActionType.CONSUMPTION));
                        AppUtils.logResponse(tag, ActionType.CONSUMPTION_INSTRUCTION, s.get(ActionType.CONSUMPTION_INSTRUCTION));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of any of the six requests is reported under the single
                        // ALL_APIs action.
                        CallPresenter.this.handleError(e, ActionType.ALL_APIs);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    //endregion

    //region Getter

    public MedicalModel.AllMedical getAllMedical() {
        // The patient's slug is written into allMedical on each call, once loadAllData has set the
        // patient.
        if (patient != null) {
            allMedical.setSlug(patient.getSlug());
        }
        return allMedical;
    }

    public GeneralModel.ResultModel getConsumption() {
        return consumption;
    }

    public GeneralModel.ResultModel getConsumptionInstruction() {
        return consumptionInstruction;
    }

    /**
     * Delegates to dataSource; nothing here fetches or caches these items.
     */
    List<PublicModel> getPublicModels() {
        return dataSource.getPublicModels();
    }

    public GeneralModel.ResultModel getDrug() {
        return drug;
    }

    public PrescriptionModel.PrescriptionItem getPrescription() {
        return prescriptionItem;
    }

    public MedicalModel.Questions getQuestions() {
        return questions;
    }

    public void loadVisit(ActionType actionType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            return;
        }
        if (visitId == 0) {
            // The null message tells the view that no visit id was set; no request is made.
            view.onFailure(actionType, null);
            return;
        }
        disposables.add(apiService.getVisitRequest(dataSource.getToken(), dataSource.getLanguage(), visitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InVoiceModel.ResultModel>() {
                    @Override
                    public void onNext(InVoiceModel.ResultModel visitModel) {
                        // Stored before calling loadAllData, which reads its slugs immediately.
                        CallPresenter.this.visitModel = visitModel;

                        loadAllData();
                        AppUtils.logResponse(tag, actionType, visitModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CallPresenter.this.handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public VisitModel.ResultModel getVisitInfo() {
        // Returns data only after loadVisit has succeeded.
        return visitModel.getVisitInfo();
    }

    //endregion

    //region Getter Field

    void dispose() {
        // Disposes every subscription added above.
        disposables.dispose();
    }

    public void signVisit(final ActionType actionType, VisitModel.SignStatus status, int visitSlug) {
        // Unlike the load methods, a missing network is reported to the user here.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        // A RECALL update sends no showLoading call, but hideLoading still runs on success and
        // completion.
        if (status != VisitModel.SignStatus.RECALL) {
            view.showLoading();
        }
        VisitModel.SignRequest signRequest = new VisitModel.SignRequest();
        // The request is built and logged before it is sent.
        signRequest.setVisitSlug(visitSlug);
        signRequest.setStatus(status);
        AppUtils.logRequest(tag, actionType, signRequest);
        disposables.add(apiService.updateVisitStatus(dataSource.getToken(), dataSource.getLanguage(), signRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Loading is hidden both here and in onComplete, so the view is hidden
                        // whichever callback arrives.
                        view.hideLoading();
                        view.onSuccess(actionType, null);
                        AppUtils.logResponse(tag, actionType, responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CallPresenter.this.handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }//end sign

    //endregion

}
