/*
 * Presents a visit's prescription screen: it loads and edits a prescription, its prescribed drugs,
 * favorite drugs, attachments, the patient's earlier visits and the doctor's finished visits, and
 * passes each result to the view through PrescriptionView callbacks. Every network method first
 * checks connectivity, adds its Rx subscription to the caller's CompositeDisposable, runs the call
 * on the io scheduler and delivers results on the main thread. Every failure goes through
 * reportError, which picks a message and hides progress. State handed in by the screen through the
 * init and set methods (visit, medical record, selected drug, category and drug results) must be
 * in place before the methods that read it are called.
 */
package app.visit.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import retrofit2.HttpException;

import com.github.jksiezni.permissive.Permissive;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.AttachModel;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.HistoryModel;
import com.normelin.azpezeshk.doctor.models.service.MedicalModel;
import com.normelin.azpezeshk.doctor.models.service.PreVisitModel;
import com.normelin.azpezeshk.doctor.models.service.PrescriptionModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import config.CallConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import api.ActionType;
import api.DoctorApi;
import api.FileRequestBody;
import api.ServiceLocator;

import app.util.AppUtils;

import picker.FileChooserDialog;

/**
 * Also acts as the upload progress listener: uploadAttachment passes this instance to each
 * FileRequestBody, which reports back through onProgress.
 */
public class PrescriptionPresenter implements FileRequestBody.UploadProgressListener {

  /**
   * Simple class name, used as the log tag for every request, response and error log.
   */
  private String tag = getClass().getSimpleName();

  private PrescriptionView view;
  private CallConfig session;
  private DoctorApi apiService;

  /**
   * Form text held for the screen; only the setters and getters below touch these fields.
   */
  private String mainComplaint;
  private String illnessHistory;
  private String searchQuery;

  /**
   * Filled by getCategorySpinners and getSubcategorySpinners, and read by the title lookups, which
   * need those spinner calls to have run first.
   */
  private List<GeneralModel.TitleSlug> categoryList;
  private List<GeneralModel.TitleSlug> subcategoryList;
  /**
   * Cached drug list, written by setDrugList (after loadDrugs) and by getDrugs when drugResult has
   * new content.
   */
  private List<DrugModel.MedicationDrugItem> drugList;
  /**
   * Favorite drugs from loadFavorites and search results from loadOriginDrugs; selectDrug reads
   * both to find a drug's format.
   */
  private List<DrugModel.OriginDrugItem> origins;
  private List<DrugModel.OriginDrugItem> searchOrigins;

  /**
   * Slugs of the drugs the doctor has marked as favorite, used to flag search results;
   * loadFavorites refills it from the server and toggleFavoriteDrug edits it locally.
   */
  private List<String> favoriteSlugs = new ArrayList<>();

  /**
   * Reused spinner lists: each load clears and refills the same instance rather than creating a
   * new list.
   */
  private List<SpinnerModel> searchSpinners = new ArrayList<>();
  private List<SpinnerModel> favoriteSpinners = new ArrayList<>();

  /**
   * Set once through initVisit; loadDrugs reads its visit slug, so it must be set before that
   * call.
   */
  private VisitModel.ResultModel visit;
  private DrugModel.MedicationDrugItem selectedDrug;
  private GeneralModel.ResultModel categoriesResult;
  private GeneralModel.ResultModel subcategoriesResult;
  private GeneralModel.ResultModel drugResult;
  /**
   * Set once by initPrescriptionItem, but each successful loadPrescription overwrites it.
   */
  private PrescriptionModel.PrescriptionItem prescriptionItem;
  /**
   * Set once through initAllMedical; loadPreVisits returns early while it is null, and
   * getAllergyPairs needs it to be non-null.
   */
  private MedicalModel.AllMedical allMedical;
  private MedicalModel.Questions questions;
  /**
   * Owned by the caller; disposing it cancels every request this presenter has started.
   */
  private CompositeDisposable disposables;

  private Activity activity;

  public PrescriptionPresenter(Activity activity, CompositeDisposable disposables, PrescriptionView view, CallConfig session, DoctorApi apiService) {
    this.activity = activity;
    this.view = view;
    this.session = session;
    this.apiService = apiService;
    this.disposables = disposables;
  }

