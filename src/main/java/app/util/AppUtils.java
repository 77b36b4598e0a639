/*
 * Static helpers shared by the app's screens: Picasso image loading, a custom-layout toast, digit
 * extraction and separator formatting for numeric fields, price formatting, clipboard, keyboard
 * and URL helpers, and the logout sequence. Images loaded here carry the tag "resume_tag", which
 * EndlessRecyclerScrollListener pauses and resumes while a list scrolls. Logout runs
 * logoutOnMainThread, then logout, then unregisterFcmToken and the session reset, then a delayed
 * navigateToLogin. unregisterFcmToken must come before the reset because it reads the FCM id and
 * access token from the session. extractDigits fills the char array that insertSeparator formats.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import api.ActionType;
import api.ApiUrls;
import api.DoctorApi;
import api.ServiceLocator;

import network.HttpClientProvider;
import retrofit2.HttpException;

import com.google.firebase.messaging.FirebaseMessaging;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.components.CircleImageView;
import com.normelin.azpezeshk.doctor.models.service.ErrorModel;
import com.normelin.azpezeshk.doctor.models.service.NotificationModel;
import com.normelin.azpezeshk.doctor.ui.login.LoginActivity;
import com.squareup.picasso.Picasso;

import retrofit2.converter.gson.GsonConverterFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AppUtils {

    /**
     * Null, empty and "noimage.jpg" paths show DefaultImageDrawable with no request. Otherwise
     * Picasso loads asynchronously and shows errorDrawable on failure. With resize, the image is
     * center-cropped to 250×250 px and appears without the fade-in. Any exception is printed and
     * swallowed, so the view keeps its previous content.
     */
    public static void loadImage(AppCompatImageView iv, String path, int DefaultImageDrawable, int errorDrawable, boolean resize) {

        try {
            if (path != null && !path.equals("") && !path.contains("noimage.jpg")) {

                if (resize)
                    Picasso.get().load(path).tag("resume_tag").error(errorDrawable).noFade().centerCrop().resize(250, 250).into(iv);
                else
                    Picasso.get().load(path).tag("resume_tag").error(errorDrawable).into(iv);

            } else {
                iv.setImageResource(DefaultImageDrawable);
                // CircleImageView keeps its own scale type; any other view shows the placeholder
                // centered and unscaled.
                if (!(iv instanceof CircleImageView))
                    iv.setScaleType(ImageView.ScaleType.CENTER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null or empty message shows nothing. The short toast uses R.layout.toast_layout, with the
     * text placed in title_tv.
     */
    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.toast_layout, null);

            TextView tv = view.findViewById(R.id.title_tv);
            tv.setText(message);
            toast.setView(view);

            toast.show();
        }
    }

    /**
     * Inserts separator after each array position i where (i + 1) is a multiple of separatorCycle,
     * never after the last position. NUL chars, such as the unused slots left by extractDigits,
     * are skipped together with any separator due after them. Example: a 16-slot array holding
     * 1234567890123456, with cycle 4 and '-', gives 1234-5678-9012-3456; the same array holding
     * only 12345 gives 1234-5.
     */
    public static String insertSeparator(char[] number, int separatorCycle, char separator) {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < number.length; i++) {
            char c = number[i];

            if (c == 0)
                continue;

            stringBuilder.append(c);

            if (i > 0 && i < number.length - 1 && (i + 1) % separatorCycle == 0) {

                stringBuilder.append(separator);
            }

        }
        return stringBuilder.toString();
    }

    public static boolean isActivityVisible(Activity activity) {
        return false;
    }

    public static void cancelNotifications(Activity activity) {
        NotificationManager nMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }


    // The logging hooks below are intentionally empty.
    public static void logDebug(String key, String message) {
    }

    public static void logException(String key, String message, Throwable e) {
    }

    /**
     * The clip has no label. The referral-code-copied toast is shown whatever text was copied.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipData clip = ClipData.newPlainText(null, text);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
        showToast(context, context.getString(R.string.text_referral_code_copied));
    }


    /**
     * Asks the server to delete this device's FCM token, then deletes the Firebase token locally
     * once any HTTP response arrives, error statuses included. A new Retrofit instance is built on
     * every call. An FCM id of "N/A" means nothing is registered, so no request is sent. The
     * access token and language are read while the call is built, before logout clears them.
     */
    static void unregisterFcmToken() {
        DoctorApi doctorApi = new Retrofit.Builder()
                .baseUrl(ApiUrls.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(HttpClientProvider.getClient())
                .build()
                .create(DoctorApi.class);
        NotificationModel.TokenRequestModel tokenRequestModel = new NotificationModel.TokenRequestModel();
        String fcmToken = ServiceLocator.getInstance().getSession().getFireBaseId();
        if (fcmToken.equals("N/A"))
            return;

        tokenRequestModel.setFcmToken(fcmToken);
        AppUtils.logRequest("Utils Logout", ActionType.DELETE_FCM, tokenRequestModel);
        Call<ResponseBody> call = doctorApi.deleteNotificationToken(ServiceLocator.getInstance().getSession().getTokenId(), ServiceLocator.getInstance().getSession().getLanguage(), fcmToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                AppUtils.logResponse("Utils Logout", ActionType.DELETE_FCM, response.body());
                FirebaseMessaging.getInstance().deleteToken();

            }

            // On failure the local Firebase token is kept; only an HttpException is passed to the
            // logFailure hook.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t instanceof HttpException)
                    AppUtils.logFailure("Utils Logout", ActionType.DELETE_FCM, (HttpException) t);
            }
        });
    }


    /**
     * The order matters: unregisterFcmToken must read the FCM id and access token before the lines
     * below clear them. The FCM id is set to "N/A" last, which makes later unregister calls do
     * nothing.
     */
    private static void logout(Context context) {
        unregisterFcmToken();
        ServiceLocator.getInstance().getSession().setLoggedIn(false);
        ServiceLocator.getInstance().getSession().setProfileComplete(false);
        ServiceLocator.getInstance().getSession().setFirstRun(true);
        ServiceLocator.getInstance().getSession().getPreferenceStore().setTokenId("");
        ServiceLocator.getInstance().getSession().getPreferenceStore().setRefreshToken("");
        ServiceLocator.getInstance().getSession().setUserId("");
        ServiceLocator.getInstance().getSession().setFirstName("");
        ServiceLocator.getInstance().getSession().setLastName("");
        ServiceLocator.getInstance().getSession().setProfileImage("");
        ServiceLocator.getInstance().getSession().setMobileNumber("");
        ServiceLocator.getInstance().getSession().setFireBaseId("N/A");

        // new Handler() needs a looper on the current thread; that holds because
        // logoutOnMainThread runs this method on the main looper.
        new Handler().postDelayed(() -> navigateToLogin(context), 100);
    }


    /**
     * A null context is ignored. Posting to the main looper lets this be called from any thread,
     * because logout creates a looper-less Handler and starts an activity.
     */
    public static void logoutOnMainThread(Context context) {
        if (context != null) {
            Handler mainHandler = new Handler(context.getMainLooper());
            mainHandler.post(() -> logout(context));
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start the screen. CLEAR_TOP finishes activities above
     * an existing LoginActivity instead of stacking another one.
     */
    static private void navigateToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * URLs that URLUtil rejects are ignored silently. The first attempt targets a fixed browser
     * component through MAIN/LAUNCHER with the URL as data. If that component is missing, a plain
     * ACTION_VIEW lets any handler open the URL; if there is none, the exception is only printed.
     */
    public static void openUrl(String url, Context context) {
        if (URLUtil.isValidUrl(url)) {
            try {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies up to length digits in order and drops all other chars; slots after the last digit
     * stay '\0'. Character.isDigit also accepts non-ASCII digits, which are copied unchanged.
     * Example: "12 34ab5" with length 6 gives 1,2,3,4,5,'\0'; with length 3 it returns 1,2,3.
     */
    public static char[] extractDigits(Editable input, int length) {
        char[] result = new char[length];
        int count = 0;
        for (int i = 0; i < input.length(); i++) {
            if (count < length) {
                char c = input.charAt(i);

                if (Character.isDigit(c)) {
                    result[count] = c;
                    count++;
                }
            } else return result;
        }
        return result;
    }

    /**
     * Nothing happens when no view has focus, because the window token comes from the focused
     * view.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void clearTexts(EditText... editTexts) {
        for (EditText editText :
                editTexts) {
            editText.setText(null);
            editText.getText().clear();
        }
    }


    /**
     * Null, empty, or any value starting with "0" gives "0". Otherwise commas are removed, the
     * text is parsed as a double, divided by 10 when rial is true, and formatted with US grouping
     * and no decimals. Example: "1,234,567" with rial gives 123456.7, printed as "123,457".
     * Non-numeric text throws NumberFormatException.
     */
    public static String formatPrice(boolean rial, @Nullable String price) {
        if (!TextUtils.isEmpty(price)) {
            if (price.startsWith("0")) {
                return "0";
            }

            double amount = Double.parseDouble((price.contains(",")) ? price.replaceAll(",", "") : price);
            if (rial)
                amount /= 10;

            DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            decimalFormat.applyPattern("#,###,###,###");
            return decimalFormat.format(amount);
        }
        return "0";
    }

    /**
     * Positions where i > 0 and (i + 1) is a multiple of separatorCycle must hold separator; all
     * other positions must hold digits. Text longer than maxLength fails, and empty text passes.
     * The cycle counts the separator itself, so output of insertSeparator with cycle 4 needs cycle
     * 5 here: "1234-5678" and partial "1234-5" both pass.
     */
    public static boolean validateSeparatorFormat(Editable s, int maxLength, int separatorCycle, char separator) {
        boolean ok = true;
        if (s.length() > maxLength)
            ok = false;

        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (i + 1) % separatorCycle == 0) {
                ok &= separator == s.charAt(i);
            } else {
                ok &= Character.isDigit(s.charAt(i));
            }
        }
        return ok;
    }

    /**
     * Compares the canonical name, ignoring case, only with each returned task's top activity, so
     * an activity lower in a back stack is not found.
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE))
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.topActivity.getClassName()))
                return true;

        return false;
    }

    /**
     * getName gives the binary name, the $ form for nested classes, and it must equal the
     * service's class name exactly. A null manager gives false.
     */
    public static boolean isServiceRunning(Activity context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null)
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        return false;
    }

    /**
     * The class covers the Unicode Hebrew, Arabic, Arabic Supplement and Arabic Presentation
     * Forms-B blocks. find returns true at the first such char anywhere in note.
     */
    public static boolean hasRtlCharacters(String note) {
        String ARABIC_CHARACTERS_PATTERN = "[\u0600-\u06FF\u0750-\u077F\u0590-\u05FF\uFE70-\uFEFF]";
        Pattern pattern = Pattern.compile(ARABIC_CHARACTERS_PATTERN);
        Matcher matcher = pattern.matcher(note);
        return matcher.find();
    }


    /**
     * A gap of more than 100 dp between the root's bottom and the visible frame's bottom is taken
     * as the keyboard. Example: at density 2.75 the threshold is 275 px, so a 700 px gap counts as
     * visible and a 60 px gap does not.
     */
    public static boolean isKeyboardVisible(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public static void logRequest(String className, ActionType actionType, Object model) {
    }

    public static void logResponse(String className, ActionType actionType, Object model) {
    }

    public static void logFailure(String className, ActionType actionType, HttpException t) {
    }

    public static void logErrorResponse(String className, ActionType actionType, HttpException t, ErrorModel errorModel) {
    }


}
