/*
 * OkHttp calls authenticate after an authentication challenge. The method returns either the
 * request to retry with a bearer token, or null to give up and deliver the response. A 403, or any
 * failed call to the refresh-token endpoint, closes the socket through a broadcast and logs the
 * user out. A 401 from a login or password endpoint is passed through unchanged. Any other 401
 * refreshes the token under a lock, using the same SharedPreferences file and keys as
 * PreferenceStore, and the token is kept in the accessToken field for later calls.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.util.AppUtils;

import com.normelin.azpezeshk.doctor.models.service.RefreshTokenModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {
    ApiService apiService;
    Context context;
    String accessToken = "0";
    String refreshToken = "0";
    retrofit2.Response<RefreshTokenModel.ResultModel> refreshResponse;

    public TokenAuthenticator(ApiService apiService, Context context) {
        this.apiService = apiService;
        this.context = context;
    }

    /**
     * Starts at 1 and adds one for each non-null step along priorResponse().
     */
    private int countPriorResponses(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            ++result;
        }
        return result;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String url = response.request().url().toString();
        // Without the API client no refresh is possible, so returning null hands the original
        // response to the caller.
        if (null == apiService.getDoctorApi()) return null;
        SharedPreferences preferences = context.getSharedPreferences("com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);
        preferences.getString("TokenID", "");
        String language = preferences.getString("language", "fa");
        String refreshToken = preferences.getString("TokenRefresh", "");

        // Checked first, so that a failing refresh call, which may itself come back as 401, ends
        // the session instead of starting another refresh.
        if (response.code() == 403 || (response.code() != 200 && url.contains("users/auth/refresh-token"))) {
            Intent intent = new Intent("doctor.communicationAction");
            intent.putExtra("object", ServiceBroadCastReceiver.Actions.CLOSE_SOCKET.toString());
            context.sendBroadcast(intent);
            AppUtils.logoutOnMainThread(context);
            return null;
        }
        // These endpoints answer 401 for wrong credentials or codes, so the caller receives that
        // error instead of triggering a token refresh.
        if (response.code() == 401 && (url.contains("users/token") ||
                url.contains("users/otp/validation") ||
                url.contains("users/forget-password/otp/validation") ||
                url.contains("users/forget-password/change-password") ||
                url.contains("users/change-password")))
            return null;

        if (response.code() == 401) {
            // Locking on the authenticator makes concurrent 401s refresh one at a time. Threads
            // that were waiting then find a stored token that differs from the one they sent.
            synchronized (this) {
                // If another request already refreshed the token, reuse it instead of refreshing again.
                String currentToken = preferences.getString("TokenID", "");
                String sentToken = response.request().header("Authorization");
                if (!currentToken.isEmpty() && !currentToken.equals(sentToken)) {
                    this.accessToken = currentToken;
                } else {
                    refreshToken = preferences.getString("TokenRefresh", "");
                    AppUtils.logRequest("Authenticator", ActionType.REFRESH_TOKEN, refreshToken);
                    // execute runs the refresh synchronously, on the OkHttp thread that is already
                    // handling this response.
                    refreshResponse = apiService.getDoctorApi().refreshToken(refreshToken, language).execute();
                    if (refreshResponse.code() != 200) {
                        // After a failed refresh, accessToken keeps its previous value, which the
                        // check below may still use for a retry.
                        AppUtils.logoutOnMainThread(context);
                    } else if (null != refreshResponse.body()) {
                        this.accessToken = String.format(Locale.US, "Bearer %s", refreshResponse.body().getAccessToken());
                        this.refreshToken = String.format(Locale.US, "Bearer %s", refreshResponse.body().getRefreshToken());
                        // commit writes to disk before returning, so the new tokens are persisted
                        // before the retried request is built.
                        preferences.edit().putString("TokenID", this.accessToken).putString("TokenRefresh", this.refreshToken).commit();
                    } else AppUtils.showToast(context, refreshResponse.message());
                }
            }
        }
        // For example, a first 401 has no prior response and counts 1, so it is retried. If the
        // retry also gets a 401, the count is 2 and one more retry follows. A third 401 counts 3
        // and is returned to the caller. A field still at "0" means no token has been obtained.
        if (countPriorResponses(response) >= 3 || null == this.accessToken || this.accessToken.equals("0")) return null;
        // header replaces any existing Authorization value rather than adding a second one.
        return response.request().newBuilder().header("Authorization", this.accessToken).build();
    }
}