  /**
   * Picks a user message by casting the error to each expected type in turn; a failed cast throws,
   * and the catch moves on to the next type. An HTTP error whose body parses shows the server
   * message for 400 and the reason phrase otherwise; an HTTP error with no parsable body, a
   * timeout or a socket error each get their own message, and anything else gets the generic
   * server error.
   */
  private void reportError(Throwable e, ActionType action) {
    try {
      //noinspection ConstantConditions
      HttpException t = (HttpException) e;
      // Reading the error body consumes it, so it is read only once here. A missing body,
      // unreadable text or bad JSON throws and falls through to the socket checks below.
      ErrorModel error = new Gson().fromJson(t.response().errorBody().string(), ErrorModel.class);
      AppUtils.logErrorResponse(tag, action, t, error);
      if (error != null) {
        // Only a 400 shows the server's own message. Every other code shows the HTTP reason
        // phrase.
        if (t.code() == 400) {
          view.showMessage(action, error.getMessage());
        } else {
          view.showMessage(action, t.message());
        }
      } else {
        view.showMessage(action, activity.getString(R.string.error_server));
      }

    } catch (Exception ex) {
      // The stack trace is printed even for the expected cast failure of a non-HTTP error.
      ex.printStackTrace();

      try {
        //noinspection ConstantConditions
        SocketTimeoutException t = (SocketTimeoutException) e;
        view.showMessage(action, t.getMessage());
      } catch (Exception ex1) {
        try {
          //noinspection ConstantConditions
          SocketException t = (SocketException) e;
          view.showMessage(action, t.getMessage());
        } catch (Exception ex2) {
          view.showMessage(action, activity.getString(R.string.error_server));
        }
      }
    }

    // Runs after every branch, so any failed request ends with the progress indicator hidden.
    view.hideProgress();
  }

  /**
   * Builds at most six (section title, text) pairs, one per medical section in a fixed order: food
   * allergies, medication allergies, medications, disease history, family history, injuries. Each
   * text is the titles of the listed items followed by the custom free-text entries, joined with
   * "%@%". Sections with no entries at all are left out. Example: items "A" and "B" plus custom
   * "C" give "A%@%B%@%C". A null item list is replaced with an empty list on allMedical itself, so
   * this call changes the stored record.
   */
  public List<Pair<String, String>> getAllergyPairs() {
    List<Pair<String, String>> pairs = new ArrayList<>();
    List<String> list = new ArrayList<>();
    if (allMedical.getGeneralAllergies() == null)
      allMedical.setGeneralAllergies(new ArrayList<>());
    for (MedicalModel.Item item : allMedical.getGeneralAllergies()) {
      list.add(item.getTitle());
    }
    if (allMedical.getCustomGeneralAllergies() != null)
      list.addAll(allMedical.getCustomGeneralAllergies());
    if (!list.isEmpty()) {
      String s = TextUtils.join("%@%", list);
      pairs.add(new Pair<>(activity.getString(R.string.document_tab_title_sensitivities_food), s));
    }

    // The one buffer is reused for every section, so it must be cleared before the next section is
    // collected.
    list.clear();
    if (allMedical.getMedicationAllergies() == null)
      allMedical.setMedicationAllergies(new ArrayList<>());
    for (MedicalModel.Item item : allMedical.getMedicationAllergies()) {
      list.add(item.getTitle());
    }
    if (allMedical.getCustomMedicationAllergies() != null)
      list.addAll(allMedical.getCustomMedicationAllergies());
    if (!list.isEmpty()) {
      String s = TextUtils.join("%@%", list);
      pairs.add(new Pair<>(activity.getString(R.string.document_tab_title_sensitivities_medical), s));
    }

    list.clear();
    if (allMedical.getMedicationInfo() == null)
      allMedical.setMedicationInfo(new ArrayList<>());
    for (MedicalModel.Item item : allMedical.getMedicationInfo()) {
      list.add(item.getTitle());
    }
    if (allMedical.getCustomMedicationInfo() != null)
      list.addAll(allMedical.getCustomMedicationInfo());
    if (!list.isEmpty()) {
      String s = TextUtils.join("%@%", list);
      pairs.add(new Pair<>(activity.getString(R.string.document_tab_title_drugs), s));
    }

    list.clear();
    if (allMedical.getMedicalHistory() == null)
      allMedical.setMedicalHistory(new ArrayList<>());
    for (MedicalModel.Item item : allMedical.getMedicalHistory()) {
      list.add(item.getTitle());
    }
    if (allMedical.getCustomMedicalHistory() != null)
      list.addAll(allMedical.getCustomMedicalHistory());
    if (!list.isEmpty()) {
      String s = TextUtils.join("%@%", list);
      pairs.add(new Pair<>(activity.getString(R.string.document_tab_title_disease_history), s));
    }

    list.clear();
    if (allMedical.getFamilyHistory() == null)
      allMedical.setFamilyHistory(new ArrayList<>());
    for (MedicalModel.Item item : allMedical.getFamilyHistory()) {
      list.add(item.getTitle());
    }
    if (allMedical.getCustomFamilyHistory() != null)
      list.addAll(allMedical.getCustomFamilyHistory());
    if (!list.isEmpty()) {
      String s = TextUtils.join("%@%", list);
      pairs.add(new Pair<>(activity.getString(R.string.document_tab_title_family_history), s));
    }

    list.clear();
    if (allMedical.getMedicalProcedure() == null)
      allMedical.setMedicalProcedure(new ArrayList<>());
    for (MedicalModel.Item item : allMedical.getMedicalProcedure()) {
      list.add(item.getTitle());
    }
    if (allMedical.getCustomMedicalProcedure() != null)
      list.addAll(allMedical.getCustomMedicalProcedure());
    if (!list.isEmpty()) {
      String s = TextUtils.join("%@%", list);
      pairs.add(new Pair<>(activity.getString(R.string.document_tab_title_injury), s));
    }

    return pairs;
  }

