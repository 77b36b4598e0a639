/*
 * Turns each action on the More tab's sub-screens into a DoctorApi call and hands the parsed
 * answer back to ProfileView. Most calls go through request, which checks for a network,
 * optionally shows progress, runs the call on the io scheduler and delivers it on the main thread,
 * and sends failures to handleError. The turnover and message pages use their own observers
 * because they must also report a page marker when a call fails. Server lists arrive inside
 * GeneralModel.ResultModel, and values converts their "value" part into typed lists. The model
 * being edited (doctorInfo, license, locationService) and the cached picker lists live in fields,
 * so the screen must set a model before calling the post or put method that reads it.
 */
package com.normelin.azpezeshk.doctor.ui.main.tabs.more.tabs;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.ContactModel;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;
import com.normelin.azpezeshk.doctor.models.internal.SpinnerModel;
import com.normelin.azpezeshk.doctor.models.service.CategoryModel;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.FinancialModel;
import com.normelin.azpezeshk.doctor.models.service.GeneralModel;
import com.normelin.azpezeshk.doctor.models.service.MsgModel;
import com.normelin.azpezeshk.doctor.models.service.ProfileModel;
import com.normelin.azpezeshk.doctor.models.service.ScheduleModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import api.ActionType;
import api.DoctorApi;
import api.ServiceLocator;
import app.util.AppUtils;
import app.util.RegionNames;
import config.CallConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import listeners.ImagePickerListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import picker.ImagePicker;
import retrofit2.HttpException;
import views.ProfileView;

/**
 * Presenter of the More tab's sub-screens (profile, licences, places of service, about me,
 * categories, work calendar, financial info, turnovers, visit price, messages, support, contacts).
 * Each request reports its result to the view under the ActionType it was made with: lists and
 * models through onConfirmationResult or the typed callbacks, failures through showConfirmation
 * with the message to show. Every screen gets its own presenter, so the lists and the model being
 * edited (doctor info, licence, place of service) belong to that screen.
 */
public class ProfilePresenter {
    /**
     * Page size sent with the turnover and message requests. Page numbers start at 1, since
     * loadMessages treats page 1 as the first page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The simple class name, used as the log tag for every logged request, response and error.
     */
    private final String tag = getClass().getSimpleName();
    private final Activity activity;
    /**
     * Supplied by the screen. Every subscription is added here, so disposing it cancels pending
     * calls and their view callbacks.
     */
    private final CompositeDisposable disposables;
    private final ProfileView view;
    private final CallConfig session;
    private final DoctorApi api;
    /**
     * Used both by values, which converts result payloads, and by handleError, which parses error
     * bodies.
     */
    private final Gson gson = new Gson();

    /**
     * Created on first use by getDoctorInfo and kept afterwards, so choices the screen stores on
     * it are still there when updateProfile sends it.
     */
    private ProfileModel.RequestModel doctorInfo;
    /**
     * Must be set through setLicense before postLicenseDegree or putLicenseDegree, which write
     * into it directly. When it is set, countrySlugForCities also takes its country.
     */
    private ProfileModel.License license;
    /**
     * Must be set through setLocationService before postLocationService or putLocationService,
     * which fill it and send it. getWeekDays reads its days.
     */
    private ProfileModel.LocationService locationService;
    /** The profile section the screen edits. */
    private ActionType profileSection;

    // The personal-info screen reads these as GeneralModel.Country/State/City and the licence and
    // place-of-service screens as SpinnerModel: each request method fills them in its caller's form.
    private List<?> countries = new ArrayList<>();
    private List<?> states = new ArrayList<>();
    private List<?> cities = new ArrayList<>();
    /**
     * Each fetch replaces these picker lists outright. A getter called before the response arrives
     * returns the empty initial list.
     */
    private List<SpinnerModel> grades = new ArrayList<>();
    private List<SpinnerModel> majors = new ArrayList<>();
    private List<SpinnerModel> serviceTypes = new ArrayList<>();
    /**
     * loadCategories replaces this list. activateCategory and deactivateCategory change its
     * elements in place.
     */
    private List<CategoryModel.Category> categories = new ArrayList<>();

    /**
     * Only stores its collaborators. No request is made until a method is called.
     */
    public ProfilePresenter(Activity activity, CompositeDisposable disposables, ProfileView view, CallConfig session, DoctorApi api) {
        this.activity = activity;
        this.disposables = disposables;
        this.view = view;
        this.session = session;
        this.api = api;
    }

    // ---- host and settings ----

