/*
 * Runs the doctor app's signaling link as a started service that holds one WebSocket to the server
 * and relays messages between it and the rest of the app through broadcasts. onStartCommand takes
 * the visit ids from the intent, then startSocket connects and registerBroadCast listens for the
 * app's requests, connectivity changes and commands. Each server message is parsed into a
 * SocketModel, updates the busy, waiting, engaged and reconnecting flags and the countdown timer,
 * and is broadcast back on "doctor.responseAction". Status goes out on "doctor.socketChecker". The
 * visit ids are static, busy and waiting are saved in preferences, and closeAllTasks does the
 * teardown for timeouts, errors and commands.
 */
package com.normelin.azpezeshk.doctor.socket.utilities;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.normelin.azpezeshk.doctor.CallHandler;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallActivity;
import com.normelin.azpezeshk.doctor.ui.main.MainActivity;

import api.ActionType;
import api.ApiUrls;

import app.util.AppUtils;

import dev.gustavoavila.websocketclient.WebSocketClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements all three listener interfaces, so registerBroadCast hands this one instance to
 * ServiceBroadCastReceiver for connectivity, outgoing requests and commands.
 */
public class SocketService extends Service implements ServiceBroadCastReceiver.ConnectivityReceiverListener, ServiceBroadCastReceiver.RequestSignalingListener, ServiceBroadCastReceiver.CommunicationListener {
    @SuppressWarnings("unused")
    private static final String RECEIVER_NOT_EXIST = "{\"error\":\"receiver not exist \"}";
    private static final String TAG = SocketService.class.getSimpleName();
    /**
     * Current visit state, static so every instance in the process shares it. A visitSlug of 0
     * means no visit: closeAllTasks, ENDED and LEAVE reset it, and SET_DOCTOR reports CONNECTED
     * only when it is non-zero.
     */
    private static String receiverId;
    private static String senderId;
    private static int visitSlug;
    /**
     * Countdown lengths in seconds for startTimerWithValue, for example 30 * 60 = 1800 s, and
     * TIMER_ON_DEFAULT 300 * 60 = 18000 s, five hours.
     */
    public static final int TIMER_ON_START = 30 * 60;
    public static final int TIMER_ON_RECEIVED = 60 * 60;
    public static final int TIMER_ON_WAITING = 60 * 60;
    /**
     * Static guard against registering the receiver twice. unregisterBroadCast clears it, and
     * ATTENDED forces it false when the receiver object is gone.
     */
    private static boolean isRegistered = false;

    public static final int TIMER_ON_BUSY = 90 * 60;
    public static final int TIMER_ON_RECONNECTION = 20;
    public static final int WAIT_TIME_BEFORE_AUTO_RECONNECT = 0;
    public static final int TIMER_ON_DEFAULT = 300 * 60;
    public static final int READ_TIME_OUT = 50 * 1000;
    /**
     * Also passed as the first argument of client.close in closeAllTasks.
     */
    public static final int CONNECTION_TIME_OUT = 10 * 1000;
    private JobParameters mParams;
    private String userId;
    private String tokenId;
    private String serverUrl = ApiUrls.socketUrl;
    private SharedPreferences prefs;
    private ServiceBroadCastReceiver mServiceBroadCastReceiver;
    private WebSocketClient client;
    /**
     * isBusy and isWaiting are saved by storeFlags and restored at each startSocket. While either
     * is set, closeAllTasks does nothing and onTaskRemoved asks ReStarter for a restart.
     * isReConnecting limits closeAllTasks to dropping the socket and timer.
     */
    private boolean isConnected, isBusy, isEngaged, isWaiting, isReConnecting;
    /**
     * Set before the connect attempt, so a second startSocket returns at once. Cleared by
     * closeAllTasks, onCloseReceived and a failed setup.
     */
    private boolean socketRunning;
    /**
     * Last non-PONG type from the server, or DISCONNECTED set locally. CONNECTED makes
     * closeAllTasks report an ERROR to the UI, and ATTENDED delays each broadcast by 2 s.
     */
    private ServiceBroadCastReceiver.Actions responseType;
    private TelecomManager telecomManager;