  public DrugModel.MedicationDrugItem getSelectedDrug() {
    return selectedDrug;
  }

  public String getSearchQuery() {
    return searchQuery;
  }

  /**
   * Builds the choices for how much of a drug to take. For types A, T and O, six fractional
   * amounts (1/4 up to 1+3/4) come first, giving 41 entries; every other type gets only the whole
   * numbers 1 to 35. Slugs are numeric strings such as "0.25" or "7", and each title is formatted
   * from the type's content, so type must not be null.
   */
  public List<SpinnerModel> buildTimesSpinners(DrugModel.Types type) {
    List<SpinnerModel> items = new ArrayList<>();
    if (type == DrugModel.Types.A ||
      type == DrugModel.Types.T ||
      type == DrugModel.Types.O) {
      items.add(new SpinnerModel("0.25", activity.getString(R.string.title_medicine_times_v, "1/4", type.getContent())));
      items.add(new SpinnerModel("0.50", activity.getString(R.string.title_medicine_times_v, "1/2", type.getContent())));
      items.add(new SpinnerModel("0.75", activity.getString(R.string.title_medicine_times_v, "3/4", type.getContent())));
      items.add(new SpinnerModel("1.25", activity.getString(R.string.title_medicine_times_v, "1+1/4", type.getContent())));
      items.add(new SpinnerModel("1.50", activity.getString(R.string.title_medicine_times_v, "1+1/2", type.getContent())));
      items.add(new SpinnerModel("1.75", activity.getString(R.string.title_medicine_times_v, "1+3/4", type.getContent())));
    }
    // Whole numbers are always added after the fractions, so list order runs from smallest to
    // largest.
    for (int i = 1; i <= 35; i++) {
      items.add(new SpinnerModel(String.valueOf(i), activity.getString(R.string.title_medicine_times_v, String.valueOf(i), type.getContent())));
    }
    return items;
  }

  /**
   * Matching is by value: the first slug in list order that reads as count wins. Returns "" when
   * none does.
   */
  public String findTimesTitle(DrugModel.Types type, float count) {
    // The list is rebuilt on every call. Exact float equality works here because each slug
    // (quarters, halves, whole numbers) is exactly representable in binary. Example: count 1.5
    // matches "1.50" for type T, but for a type without fractions nothing matches and "" is
    // returned.
    for (SpinnerModel timesSpinner : buildTimesSpinners(type)) {
      if (Float.parseFloat(timesSpinner.getSlug()) == count) {
        return timesSpinner.getTitle();
      }
    }

    return "";
  }

