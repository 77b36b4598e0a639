/*
 * Fronts PreferenceStore for session data. Almost every method forwards to a lazily created store,
 * and a few also keep an in-memory copy of the user id, refresh token or Firebase id. A Context
 * must be set with setActivity or setContext before the first store access, because the store is
 * built from it. The token setters add a "Bearer " prefix before storing, which is the form
 * TokenAuthenticator reads and sends as the Authorization header.
 */
package api;

import android.app.Activity;
import android.content.Context;

public class SessionManager {
    /**
     * Despite its name, this field holds any Context; setContext can put a non-activity context
     * here.
     */
    private Context activity;
    private PreferenceStore preferenceStore;
    private String userId = "0";
    private String refreshToken = "0";
    private String fireBaseId = "N/A";
    private String reserved1 = "";
    private String reserved2 = "";
    private String reserved3 = "";
    private String reserved4 = "";
    private String reserved5 = "";
    private String reserved6 = "";
    private String reserved7 = "";

    public String getFireBaseId() {
        // Re-reads storage on every call and caches the result. The field therefore only mirrors
        // the last value fetched or set.
        return fireBaseId = getPreferenceStore().getFireBaseId();
    }

    public boolean isSecondlyFragment() {
        return getPreferenceStore().isSecondlyFragment();
    }

    public boolean isSignedUp() {
        return getPreferenceStore().isSignedUp();
    }

    public String getLanguage() {
        return getPreferenceStore().getLanguage();
    }

    public String getMobileNumber() {
        return getPreferenceStore().getMobileNumber();
    }

    public PreferenceStore getPreferenceStore() {
        // Built on first use from whatever Context is set at that moment. If none is set, the
        // PreferenceStore constructor calls getSharedPreferences on null and throws
        // NullPointerException. setActivity does not rebuild the store, so the first Context stays
        // in use until setContext clears it.
        if (preferenceStore == null)
            preferenceStore = new PreferenceStore(activity);
        return preferenceStore;
    }

    public String getTokenId() {
        return getPreferenceStore().getTokenId();
    }

    public String getUserId() {
        return userId = getPreferenceStore().getUserId();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setClubWatched(boolean clubWatched){
        getPreferenceStore().setClubWatched(clubWatched);
    }

    public void setEmail(String email) {
        getPreferenceStore().setEmail(email);
    }

    public boolean isClubWatched() {
        return getPreferenceStore().isClubWatched();
    }

    public void setFireBaseId(String id) {
        getPreferenceStore().setFireBaseId(id);
        this.fireBaseId = id;
    }

    public void setFirstName(String name) {
        getPreferenceStore().setFirstName(name);
    }

    public void setInsuranceChecker(boolean status) {
        getPreferenceStore().setInsuranceChecker(status);
    }

    public void setNotificationOn(boolean on) {
        getPreferenceStore().setNotificationOn(on);
    }

    public void setSecondlyFragment(boolean status) {
        getPreferenceStore().setSecondlyFragment(status);
    }

    public void setSignedUp(boolean status) {
        getPreferenceStore().setSignedUp(status);
    }

    public void setLastName(String name) {
        getPreferenceStore().setLastName(name);
    }

    public void setLanguage(String language) {
        getPreferenceStore().setLanguage(language);
    }

    public void setMobileNumber(String number) {
        getPreferenceStore().setMobileNumber(number);
    }

    public void setProfileContent(String content) {
        getPreferenceStore().setProfileContent(content);
    }

    public void setRefreshToken(String token) {
        // Storage gets the prefixed form while the field keeps the raw token; for example, "xyz"
        // is saved as "Bearer xyz" and the field holds "xyz".
        String bearerToken = "Bearer " + token;
        getPreferenceStore().setRefreshToken(bearerToken);
        refreshToken = token;
    }

    public void setTokenId(String token) {
        // The parameter itself is rewritten, so "abc" is stored as "Bearer abc" and no unprefixed
        // copy is kept.
        token = "Bearer " + token;
        getPreferenceStore().setTokenId(token);
    }

    public void setUserId(String id) {
        getPreferenceStore().setUserId(id);
        // Cached after the write so the field matches storage, though getUserId re-reads storage
        // anyway.
        userId = id;
    }

    public void setUserName(String userName) {
        getPreferenceStore().setUserName(userName);
    }

    /**
     * Lets the application wire the store at start, before any activity calls setActivity; a store
     * built for an earlier application of this process is dropped.
     */
    public void setContext(Context context) {
        this.activity = context;
        preferenceStore = null;
    }

    public boolean isLoggedIn() {
        return getPreferenceStore().isLoggedIn();
    }

    public void setLoggedIn(boolean loggedIn) {
        getPreferenceStore().setLoggedIn(loggedIn);
    }

    public void setProfileComplete(boolean complete) {
        getPreferenceStore().setProfileComplete(complete);
    }

    public void setFirstRun(boolean firstRun) {
        getPreferenceStore().setFirstRun(firstRun);
    }

    public void setProfileImage(String path) {
        getPreferenceStore().setProfileImage(path);
    }

    /**
     * The same flag as setPendingFinance: the calendar step sets it when a sheet opens, and
     * LoginActivity's back handling reads it (isPendingFinance) to close the sheets first.
     */
    public void setBlocked(boolean blocked) {
        setPendingFinance(blocked);
    }

    public boolean isPendingFinance() {
        return getPreferenceStore().isPendingFinance();
    }

    public void setPendingFinance(boolean pending) {
        getPreferenceStore().setPendingFinance(pending);
    }

    public String getUserName() {
        return getPreferenceStore().getUserName();
    }
}