    public Activity getHostActivity() {
        // getHostActivity, getActivity and getContext all return the same Activity that was passed
        // to the constructor.
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getContext() {
        return activity;
    }

    public boolean isEnglish() {
        return session.isEnglish();
    }

    /** Dates are picked and shown in the Gregorian calendar when the app runs in English. */
    public boolean isEnglishCalendar() {
        // Reads the same session flag as isEnglish, so the calendar system always follows the app
        // language.
        return session.isEnglish();
    }

    public void setProfileSection(ActionType section) {
        this.profileSection = section;
    }

    public String getBankName(String cardNumber) {
        // The card number is passed through to RegionNames unchanged. The result for a short or
        // unknown number is whatever RegionNames returns.
        return RegionNames.getRegionName(cardNumber);
    }

    /** The support screen's list: about us (id 0) and contact us (id 1). */
    public List<PublicModel> getDrawerItems() {
        // Builds a new list on every call, so the caller may change it without affecting later
        // calls.
        List<PublicModel> items = new ArrayList<>();
        items.add(new PublicModel(0, activity.getString(R.string.drawer_title_about_us), 0));
        items.add(new PublicModel(1, activity.getString(R.string.drawer_title_contact_us), 0));
        return items;
    }

    // ---- personal info ----

    /** The profile being edited; the screen fills in the choices, updateProfile the typed fields. */
    public ProfileModel.RequestModel getDoctorInfo() {
        // Every caller shares this one instance. updateProfile writes the typed fields into the
        // same object the screen filled with its choices.
        if (doctorInfo == null) doctorInfo = new ProfileModel.RequestModel();
        return doctorInfo;
    }

    public String getGenderTitle(String gender) {
        // Calling equals on the literal means a null gender falls through to the empty string
        // without an exception.
        if ("male".equals(gender)) return activity.getString(R.string.title_man);
        if ("female".equals(gender)) return activity.getString(R.string.title_woman);
        return "";
    }

    public void loadProfile(final ActionType actionType) {
        // The whole result goes to the view unconverted, with the progress indicator shown while
        // the call runs.
        request(actionType, api.getProfileInfo(session.getToken(), session.getLanguage()), true,
                result -> view.onConfirmationResult(actionType, result));
    }

    public void getDoctor(final ActionType actionType) {
        // Same as loadProfile, under the given action type.
        loadProfile(actionType);
    }

    /** The medical council number goes to the view as a message. */
    public void loadMcNumber(final ActionType actionType) {
        // No progress is shown. A failure still reaches showConfirmation through handleError.
        request(actionType, api.getMcNumber(session.getToken(), session.getLanguage()), false,
                result -> view.showMessage(result.getmCNumber()));
    }

    public void updateProfile(final ActionType actionType, String nationalId, String firstName, String middleName,
                              String lastName, String zipCode, String address, String phone, String mobile) {
        // Reuses the shared doctorInfo rather than a new body, so fields the screen set earlier
        // are sent along with the typed ones.
        ProfileModel.RequestModel body = getDoctorInfo();
        body.setFirstName(firstName);
        body.setMiddleName(middleName);
        body.setLastName(lastName);
        body.setZipCode(zipCode);
        body.setAddress(address);
        body.setPhoneNome(phone);
        body.setPhoneCell(mobile);
        // The request is logged with its final field values before it is sent.
        AppUtils.logRequest(tag, actionType, body);
        request(actionType, api.updateProfileInfo(session.getToken(), session.getLanguage(), body), true,
                result -> view.onConfirmationResult(actionType, result));
    }

    /** Picks a new avatar, shows it and uploads it as the profile's avatar. */
    public void pickImage() {
        // The picker limits the size to 512, enables cropping and allows the camera. Its listener
        // receives a content Uri, an error message or a cancellation.
        ImagePicker.with(activity)
                .setMaxSize(512)
                .enableCrop()
                .enableCamera()
                .setResultListener(new ImagePickerListener() {
                    @Override
                    public void onPicked(Uri uri, String path) {
                        // The preview is shown before the upload starts, so the view shows the new
                        // picture even if the upload fails later.
                        view.onImageUriReceived(uri);
                        uploadAvatar(uri);
                    }

                    @Override
                    public void onError(String message) {
                        // Picker errors appear as a snackbar and never go through
                        // showConfirmation.
                        view.showSnackbar(message);
                    }

                    @Override
                    public void onCancelled(String message) {
                    }
                }).start();
    }

    /**
     * Copies the picked content into a cache file, because the multipart body is built from a
     * File. It then uploads the file and chains a profile update that sets the returned URL as the
     * avatar.
     */
    private void uploadAvatar(Uri uri) {
        RequestBody image;
        try {
            // A fixed file name, so each pick overwrites the previous copy.
            File file = new File(activity.getCacheDir(), "avatar.jpg");
            // Try-with-resources closes both streams even when the copy fails. openInputStream can
            // return null, which the loop condition checks before reading.
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8 KB chunks until read returns no more bytes.
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            // Always labelled image/jpeg, because the body is built from the avatar.jpg cache
            // file.
            image = RequestBody.create(MediaType.parse("image/jpeg"), file);
        } catch (Exception e) {
            // If the copy throws for any reason, a snackbar is shown and no network call is made.
            view.showSnackbar(activity.getString(R.string.text_file_not_found));
            return;
        }
        final ActionType actionType = ActionType.UPDATE_PROFILE_IMAGE;
        // Sends the file under the part name "avatar". flatMap runs the profile update only after
        // the upload has produced its result.
        request(actionType, api.uploadAvatar(session.getToken(), session.getLanguage(), "avatar", image)
                        .flatMap(avatar -> {
                            // A fresh body that carries only the avatar URL, so edits not yet
                            // saved in doctorInfo are not sent with it.
                            ProfileModel.RequestModel body = new ProfileModel.RequestModel();
                            body.setAvatar(avatar.getUrl());
                            return api.updateProfileInfo(session.getToken(), session.getLanguage(), body);
                        }), true,
                result -> AppUtils.logResponse(tag, actionType, result));
    }

    // ---- countries, states, cities ----

    /** Countries for the personal-info screen (GeneralModel.Country). */
    public void requestList(final ActionType actionType) {
        // Passing false keeps GeneralModel.Country elements. The fetch and request variants pass
        // true and convert to SpinnerModel for the licence and place-of-service screens.
        loadCountries(actionType, false);
    }

    public void fetchCountries(final ActionType actionType) {
        loadCountries(actionType, true);
    }

    public void requestCountries(final ActionType actionType) {
        loadCountries(actionType, true);
    }

    /** States for the personal-info screen (GeneralModel.State). */
    public void loadItems(final ActionType actionType, String countrySlug) {
        loadStates(actionType, countrySlug, false);
    }

    public void fetchStates(final ActionType actionType, String countrySlug) {
        loadStates(actionType, countrySlug, true);
    }

    public void requestStates(final ActionType actionType, String countrySlug) {
        loadStates(actionType, countrySlug, true);
    }

    /** Cities for the personal-info screen (GeneralModel.City). */
    public void loadSubItems(final ActionType actionType, String stateSlug) {
        // Cities need both a country and a state, and the country comes from whichever model is
        // being edited.
        loadCities(actionType, countrySlugForCities(), stateSlug, false);
    }

    public void fetchCities(final ActionType actionType, String stateSlug) {
        loadCities(actionType, countrySlugForCities(), stateSlug, true);
    }

    public void requestCities(final ActionType actionType, String stateSlug) {
        loadCities(actionType, countrySlugForCities(), stateSlug, true);
    }

    /** The country of the model the screen edits, which the cities path needs too. */
    private String countrySlugForCities() {
        // Precedence is license, then locationService, then doctorInfo. For example, when a
        // licence is set, its country is used even if doctorInfo has another one.
        if (license != null) return license.getCountrySlug();
        if (locationService != null) return locationService.getCountrySlug();
        return getDoctorInfo().getCountrySlug();
    }

    /**
     * Unchecked cast: T must match the form most recently loaded, such as SpinnerModel after
     * fetchCountries. Otherwise reading an element throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getCountries() {
        return (List<T>) countries;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getStates() {
        return (List<T>) states;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getCities() {
        return (List<T>) cities;
    }

    private void loadCountries(final ActionType actionType, final boolean asSpinner) {
        // The country list needs no token, and no progress is shown while it loads.
        request(actionType, api.getCountries(session.getLanguage()), false, result -> {
            List<GeneralModel.Country> values = values(result, new TypeToken<List<GeneralModel.Country>>() {
            }.getType());
            if (asSpinner) {
                List<SpinnerModel> items = new ArrayList<>();
                // SpinnerModel takes the slug first and the title second.
                for (GeneralModel.Country c : values) items.add(new SpinnerModel(c.getSlug(), c.getTitle()));
                // Replaces the field, so a list the view obtained earlier is not updated.
                countries = items;
            } else countries = values;
            // The view receives the same object that getCountries returns afterwards.
            view.onConfirmationResult(actionType, countries);
        });
    }

    private void loadStates(final ActionType actionType, String countrySlug, final boolean asSpinner) {
        // Follows the same conversion and replacement rules as loadCountries, for the states of
        // countrySlug.
        request(actionType, api.getStates(session.getLanguage(), countrySlug), false, result -> {
            List<GeneralModel.State> values = values(result, new TypeToken<List<GeneralModel.State>>() {
            }.getType());
            if (asSpinner) {
                List<SpinnerModel> items = new ArrayList<>();
                for (GeneralModel.State s : values) items.add(new SpinnerModel(s.getSlug(), s.getTitle()));
                states = items;
            } else states = values;
            view.onConfirmationResult(actionType, states);
        });
    }

    private void loadCities(final ActionType actionType, String countrySlug, String stateSlug, final boolean asSpinner) {
        // Follows the same conversion and replacement rules as loadCountries, for the cities of
        // the given country and state.
        request(actionType, api.getCities(session.getLanguage(), countrySlug, stateSlug), false, result -> {
            List<GeneralModel.City> values = values(result, new TypeToken<List<GeneralModel.City>>() {
            }.getType());
            if (asSpinner) {
                List<SpinnerModel> items = new ArrayList<>();
                for (GeneralModel.City c : values) items.add(new SpinnerModel(c.getSlug(), c.getTitle()));
                cities = items;
            } else cities = values;
            view.onConfirmationResult(actionType, cities);
        });
    }

    // ---- professional licence and licence degrees ----

    /** PROFESSIONAL: the professional licences; SUPPORT: the service's contact information. */
    public void loadData(final ActionType actionType) {
        // For SUPPORT, getCorpInfo is called with no token and no progress, and the raw result
        // goes to the view.
        if (actionType == ActionType.SUPPORT) {
            request(actionType, api.getCorpInfo(session.getLanguage()), false,
                    result -> view.onConfirmationResult(actionType, result));
            return;
        }
        // Every action type other than SUPPORT loads the professional licences, with progress, as
        // a typed list.
        request(actionType, api.getProfessionalLicence(session.getToken(), session.getLanguage()), true, result -> {
            List<ProfileModel.ProfessionalLicence> values = values(result, new TypeToken<List<ProfileModel.ProfessionalLicence>>() {
            }.getType());
            view.onConfirmationResult(actionType, values);
        });
    }

    public void fetchProfessionalInfo(final ActionType actionType) {
        loadData(actionType);
    }

    public void loadLicenses(final ActionType actionType) {
        // Loads the licence degrees as ProfileModel.License elements, the same type setLicense
        // takes for editing.
        request(actionType, api.getLicenceDegrees(session.getToken(), session.getLanguage()), true, result -> {
            List<ProfileModel.License> values = values(result, new TypeToken<List<ProfileModel.License>>() {
            }.getType());
            view.onConfirmationResult(actionType, values);
        });
    }

    /** Reports the list position of the deleted licence. */
    public void deleteLicense(final ActionType actionType, String slug, final int position) {
        // The position is passed back as given and is not checked, so the view can remove that
        // row.
        request(actionType, api.deleteLicenceDegree(session.getToken(), session.getLanguage(), slug), true,
                result -> view.onConfirmationResult(actionType, position));
    }

    public ProfileModel.License getLicense() {
        return license;
    }

    public void setLicense(ProfileModel.License license) {
        this.license = license;
    }

    public List<SpinnerModel> getGrades() {
        return grades;
    }

    public List<SpinnerModel> getMajors() {
        return majors;
    }

    public void fetchGrades(final ActionType actionType) {
        request(actionType, api.getGrades(session.getToken(), session.getLanguage()), false, result -> {
            // titleSlugs turns the result into SpinnerModel entries, which replace the cached
            // grades.
            grades = titleSlugs(result);
            view.onConfirmationResult(actionType, grades);
        });
    }

    public void fetchMajors(final ActionType actionType) {
        request(actionType, api.getMajors(session.getToken(), session.getLanguage()), false, result -> {
            majors = titleSlugs(result);
            view.onConfirmationResult(actionType, majors);
        });
    }

    /** Saves the licence being edited as a new one, named by the learning center typed. */
    public void postLicenseDegree(final ActionType actionType, String nameLearningCenter) {
        // Requires setLicense first. The typed name is written into that same license object.
        license.setNameLearningCenter(nameLearningCenter);
        AppUtils.logRequest(tag, actionType, license);
        // On success the view receives the local license object, not anything parsed from the
        // response.
        request(actionType, api.createLicenceDegree(session.getToken(), session.getLanguage(), license), true,
                result -> view.onConfirmationResult(actionType, license));
    }

    public void putLicenseDegree(final ActionType actionType, String nameLearningCenter) {
        license.setNameLearningCenter(nameLearningCenter);
        AppUtils.logRequest(tag, actionType, license);
        // The update is addressed by the edited licence's own slug.
        request(actionType, api.updateLicenceDegree(session.getToken(), session.getLanguage(), license.getSlug(), license), true,
                result -> view.onConfirmationResult(actionType, license));
    }

    // ---- places of service ----

    public void loadLocationServices(final ActionType actionType) {
        // Loads the places of service as a typed list, with progress shown.
        request(actionType, api.getLocationServices(session.getToken(), session.getLanguage()), true, result -> {
            List<ProfileModel.LocationService> values = values(result, new TypeToken<List<ProfileModel.LocationService>>() {
            }.getType());
            view.onConfirmationResult(actionType, values);
        });
    }

    /** Reports the list position of the deleted place. */
    public void deleteLocationService(final ActionType actionType, String slug, final int position) {
        // As with deleteLicense, the position is passed back unchecked once the server accepts the
        // delete.
        request(actionType, api.deleteLocationService(session.getToken(), session.getLanguage(), slug), true,
                result -> view.onConfirmationResult(actionType, position));
    }

    public ProfileModel.LocationService getLocationService() {
        return locationService;
    }

    public void setLocationService(ProfileModel.LocationService locationService) {
        this.locationService = locationService;
    }

    public List<SpinnerModel> getServiceTypes() {
        return serviceTypes;
    }

    public void requestServiceTypes(final ActionType actionType) {
        request(actionType, api.getGeneralLocationServices(session.getLanguage()), false, result -> {
            serviceTypes = titleSlugs(result);
            view.onConfirmationResult(actionType, serviceTypes);
        });
    }

    /** The days of the week to choose from, slugs as the server keeps them ("sat" ... "fri"). */
    public List<PublicModel> getWeekDays() {
        // The week starts on Saturday. Index i becomes the item id, so sat is 0 and fri is 6.
        String[] slugs = {"sat", "sun", "mon", "tue", "wen", "thu", "fri"};
        List<PublicModel> days = new ArrayList<>();
        for (int i = 0; i < slugs.length; i++) {
            PublicModel day = new PublicModel(i, dayTitle(slugs[i]), 0);
            day.setSlug(slugs[i]);
            // A day is checked only when a place is being edited and its day list contains that
            // slug. For example, days ["sat","mon"] check ids 0 and 2.
            if (locationService != null && locationService.getDayOfWeek() != null)
                day.setChecked(locationService.getDayOfWeek().contains(slugs[i]));
            days.add(day);
        }
        return days;
    }

    /** The titles of the given day slugs, comma separated. */
    public String getDayOfWeekTitle(List<String> days) {
        List<String> titles = new ArrayList<>();
        if (days != null)
            for (String day : days) titles.add(dayTitle(day));
        return TextUtils.join(", ", titles);
    }

    private String dayTitle(String slug) {
        // Any slug outside the seven known ones falls to default and gets an empty title.
        switch (slug) {
            case "sat":
                return activity.getString(R.string.text_sat_day);
            case "sun":
                return activity.getString(R.string.text_sun_day);
            case "mon":
                return activity.getString(R.string.text_mon_day);
            case "tue":
                return activity.getString(R.string.text_tue_day);
            case "wen":
                return activity.getString(R.string.text_wen_day);
            case "thu":
                return activity.getString(R.string.text_thu_day);
            case "fri":
                return activity.getString(R.string.text_fri_day);
            default:
                return "";
        }
    }

    public void postLocationService(final ActionType actionType, String address, String postCode, String phone, String fax) {
        // Fills the edited place with the typed fields, then creates it. On success the local
        // locationService goes to the view.
        fillLocationService(actionType, address, postCode, phone, fax);
        request(actionType, api.createLocationService(session.getToken(), session.getLanguage(), locationService), true,
                result -> view.onConfirmationResult(actionType, locationService));
    }

    public void putLocationService(final ActionType actionType, String address, String postCode, String phone, String fax) {
        fillLocationService(actionType, address, postCode, phone, fax);
        // The update is sent as a patch addressed by the edited place's slug.
        request(actionType, api.patchLocationService(session.getToken(), session.getLanguage(), locationService.getSlug(), locationService), true,
                result -> view.onConfirmationResult(actionType, locationService));
    }

    /**
     * Shared by create and update, so both send and log the model filled in the same way.
     */
    private void fillLocationService(ActionType actionType, String address, String postCode, String phone, String fax) {
        locationService.setAddress(address);
        locationService.setZipCode(postCode);
        locationService.setWorkPhoneNumber(phone);
        locationService.setWorkFaxNumber(fax);
        AppUtils.logRequest(tag, actionType, locationService);
    }

    // ---- about me ----

    public void fetchAboutMe(final ActionType actionType) {
        // Asks for the about-me text of the session's user id.
        request(actionType, api.getAboutMe(session.getToken(), session.getLanguage(), session.getUserId()), true,
                result -> view.onConfirmationResult(actionType, result));
    }

    public void putAboutMe(final ActionType actionType, String aboutMe, String advice) {
        ProfileModel.AboutMeRequest body = new ProfileModel.AboutMeRequest();
        body.setAboutMe(aboutMe);
        body.setAdvice(advice);
        AppUtils.logRequest(tag, actionType, body);
        request(actionType, api.updateAboutMe(session.getToken(), session.getLanguage(), body), true,
                result -> view.onConfirmationResult(actionType, null));
    }

    // ---- categories ----

    public List<CategoryModel.Category> getCategories() {
        return categories;
    }

    public void loadCategories(final ActionType actionType) {
        // Categories are fetched for the session user id. They are reported through
        // onCategoriesLoaded, not onConfirmationResult.
        request(actionType, api.getCategoryBySlug(session.getToken(), session.getLanguage(), session.getUserId()), true, result -> {
            categories = values(result, new TypeToken<List<CategoryModel.Category>>() {
            }.getType());
            view.onCategoriesLoaded(categories);
        });
    }

    public void addCategory(final ActionType actionType, String slug) {
        CategoryModel.RequestModel body = new CategoryModel.RequestModel();
        body.setCategorySlug(slug);
        // No progress is shown. The slug is passed back so the view knows which category changed.
        request(actionType, api.createCategory(session.getToken(), session.getLanguage(), body), false,
                result -> view.onConfirmationResult(actionType, slug));
    }

    public void removeCategory(final ActionType actionType, String slug) {
        request(actionType, api.deleteCategory(session.getToken(), session.getLanguage(), slug), false,
                result -> view.onConfirmationResult(actionType, slug));
    }

    public void activateCategory(String slug) {
        // Changes only the cached list, with no request.
        setCategoryActive(slug, true);
    }

    public void deactivateCategory(String slug) {
        setCategoryActive(slug, false);
    }

    private void setCategoryActive(String slug, boolean active) {
        // Every category with a matching slug is updated, duplicates included. Each category's
        // slug must be non-null, because equals is called on it.
        for (CategoryModel.Category category : categories)
            if (category.getSlug().equals(slug)) category.setActive(active);
    }

    // ---- work calendar ----

    public void getSchedule(final ActionType actionType) {
        // The device's default time zone ID is sent with every schedule call, so times are read
        // and written in local time.
        request(actionType, api.getScheduleTimezone(session.getToken(), session.getLanguage(), session.getUserId(),
                TimeZone.getDefault().getID()), true, result -> {
            List<ScheduleModel.DayItem> days = values(result, new TypeToken<List<ScheduleModel.DayItem>>() {
            }.getType());
            // The days are reported through onScheduleLoaded rather than onConfirmationResult.
            view.onScheduleLoaded(days);
        });
    }

    /** Adds a time ("day,HH:mm" start and end) to the calendar; reports the position given. */
    public void addSchedule(final ActionType actionType, ScheduleModel.TimeModel time, final int position) {
        AppUtils.logRequest(tag, actionType, time);
        // No progress is shown. On success the given position is passed back to the view
        // unchanged.
        request(actionType, api.addSchedule(session.getToken(), session.getLanguage(), session.getUserId(),
                TimeZone.getDefault().getID(), time), false, result -> view.onConfirmationResult(actionType, position));
    }

    public void deleteSchedule(final ActionType actionType, ScheduleModel.TimeModel time, final int position) {
        AppUtils.logRequest(tag, actionType, time);
        // Follows the same shape as addSchedule, passing back the given position after the delete
        // succeeds.
        request(actionType, api.deleteSchedule(session.getToken(), session.getLanguage(), session.getUserId(),
                TimeZone.getDefault().getID(), time), false, result -> view.onConfirmationResult(actionType, position));
    }

    // ---- financial info, visit price, turnovers ----

    public void loadFinanceInfo(final ActionType actionType) {
        // The raw financial result goes to the view, with progress shown.
        request(actionType, api.getFinancialInfo(session.getToken(), session.getLanguage()), true,
                result -> view.onConfirmationResult(actionType, result));
    }

    public void saveFinanceInfo(final ActionType actionType, String cardNumber, String shaba) {
        ProfileModel.FinancialRequest body = new ProfileModel.FinancialRequest();
        body.setCreditNum(cardNumber);
        body.setShabaNum(shaba);
        AppUtils.logRequest(tag, actionType, body);
        // Sends the card and shaba numbers as typed. On success the view receives null.
        request(actionType, api.updateFinancial(session.getToken(), session.getLanguage(), body), true,
                result -> view.onConfirmationResult(actionType, null));
    }

    public void updateVisitPrice(final ActionType actionType, float visitPrice, float voicePrice, float chatPrice,
                                 String percent, boolean chat, boolean video, boolean voice) {
        ProfileModel.FinancialRequest body = new ProfileModel.FinancialRequest();
        body.setVisitPrice(visitPrice);
        body.setVoicePrice(voicePrice);
        body.setChatPrice(chatPrice);
        // An empty or null percent becomes 0, and "15" becomes 15. Text that is not a number
        // throws NumberFormatException before any request is made.
        body.setVisitPercent(TextUtils.isEmpty(percent) ? 0 : Integer.parseInt(percent));
        body.setChat(chat);
        body.setVideo(video);
        body.setVoice(voice);
        AppUtils.logRequest(tag, actionType, body);
        // Sends all prices and channel flags in one request. On success the view receives null.
        request(actionType, api.updateVisitPrice(session.getToken(), session.getLanguage(), body), true,
                result -> view.onConfirmationResult(actionType, null));
    }

    /** No endpoint serves visit tags, so nothing is requested and the screen shows every row. */
    public void getTags(final ActionType actionType) {
    }

    /** A page of turnovers, newest first: onTurnOversLoaded(items, page), or -1 past the end or on failure. */
    public void loadTurnOvers(final ActionType actionType, final int page) {
        // Repeats the network check from request, because this call uses its own observer.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbar(activity.getString(R.string.no_internet_connection));
            return;
        }
        // Progress is always shown for turnovers. onNext and handleError both hide it.
        view.showProgress();
        AppUtils.logRequest(tag, actionType, page);
        // Sorted "desc" on "timeCreated", with page and PAGE_SIZE passed as they are.
        disposables.add(api.getTurnover(session.getToken(), session.getLanguage(), "desc", "timeCreated", page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                    @Override
                    public void onNext(GeneralModel.ResultModel result) {
                        view.hideProgress();
                        List<FinancialModel.TurnOver> values = values(result, new TypeToken<List<FinancialModel.TurnOver>>() {
                        }.getType());
                        // For example, an empty page 3 reports -1, an empty page 1 reports 1 with
                        // an empty list, and a page 2 with 4 items reports 2.
                        view.onTurnOversLoaded(values, page > 1 && values.isEmpty() ? -1 : page);
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                        // After the error message, an empty list with -1 is reported so the view
                        // stops asking for more pages.
                        view.onTurnOversLoaded(new ArrayList<>(), -1);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void loadPage(final ActionType actionType, final int page) {
        // Same as loadTurnOvers.
        loadTurnOvers(actionType, page);
    }

    // ---- messages ----

    /**
     * A page of the doctor's messages, newest first: onMessagesLoaded(items, page); an empty first
     * page comes as -2 (no list to show), an empty later page or a failure as -1.
     */
    public void loadMessages(final ActionType actionType, final int page, final int messageType) {
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbar(activity.getString(R.string.no_internet_connection));
            return;
        }
        AppUtils.logRequest(tag, actionType, messageType);
        // Messages load with no progress indicator, sorted newest first by "timeCreated".
        disposables.add(api.getDoctorLog(session.getToken(), session.getLanguage(), session.getUserId(),
                "desc", "timeCreated", page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GeneralModel.ResultModel>() {
                    @Override
                    public void onNext(GeneralModel.ResultModel result) {
                        List<MsgModel> values = values(result, new TypeToken<List<MsgModel>>() {
                        }.getType());
                        // For example, an empty page 1 reports -2, an empty page 4 reports -1, and
                        // a non-empty page reports its own number.
                        if (values.isEmpty())
                            view.onMessagesLoaded(values, page == 1 ? -2 : -1);
                        else
                            view.onMessagesLoaded(values, page);
                        AppUtils.logResponse(tag, actionType, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e, actionType);
                        // After the error message, an empty list with -1 is reported, the same
                        // marker as an empty later page.
                        view.onMessagesLoaded(new ArrayList<>(), -1);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    // ---- contacts ----

    /** Reads the phone's contacts (name and number) off the main thread; needs READ_CONTACTS. */
    public void loadContacts() {
        // fromCallable runs readContacts on the io scheduler. Any exception it throws, such as a
        // SecurityException when permission is missing, goes to a snackbar with its message.
        disposables.add(Observable.fromCallable(this::readContacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onContactsLoaded, e -> view.showSnackbar(e.getMessage())));
    }

    private List<ContactModel> readContacts() {
        List<ContactModel> contacts = new ArrayList<>();
        // The projection order makes column 0 the display name and column 1 the number, as the
        // reads below expect.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Sorted by display name. The phone table has one row per number, so a contact with two
        // numbers appears twice.
        try (Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext())
                contacts.add(new ContactModel(cursor.getString(0), cursor.getString(1)));
        }
        return contacts;
    }

    /** Invites the chosen phone numbers. */
    public void sendContacts(final ActionType actionType, List<String> phoneNumbers) {
        ContactModel.PostContacts body = new ContactModel.PostContacts(phoneNumbers);
        AppUtils.logRequest(tag, actionType, body);
        // On success the view receives the same list of numbers that was sent.
        request(actionType, api.inviteDoctor(session.getToken(), session.getLanguage(), body), true,
                result -> view.onConfirmationResult(actionType, phoneNumbers));
    }

    // ---- plumbing ----

    /**
     * Runs one request: nothing without a network (the view says so), otherwise the loading state
     * (when asked), the result to onResult on the main thread, and any failure to handleError.
     */
    private <T> void request(final ActionType actionType, Observable<T> call, final boolean showProgress, final Consumer<T> onResult) {
        // With no network, the observer is never created, so none of the view's result or error
        // callbacks fire for that action.
        if (!ServiceLocator.getInstance().getServices().isNetworkAvailable(activity)) {
            view.showSnackbar(activity.getString(R.string.no_internet_connection));
            return;
        }
        // Only calls made with showProgress true show the loading state. onNext hides it only in
        // that case.
        if (showProgress) view.showProgress();
        disposables.add(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        if (showProgress) view.hideProgress();
                        // The response is logged before the caller's callback runs, so it is
                        // logged even if that callback throws.
                        AppUtils.logResponse(tag, actionType, result);
                        // Consumer.accept declares a checked Exception, so any exception it throws
                        // is rethrown wrapped in a RuntimeException.
                        try {
                            onResult.accept(result);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // All failures, both HTTP and transport, go through handleError with the
                        // action type.
                        handleError(e, actionType);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** Shows a failed request: the server's message for a 400, the HTTP message otherwise. */
    private void handleError(Throwable throwable, ActionType actionType) {
        // Progress is hidden on every failure, even for calls that never showed it.
        view.hideProgress();
        // The default message. It stays when the error body cannot be read or parsed.
        String message = activity.getString(R.string.error_server);
        if (throwable instanceof HttpException) {
            HttpException ex = (HttpException) throwable;
            try {
                // A missing or unreadable error body throws into the catch below, which logs it
                // and keeps the default message.
                ErrorModel error = gson.fromJson(ex.response().errorBody().string(), ErrorModel.class);
                AppUtils.logErrorResponse(tag, actionType, ex, error);
                // For example, a 400 whose body has a message shows that message, a 500 shows
                // ex.message(), and a body that parses to null keeps the default.
                if (error != null)
                    message = ex.code() == 400 && error.getMessage() != null ? error.getMessage() : ex.message();
            } catch (Exception e) {
                AppUtils.logException(tag, "error body", e);
            }
        } else if (throwable.getMessage() != null) {
            // A non-HTTP error shows its own message when it has one, otherwise the default.
            message = throwable.getMessage();
        }
        // Every failure ends here, so the view always receives the action type with the text to
        // show.
        view.showConfirmation(actionType, message);
    }

    /** The "value" list of a paged result, as the given element type. */
    private <T> List<T> values(GeneralModel.ResultModel result, Type type) {
        // The value is written back to JSON and parsed as the requested type, which gives typed
        // elements whatever form getValue holds. A null value parses to null, and an empty list is
        // returned instead.
        List<T> values = gson.fromJson(gson.toJson(result.getValue()), type);
        return values != null ? values : new ArrayList<>();
    }

    private List<SpinnerModel> titleSlugs(GeneralModel.ResultModel result) {
        List<GeneralModel.TitleSlug> values = values(result, new TypeToken<List<GeneralModel.TitleSlug>>() {
        }.getType());
        List<SpinnerModel> items = new ArrayList<>();
        // Converts each TitleSlug into a SpinnerModel with the slug first and the title second,
        // keeping the server's order.
        for (GeneralModel.TitleSlug item : values) items.add(new SpinnerModel(item.getSlug(), item.getTitle()));
        return items;
    }
}