    private PhoneAccount.Builder builder;
    private PhoneAccountHandle phoneAccountHandle;

    private Disposable disposable;
    private CompositeDisposable compositeDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "Service created");
        // Holds TokenID, userId, isBusy, isWaiting and signedUp.
        prefs = getSharedPreferences("com.normelin.azpezeshk.doctor", MODE_PRIVATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, never bound.
        return null;
    }

    @SuppressLint("CheckResult")
    private void closeAllTasks(boolean closeService) {
        if (!isBusy && !isWaiting) {
            if (!isReConnecting) {
                isEngaged = false;
            }
            socketRunning = false;
            if (client != null) {
                client.close(CONNECTION_TIME_OUT, 10, "");
            }
            client = null;
            stopTimer();
            if (!isReConnecting) {
                if (responseType == ServiceBroadCastReceiver.Actions.CONNECTED)
                    sendBroadcastResponse(new SocketModel(ServiceBroadCastReceiver.Actions.ERROR, visitSlug, senderId, receiverId, getString(R.string.dialog_desc_make_reconnect)));
                // Sent before the next lines reset visitSlug, so listeners still get the closing
                // visit's slug.
                sendSocketChecker(ServiceBroadCastReceiver.Actions.CLOSE_SOCKET, visitSlug);
                senderId = null;
                receiverId = null;
                visitSlug = 0;
                storeFlags();
                if (closeService) {
                    unregisterBroadCast();
                    stopSelf();
                }
                AppUtils.logDebug(TAG, "closeAllTasks");
            }
        }
    }

    /**
     * Offers the call to the system Telecom framework under a PhoneAccountHandle for CallHandler,
     * with the model as JSON under "model". If Telecom throws for any reason, it shows
     * IncomingCallActivity instead.
     */
    private void initNativeAndroidInComingCall(@NonNull SocketModel model) {
        telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        phoneAccountHandle = new PhoneAccountHandle(new ComponentName(getApplicationContext(), CallHandler.class), getString(R.string.app_name_fixed));
        @SuppressLint("MissingPermission")
        Bundle bundleSample = new Bundle();
        // The caller address is a tel: URI whose number part is the app name.
        Uri uri = Uri.fromParts(PhoneAccount.SCHEME_TEL, getString(R.string.app_name), null);

        bundleSample.putString("model", new Gson().toJson(model));
        bundleSample.putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS, uri);
        bundleSample.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);

        try {
            telecomManager.addNewIncomingCall(phoneAccountHandle, bundleSample);
        } catch (Exception e) {
            e.printStackTrace();
            initLocalInComingCall(model);
        }
    }

    private void initLocalInComingCall(@NonNull SocketModel model) {
        Intent mActivityIntent = new Intent(this, IncomingCallActivity.class);
        mActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the extra keys onStartCommand reads, senderId and localID, but puts the slug under
        // "object", while onStartCommand reads it from "id".
        mActivityIntent.putExtra("senderId", model.to);
        mActivityIntent.putExtra("localID", model.from);
        mActivityIntent.putExtra("object", model.slug);
        startActivity(mActivityIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "onTaskRemoved");
        // Only an active busy or waiting visit triggers a restart broadcast to ReStarter when the
        // app's task is swiped away.
        if (isBusy || isWaiting) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("restartservice");
            broadcastIntent.setClass(this, ReStarter.class);
            this.sendBroadcast(broadcastIntent);
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        // Saved first, so the next startSocket's reStoreFlags sees the latest busy and waiting
        // state.
        storeFlags();
        super.onDestroy();
        unregisterBroadCast();
        stopTimer();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        String message = isConnected ? "Connected to Internet" : "Not connected to internet";
        Log.e(TAG, "service connection: " + isConnected);
        Log.e(TAG, message);
        this.isConnected = isConnected;
        // Only regaining connectivity acts, by starting a socket if none is running. Losing it
        // only records the flag.
        if (isConnected && !socketRunning) {
            startSocket();
        }
    }

    @Override
    public void onRequestReceived(SocketModel model) {
        AppUtils.logRequest(TAG, ActionType.SOCKET_REQUEST, model);

        String jsonString = new Gson().toJson(model);
        if (client != null) client.send(jsonString);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            visitSlug = bundle.getInt("id");
            receiverId = bundle.getString("senderId");
            senderId = bundle.getString("localID");
        }
        if (!socketRunning) startSocket();
        registerBroadCast();
        return START_STICKY;
    }

    private void reStoreFlags() {
        // Both default to false when nothing has been saved yet.
        isBusy = prefs.getBoolean("isBusy", false);
        isWaiting = prefs.getBoolean("isWaiting", false);
    }

    @SuppressLint("CheckResult")
    public void startSocket() {
        if (socketRunning) return;
        if (compositeDisposable != null) {
            stopTimer();
        }
        reStoreFlags();
        startTimerWithValue(SocketService.TIMER_ON_DEFAULT);
        isReConnecting = false;
        socketRunning = true;
        tokenId = Objects.requireNonNull(prefs.getString("TokenID", ""));
        userId = prefs.getString("userId", "");
        // The "tokenId" placeholder in the URL takes the stored token, with "Bearer " rewritten,
        // so "Bearer abc" becomes "bearer%20abc".
        String endPoint = serverUrl.replace("tokenId", tokenId.replace("Bearer ", "bearer%20"));
        try {
            Log.e(TAG, serverUrl);
            client = new WebSocketClient(new URI(endPoint)) {
                @Override
                public void onOpen() {
                    // Reports CONNECTED with the current slug, which may be 0.
                    sendSocketChecker(ServiceBroadCastReceiver.Actions.CONNECTED, visitSlug);
                    Log.e(TAG, "open");
                    isReConnecting = false;
                }

                @Override
                public void onTextReceived(String message) {
                    Log.e(TAG, "Signaling Response: " + message);
                    SocketModel model = new Gson().fromJson(message, SocketModel.class);
                    AppUtils.logResponse(TAG, ActionType.SOCKET_RESPONSE, model);
                    // PONG is left out so keepalives don't overwrite the last real response type.
                    if (model.getEnumType() != ServiceBroadCastReceiver.Actions.PONG)
                        responseType = model.getEnumType();
                    // While reconnecting, BUSY is ignored entirely and not even broadcast.
                    if (isReConnecting && (model.getEnumType() == ServiceBroadCastReceiver.Actions.BUSY)) {
                        return;
                    }
                    switch (model.getEnumType()) {
                        case SET_DOCTOR:
                            isConnected = true;
                            // The model's type is rewritten to CONNECTED, so the broadcast after
                            // the switch carries CONNECTED instead of SET_DOCTOR.
                            if (visitSlug != 0) {
                                ServiceBroadCastReceiver.Actions actions = ServiceBroadCastReceiver.Actions.CONNECTED;
                                model.type = actions.toString();
                                sendSocketChecker(actions, visitSlug);
                            }
                            break;
                        case JOIN:
                        case QUEUE:
                            // Forwards the whole model on the status channel, in addition to the
                            // general response broadcast below.
                            sendSocketPayLoad(model.getEnumType(), model);
                            break;
                        case OFFER:
                            // An offer ends the busy and waiting state and stops the countdown, so
                            // the call isn't cut off by a timer.
                            isBusy = false;
                            isWaiting = false;
                            storeFlags();
                            stopTimer();
                            break;
                        case ATTENDED:
                            // Restarts the countdown at 3600 s. A missing receiver is registered
                            // again, with isRegistered reset first so registerBroadCast doesn't
                            // skip it.
                            startTimerWithValue(SocketService.TIMER_ON_RECEIVED);
                            if (mServiceBroadCastReceiver == null) {
                                isRegistered = false;
                                registerBroadCast();
                            }
                            break;
                        case ENGAGED:
                            isReConnecting = false;
                            isEngaged = true;
                            // An engaged call runs with no countdown at all.
                            stopTimer();
                            break;
                        case ENDED:
                            isReConnecting = false;
                            visitSlug = 0;
                            // Reports the slug from the message, because the current one has just
                            // been set to 0.
                            sendSocketChecker(model.getEnumType(), model.slug);
                            break;
                        case LEAVE:
                            isReConnecting = false;
                            visitSlug = 0;
                            sendSocketChecker(model.getEnumType(), 0);
                            break;
                        case ERROR:
                            // Stops the service unless reconnecting. closeAllTasks still does
                            // nothing while busy or waiting.
                            if (!isReConnecting)
                                closeAllTasks(true);
                            break;
                        default:
                            break;
                    }

                    // Runs after the switch, so rewritten types and updated slugs are what
                    // listeners receive.
                    sendBroadcastResponse(model);
                }

                @Override
                public void onBinaryReceived(byte[] data) {
                }

                @Override
                public void onCloseReceived(int reason, String description) {
                    Log.e(TAG, "onCloseReceived: " + description);
                    // Cleared even while reconnecting, so the next startSocket goes ahead.
                    socketRunning = false;
                    if (!isReConnecting) {
                        closeAllTasks(true);
                    }
                }

                @Override
                public void onPingReceived(byte[] data) {
                    Log.e(TAG, "onPingReceived");
                    // Answers the server's ping with a PING message over the socket, and repeats
                    // BUSY to listeners while a visit is busy.
                    onRequestReceived(new SocketModel(ServiceBroadCastReceiver.Actions.PING, visitSlug, senderId, receiverId, null));
                    if (isBusy) {
                        sendSocketChecker(ServiceBroadCastReceiver.Actions.BUSY, visitSlug);
                    }
                }

                @Override
                public void onPongReceived(byte[] data) {
                }

                @Override
                public void onException(Exception e) {
                    Log.e(TAG, e.toString());
                    // A dropped stream tears down and immediately opens a new socket.
                    // isReConnecting is true, so closeAllTasks keeps the visit ids and the
                    // service. Busy and waiting are cleared first, because closeAllTasks is a
                    // no-op while they are set.
                    // An exception without a message, such as a bare end of file, takes the other
                    // branch.
                    if (String.valueOf(e.getMessage()).contains("Unexpected end of stream") ||
                            String.valueOf(e.getMessage()).contains("connection closed")) {
                        sendSocketChecker(ServiceBroadCastReceiver.Actions.CLOSE_SOCKET, visitSlug);
                        isReConnecting = true;
                        responseType = ServiceBroadCastReceiver.Actions.DISCONNECTED;
                        isBusy = false;
                        isWaiting = false;
                        closeAllTasks(true);
                        // closeAllTasks has cleared socketRunning, so this call builds a new
                        // client instead of returning early.
                        startSocket();
                    } else {
                        isReConnecting = true;
                        // No new socket is started here, and isReConnecting stays true. Later
                        // ERROR or close events therefore don't stop the service until a
                        // startSocket from the network or a command resets it.
                        visitSlug = 0;
                        responseType = ServiceBroadCastReceiver.Actions.DISCONNECTED;
                        isBusy = false;
                        isWaiting = false;
                        closeAllTasks(true);
                    }
                }
            };
            client.setConnectTimeout(CONNECTION_TIME_OUT);
            client.setReadTimeout(READ_TIME_OUT);
            // A wait of 0 lets the library's own reconnection retry at once.
            client.enableAutomaticReconnection(WAIT_TIME_BEFORE_AUTO_RECONNECT);
            client.connect();
        } catch (Exception e) {
            e.printStackTrace();
            // Only a 502 handshake failure is retried; other setup errors leave the socket
            // unstarted, and a later startSocket tries again.
            if (String.valueOf(e.getMessage()).contains("received: 502")) {
                sendSocketChecker(ServiceBroadCastReceiver.Actions.CLOSE_SOCKET, visitSlug);
                isReConnecting = true;
                responseType = ServiceBroadCastReceiver.Actions.DISCONNECTED;
                isBusy = false;
                isWaiting = false;
                closeAllTasks(true);
                startSocket();
            } else {
                socketRunning = false;
            }
        }
    }

    /**
     * Restarts the countdown with the given seconds. intervalRange emits 0 to seconds - 1, the first at
     * once and then one per second, so 1800 completes after about 1799 s and closes everything.
     */
    private void startTimerWithValue(int seconds) {
        // Only one countdown exists at a time. Disposing the old one also cancels its onComplete.
        stopTimer();
        compositeDisposable = new CompositeDisposable();
        Log.e(TAG, "<<<<< timer started >>>>>");
        // Ticks arrive on the main thread and only log. The "type" label prints the starting
        // seconds.
        disposable = Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        Log.e(TAG, String.format(Locale.US, "<<<<< type: %s ,engaged: %s ,busy: %s  ,waiting: %s , remainTime: %d >>>>>", seconds, isEngaged, isBusy, isWaiting, aLong));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "<<<<< service closed from timer >>>>>");
                        // Closes everything unless a visit is busy or waiting.
                        closeAllTasks(true);
                    }
                });
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    private void stopTimer() {
        // A null compositeDisposable marks that no timer is running. startSocket checks it before
        // restoring state.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    private void storeFlags() {
        // Two separate editors, each written in the background by apply.
        prefs.edit()
                .putBoolean("isBusy", isBusy)
                .apply();
        prefs.edit()
                .putBoolean("isWaiting", isWaiting)
                .apply();
    }

    @Override
    public void onAction(ServiceBroadCastReceiver.Actions actions) {
        Log.e(TAG, String.format("----------------- SOCKET EVENT  << %s >> -----------------", actions.toString()));
        // cases are matched by the ordinal of the action
        switch (actions.ordinal()) {
            case 10:
            case 29:
                // These two cases first tell listeners DISCONNECTED with the old slug, then clear
                // it and fall into the shared teardown below.
                sendSocketChecker(ServiceBroadCastReceiver.Actions.DISCONNECTED, visitSlug);
                visitSlug = 0;
                // fall through
            case 31:
                responseType = ServiceBroadCastReceiver.Actions.DISCONNECTED;
                isBusy = false;
                isWaiting = false;
                closeAllTasks(true);
                break;
            case 12:
                // Starts a socket only when no client exists, which covers the states left behind
                // by closeAllTasks.
                if (client == null) {
                    startSocket();
                }
                break;
            case 26:
                // Sends ATTENDED for the current visit to the server, only while a socket is
                // running.
                if (socketRunning) {
                    onRequestReceived(new SocketModel(ServiceBroadCastReceiver.Actions.ATTENDED, visitSlug, senderId, receiverId, null));
                }
                break;
            case 25:
                visitSlug = 0;
                isBusy = false;
                isWaiting = false;
                // Passing false drops the socket and the visit but keeps the service alive and the
                // receiver registered.
                closeAllTasks(false);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void sendBroadcastResponse(SocketModel model) {
        // ENDED, LEAVE and ERROR have already cleared the visit, so their slug does not make it
        // the current one again.
        if (model.slug != 0 && model.getEnumType() != ServiceBroadCastReceiver.Actions.ENDED
                && model.getEnumType() != ServiceBroadCastReceiver.Actions.LEAVE
                && model.getEnumType() != ServiceBroadCastReceiver.Actions.ERROR) visitSlug = model.slug;
        try {
            if (responseType == ServiceBroadCastReceiver.Actions.ATTENDED || model.getEnumType() == ServiceBroadCastReceiver.Actions.BUSY) {
                // The 2 s pause runs on the calling thread when the last response was ATTENDED or
                // this one is BUSY.
                Thread.sleep(2000);
            }
            Intent responseIntent = new Intent("doctor.responseAction");
            // The package restriction keeps the broadcast inside this app.
            responseIntent.setPackage(getPackageName());
            responseIntent.putExtra("model", model);
            sendBroadcast(responseIntent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void registerBroadCast() {
        // The receiver is created once and listens for requests, commands and the app's own
        // connectivity action.
        if (mServiceBroadCastReceiver == null) {
            mServiceBroadCastReceiver = new ServiceBroadCastReceiver(this, this, this);

            IntentFilter filter = new IntentFilter();
            filter.addAction("doctor.communicationAction");
            filter.addAction("doctor.requestAction");
            filter.addAction("doctor.android.net.conn.CONNECTIVITY_CHANGE");
            if (!isRegistered) {
                try {
                    // From Android 13 the receiver is registered as not exported; before that it
                    // takes broadcasts only from holders of the app's signature permission. Either
                    // way only this app's broadcasts reach it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        registerReceiver(mServiceBroadCastReceiver, filter, RECEIVER_NOT_EXPORTED);
                    } else {
                        registerReceiver(mServiceBroadCastReceiver, filter, ServiceBroadCastReceiver.BROADCAST_PERMISSION, null);
                    }
                    isRegistered = true;
                } catch (@NonNull IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void unregisterBroadCast() {
        try {
            // The null check makes repeat calls do nothing, for example onDestroy after
            // closeAllTasks has already unregistered.
            if (mServiceBroadCastReceiver != null) {
                unregisterReceiver(mServiceBroadCastReceiver);
                isRegistered = false;
                mServiceBroadCastReceiver = null;
            }
        } catch (@NonNull IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void sendSocketChecker(ServiceBroadCastReceiver.Actions model, int visitSlug) {
        // The status channel carries the action name under "object" and the slug under "object2".
        // sendSocketPayLoad uses the same channel with the model under "model" instead of a slug.
        Intent intent2 = new Intent("doctor.socketChecker");
        intent2.putExtra("object", model.toString());
        intent2.putExtra("object2", visitSlug);
        intent2.setPackage(getPackageName());
        sendBroadcast(intent2);
    }

    private void sendSocketPayLoad(ServiceBroadCastReceiver.Actions action, SocketModel model) {
        Intent intent2 = new Intent("doctor.socketChecker");
        intent2.putExtra("object", action.toString());
        intent2.putExtra("model", model);
        intent2.setPackage(getPackageName());
        sendBroadcast(intent2);
    }

    private void sendNotification(int id, String title, String message) {
        // Posts nothing until preferences mark the user as signed up.
        if (!prefs.getBoolean("signedUp", false)) {
            return;
        }
        Random random = new Random();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent ii = new Intent(this, MainActivity.class);
        ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, ii, 0);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        @SuppressWarnings("SpellCheckingInspection")
        String CHANNEL_ID = "my_package_channel";

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        // A random factor gives different ids for the same id argument, although an id of 0 always
        // gives 0, so those notifications replace each other.
        int notificationId = id * random.nextInt();
        // The builder starts with "my_package_channel" but setChannelId later moves it to
        // "my_package_channel_1", the channel created below on Android O and later.
        String channelId = CHANNEL_ID + "_1";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("my_package_first_channel");
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        mBuilder.setContentTitle(title)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentText(message)
                .setChannelId(channelId)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setStyle(bigText);

        Notification notification = mBuilder.build();
        mNotificationManager.notify(notificationId, notification);
    }
}
