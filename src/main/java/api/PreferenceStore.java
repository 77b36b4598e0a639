/*
 * Reads and writes the app's persisted settings and session values in one private
 * SharedPreferences file, with one key per value. Getters return a fixed default when a key was
 * never written. Setters save each value on its own with apply. TokenAuthenticator opens the same
 * file name and reads the TokenID, TokenRefresh and language keys directly, so those key strings
 * must match across both classes.
 */
package api;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    /**
     * Package-private and set once in the constructor; all reads and writes below go through this
     * handle.
     */
    SharedPreferences preferences;

    public PreferenceStore(Context c) {
        // The file name together with MODE_PRIVATE selects the file, so every PreferenceStore
        // opens the same one whatever Context it is given.
        preferences = c.getSharedPreferences(
                "com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);
    }

    public boolean isClubWatched() {
        return preferences.getBoolean("clubWatched", false);
    }

    public String getFireBaseId() {
        // Returns "N/A" when no Firebase id has been stored yet. SessionManager starts its cached
        // copy with the same value.
        return preferences.getString("fireBaseID", "N/A");
    }

    public boolean isSecondlyFragment() {
        return preferences.getBoolean("secondlyFragment", false);
    }

    public boolean isSignedUp() {
        return preferences.getBoolean("signedUp", false);
    }

    public String getLanguage() {
        // Defaults to "fa" when no language has been stored. TokenAuthenticator falls back to the
        // same value.
        return preferences.getString("language", "fa");
    }

    public String getMobileNumber() {
        return preferences.getString("mobileNumber", "");
    }

    /**
     * Returns the token with its "Bearer " prefix, as written by SessionManager.setTokenId, or ""
     * when none is stored.
     */
    public String getTokenId() {
        return preferences.getString("TokenID", "");
    }

    /**
     * Although this method is protected, SessionManager in the same package calls it. An id that
     * was never set reads as "me".
     */
    protected String getUserId() {
        return preferences.getString("userId", "me");
    }

    public void setEmail(String email) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after it already sees the new value.
        preferences.edit().putString("eMail", email).apply();
    }

    public void setFireBaseId(String id) {
        preferences.edit().putString("fireBaseID", id).apply();
    }

    public void setFirstName(String name) {
        preferences.edit().putString("userFirstName", name).apply();
    }

    public void setInsuranceChecker(boolean status) {
        preferences.edit().putBoolean("insuranceChecker", status).apply();
    }

    public void setNotificationOn(boolean on) {
        preferences.edit().putBoolean("notificationON", on).apply();
    }

    public void setSecondlyFragment(boolean status) {
        preferences.edit().putBoolean("secondlyFragment", status).apply();
    }

    public void setSignedUp(boolean status) {
        preferences.edit().putBoolean("signedUp", status).apply();
    }

    public void setLastName(String name) {
        preferences.edit().putString("userLastName", name).apply();
    }

    public void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }

    public void setMobileNumber(String number) {
        preferences.edit().putString("mobileNumber", number).apply();
    }

    public void setProfileContent(String content) {
        preferences.edit().putString("profileContent", content).apply();
    }

    public void setRefreshToken(String token) {
        preferences.edit().putString("TokenRefresh", token).apply();
    }

    public void setTokenId(String token) {
        preferences.edit().putString("TokenID", token).apply();
    }

    public void setUserId(String id) {
        preferences.edit().putString("userId", id).apply();
    }

    public void setUserName(String userName) {
        preferences.edit().putString("userName", userName).apply();
    }

    public void setClubWatched(boolean clubWatched) {
        preferences.edit().putBoolean("clubWatched", clubWatched).apply();
    }

    public String getRefreshToken() {
        return preferences.getString("TokenRefresh", "");
    }

    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("loggedIn", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean("loggedIn", loggedIn).apply();
    }

    public void setProfileComplete(boolean complete) {
        preferences.edit().putBoolean("profileComplete", complete).apply();
    }

    public void setFirstRun(boolean firstRun) {
        preferences.edit().putBoolean("firstRun", firstRun).apply();
    }

    public void setProfileImage(String path) {
        preferences.edit().putString("profileImage", path).apply();
    }

    public void setBlocked(boolean blocked) {
        preferences.edit().putBoolean("blocked", blocked).apply();
    }

    public boolean isPendingFinance() {
        return preferences.getBoolean("pendingFinance", false);
    }

    public void setPendingFinance(boolean pending) {
        preferences.edit().putBoolean("pendingFinance", pending).apply();
    }
}
