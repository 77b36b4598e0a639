/*
 * Wraps an api.SessionManager bound to the given Activity, so every getter and setter reads or
 * writes session state through it. It also turns string resources into the menu lists the screens
 * show. Each list method passes resource ids in display order to list, which numbers the rows from
 * 0 by position. Reordering or inserting arguments therefore changes the id a row carries and the
 * action a caller picks by it.
 */
package config;

import android.app.Activity;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.internal.PublicModel;

import java.util.ArrayList;
import java.util.List;

import api.SessionManager;

/**
 * The session as the presenters see it: the stored token (sent as "Authorization"), the language
 * (sent as "accept-language"), the user id and flags, all kept in the one preferences file through
 * api.SessionManager; plus the fixed menu lists the screens show.
 */
public class CallConfig {
    private final Activity activity;
    private final SessionManager session = new SessionManager();

    public CallConfig(Activity activity) {
        this.activity = activity;
        // Binds the session to this activity in the constructor, so it is set before any getter or
        // setter below uses it.
        session.setActivity(activity);
    }

    public String getToken() {
        return session.getTokenId();
    }

    public void setAccessToken(String token) {
        session.setTokenId(token);
    }

    public void setRefreshToken(String token) {
        session.setRefreshToken(token);
    }

    public String getLanguage() {
        return session.getLanguage();
    }

    public void setLanguage(String language) {
        session.setLanguage(language);
    }

    public boolean isEnglish() {
        // Any other value, null included, counts as not English; calling equals on the literal
        // avoids dereferencing a null language.
        return "en".equals(session.getLanguage());
    }

    public String getUserId() {
        return session.getUserId();
    }

    public String getPhoneNumber() {
        return session.getMobileNumber();
    }

    /**
     * The signed-in doctor's name, as stored at sign-in.
     */
    public String getSelectedName() {
        return session.getUserName();
    }

    public boolean isLoggedIn() {
        return session.isLoggedIn();
    }

    public void setLoggedIn(boolean loggedIn) {
        session.setLoggedIn(loggedIn);
    }

    /**
     * This setter and setInsuranceLoggedIn both write the same flag through setInsuranceChecker,
     * so either name has the same effect.
     */
    public void setInsuranceLogin(boolean loggedIn) {
        session.setInsuranceChecker(loggedIn);
    }

    public void setInsuranceLoggedIn(boolean loggedIn) {
        session.setInsuranceChecker(loggedIn);
    }

    public boolean isClubWelcomeShown() {
        return session.isClubWatched();
    }

    public void setClubWelcomeShown(Boolean shown) {
        session.setClubWatched(shown);
    }

    /**
     * The More tab's drawer; the row id picks the action (0 club ... 7 quit, which stays last).
     */
    public List<PublicModel> getPrimaryPublicList() {
        // Eight titles become ids 0 to 7, so quit is id 7 and stays last only while no title is
        // added after it.
        return list(R.string.drawer_title_club, R.string.drawer_title_profile,
                R.string.drawer_title_work_calendar, R.string.drawer_title_notifications,
                R.string.drawer_title_support, R.string.drawer_title_rules,
                R.string.drawer_title_log_out, R.string.drawer_title_quit);
    }

    /**
     * The profile list: personal info, permissions, places of service, degrees, about me, category.
     */
    public List<PublicModel> getSecondaryPublicList() {
        return list(R.string.drawer_title_personal_info, R.string.drawer_title_permissions,
                R.string.drawer_title_medical_place_of_service, R.string.drawer_title_degrees,
                R.string.drawer_title_medical_about_me, R.string.drawer_title_medical_doctor_category);
    }

    /**
     * The financial list: financial detail, turnover, factors.
     */
    public List<PublicModel> getTertiaryPublicList() {
        return list(R.string.drawer_title_financial_detail, R.string.drawer_title_turnover,
                R.string.drawer_title_factors);
    }

    /**
     * The call screen's drawer, by position: visit details, patient info, attachments,
     * prescription, medicine, chat.
     */
    public List<PublicModel> getPublicModels() {
        return list(R.string.drawer_title_visit_details, R.string.drawer_title_patient_info,
                R.string.drawer_title_attached, R.string.drawer_title_chart,
                R.string.drawer_title_medicine, R.string.drawer_title_chat);
    }

    /**
     * The row id is the argument's index and the third field is always 0; list(a, b) gives rows 0
     * and 1 with their resolved texts. No arguments gives an empty list.
     */
    private List<PublicModel> list(int... titles) {
        List<PublicModel> items = new ArrayList<>();
        // getString resolves each title through the activity's resources, so the text follows its
        // current language.
        for (int i = 0; i < titles.length; i++)
            items.add(new PublicModel(i, activity.getString(titles[i]), 0));
        return items;
    }
}
