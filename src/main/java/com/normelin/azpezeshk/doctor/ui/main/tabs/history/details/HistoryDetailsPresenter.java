/*
 * Drives a visit-details screen. It loads a visit's data from the server, keeps the results in
 * fields and pushes them to a VisitView. loadDetails runs six requests in parallel, merges them
 * through combineResults, then converts each part into a typed field that the getters expose.
 * Other methods send single requests: a prescription fetch, an insurance login with an optional
 * one-time-code step, a visit status change and a prescribed-medicine delete. Every request checks
 * connectivity, subscribes on the io scheduler and delivers on the main thread. Success goes to
 * view.onSuccess tagged with an ActionType, and every failure goes through handleError. Callers
 * set the visit (setVisitResult or setHistoryItem) and the navigator before loading or logging in.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.history.details;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import retrofit2.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PairParcelable;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;
import com.normelin.azpezeshk.doctor.models.service.InsuranceModel;
import com.normelin.azpezeshk.doctor.models.service.MedicalModel;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.PrescriptionModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import io.reactivex.disposables.CompositeDisposable;

import config.CallConfig;

import storage.FileStorage;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import api.ActionType;
import api.AnalyticsTracker;
import api.DoctorApi;
import api.ServiceLocator;

import app.util.AppUtils;

import views.VisitView;

import io.reactivex.observers.DisposableObserver;

public class HistoryDetailsPresenter {
    /**
     * Analytics sink used after an insurance login succeeds. It is only assigned through
     * setNavigator, and login and verifyCode call it directly, so it must be set before either
     * reports success.
     */
    private AnalyticsTracker navigator;

    /**
     * Either supplied by setVisitResult before loadDetails, or replaced by the visit info that
     * loadDetails receives from the server.
     */
    private VisitModel.ResultModel visitResult;
    private String tag = getClass().getSimpleName();
    private VisitView view;
    /**
     * The visit being shown. loadDetails rebuilds it from visitResult whenever that is non-null,
     * so a value from setHistoryItem is only used when no visit result was set.
     */
    private HistoryModel.HistoryItem historyItem;
    private PatientsModel.Patient patient;
    private MessageModel.UnReadCount unReadCount;
    /**
     * Kept across login calls so that later calls can leave an argument null and reuse the earlier
     * value. verifyCode resets it to null after the second step succeeds.
     */
    private InsuranceModel.RequestLoginModel loginRequest;

    private Activity activity;
    /**
     * Supplied by the caller and shared with it. Every request is added here so that
     * cancelRequests can stop them all together.
     */
    private CompositeDisposable disposables;
    private CallConfig session;
    private DoctorApi apiService;
    private PrescriptionModel.PrescriptionItem prescriptionItem;
    private MedicalModel.Questions questions;
    private MedicalModel.AllMedical allMedical;
    /**
     * Drugs, consumption and consumption-instruction results are filled by loadDetails. Their
     * getters and the title and list helpers read them afterwards.
     */
    private GeneralModel.ResultModel drugResult;
    private GeneralModel.ResultModel consumptionResult;
    private GeneralModel.ResultModel consumptionInstructionResult;


    public HistoryDetailsPresenter(Activity activity, CompositeDisposable disposables, VisitView view, CallConfig sessionManager, DoctorApi apiService) {
        this.activity = activity;
        this.view = view;
        this.session = sessionManager;
        this.disposables = disposables;
        this.apiService = apiService;
    }

    /**
     * Packs the six zipped responses into one map keyed by ActionType, so the single onNext in
     * loadDetails can pull each part out by key. LinkedHashMap keeps the keys in insertion order,
     * VISIT first and UNREAD_COUNT last. The raw types let values of different models share one
     * map.
     */
    private static Map combineResults(InVoiceModel.ResultModel resultModel,
                                      GeneralModel.ResultModel resultDrug,
                                      MedicalModel.AllMedical allMedical,
                                      GeneralModel.ResultModel consumptionResult,
                                      GeneralModel.ResultModel consumptionInstructionResult,
                                      MessageModel.UnReadCount unReadCount     ) {

        Map mapResult = new LinkedHashMap();
        mapResult.put(ActionType.VISIT, resultModel);
        mapResult.put(ActionType.DRUG, resultDrug);
        mapResult.put(ActionType.ALL_MEDICATION, allMedical);
        mapResult.put(ActionType.CONSUMPTION, consumptionResult);
        mapResult.put(ActionType.CONSUMPTION_INSTRUCTION,consumptionInstructionResult);
        mapResult.put(ActionType.UNREAD_COUNT,unReadCount);

        return mapResult;
    }


    /**
     * Turns any request failure into one view.showError call and always ends with hideLoading. The
     * casts act as type checks: a failed cast throws and moves control to the next catch. An
     * HttpException with a readable JSON body shows either the server message or the status text.
     * A SocketTimeoutException or SocketException shows its own message. Anything else shows the
     * generic server error string.
     */
    private void handleError(Throwable t, ActionType actionType) {

        try {
            HttpException httpException = (HttpException) t;
            // If the error body cannot be read or parsed, the exception also lands in the outer
            // catch. Since t is then an HttpException, both socket casts fail and the generic
            // server error is shown.
            ErrorModel errorModel = new Gson()
                    .fromJson(httpException.response().errorBody().string(), ErrorModel.class);
            AppUtils.logErrorResponse(tag, actionType, httpException, errorModel);
            if (errorModel != null) {
                // With a parsed error body, only 400 shows the server's own message. Any other
                // code shows the HTTP status text instead.
                if (httpException.code() == 400) {
                    view.showError(actionType, errorModel.getMessage());
                } else {
                    view.showError(actionType, httpException.message());
                }
            } else {
                view.showError(actionType, activity.getString(R.string.error_server));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                SocketTimeoutException exception = (SocketTimeoutException) t;
                view.showError(actionType, exception.getMessage());
            } catch (Exception e1) {
                try {
                    SocketException exception = (SocketException) t;
                    view.showError(actionType, exception.getMessage());
                } catch (Exception ex) {
                    view.showError(actionType, activity.getString(R.string.error_server));
                }
            }
        }
        // Runs after every branch, including the nested catches, so the loading indicator never
        // stays on after a failure.
        view.hideLoading();
    }

    /**
     * Converts the consumption result's loosely typed value into a typed list. It serialises the
     * value back to JSON and parses that JSON with the list's TypeToken. consumptionResult is only
     * set by a successful loadDetails, so this needs that call to have finished first.
     */
    public List<GeneralModel.TitleSlug> getConsumptionTitles() {
        Type type = new TypeToken<List<GeneralModel.TitleSlug>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(consumptionResult.getValue()), type);
    }

    public GeneralModel.ResultModel getDrugResult() {
        return drugResult;
    }

    public HistoryModel.HistoryItem getHistoryItem() {
        return historyItem;
    }

    public String getMimeType(String url) {
        if (url == null)
            return "";
        // Spaces are removed first, so the extension is read from the name without them.
        url = url.replace(" ", "");
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        // An empty or unknown extension leaves type null, so the ContentResolver is asked instead.
        // That covers content-scheme URIs, which carry no extension.
        if (type == null) {
            ContentResolver cR = activity.getApplicationContext().getContentResolver();
            type = cR.getType(Uri.parse(url));
        }
        if (type == null) {
            type = "*/*";
        }
        return type;
    }

    /**
     * Fetches the prescription for one visit and keeps it for getPrescriptionItem. Loading starts
     * here and is hidden in onComplete, or in handleError on failure. loadDetails calls this for
     * pending and recall visits next to its own zipped requests.
     */
    public void fetchPrescription(ActionType actionType, int visitSlug) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showLoading();

        // This model is only logged. The request itself carries just the token, the language and
        // visitSlug.
        PrescriptionModel.RequestModel requestModel = new PrescriptionModel.RequestModel();

        AppUtils.logRequest(tag, actionType, requestModel);
        disposables.add(apiService.getPrescription(session.getToken(), session.getLanguage(), visitSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PrescriptionModel.PrescriptionItem>() {

                    @Override
                    public void onNext(PrescriptionModel.PrescriptionItem prescriptionResponse) {

                        HistoryDetailsPresenter.this.prescriptionItem = prescriptionResponse;
                        view.onSuccess(actionType, prescriptionResponse);

                        AppUtils.logResponse(tag, actionType, prescriptionResponse);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        HistoryDetailsPresenter.this.handleError(t,actionType);
                    }

                }));

    }

    public PrescriptionModel.PrescriptionItem getPrescriptionItem() {
        return prescriptionItem;
    }

    public MedicalModel.Questions getQuestions() {
        return questions;
    }

    /**
     * Takes the text after the last '/' as the file name and asks FileStorage for that file under
     * the app's storage path. The result is a pair of a Boolean and a Uri. With no '/' in the
     * text, lastIndexOf returns -1, so the whole string is used. For example, "a/b/report.jpg"
     * gives "report.jpg".
     */
    public PairParcelable<Boolean, Uri> copyFileToCache(String data) {
        final String fileName = data.substring(data.lastIndexOf('/') + 1);

        return FileStorage.getFile(activity,
                new File(FileStorage.getStoragePath(activity)),
                fileName);
    }

    /**
     * Works like getConsumptionTitles, except that a missing drugResult gives an empty list
     * instead of failing.
     */
    public List<DrugModel.MedicationDrugItem> getDrugList() {
        Type type = new TypeToken<List<DrugModel.MedicationDrugItem>>() {
        }.getType();
        Gson gson = new Gson();
        if (drugResult == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(gson.toJson(drugResult.getValue()), type);
    }

    public VisitModel.ResultModel getVisitResult() {
        return visitResult;
    }

    /**
     * True only when a visit is set and it carries an external prescription.
     */
    public boolean hasExternalPrescribe() {
        return historyItem != null && historyItem.getExternalPrescribe() != null;
    }

    /**
     * Logs the doctor into the insurance service. Non-null arguments overwrite the stored request,
     * and null ones keep earlier values, so a retry can change only some fields. When the server
     * answers that no second step is needed, the session is marked logged in right away. Either
     * way the view gets the two-step flag, so it can ask for a code and then call verifyCode.
     */
    public void login(ActionType actionType,String username, String password, Boolean rememberMe) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showLoading();


        if (loginRequest == null)
            loginRequest = new InsuranceModel.RequestLoginModel();
        if (username != null)
            loginRequest.setUsername(username);
        if (password != null)
            loginRequest.setPassword(password);
        if (rememberMe != null)
            loginRequest.setRemember(rememberMe);

        AppUtils.logRequest(tag, actionType, loginRequest);
        disposables.add(apiService.loginInsuranceSalamat(session.getToken(), session.getLanguage(), loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<InsuranceModel.ResultModel>() {

                    @Override
                    public void onNext(InsuranceModel.ResultModel model) {
                        // Loading is hidden both here and in onComplete. The view is therefore
                        // released on the first response.
                        view.hideLoading();
                        if (!model.isTwoStep()) {
                            session.setInsuranceLoggedIn(true);
                            navigator.logLoginSalamatDoctor(session.getUserId(), true);
                        }
                        view.onSuccess(actionType, model.isTwoStep());
                        AppUtils.logResponse(tag, actionType, model);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        HistoryDetailsPresenter.this.handleError(t,actionType);
                    }
                }));
    }

    /**
     * Second login step: sends the one-time code. On success it marks the session logged in and
     * records the login in analytics. It also clears the stored login request, so the next login
     * starts from empty fields.
     */
    public void verifyCode(ActionType actionType,String otp) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showLoading();

        InsuranceModel.RequestVerificationModel verificationModel = new InsuranceModel.RequestVerificationModel();
        verificationModel.setCode(otp);

        AppUtils.logRequest(tag, actionType, verificationModel);
        disposables.add(apiService.verifyInsuranceStepTwo(session.getToken(), session.getLanguage(), verificationModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody model) {
                        view.hideLoading();

                        session.setInsuranceLoggedIn(true);
                        navigator.logLoginSalamatDoctor(session.getUserId(), true);

                        loginRequest = null;
                        view.onSuccess(actionType, null);
                        AppUtils.logResponse(tag, actionType, model);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        HistoryDetailsPresenter.this.handleError(t,actionType);
                    }
                }));
    }

    boolean isEnglish() {
        return session.isEnglish();
    }

    /**
     * clear disposes every pending request but leaves the shared CompositeDisposable usable for
     * later requests, unlike dispose.
     */
    void cancelRequests() {
        disposables.clear();
    }

    /**
     * Sends a sign or status change for one visit and echoes the requested status back to the view
     * on success. For an external visit, the request also carries a one-entry external-visit list
     * holding "salamat".
     */
    public void updateVisitStatus(ActionType actionType, VisitModel.SignStatus status, boolean isExternalVisit,int visitSlug) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        view.showLoading();

        VisitModel.SignRequest request = new VisitModel.SignRequest();
        request.setVisitSlug(visitSlug);
        request.setStatus(status);
        if (isExternalVisit)
            request.setExternalVisit(new ArrayList<>(Collections.singleton("salamat")));

        AppUtils.logRequest(tag,actionType, request);
        this.disposables.add(this.apiService.updateVisitStatus(this.session.getToken(), this.session.getLanguage(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody unVarifyVisitResponse) {
                        view.hideLoading();
                        view.onSuccess(actionType, status);
                        AppUtils.logResponse(tag, actionType,unVarifyVisitResponse);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        HistoryDetailsPresenter.this.handleError(t,actionType);
                    }

                }));

    }

    public void setNavigator(AnalyticsTracker navigator) {
        this.navigator = navigator;
    }

    public void setHistoryItem(HistoryModel.HistoryItem historyItem) {
        this.historyItem = historyItem;
    }

    public void setVisitResult(VisitModel.ResultModel visitResult) {
        this.visitResult = visitResult;
    }

    /**
     * Loads everything the details screen needs. Without a network connection it only shows a
     * message. If visitResult is set, historyItem is rebuilt from it first. Nothing is requested
     * unless historyItem has a patient slug, and in that case loading stays off.
     */
    void loadDetails() {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }
        if (visitResult != null) {
            historyItem = new HistoryModel.HistoryItem();
            historyItem.setVisitSlug(visitResult.getVisitSlug());
            historyItem.setDoctorSlug(visitResult.getDoctorSlug());
            historyItem.setPatientSlug(visitResult.getPatientSlug());
            historyItem.setIllness(visitResult.getIllness());
            historyItem.setRelatedToSurgery(visitResult.isRelatedToSurgery());
            historyItem.setRefills(visitResult.isRefills());
            historyItem.setIllnessDescription(visitResult.getIllnessDescription());
            historyItem.setWhatHaveYouTried(visitResult.getWhatHaveYouTried());
            historyItem.setStatus(visitResult.getStatus());
            historyItem.setTimeUpdated(visitResult.getTimeUpdated());
            historyItem.setTimeCreated(visitResult.getTimeCreated());
        }

        if (historyItem != null && historyItem.getPatientSlug() != null) {
            // Only pending and recall visits fetch their prescription as well. That request runs
            // on its own and reports under ActionType.PRESCRIPTION.
            if (historyItem.getStatus() == VisitModel.VisitStatus.PENDING
                    || historyItem.getStatus() == VisitModel.VisitStatus.RECALL ) {
                fetchPrescription(ActionType.PRESCRIPTION, historyItem.getVisitSlug());
            }
            // zip emits once, after each of the six requests has emitted, and pairs their first
            // items. If any one request fails, the whole result fails, and handleError reports it
            // under ALL_APIs.
            view.showLoading();
            // Run all detail requests together and merge their results into one map keyed by action type
            Observable<Map<ActionType, Object>> observableGen = Observable.zip(
                    apiService.getVisitRequest(session.getToken(), session.getLanguage(),
                            historyItem.getVisitSlug()).subscribeOn(Schedulers.io()),
                    apiService.getPrescribedMedicine(session.getToken(), session.getLanguage(),
                            historyItem.getVisitSlug()).subscribeOn(Schedulers.io()),
                    apiService.getPatientMedications(session.getToken(), session.getLanguage(), historyItem.getPatientSlug(), historyItem.getTimeCreated()).subscribeOn(Schedulers.io()),
                    apiService.getConsumption(session.getLanguage()).subscribeOn(Schedulers.io()),
                    apiService.getConsumptionInstructions(session.getLanguage()).subscribeOn(Schedulers.io()),
                    apiService.getUnreadCount(session.getToken(), session.getLanguage(), historyItem.getVisitSlug()).subscribeOn(Schedulers.io()),
                    ((resultModel, drugResult, allMedical, consumption, consumptionInstruction, unReadCount) -> combineResults(
                            resultModel,
                            drugResult, allMedical, consumption, consumptionInstruction, unReadCount)));

            this.disposables.add(
                    observableGen.
                            observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Map<ActionType, Object>>() {
                                @Override
                                public void onNext(Map<ActionType, Object> mapResult) {

                                    // The map holds untyped values. Each one is written to JSON
                                    // and read back with its TypeToken to get the concrete model.
                                    Type generalResultType = new TypeToken<GeneralModel.ResultModel>() {
                                    }.getType();
                                    Type invoiceType = new TypeToken<InVoiceModel.ResultModel>() {
                                    }.getType();

                                    Type allMedicalType = new TypeToken<MedicalModel.AllMedical>() {
                                    }.getType();
                                    Type unReadType = new TypeToken<MessageModel.UnReadCount>() {
                                    }.getType();

                                    Gson gson = new Gson();
                                    drugResult = gson.fromJson(gson.toJson(mapResult.get(ActionType.DRUG)), generalResultType);
                                    InVoiceModel.ResultModel resultData = gson.fromJson(gson.toJson(mapResult.get(ActionType.VISIT)), invoiceType);
                                    // Both the visit info and the patient come from the server
                                    // response and replace any earlier values, including a
                                    // visitResult set by the caller.
                                    visitResult = resultData.getVisitInfo();
                                    patient = resultData.getPatientInfo();
                                    allMedical = gson.fromJson(gson.toJson(mapResult.get(ActionType.ALL_MEDICATION)), allMedicalType);
                                    consumptionResult = gson.fromJson(gson.toJson(mapResult.get(ActionType.CONSUMPTION)), generalResultType);
                                    consumptionInstructionResult = gson.fromJson(gson.toJson(mapResult.get(ActionType.CONSUMPTION_INSTRUCTION)), generalResultType);
                                    unReadCount= gson.fromJson(gson.toJson(mapResult.get(ActionType.UNREAD_COUNT)), unReadType);

                                    // The patient's medications are tagged with the patient slug
                                    // from the freshly received visit info.
                                    if (allMedical != null)
                                        allMedical.setSlug(getVisitResult().getPatientSlug());

                                    AppUtils.logResponse(tag, ActionType.DRUG, mapResult.get(ActionType.DRUG));
                                    AppUtils.logResponse(tag, ActionType.VISIT, mapResult.get(ActionType.VISIT));
                                    AppUtils.logResponse(tag, ActionType.QUESTION, mapResult.get(ActionType.QUESTION));
                                    AppUtils.logResponse(tag, ActionType.CONSUMPTION, mapResult.get(ActionType.CONSUMPTION));
                                    AppUtils.logResponse(tag, ActionType.CONSUMPTION_INSTRUCTION, mapResult.get(ActionType.CONSUMPTION_INSTRUCTION));
                                    AppUtils.logResponse(tag, ActionType.UNREAD_COUNT, mapResult.get(ActionType.UNREAD_COUNT));
                                    // Fills the screen from the rebuilt history item, the received
                                    // patient, the visit's "other" field and the unread message
                                    // count.
                                    view.showVisitDetails(getHistoryItem(),patient,resultData.getVisitInfo().getOther(),unReadCount.count);

                                    view.onSuccess(ActionType.ALL_APIs, mapResult);
                                    // Loading is hidden here because onComplete for this observer
                                    // does nothing.
                                    view.hideLoading();
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onError(Throwable t) {
                                    HistoryDetailsPresenter.this.handleError(t, ActionType.ALL_APIs);
                                }
                            }));

        }
    }

    /**
     * Sends a delete request for the prescribed medicine identified by drugSlug. On success it
     * returns itemPosition to the view so that row can be updated. No loading is shown first, but
     * onComplete and handleError still call hideLoading.
     */
    public void fetchDrugInfo(ActionType actionType,String drugSlug, int itemPosition) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showMessage(activity.getString(R.string.no_internet_connection));
            return;
        }

        // Like the model in fetchPrescription, this one is only logged and is not sent.
        DrugModel.RequestModel requestModel = new DrugModel.RequestModel();

        AppUtils.logRequest(tag, actionType, requestModel);
        disposables.add(apiService.deletePrescribedMedicine(session.getToken(), session.getLanguage(), drugSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody response) {
                        view.onSuccess(actionType, itemPosition);
                        AppUtils.logResponse(tag, actionType, response);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        HistoryDetailsPresenter.this.handleError(t,actionType);
                    }

                }));

    }

    public MedicalModel.AllMedical getAllMedical() {
        return allMedical;
    }

    public GeneralModel.ResultModel getConsumptionResult() {
        return consumptionResult;
    }

    public GeneralModel.ResultModel getConsumptionInstructionResult() {
        return consumptionInstructionResult;
    }

    /**
     * Same JSON round trip as getConsumptionTitles, applied to the consumption-instruction result.
     * It also relies on loadDetails having set that result.
     */
    public List<GeneralModel.TitleSlug> getConsumptionInstructionTitles() {
        Type type = new TypeToken<List<GeneralModel.TitleSlug>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(consumptionInstructionResult.getValue()), type);
    }
}