  /**
   * Loads one page of the patient's earlier visits, ten per page, newest first, keyed by the slug
   * of the medical record. Does nothing until initAllMedical has supplied that record.
   */
  public void loadPreVisits(ActionType action, int page) {
    if (allMedical == null) return;
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    HistoryModel.RequestModel req = new HistoryModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.getPreviousVisits(session.getToken(),
        session.getLanguage(),
        allMedical.getSlug(),
        "desc",
        "timeCreated",
        page, 10)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
        @Override
        public void onNext(GeneralModel.ResultModel result) {
          Type listType = new TypeToken<List<PreVisitModel>>() {
          }.getType();
          Gson gson = new Gson();
          // The untyped response value is converted to typed items by serializing it to JSON and
          // parsing it back with the list type.
          List<PreVisitModel> list = gson.fromJson(gson.toJson(result.getValue(), listType), listType);
          // The page argument sent to the view is a signal: -2 means the first page came back
          // null, -1 means a later page had no items (end of list), and otherwise it is the page
          // number. A first page that is empty but not null is shown as page 1.
          if (page == 1 && list == null) {
            view.showPreVisits(new ArrayList<>(), -2);
            return;
          }
          // These early returns skip hideProgress, and onComplete hides it instead.
          if (page > 1 && (list == null || list.size() == 0)) {
            view.showPreVisits(list == null ? new ArrayList<>() : list, -1);
            return;
          }
          view.showPreVisits(list, page);
          view.hideProgress();
          AppUtils.logResponse(tag, action, result);
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onComplete() {
          view.hideProgress();
        }
      }));
  }

  /**
   * Fetches the prescription by id, stores it as prescriptionItem (replacing any earlier one) and
   * shows it. The progress indicator is shown only when showProgress is true, but it is hidden in
   * every case.
   */
  public void loadPrescription(ActionType action, int id, boolean showProgress) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    if (showProgress)
      view.showProgress();
    PrescriptionModel.RequestModel req = new PrescriptionModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.getPrescription(session.getToken(),
        session.getLanguage(),
        id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<PrescriptionModel.PrescriptionItem>() {

        @Override
        public void onComplete() {
          view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onNext(PrescriptionModel.PrescriptionItem item) {
          view.hideProgress();
          prescriptionItem = item;
          view.showData(action, item);
          AppUtils.logResponse(tag, action, item);
        }
      }));
  }

  public PrescriptionModel.PrescriptionItem getPrescriptionItem() {
    return prescriptionItem;
  }

  public String getMainComplaint() {
    return mainComplaint;
  }

  public String getIllnessHistory() {
    return illnessHistory;
  }

  /**
   * Returns the same field as getSelectedDrug.
   */
  public DrugModel.MedicationDrugItem getCurrentDrug() {
    return selectedDrug;
  }

  /**
   * Returns an empty list when no visit is set, or one pair holding the visit's illness text when
   * that text is present.
   */
  public List<Pair<String, String>> getVisitPairs() {
    List<Pair<String, String>> pairs = new ArrayList<>();
    if (visit == null)
      return pairs;
    if (visit.getIllness() != null) {
      pairs.add(new Pair<>(activity.getString(R.string.patient_note_disease_sign_title), visit.getIllness()));
    }
    return pairs;
  }

  /**
   * Loads the drugs already prescribed for the visit, stores them with setDrugList so getDrugs can
   * return them, then shows them. Needs initVisit to have run, because visit is dereferenced.
   */
  public void loadDrugs(ActionType action) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestModel req = new DrugModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    view.showProgress();
    disposables.add(apiService.getPrescribedMedicine(session.getToken(),
        session.getLanguage(),
        visit.getVisitSlug())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
        @Override
        public void onNext(GeneralModel.ResultModel result) {
          Type listType = new TypeToken<List<DrugModel.MedicationDrugItem>>() {
          }.getType();
          Gson gson = new Gson();
          List<DrugModel.MedicationDrugItem> list = gson.fromJson(gson.toJson(result.getValue()), listType);
          setDrugList(list);
          view.showData(action, list);
          view.hideProgress();
          AppUtils.logResponse(tag, action, result);
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onComplete() {
          view.hideProgress();
        }
      }));
  }

  public VisitModel.ResultModel getVisit() {
    // Never returns null: with no visit it returns a new empty model, and changes made to that
    // model are not kept.
    return visit == null ? new VisitModel.ResultModel() : visit;
  }

  public boolean hasSession() {
    return session.isLoggedIn();
  }

  /**
   * Adds a drug to the given prescription. dose must be an integer string, because
   * Integer.parseInt throws otherwise. What unit holds depends on the type of selectedDrug, which
   * must be set: for type S it is sent as a free-text consumption instruction; otherwise it is
   * parsed as a float number of periods, so "1.50" is sent as 1.5 and text that is not a number
   * throws.
   */
  public void addDrugToPrescription(ActionType action, int prescriptionId, String slug, String dose, String consumption, String unit, String instruction) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestModel req = new DrugModel.RequestModel();
    req.setDrugSlug(slug);
    req.setCount(Integer.parseInt(dose));
    req.setConsumption(consumption);
    if (selectedDrug.getType() == DrugModel.Types.S) {
      req.setConsumptionInstruction(unit);
    } else {
      req.setNumberOfPeriod(Float.parseFloat(unit));
    }
    req.setInstructionsForPatient(instruction);
    AppUtils.logRequest(tag, action, req);
    view.showProgress();
    disposables.add(apiService.prescribeMedicine(session.getToken(),
        session.getLanguage(),
        prescriptionId,
        req)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<ResponseBody>() {

        @Override
        public void onComplete() {
          view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onNext(ResponseBody result) {
          view.hideProgress();
          // The null payload only tells the view that the addition succeeded; the view does its
          // own refresh.
          view.showData(action, null);
          AppUtils.logResponse(tag, action, result);
        }
      }));
  }

  /**
   * Second step of an attachment upload: links an already uploaded file to the prescription.
   * reqCode is passed back to the view on success and on failure so it can match the result to the
   * attachment slot.
   */
  void onAttachmentUploaded(ActionType action, int prescriptionId, AttachModel item, int reqCode) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    disposables.add(apiService.updatePrescriptionFile(session.getToken(),
        session.getLanguage(),
        prescriptionId,
        item)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<AttachModel>() {

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
          // The slot is marked failed before reportError shows the message.
          view.showUploadError(reqCode);
          reportError(e, action);
        }

        @Override
        public void onNext(AttachModel obj) {
          view.showData(action, new Pair<>(reqCode, obj));
          AppUtils.logResponse(tag, action, obj);
        }
      }));
  }

  /**
   * Marks or unmarks a favorite drug. Only ADD_FAVORITE_DRUG adds the slug; any other action
   * removes it. favoriteSlugs is changed before the server answers, so search results flag the new
   * state at once.
   */
  public void toggleFavoriteDrug(ActionType action, String slug) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestFav req = new DrugModel.RequestFav();
    req.setSlug(slug);
    if (action == ActionType.ADD_FAVORITE_DRUG && !favoriteSlugs.contains(slug))
      favoriteSlugs.add(slug);
    else
      favoriteSlugs.remove(slug);
    // The server gets true only for an add; every other action unfavorites.
    req.setStatus(action == ActionType.ADD_FAVORITE_DRUG);
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.updateFavouriteDrug(session.getToken(),
        session.getLanguage(),
        req)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<DrugModel.FavDrugModel>() {

        @Override
        public void onComplete() {
          view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onNext(DrugModel.FavDrugModel obj) {
          AppUtils.logResponse(tag, action, obj);
        }
      }));
  }

  /**
   * Same request building as addDrugToPrescription, including the integer dose and the
   * type-dependent meaning of unit, but it updates the prescribed drug identified by
   * prescribedDrug.
   */
  public void updatePrescriptionDrug(ActionType action, String prescribedDrug, String slug, String dose, String consumption, String unit, String instruction) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestModel req = new DrugModel.RequestModel();
    req.setDrugSlug(slug);
    req.setCount(Integer.parseInt(dose));
    req.setConsumption(consumption);
    if (selectedDrug.getType() == DrugModel.Types.S) {
      req.setConsumptionInstruction(unit);
    } else {
      req.setNumberOfPeriod(Float.parseFloat(unit));
    }
    req.setInstructionsForPatient(instruction);
    AppUtils.logRequest(tag, action, req);
    view.showProgress();
    disposables.add(apiService.updatePrescribedMedicine(session.getToken(),
        session.getLanguage(),
        prescribedDrug,
        req)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<ResponseBody>() {

        @Override
        public void onComplete() {
          view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onNext(ResponseBody result) {
          view.hideProgress();
          view.showData(action, null);
          AppUtils.logResponse(tag, action, result);
        }
      }));
  }

  /**
   * Saves the free-text fields of the prescription; cc is sent as the main complaint. On success
   * the view receives the localized success message rather than the returned item.
   */
  public void updatePrescription(ActionType action, int prescriptionId, String cc, String illnessHistory, String diagnosis, String doctorOrder, String recommendations, String medicationOther) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    view.showProgress();
    PrescriptionModel.RequestModel req = new PrescriptionModel.RequestModel();
    req.setDoctorDiagnosis(diagnosis);
    req.setIllnessHistory(illnessHistory);
    req.setMainComplaint(cc);
    req.setRecommendations(recommendations);
    req.setDoctorOrder(doctorOrder);
    req.setMedicationOther(medicationOther);
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.updatePrescription(session.getToken(),
        session.getLanguage(),
        prescriptionId,
        req)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<PrescriptionModel.PrescriptionItem>() {

        @Override
        public void onComplete() {
          view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onNext(PrescriptionModel.PrescriptionItem obj) {
          view.hideProgress();
          String msg = activity.getString(R.string.dialog_desc_update_success);
          view.showData(action, msg);
          AppUtils.logResponse(tag, action, obj);
        }
      }));
  }

  /**
   * Set-once: later calls are ignored while a record is already held. initPrescriptionItem,
   * initQuestions and initVisit follow the same rule.
   */
  public void initAllMedical(MedicalModel.AllMedical item) {
    if (this.allMedical == null) {
      this.allMedical = item;
    }
  }

  public void setCategoriesResult(GeneralModel.ResultModel result) {
    this.categoriesResult = result;
  }

  public void setSubcategoriesResult(GeneralModel.ResultModel result) {
    this.subcategoriesResult = result;
  }

  public void setDrugResult(GeneralModel.ResultModel result) {
    this.drugResult = result;
  }

  /**
   * Never stores null: a null item becomes an empty drug, so selectDrug can always write the slug
   * into selectedDrug.
   */
  public void setSelectedDrug(DrugModel.MedicationDrugItem item) {
    if (item == null)
      this.selectedDrug = new DrugModel.MedicationDrugItem();
    else
      this.selectedDrug = item;
  }

  public void setSearchQuery(String query) {
    this.searchQuery = query;
  }

  public void initPrescriptionItem(PrescriptionModel.PrescriptionItem item) {
    if (this.prescriptionItem == null) {
      this.prescriptionItem = item;
    }
  }

  public void initQuestions(MedicalModel.Questions item) {
    if (this.questions == null) {
      this.questions = item;
    }
  }

  public void setMainComplaint(String mainComplaint) {
    this.mainComplaint = mainComplaint;
  }

  public void setIllnessHistory(String illnessHistory) {
    this.illnessHistory = illnessHistory;
  }

  /**
   * Writes the slug into selectedDrug, then fills in the rest in one of two ways. With no
   * drugResult, only the drug format is set, from the favorites list and then the search list, so
   * when both hold the slug the search match wins. With a drugResult, selectedDrug is replaced by
   * the matching item from getDrugs, the last match in list order; when nothing matches, the old
   * object stays with only its slug changed.
   */
  public void selectDrug(String drugSlug) {
    selectedDrug.setDrugSlug(drugSlug);
    if (drugResult == null) {
      if (origins != null)
        for (DrugModel.OriginDrugItem origin : origins) {
          if (origin.getSlug().equals(drugSlug))
            selectedDrug.setDrugType(origin.getFormat());
        }
      if (searchOrigins != null)
        for (DrugModel.OriginDrugItem origin : searchOrigins) {
          if (origin.getSlug().equals(drugSlug))
            selectedDrug.setDrugType(origin.getFormat());
        }
    } else
      for (DrugModel.MedicationDrugItem item : getDrugs()) {
        if (item.getSlug().equals(drugSlug))
          selectedDrug = item;
      }
  }

  public void setDrugList(List<DrugModel.MedicationDrugItem> drugList) {
    this.drugList = drugList;
  }

  public void initVisit(VisitModel.ResultModel visit) {
    if (this.visit == null) {
      this.visit = visit;
    }
  }

  /**
   * Uploads the attachment file as a multipart request, reporting progress through onProgress,
   * then on success chains to onAttachmentUploaded to link the file to the prescription. The view
   * gets its result only from that second step; a failure in either step reports reqCode through
   * showUploadError.
   */
  public void uploadAttachment(ActionType action, int prescriptionId, AttachModel item, int reqCode) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    MediaType mediaType = MediaType.parse("multipart/form-data");
    Map<String, RequestBody> map = new HashMap<>();
    RequestBody reqBody = new FileRequestBody(item.getFile(), mediaType, reqCode, 1, this, item);
    // The part name carries the file name for the multipart upload
    map.put(String.format("image\"; filename=\"%s\"", item.getFileName()), reqBody);
    // The attachment's input name is sent as a plain "title" part next to the file.
    map.put("title", RequestBody.create(mediaType, item.getInputName()));
    disposables.add(apiService.uploadMediaMap(session.getToken(),
        session.getLanguage(),
        "file",
        map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<AttachModel>() {

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable e) {
          view.showUploadError(reqCode);
          reportError(e, action);
        }

        @Override
        public void onNext(AttachModel obj) {
          onAttachmentUploaded(action, prescriptionId, obj, reqCode);
          AppUtils.logResponse(tag, action, obj);
        }
      }));
  }

  /**
   * Shows a chooser with camera and gallery options. Each option opens its picker straight away
   * when the needed permissions are already granted; otherwise it asks for them and opens the
   * picker from the grant callback. Delete is hidden, and delete and cancel do nothing.
   */
  public void openFilePicker() {
    try {
      FileChooserDialog fileChooserDialog = new FileChooserDialog(activity);
      fileChooserDialog.setShowDelete(false);
      fileChooserDialog.setListener(new FileChooserDialog.FileChooserListener() {
        @Override
        public void onCamera() {
          // The camera needs camera, read storage and write storage permissions together; if any
          // one is missing, all three are requested.
          if (Permissive.checkPermission(activity, "android.permission.CAMERA") &&
            Permissive.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") &&
            Permissive.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            view.openCamera();
          } else {
            new Permissive.Request(
              "android.permission.CAMERA",
              "android.permission.WRITE_EXTERNAL_STORAGE",
              "android.permission.READ_EXTERNAL_STORAGE")
              .whenPermissionsGranted(this::onCameraPermissionGranted)
              .execute(activity);
          }
        }

        @Override
        public void onGallery() {
          // From API level 33 the gallery opens without any storage permission check; below that
          // both storage permissions are required.
          if (Build.VERSION.SDK_INT >= 33 ||
            (Permissive.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") &&
              Permissive.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE"))) {
            view.openGallery();
          } else {
            new Permissive.Request("android.permission.WRITE_EXTERNAL_STORAGE",
              "android.permission.READ_EXTERNAL_STORAGE")
              .whenPermissionsGranted(this::onStoragePermissionGranted)
              .execute(activity);
          }
        }

        @Override
        public void onDelete() {

        }

        @Override
        public void onCancel() {

        }

        private void onCameraPermissionGranted(String[] permissions) {
          view.openCamera();
        }

        private void onStoragePermissionGranted(String[] permissions) {
          view.openGallery();
        }
      });
      fileChooserDialog.show();
    } catch (ActivityNotFoundException ex) {
      view.showError(activity.getString(R.string.error_choose_file));
    }
  }

  @Override
  public void onProgress(int progress, long bytesWritten, long totalBytes, int requestCode, int requestId, boolean is80, Object tag) {
    // Forwards every field but the is80 flag to the view.
    view.updateProgress(progress, bytesWritten, totalBytes, requestCode, requestId, tag);
  }

  /**
   * Deletes a prescribed drug by slug. No progress is shown here, but it is hidden on completion,
   * and on success the view receives reqCode so it can remove the matching row.
   */
  public void deletePrescribedDrug(ActionType action, String slug, int reqCode) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestModel req = new DrugModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.deletePrescribedMedicine(session.getToken(),
        session.getLanguage(),
        slug)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<ResponseBody>() {

        @Override
        public void onComplete() {
          view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onNext(ResponseBody obj) {
          view.showData(action, reqCode);
          AppUtils.logResponse(tag, action, obj);
        }
      }));
  }

  public Activity getHostActivity() {
    return this.activity;
  }

  /**
   * English sessions show Gregorian dates.
   */
  public boolean isEnglish() {
    return session.isEnglish();
  }

  /**
   * Parses the category result only when its value has content; otherwise it reuses the
   * categoryList from an earlier call. So categoriesResult must be set, and either hold content or
   * have been parsed before. It also refreshes categoryList for getCategoryTitle.
   */
  public List<SpinnerModel> getCategorySpinners() {
    Type listType = new TypeToken<List<GeneralModel.TitleSlug>>() {
    }.getType();
    Gson gson = new Gson();
    if (!categoriesResult.getValue().isEmpty())
      categoryList = gson.fromJson(gson.toJson(categoriesResult.getValue()), listType);
    List<SpinnerModel> items = new ArrayList<>();
    for (GeneralModel.TitleSlug item : categoryList) {
      items.add(new SpinnerModel(item.getSlug(), item.getTitle()));
    }

    return items;
  }

  /**
   * Same as getCategorySpinners, for subcategories; it keeps subcategoryList current for
   * getSubcategoryTitle.
   */
  public List<SpinnerModel> getSubcategorySpinners() {
    Type listType = new TypeToken<List<GeneralModel.TitleSlug>>() {
    }.getType();
    Gson gson = new Gson();
    if (!subcategoriesResult.getValue().isEmpty())
      subcategoryList = gson.fromJson(gson.toJson(subcategoriesResult.getValue()), listType);
    List<SpinnerModel> items = new ArrayList<>();
    for (GeneralModel.TitleSlug item : subcategoryList) {
      items.add(new SpinnerModel(item.getSlug(), item.getTitle()));
    }

    return items;
  }

  /**
   * Linear search of the last parsed subcategories; returns "" when no slug matches.
   */
  public String getSubcategoryTitle(String slug) {
    for (GeneralModel.TitleSlug item : subcategoryList) {
      if (item.getSlug().equals(slug))
        return item.getTitle();
    }

    return "";
  }

  /**
   * Parses a fresh list on each call and leaves subcategoryList unchanged; returns an empty list
   * while no result is set.
   */
  public List<GeneralModel.TitleSlug> getSubcategories() {
    if (subcategoriesResult == null) return new ArrayList<>();
    Type listType = new TypeToken<List<GeneralModel.TitleSlug>>() {
    }.getType();
    Gson gson = new Gson();
    return gson.fromJson(gson.toJson(subcategoriesResult.getValue()), listType);
  }

  /**
   * Linear search of the last parsed categories; returns "" when no slug matches.
   */
  public String getCategoryTitle(String slug) {
    for (GeneralModel.TitleSlug item : categoryList) {
      if (item.getSlug().equals(slug))
        return item.getTitle();
    }

    return "";
  }

  /**
   * Parses a fresh list on each call and leaves categoryList unchanged; returns an empty list
   * while no result is set.
   */
  public List<GeneralModel.TitleSlug> getCategories() {
    if (categoriesResult == null) return new ArrayList<>();
    Type listType = new TypeToken<List<GeneralModel.TitleSlug>>() {
    }.getType();
    Gson gson = new Gson();
    return gson.fromJson(gson.toJson(categoriesResult.getValue()), listType);
  }

  /**
   * Parses drugResult once and then empties its value, so later calls return the cached drugList
   * until new content arrives. Example: the first call parses five drugs and clears the source;
   * the second call finds it empty and returns the same five. With no drugResult an empty list is
   * returned; otherwise the result is whatever drugList holds.
   */
  public List<DrugModel.MedicationDrugItem> getDrugs() {
    if (drugResult == null) return new ArrayList<>();
    Type listType = new TypeToken<List<DrugModel.MedicationDrugItem>>() {
    }.getType();
    Gson gson = new Gson();
    if (!drugResult.getValue().isEmpty()) {
      drugList = gson.fromJson(gson.toJson(drugResult.getValue()), listType);
      drugResult.getValue().clear();
    }

    return drugList;
  }

  /**
   * Searches drugs by name, up to 20 results. The results replace searchOrigins for selectDrug,
   * and the reused searchSpinners list is refilled, each entry flagged when its slug is in
   * favoriteSlugs.
   */
  public void loadOriginDrugs(ActionType action, String query) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestModel req = new DrugModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.searchDrugsSalamat(session.getToken(),
        session.getLanguage(),
        query,
        false, 20)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {

        @Override
        public void onNext(GeneralModel.ResultModel result) {
          Type listType = new TypeToken<List<DrugModel.OriginDrugItem>>() {
          }.getType();
          Gson gson = new Gson();
          // The untyped response value is turned into typed items by serializing it and parsing it
          // back.
          searchOrigins = gson.fromJson(gson.toJson(result.getValue()), listType);
          searchSpinners.clear();
          for (DrugModel.OriginDrugItem origin : searchOrigins) {
            searchSpinners.add(new SpinnerModel(origin.getProduct_name(), origin.getSlug(), favoriteSlugs.contains(origin.getSlug())));
          }
          view.showData(action, searchSpinners);
          AppUtils.logResponse(tag, action, result);
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onComplete() {
          view.hideProgress();
        }
      }));
  }

  /**
   * Loads the favorite drugs, which replace origins and refill favoriteSlugs, and hands the view
   * spinner entries all flagged as favorite.
   */
  public void loadFavorites(ActionType action) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    DrugModel.RequestModel req = new DrugModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    disposables.add(apiService.getFavouriteDrugs(session.getToken(),
        session.getLanguage())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {

        @Override
        public void onNext(GeneralModel.ResultModel result) {
          Type listType = new TypeToken<List<DrugModel.OriginDrugItem>>() {
          }.getType();
          Gson gson = new Gson();
          origins = gson.fromJson(gson.toJson(result.getValue()), listType);
          // favoriteSlugs is refilled with the server's favorites, so later search results mark
          // them.
          favoriteSlugs.clear();
          for (DrugModel.OriginDrugItem drug : origins) {
            favoriteSpinners.add(new SpinnerModel(drug.getProduct_name(), drug.getSlug(), true));
            favoriteSlugs.add(drug.getSlug());
          }
          // The view must take what it needs from favoriteSpinners during this call, because the
          // same list is cleared right after.
          view.showData(action, favoriteSpinners);
          favoriteSpinners.clear();
          AppUtils.logResponse(tag, action, result);
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onComplete() {
          view.hideProgress();
        }
      }));
  }

  /**
   * Loads one page of the doctor's visits with status Done, ten per page, newest first, filtered
   * to one patient when patientSlug is given and to a date range when start or end is given. Empty
   * pages are signaled to the view with the same -2 and -1 codes as loadPreVisits.
   */
  public void loadHistory(ActionType action, String patientSlug, String start, String end, int pageNo) {
    if (!ServiceLocator.getInstance().getServices().isConnected(activity)) {
      view.showError(activity.getString(R.string.no_internet_connection));
      return;
    }
    HistoryModel.RequestModel req = new HistoryModel.RequestModel();
    AppUtils.logRequest(tag, action, req);
    List<String> filters = new ArrayList<>();
    StringBuilder input = new StringBuilder();
    if (patientSlug != null)
      filters.add(String.format(Locale.US, "%s eq %s", "patientSlug", patientSlug));
    filters.add(String.format(Locale.US, "%s eq %s", "status", "Done"));
    // Slashes become dashes, and start gets the first second of its day while end gets the last,
    // so both end days fall fully inside the range. A null date stays null and is sent as null.
    start = start != null ? (start.replace("/", "-") + "T00:00:00") : start;
    end = end != null ? (end.replace("/", "-") + "T23:59:59") : end;

    // Filters are sent as one string joined with " | "
    for (int i = 0; i < filters.size(); i++) {
      input.append(filters.get(i));
      // The separator goes only between clauses, so a single clause is sent with no separator.
      if (i != filters.size() - 1) {
        input.append(" | ");
      }
    }

    disposables.add(apiService.getDoctorVisits(session.getToken(),
        session.getLanguage(),
        start,
        end,
        "desc",
        "timeCreated",
        input.toString().isEmpty() ? null : input.toString(),
        pageNo,
        10)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
        @Override
        public void onNext(GeneralModel.ResultModel result) {
          Type listType = new TypeToken<List<HistoryModel.HistoryItem>>() {
          }.getType();
          Gson gson = new Gson();
          // The page argument given to showHistory follows the same rule as in loadPreVisits: -2
          // for a null first page, -1 for an empty later page, otherwise the page number.
          List<HistoryModel.HistoryItem> list = gson.fromJson(gson.toJson(result.getValue(), listType), listType);
          if (pageNo == 1 && list == null) {
            view.showHistory(new ArrayList<>(), -2);
            return;
          }
          if (pageNo > 1 && (list == null || list.size() == 0)) {
            view.showHistory(list == null ? new ArrayList<>() : list, -1);
            return;
          }
          view.showHistory(list, pageNo);
          view.hideProgress();
          AppUtils.logResponse(tag, action, result);
        }

        @Override
        public void onError(Throwable e) {
          reportError(e, action);
        }

        @Override
        public void onComplete() {
          view.hideProgress();
        }
      }));
  }
}
