/*
 * Handles Firebase push messages and token refreshes. onMessageReceived acts only on messages that
 * carry a notification part. Depending on the click action, it sends an in-app broadcast, posts a
 * notification through showNotification, or both. showNotification chooses what a tap opens, picks
 * a channel and posts only for signed-up users. onNewToken passes the token to sendFcmToken, which
 * registers it with the server and stores it locally only after a successful reply. The
 * preferences field is set by both entry points and read by showNotification and the network
 * callback.
 */
package com.normelin.azpezeshk.doctor.core.FCM;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import network.HttpClientProvider;
import retrofit2.HttpException;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.NotificationModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import api.ActionType;
import api.ApiUrls;
import api.DoctorApi;

import app.util.AppUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Assigned at the start of sendFcmToken and onMessageReceived. showNotification reads it
     * without assigning it, so it depends on one of those having run first.
     */
    SharedPreferences preferences;

    /**
     * Returns true when any running process has this package's name and foreground importance. A
     * null process list is treated as not in the foreground.
     */
    private boolean isAppInForeground(@NonNull Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tap target is chosen first, from the action, then from the url. The builder is then
     * configured and the notification is posted only when the user is signed up. The
     * notificationOpen flag is set before any of these checks.
     */
    private void showNotification(int notificationId, String title, String body, String url, String action, String data) {
        int notificationIcon = R.drawable.ic_notification;

        String NOTIFICATION_CHANNEL_ID_SOUND = getString(R.string.doctor_channel_id_sound);
        String NOTIFICATION_CHANNEL_ID_DEFAULT = getString(R.string.doctor_channel_id_default);

        Uri notificationSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getApplicationContext().getPackageName() + "/" + R.raw.auto_res_doctor_notificaton);

        PendingIntent resultPendingIntent = null;
        // Set even on the path that broadcasts to an open chat or call screen and returns without
        // posting.
        preferences.edit().putBoolean("notificationOpen", true).apply();
        boolean isUserSignedUp = preferences.getBoolean("signedUp", false);

        // Here data is the JSON of the whole message data map, built by onMessageReceived.
        if (action != null && action.equals("NewMessage")) {
            // When a "file" field is present, the nested JSON arrives as a quoted string. Quotes
            // around braces are removed, for example "file":"{\"n\":1}" becomes "file":{"n":1}.
            // Escaped characters in other values are kept.
            if (data.contains("\"file\"")) {
                JsonObject json = new Gson().fromJson(data, JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                        String text = value.getAsString();
                        if (text.startsWith("{") && text.endsWith("}")) {
                            entry.setValue(new Gson().fromJson(text, JsonElement.class));
                        }
                    }
                }
                // The object is serialized again so that the Message parse below sees the
                // flattened values.
                data = json.toString();
            }
            MessageModel.Message message = new Gson().fromJson(data, MessageModel.Message.class);
            // While a chat or call screen is running, the message goes to it through a broadcast
            // limited to this package, and no notification is posted.
            if (AppUtils.isActivityRunning(MyFirebaseMessagingService.this, ChatActivity.class)
                    || AppUtils.isActivityRunning(MyFirebaseMessagingService.this, CallActivity.class)) {
                Intent intent = new Intent("message.azpezeshk.patient.firebase");
                intent.setPackage(getPackageName());
                intent.putExtra("model", message);
                sendBroadcast(intent);
                return;
            } else {
                Intent resultIntent = new Intent(this, ChatActivity.class);
                // The message slug travels as the "id" extra that ChatActivity is opened with.
                resultIntent.putExtra("id", message.slug);
                resultPendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
            }

        } else if (url == null || url.equals("")) {
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultPendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    resultIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            // A URL opens in the Chrome main activity, with the URL set as the intent data.
            try {
                Intent resultIntent = new Intent(Intent.ACTION_MAIN);
                resultIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resultIntent.setData(Uri.parse(url));
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } catch (ActivityNotFoundException ex) {
                Intent resultIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        }

        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        // "PatientJoin" selects the sound channel. Any other action, including a null or empty
        // one, selects the default channel; for example, "NewMessage" uses the default channel.
        builder = new NotificationCompat.Builder(getApplicationContext(), TextUtils.isEmpty(action) || !action.equals("PatientJoin")
                ? NOTIFICATION_CHANNEL_ID_DEFAULT : NOTIFICATION_CHANNEL_ID_SOUND)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(notificationIcon)
                .setTicker(body)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400})
                .setSound(notificationSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setGroup("com.normelin.azpezeshk.doctor")
                .setCategory("msg");

        if (resultPendingIntent != null) {
            builder.setContentIntent(resultPendingIntent);
        }
        if (!TextUtils.isEmpty(action) && action.equals("PatientJoin")) {
            builder.setSound(notificationSound);
        }
        // When the user is not signed up, the notification is built but never posted.
        if (mNotificationManager != null && isUserSignedUp) {
            // Android 8+ shows a notification only on a channel that exists.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The channel id read back here is the one chosen above. The channel is named by
                // its own id and created with high importance. Creating a channel that already
                // exists does not change its importance, so the user's setting is kept.
                String channelId = builder.build().getChannelId();
                mNotificationManager.createNotificationChannel(new android.app.NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
            }
            // Posting under the same id replaces a shown notification with that id instead of
            // adding a new one.
            mNotificationManager.notify(notificationId, builder.build());
        }
    }

    private void sendFcmToken(String token) {
        String fireBaseID;
        // Assigned here because onNewToken can arrive before any message has been received, and
        // onResponse writes through this field.
        preferences = getSharedPreferences("com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);

        fireBaseID = preferences.getString("fireBaseID", "");
        // A token that is already stored is not sent again. The token is saved only in onResponse,
        // and only when the server accepts the registration.
        if (fireBaseID.equals(token)) return;
        boolean isUserSignedUp = preferences.getBoolean("signedUp", false);
        String language = preferences.getString("language", "fa");
        // For a user who is not signed up, nothing is sent and nothing is stored, so a later call
        // with the same token will still try to register it.
        if (isUserSignedUp) {
            String tokenID = preferences.getString("TokenID", "");
            // A new Retrofit instance is built for each registration, using the shared OkHttp
            // client from HttpClientProvider.
            DoctorApi api = new Retrofit.Builder()
                    .baseUrl(ApiUrls.apiBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpClientProvider.getClient())
                    .build()
                    .create(DoctorApi.class);
            NotificationModel.TokenRequestModel body = new NotificationModel.TokenRequestModel();
            body.setFcmToken(token);
            body.setType("doctor");
            body.setOs("android");
            AppUtils.logRequest("MyFireBaseMsgService", ActionType.REGISTER_FCM, body);
            // The stored TokenID and the language go with the request alongside the body, which
            // marks the token as a doctor device on Android.
            api.registerNotificationToken(tokenID, language, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx reply leaves fireBaseID unchanged, and neither callback retries.
                    if (response.isSuccessful()) {
                        preferences.edit().putString("fireBaseID", token).apply();
                    }
                    AppUtils.logResponse("MyFireBaseMsgService", ActionType.REGISTER_FCM, response.body());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Only an HttpException is passed to the logger; any other failure is logged
                    // with null.
                    AppUtils.logFailure("MyFireBaseMsgService", ActionType.REGISTER_FCM, t instanceof HttpException ? (HttpException) t : null);
                }
            });
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Every notification from this service uses the same id, so only the latest one stays
        // shown.
        int notificationID = 1003;
        preferences = getSharedPreferences("com.normelin.azpezeshk.doctor", Context.MODE_PRIVATE);
        // A message with data but no notification part ends after this log.
        if (message.getData().size() > 0) {
            AppUtils.logDebug("MyFireBaseMsgService", "-----------------\n<<NOTIFICATION>>\nMessage data payload: " + new Gson().toJson(message.getData()) + "\n-----------------");
        }

        if (message.getNotification() != null) {
            AppUtils.logDebug("MyFireBaseMsgService", "-----------------\n<<NOTIFICATION>>\nMessage Notification Title: " + message.getNotification().getTitle() +
                    "\nMessage Notification Body: " + message.getNotification().getBody() +
                    "\nMessage Notification Action: " + message.getNotification().getClickAction() +
                    "\nMessage Notification Channel: " + message.getNotification().getChannelId() +
                    "\nMessage Notification Data: " + new Gson().toJson(message.getData()) +
                    "\n-----------------");

            String action = message.getNotification().getClickAction();
            Map<String, String> data = message.getData();
            // An "OnlinePatient" message with a slug is broadcast in-app and returns with no
            // notification. Without a slug, it falls through to showNotification.
            if (!TextUtils.isEmpty(action) && action.equals("OnlinePatient")
                    && data.containsKey("slug")) {
                Intent intent = new Intent("online.azpezeshk.doctor.firebase");
                intent.setPackage(getPackageName());
                intent.putExtra("id", data.get("slug"));
                sendBroadcast(intent);
                return;
            } else if (!TextUtils.isEmpty(action) && action.equals("PatientJoin")) {
                Gson gson = new Gson();
                QueueModel.Queue queue = new QueueModel.Queue();
                String patient = data.get("patientInfo");
                String visit = data.get("visitInfo");
                queue.setVisitInfo(gson.fromJson(visit, VisitModel.ResultModel.class));
                queue.setPatientInfo(gson.fromJson(patient, PatientsModel.Patient.class));
                Intent intent = new Intent("join.azpezeshk.doctor.firebase");
                intent.setPackage(getPackageName());
                intent.putExtra("model", queue);
                sendBroadcast(intent);
            }
            isAppInForeground(this);
            // Notifications are on unless "notificationON" has been stored as false. The url is
            // passed as null, and the full data map goes as JSON.
            if (preferences.getBoolean("notificationON", true)) {
                showNotification(notificationID, message.getNotification().getTitle(),
                        message.getNotification().getBody(), null, action,
                        new Gson().toJson(message.getData()));
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        AppUtils.logDebug("MyFireBaseMsgService", "Refreshed token: " + token);
        sendFcmToken(token);
    }
}
