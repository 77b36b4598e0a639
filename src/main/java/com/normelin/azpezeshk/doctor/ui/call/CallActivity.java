/*
 * Runs one side of a WebRTC audio or video call for a visit, with signaling carried as app
 * broadcasts rather than direct socket calls. onCreate reads the patient, peer ids, caller role,
 * call type and ICE server data from the intent extras, starts a 30-second auto-reject countdown,
 * builds the side drawer and then calls initWebRtc, which creates the factory, local tracks and
 * peer connection before startCall either answers a stored offer or announces the call. Incoming
 * messages reach onResponseReceived, which feeds OFFER, ANSWER and CANDIDATE into the peer
 * connection, while PeerConnectionObserver sends local descriptions and candidates back out
 * through broadcastRequest. endCall tears the call down once, guarded by isEnded, and drawer items
 * swap visit-detail screens over the call while muting the local video.
 */
package com.normelin.azpezeshk.doctor.ui.call;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.dialogs.ConfirmationDialog;
import com.normelin.azpezeshk.doctor.dialogs.ProgressDialogC;
import com.normelin.azpezeshk.doctor.models.service.DrugModel;
import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.models.service.TurnModel;
import com.normelin.azpezeshk.doctor.models.service.VisitModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.call.adapter.DrawerAdapter;
import com.normelin.azpezeshk.doctor.ui.chat.ChatActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.AddMedicineFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.AttachFileFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.AttachedFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.BaseVisitDetailsFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.HistoryDetailsActivity;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.InfoFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.MedicineFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.PrescriptionFragment;
import com.normelin.azpezeshk.doctor.ui.main.tabs.history.details.VisitDetailsFragment;

import api.ActionType;
import api.AnalyticsTracker;
import api.FirebaseEventReceiver;
import api.ServiceLocator;

import repository.CallSource;
import app.di.CallComponentFactory;
import listeners.CallEndListener;
import listeners.CallingListener;
import listeners.DialogCallback;
import listeners.ItemClickListener;
import di.module.CallModule;
import app.di.module.NavigatorModule;
import snackbar.SnackbarUtils;
import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The activity implements all of these listener interfaces so the presenter, the signaling and
 * headset receiver, the message receiver, the drawer adapter and the detail fragments each report
 * back into this one object and share its fields.
 */
public class CallActivity extends BaseActivity implements CallSource, ItemClickListener, CallEndListener, CallingListener, ServiceBroadCastReceiver.ResponseSignalingListener, ServiceBroadCastReceiver.HeadsetListener, BaseVisitDetailsFragment.DetailsListener, FirebaseEventReceiver.PatientMessageListener {
    /**
     * Filled from the theme's actionBarSize each time layoutVideoRenderer runs; it stays 0 when
     * the theme does not resolve that attribute, so the small preview then sits at the very top.
     */
    int actionBarHeight = 0;
    /**
     * Set by onResponseReceived for ATTENDED, OFFER, ANSWER and CANDIDATE messages; onResume hides
     * the progress view when it holds a signaling type such as OFFER.
     */
    ServiceBroadCastReceiver.Actions lastAction;
    /**
     * Stored by setListener; CallListener declares no methods, so nothing is called on it here.
     */
    CallListener listener;
    /**
     * Built in initWebRtc after the static initialize call, and disposed and set to null in
     * onDestroy.
     */
    PeerConnectionFactory peerConnectionFactory;
    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.exitButton)
    AppCompatImageButton exitButton;
    @BindView(R.id.menuButton)
    AppCompatImageButton menuButton;
    /**
     * Read by setupDrawer, which runs after the component injection in onCreate, so it must be
     * non-null by then.
     */
    DrawerAdapter drawerAdapter;
    @BindView(R.id.navigationView)
    View navigationView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.local_gl_surface_view)
    SurfaceViewRenderer localVideoView;
    @BindView(R.id.remote_gl_surface_view)
    SurfaceViewRenderer remoteVideoView;
    /**
     * Receives a success entry on ICE CONNECTED and a failure entry on FAILED or DISCONNECTED,
     * both keyed by visitId.
     */
    AnalyticsTracker statusReporter;
    /**
     * Shared by onFailure and the END and RECALL end-screen actions; each caller sets its content
     * and buttons again before showing it, and onDestroy dismisses it.
     */
    ConfirmationDialog confirmationDialog;
    ProgressDialogC progressDialog;
    @BindView(R.id.fragment_container)
    View fragmentContainer;
    @BindView(R.id.call_container)
    View callContainer;
    @BindView(R.id.actionbarLayout)
    View callActionbar;
    @BindView(R.id.notificationToggle)
    View notificationToggle;
    @BindView(R.id.remote_container)
    RelativeLayout remoteContainer;
    @BindView(R.id.callInfoLayout)
    View callInfoLayout;
    @BindView(R.id.statusIconLayout)
    View statusIconLayout;
    @BindView(R.id.progressView)
    View progressView;
    @BindView(R.id.parentView)
    View parentView;
    @BindView(R.id.micLayout)
    View micLayout;
    @BindView(R.id.audioLayout)
    View audioLayout;
    @BindView(R.id.videoLayout)
    View videoLayout;
    @BindView(R.id.tvFriendName)
    TextView tvFriendName;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.constraintLayoutL)
    ConstraintLayout constraintLayoutL;
    @BindView(R.id.constraintLayoutP)
    ConstraintLayout constraintLayoutP;
    @BindView(R.id.btnEndCallL)
    ImageView btnEndCallL;
    @BindView(R.id.btnChangeCamL)
    ImageView btnChangeCamL;
    @BindView(R.id.btnVoiceL)
    ImageView btnVoiceL;
    @BindView(R.id.btnCameraL)
    ImageView btnCameraL;
    @BindView(R.id.btnSpeakerL)
    ImageView btnSpeakerL;
    @BindView(R.id.btnEndCallP)
    ImageView btnEndCallP;
    @BindView(R.id.btnVoiceP)
    ImageView btnVoiceP;
    @BindView(R.id.btnChangeCamP)
    ImageView btnChangeCamP;
    @BindView(R.id.btnCameraP)
    ImageView btnCameraP;
    @BindView(R.id.btnSpeakerP)
    ImageView btnSpeakerP;
    /**
     * Created in initWebRtc and closed and set to null in endCall, which is why every signaling
     * step null-checks it before use.
     */
    private PeerConnection peerConnection;
    /**
     * One instance serves both as the SdpObserver for offers, answers and description setting, and
     * as the PeerConnection.Observer for streams and ICE events.
     */
    private PeerConnectionObserver sdpObserver = new PeerConnectionObserver();
    /**
     * Filled once in initWebRtc and passed to both createOffer and createAnswer, so both roles
     * request the same media.
     */
    private MediaConstraints sdpConstraints = new MediaConstraints();
    /**
     * Stays null until the first ICE CONNECTED; that null check keeps a reconnect from starting a
     * second duration ticker, and endCall disposes it so the status text stays.
     */
    Disposable durationDisposable;
    private ServiceBroadCastReceiver broadcastReceiver;
    private FirebaseEventReceiver notificationReceiver;
    /**
     * A single GL context shared by both renderers, the encoder and decoder factories and the
     * capture thread; onDestroy releases it.
     */
    EglBase eglBase;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private VideoTrack videoTrack;
    /**
     * Appended to in initWebRtc: the optional STUN and TURN entries from turnModel first, then a
     * fixed public STUN server.
     */
    private LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
    private PatientsModel.Patient patient;
    /**
     * When it equals "answer", startCall sends RECEIVED and shows the controls; any other value,
     * including null, makes startCall send ATTENDED and show "calling...".
     */
    private String action;
    private String senderId;
    private String localId;
    private String friendName;
    private int visitId;

    private Boolean isVideoEnabled = true;
    private Boolean isMicEnabled = true;
    private Boolean isPortrait = true;
    /**
     * Set from the SDP payload of OFFER or ANSWER messages; when it is present, startCall answers
     * instead of announcing the call.
     */
    private SessionDescription remoteDescription;
    /**
     * Set only when the busy dialog is confirmed; while true, endCall sends neither the peer
     * request nor the local broadcast.
     */
    private boolean isRejected;
    /**
     * Becomes true on ICE CONNECTED; the end-call buttons use it to choose COMPLETED or REJECTED
     * and reset it afterwards, and onPause and onResume only toggle video while it holds.
     */
    private boolean isConnected;
    /**
     * Raised in onPause so the next onResume restores the call screen, then cleared at the end of
     * onResume.
     */
    private boolean wasPaused;
    /**
     * Raised when the attachment list or file screen opens; onResume then leaves the detail screen
     * in place once and clears the flag.
     */
    private boolean isSubScreenOpen;
    /**
     * Records the user's own camera choice so the automatic re-enabling in onResume and
     * onBackPressed does not turn the camera back on against it.
     */
    private boolean isVideoMutedByUser;
    /**
     * Ensures onStart registers the two receivers only on the first start of this activity
     * instance.
     */
    private boolean receiversRegistered;
    /**
     * Makes endCall run at most once; every later call returns at the first check, including the
     * one from onDestroy.
     */
    private boolean isEnded = false;
    /**
     * Starts true and is flipped by toggleSpeaker; the speaker buttons show as selected while it
     * is false.
     */
    private boolean isSpeakerOn = true;
    /**
     * Once ICE reports COMPLETED, a later FAILED or DISCONNECTED is no longer logged as a failed
     * connection.
     */
    private boolean isIceCompleted = false;
    /**
     * Read from the boolean "call_type" extra; when the extra is absent it is false, so the call
     * is a video call.
     */
    private boolean isAudioOnly = false;
    private AudioTrack localAudioTrack;
    /**
     * Reset to false on ICE CONNECTED; while false, showRemoteVideo shrinks the local preview and
     * switches audio routing, and the ATTENDED handler goes on to show the controls.
     */
    private boolean isRemoteReady;
    /**
     * Optional TURN and STUN settings from the "model" extra; when it is null, only the fixed
     * public STUN server is used.
     */
    private TurnModel turnModel;
    private AudioManager audioManager;
    /**
     * Holds the auto-reject countdown; it is disposed by an ATTENDED message, by ICE CONNECTED,
     * after the timeout fires, and in onDestroy.
     */
    private CompositeDisposable timerDisposable;
    /**
     * These two fields capture the device audio routing before the call changes it, so endCall can
     * put the speakerphone state and audio mode back.
     */
    private boolean originalSpeakerphone;
    private int originalAudioMode;
    /**
     * Loads visit data, lists the drawer items and signs the visit; its results come back through
     * onSuccess and onFailure.
     */
    CallPresenter presenter;
    /**
     * Created only when a camera capturer exists, and disposed in releaseVideo.
     */
    SurfaceTextureHelper surfaceTextureHelper;

    /**
     * Makes two passes over the camera names: front-facing cameras first, then any other camera. A
     * name whose createCapturer returns null is skipped, and with no cameras at all the array is
     * empty and the method returns null, which initWebRtc checks for.
     */
    private VideoCapturer findCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    private VideoCapturer createCameraCapturer() {
        // Uses the Camera2 API when the device supports it, and otherwise the older Camera1
        // enumerator.
        return Camera2Enumerator.isSupported(this) ? findCapturer(new Camera2Enumerator(this)) : findCapturer(new Camera1Enumerator(false));
    }

    /**
     * Tears down the call at most once. Only REJECTED, ENDED and COMPLETED are sent to the peer as
     * requests, while every action is also broadcast locally. The method then restores audio,
     * closes the connection, stops the duration ticker, shows the status text and defers releasing
     * the renderers, finishing the activity only when shouldKill is true.
     */
    private void endCall(ServiceBroadCastReceiver.Actions action, String status, boolean shouldKill) {
        if (isEnded)
            return;
        // A confirmed busy dialog sets isRejected, so a call ended that way sends no request to
        // the peer and no local broadcast.
        if (!isRejected) {
            if (action == ServiceBroadCastReceiver.Actions.REJECTED || action == ServiceBroadCastReceiver.Actions.ENDED || action == ServiceBroadCastReceiver.Actions.COMPLETED)
                broadcastRequest(action, visitId, localId, senderId, null);
            broadcastAction(action);
        }
        setCallReady(false);
        // Puts back the mode and speakerphone state captured in initWebRtc, so the device does not
        // stay in communication mode after the call.
        if (audioManager != null) {
            audioManager.setMode(originalAudioMode);
            audioManager.setSpeakerphoneOn(originalSpeakerphone);
        }
        // Capture is stopped only here, while a connection still exists; releaseVideo later
        // disposes the capturer either way.
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
            try {
                if (videoCapturer != null) {
                    videoCapturer.stopCapture();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The ticker must stop before the status text is written, or the next tick would overwrite
        // it with the elapsed time.
        if (durationDisposable != null)
            durationDisposable.dispose();
        tvDuration.setText(status);
        isEnded = true;

        // Posting with a zero delay runs releaseVideo on a later pass of the main loop rather than
        // inline. Because it nulls both renderer fields, later UI code such as showCallEnd and the
        // drawer callbacks null-checks them.
        new Handler().postDelayed(() -> releaseVideo(shouldKill), 0);
    }

    /**
     * Called from the peer-connection observer, hence the hops to the UI thread. A video call
     * shows the first remote video track, or null when the stream carries none; an audio-only call
     * only reveals the menu button.
     */
    private void handleRemoteStream(MediaStream stream) {
        AppUtils.logDebug("VIDEO_CALL", "gotRemoteStream");
        if (!isAudioOnly) {
            VideoTrack remoteVideoTrack = stream.videoTracks.size() != 0 ? stream.videoTracks.get(0) : null;
            runOnUiThread(() -> showRemoteVideo(remoteVideoTrack));
        } else {
            runOnUiThread(this::showMenuButton);
        }
    }

    /**
     * Wires the right-hand drawer that lists visit sections. It is locked closed so that only
     * menuButton can open it, and its scrim is transparent so the call stays visible. Opening it
     * hides the local preview and both control bars, and closing it restores them.
     */
    private void setupDrawer() {
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, null, R.string.openDrawer,
                R.string.closeDrawer) {
            @TargetApi(11)
            private void bringDrawerToFront(View drawerView, float slideOffset) {
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (localVideoView != null)
                    localVideoView.setVisibility(View.VISIBLE);
                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                menuButton.setImageResource(R.drawable.ic_call_menu);
                // The control bar for the current orientation comes back only when no detail
                // fragment is open; otherwise it would cover that fragment.
                if (!ServiceLocator.getInstance().getNavigator().hasOpenFragment(getSupportFragmentManager())) {
                    if (isPortrait)
                        constraintLayoutP.setVisibility(View.VISIBLE);
                    else
                        constraintLayoutL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (localVideoView != null)
                    localVideoView.setVisibility(View.GONE);
                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                menuButton.setImageResource(R.drawable.ic_close_call_menu);
                constraintLayoutP.setVisibility(View.GONE);
                constraintLayoutL.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                bringDrawerToFront(drawerView, slideOffset);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        listView.setLayoutManager(new LinearLayoutManager(this));
        drawerAdapter.setListener(this);
        // The drawer rows come from the presenter, and clicks on them arrive in onItemClick with
        // the row position.
        drawerAdapter.setItems(presenter.getPublicModels());
        listView.setAdapter(drawerAdapter);
        listView.setItemAnimator(new DefaultItemAnimator());

    }

    private void startAutoRejectTimer() {
        // A fresh container on each call. intervalRange(0, 30, 0, 1000) emits the values 0 through
        // 29, the first at once and then one every 1000 ms, so the last value arrives about 29
        // seconds after onCreate.
        timerDisposable = new CompositeDisposable();
        timerDisposable.add(
                Observable.intervalRange(0L, 30L, 0L, 1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                            @Override
                            public void onNext(Long value) {
                                // The expression reduces to value % 60, because toSeconds is the
                                // identity here and the minutes part is (value / 60) * 60. The
                                // check passes when value % 60 is 29. For example, value 29 gives
                                // 30 - 29 = 1. With one tick per second, the call is therefore
                                // rejected and the timer disposed on the 30th tick, unless
                                // ATTENDED or the ICE connection disposed the timer first.
                                if (30 - (TimeUnit.SECONDS.toSeconds(value) - (TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(value)))) == 1) {
                                    // The true argument makes releaseVideo finish the activity
                                    // once the call is torn down.
                                    endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call ended", true);
                                    timerDisposable.dispose();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Builds the whole media pipeline. Both receivers are created here, during onCreate, so they
     * already exist when onStart registers them. The original audio state is read before any
     * change: in an audio-only call, the simulated speaker click runs toggleSpeaker while
     * isSpeakerOn is still true, so speakerphone turns off and the call starts on the earpiece.
     */
    private void initWebRtc() {
        notificationReceiver = new FirebaseEventReceiver(this);
        broadcastReceiver = new ServiceBroadCastReceiver(this, this);
        // init web rtc
        PeerConnectionFactory.InitializationOptions options = PeerConnectionFactory.InitializationOptions.builder(this)
                .createInitializationOptions();
        try {
            // A failed initialization is printed and setup continues.
            PeerConnectionFactory.initialize(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        originalAudioMode = audioManager.getMode();
        originalSpeakerphone = audioManager.isSpeakerphoneOn();

        eglBase = EglBase.create();

        // Renderers must be initialized with the shared GL context before any track sink is
        // attached to them.
        if (!isAudioOnly) {
            localVideoView.init(eglBase.getEglBaseContext(), null);
            remoteVideoView.init(eglBase.getEglBaseContext(), null);
            remoteVideoView.setZOrderMediaOverlay(true);
            localVideoView.setZOrderMediaOverlay(true);
        } else {
            btnSpeakerP.callOnClick();
        }
        PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();

        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());

        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(factoryOptions)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();

        if (!isAudioOnly) {
            videoCapturer = createCameraCapturer();
            // The screencast flag is false whenever there is no capturer, so a video source is
            // still created and the track can exist without a camera.
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer != null && videoCapturer.isScreencast());
            if (videoCapturer != null) {
                surfaceTextureHelper =
                        SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
                // The capturer must be initialized with the capture thread and the source's
                // observer before startCapture, so frames reach the video source.
                videoCapturer.initialize(surfaceTextureHelper, CallActivity.this, videoSource.getCapturerObserver());
            }
            videoTrack = peerConnectionFactory.createVideoTrack("100", videoSource);

            if (videoCapturer != null) {
                // Requests 1280 by 720 frames at 3 frames per second from the camera.
                videoCapturer.startCapture(1280, 720, 3);
            }
            // The local track feeds the full-screen preview at first; both renderers are mirrored.
            videoTrack.addSink(localVideoView);
            localVideoView.setMirror(true);
            remoteVideoView.setMirror(true);
        }
        // create an AudioSource instance
        MediaConstraints audioConstraints = new MediaConstraints();
        AudioSource audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);

        // Servers are tried in the order added: the STUN and TURN entries from turnModel, with the
        // TURN user and password, and then the fixed public STUN server.
        if (turnModel != null) {
            iceServers.add(PeerConnection.IceServer.builder(turnModel.getStun().getUrl()).createIceServer());
            iceServers.add(PeerConnection.IceServer.builder(turnModel.getTurn().getUrl()).setUsername(turnModel.getTurn().getUser()).setPassword(turnModel.getTurn().getPassword()).createIceServer());
        }
        iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());

        // Audio is always requested from the far side; video is requested only for video calls.
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        if (isAudioOnly)
            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"));
        else
            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        sdpConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));

        // sdpObserver receives every connection event for this call, including local ICE
        // candidates and remote streams.
        peerConnection = peerConnectionFactory.createPeerConnection(iceServers, sdpObserver);
        MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream("102");
        mediaStream.addTrack(localAudioTrack);
        if (!isAudioOnly)
            mediaStream.addTrack(videoTrack);
        // The local tracks are added as one stream, which is why remote media arrives through
        // onAddStream.
        peerConnection.addStream(mediaStream);

        // Runs after the peer connection exists, because the answer branch of startCall needs it;
        // with no stored offer it announces the call instead.
        startCall();
        setCallReady(true);

        // Passes moveable false, show false and local true, so the local preview fills the screen
        // until the remote video arrives.
        if (!isAudioOnly)
            layoutLocalVideo(localVideoView, false, false, true);

    }

    /**
     * Returns true for every event, so touches on the navigation panel are consumed and do not
     * reach the call views underneath.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Frees the capturer, the capture thread and both renderers, and nulls their fields. With
     * shouldKill false the activity stays open, so an end screen can be shown.
     */
    private void releaseVideo(boolean shouldKill) {
        if (videoCapturer != null)
            videoCapturer.dispose();
        videoCapturer = null;
        if (surfaceTextureHelper != null)
            surfaceTextureHelper.dispose();
        surfaceTextureHelper = null;
        localVideoView.release();
        localVideoView = null;
        remoteVideoView.release();
        remoteVideoView = null;

        if (shouldKill) {
            finish();
        }
    }

    /**
     * On this path it moves the local preview into the small movable box, switches audio to
     * communication mode on the speaker and shows the menu. isRemoteReady is not set here, so each
     * remote stream repeats that block. Exceptions are printed, for example when the renderers
     * were already released.
     */
    private void showRemoteVideo(VideoTrack remoteVideoTrack) {
        try {
            if (!isRemoteReady) {
                layoutLocalVideo(localVideoView, true, true, true);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                menuButton.setVisibility(View.VISIBLE);
            }
            if (remoteVideoTrack != null)
                remoteVideoTrack.addSink(remoteVideoView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMenuButton() {
        menuButton.setVisibility(View.VISIBLE);
    }

    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    private void showSnackbar(String message) {
        SnackbarUtils.show(parentView, message);
    }

    /**
     * Formats minutes and seconds, adding an hour field only when there are hours; for example, 65
     * seconds shows "01:05". Locale.US keeps the digits ASCII.
     */
    private void showDuration(long hours, long minutes, long seconds) {
        if (hours == 0)
            tvDuration.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        else
            tvDuration.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
    }

    /**
     * Splits the elapsed seconds from the ticker; for example, 3725 gives hours 3725/60/60 = 1,
     * minutes 3725/60 = 62, then 62 % 60 = 2, and seconds 3725 % 60 = 5, shown as "01:02:05".
     */
    private void updateDuration(Long time) {
        final long minutes = time / 60 % 60;
        final long seconds = time % 60;
        final long hours = time / 3600;
        runOnUiThread(() -> showDuration(hours, minutes, seconds));
    }

    /**
     * Places the renderer either as a 100 by 140 dp box at the top-end corner or full screen. The
     * box's top margin is the action bar height, plus 35 dp when local is true, and its end and
     * bottom margins are 15 dp. Only the box form, when moveable is true, gets dragging and shows
     * the drawer layout and the action bar.
     */
    private void layoutVideoRenderer(SurfaceViewRenderer localVideoView, boolean show, boolean local, boolean moveable) {
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        TransitionManager.beginDelayedTransition((ViewGroup) parentView);
        RelativeLayout.LayoutParams rendererParams = (RelativeLayout.LayoutParams) localVideoView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) localVideoView.getLayoutParams();
        if (show) {
            rendererParams.height = dpToPx(140);
            rendererParams.width = dpToPx(100);
            rendererParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rendererParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            marginParams.setMargins(0, actionBarHeight + (local ? dpToPx(35) : 0), dpToPx(15), dpToPx(15));
        } else {
            // The full-screen branch builds new MATCH_PARENT params, so the alignment rules set
            // earlier by the box branch do not carry over.
            rendererParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            marginParams.setMargins(0, 0, 0, 0);
        }
        // In the box branch both variables hold the same object; in the full-screen branch the
        // second call replaces the old params, whose margins were zeroed, with the new ones.
        localVideoView.setLayoutParams(marginParams);
        localVideoView.setLayoutParams(rendererParams);
        localVideoView.requestLayout();

        if (show && moveable) {

            enableLocalVideoDrag();
            drawerLayout.setVisibility(View.VISIBLE);
            callActionbar.setVisibility(View.VISIBLE);
        }
    }

    private void setCallReady(boolean ready) {
    }

    /**
     * Lets the user drag the small preview by changing its right and bottom margins. The screen
     * size is read once, when dragging is enabled, and the listener keeps editing the params
     * object it captured here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void enableLocalVideoDrag() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final ViewGroup.LayoutParams layoutParams = localVideoView.getLayoutParams();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        localVideoView.setLayoutParams(layoutParams);
        localVideoView.setOnTouchListener(new View.OnTouchListener() {
            private final int screenWidth = displayMetrics.widthPixels;
            private final int screenHeight = displayMetrics.heightPixels;

            private int touchOffsetX;
            private int touchOffsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Remember where the view was grabbed relative to its margins
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                        // Stores the touch point plus the current margin, so each move only has to
                        // subtract the new touch point.
                        touchOffsetX = x + params.rightMargin;
                        touchOffsetY = y + params.bottomMargin;

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        params = (RelativeLayout.LayoutParams) layoutParams;
                        // Moving the finger 50 px to the left raises rightMargin by 50 px, which
                        // moves the box left.
                        params.rightMargin = touchOffsetX - x;
                        params.bottomMargin = touchOffsetY - y;
                        // Clamps the margins: past the far edge they snap back inside the screen
                        // less a small inset, and below 15 dp they are held at 15 dp.
                        if (params.rightMargin >= screenWidth - layoutParams.width) {
                            params.rightMargin = screenWidth - layoutParams.width - dpToPx(15);
                        }
                        if (params.bottomMargin >= screenHeight - layoutParams.height) {
                            params.bottomMargin = screenHeight - layoutParams.height - dpToPx(35);
                        }
                        if (params.rightMargin <= dpToPx(15))
                            params.rightMargin = dpToPx(15);
                        if (params.bottomMargin <= dpToPx(15)) {
                            params.bottomMargin = dpToPx(15);
                        }
                        localVideoView.setLayoutParams(params);
                        break;
                }
                // Only ACTION_DOWN returns true, which keeps the view receiving the moves of that
                // gesture.
                return false;
            }
        });
    }

    /**
     * Sends the action name as the "object" extra on the local communication broadcast.
     */
    private void broadcastAction(ServiceBroadCastReceiver.Actions action) {
        Intent intent = new Intent("doctor.communicationAction");
        intent.putExtra("object", action.toString());
        sendBroadcast(intent);
    }

    /**
     * Wraps each outgoing signal as a SocketModel for the socket side, addressed to this app's
     * package. The payload is null, a Boolean mute flag, an SDP string or a Candidate, depending
     * on the action.
     */
    private void broadcastRequest(ServiceBroadCastReceiver.Actions action, int visitId, String localId, String senderId, Object payload) {
        Intent intent = new Intent("doctor.requestAction");
        intent.setPackage(getPackageName());
        SocketModel socketModel = new SocketModel(action, visitId, localId, senderId, payload);
        intent.putExtra("model", socketModel);
        sendBroadcast(intent);
    }

    /**
     * Changes only the portrait buttons; the camera buttons stay untouched in audio-only calls.
     */
    private void setCallControlsVisible(boolean visible) {
        btnVoiceP.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnSpeakerP.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!isAudioOnly) {
            btnChangeCamP.setVisibility(visible ? View.VISIBLE : View.GONE);
            btnCameraP.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Besides enabling or disabling the local track, this tells the peer through VIDEO_MUTE, whose
     * payload is true when video is off. The drawer and onPause use it too, so the peer sees video
     * off while the doctor is away from the call screen.
     */
    private void setVideoEnabled(boolean enabled) {
        this.isVideoEnabled = enabled;
        if (videoTrack != null)
            videoTrack.setEnabled(isVideoEnabled);
        broadcastRequest(ServiceBroadCastReceiver.Actions.VIDEO_MUTE, visitId, localId, senderId, !isVideoEnabled);
    }

    /**
     * Only a CameraVideoCapturer can switch cameras; the null handler means the result is not
     * reported.
     */
    private void switchCamera() {
        if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) videoCapturer).switchCamera(null);
        }
    }

    /**
     * Mutes or unmutes the local audio track and tells the peer through MIC_MUTE, whose payload is
     * true when the mic is off.
     */
    private void toggleMic() {
        isMicEnabled = !isMicEnabled;
        localAudioTrack.setEnabled(isMicEnabled);
        broadcastRequest(ServiceBroadCastReceiver.Actions.MIC_MUTE, visitId, localId, senderId, !isMicEnabled);
    }

    /**
     * Both branches keep communication mode and only flip the speakerphone. Without an
     * AudioManager nothing changes, including the flag.
     */
    private void toggleSpeaker() {
        if (audioManager != null) {
            if (!isSpeakerOn) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(true);
                isSpeakerOn = true;
            } else {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audioManager.setSpeakerphoneOn(false);
                isSpeakerOn = false;
            }
        }
    }

    /**
     * The ticker runs on RxJava's default computation scheduler, so updateDuration hops to the UI
     * thread itself. The first value, 0, arrives one second after start.
     */
    private void startDurationTimer() {
        durationDisposable =
                Observable
                        .interval(1, TimeUnit.SECONDS)
                        .subscribe(this::updateDuration);


    }

    @SuppressLint("ClickableViewAccessibility")
    private void layoutLocalVideo(SurfaceViewRenderer video, boolean moveable, boolean show, boolean local) {
        runOnUiThread(() -> layoutVideoRenderer(video, show, local, moveable));
    }

    /**
     * Converts using the horizontal physical dpi over the 160 dpi baseline; for example, with an
     * xdpi of 320, 15 dp becomes 30 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Dereferences patient, so the "object" extra must be present; it also hands the visit id to
     * the presenter before the drawer asks it for data.
     */
    private void initViews() {
        this.friendName = patient.getFullName();

        navigationView.setOnTouchListener((view1, motionEvent) -> consumeTouch(view1, motionEvent));
        tvFriendName.setText(friendName);
        if (isAudioOnly)
            remoteContainer.setVisibility(View.GONE);

        presenter.setVisitId(visitId);
    }

    /**
     * Has two modes. With a stored remote offer it sets that offer and creates an answer, which
     * onCreateSuccess then sends. Without one it announces the call: as the answering side it
     * sends RECEIVED and shows the controls, otherwise it sends ATTENDED and waits.
     */
    private void startCall() {
        if (peerConnection != null && remoteDescription != null) {
            peerConnection.setRemoteDescription(sdpObserver, remoteDescription);
            peerConnection.createAnswer(sdpObserver, sdpConstraints);
        } else {

            if (this.action != null && this.action.equals("answer")) {
                tvDuration.setText("ringing...");
                broadcastRequest(ServiceBroadCastReceiver.Actions.RECEIVED, visitId, localId, senderId, null);
                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                setCallControlsVisible(true);
                hideProgress();
            } else {
                tvDuration.setText("calling...");
                broadcastRequest(ServiceBroadCastReceiver.Actions.ATTENDED, visitId, localId, senderId, null);
            }
        }
    }

    /**
     * Opens the add-medicine screen for the chosen drug, with the presenter's consumption lists,
     * in the detail container.
     */
    @Override
    public void onMedicationDrugSelected(ActionType type, DrugModel.MedicationDrugItem item) {
        ServiceLocator.getInstance().getNavigator()
                .replaceFragment(R.id.fragment_container, AddMedicineFragment.newInstance(presenter.getVisitInfo(), item, presenter.getConsumption(), presenter.getConsumptionInstruction()), AddMedicineFragment.class.getSimpleName(), getSupportFragmentManager());

    }

    /**
     * Rows 0 to 4 open detail fragments over the call and row 5 starts the consult chat. On the
     * first switch away from the call screen, the call views are hidden and video is turned off
     * for the peer. The drawer closes on a later pass of the message queue.
     */
    @Override
    public void onItemClick(ActionType type, AdapterView<?> adapterView, View view1, int i, long l) {
        drawerAdapter.selectItem(i);
        fragmentContainer.setVisibility(View.VISIBLE);
        switch (i) {

            case 0:
                ServiceLocator.getInstance().getNavigator()
                        .replaceFragment(R.id.fragment_container, VisitDetailsFragment.newInstance(presenter.getVisitInfo()), VisitDetailsFragment.class.getSimpleName(), getSupportFragmentManager());

                break;
            case 1:
                ServiceLocator.getInstance().getNavigator()
                        .replaceFragment(R.id.fragment_container, InfoFragment.newInstance(presenter.getQuestions(), presenter.getAllMedical()), InfoFragment.class.getSimpleName(), getSupportFragmentManager());

                break;
            case 2:
                ServiceLocator.getInstance().getNavigator()
                        .replaceFragment(R.id.fragment_container, AttachedFragment.newInstance(presenter.getVisitInfo()), AttachedFragment.class.getSimpleName(), getSupportFragmentManager());
                // Marks the attachment list so the next onResume leaves it in place instead of
                // restoring the call screen.
                isSubScreenOpen = true;

                break;
            case 3:
                ServiceLocator.getInstance().getNavigator()
                        .replaceFragment(R.id.fragment_container, PrescriptionFragment.newInstance(presenter.getVisitInfo(), presenter.getPrescription(), 1), PrescriptionFragment.class.getSimpleName(), getSupportFragmentManager());

                break;

            case 4:
                ServiceLocator.getInstance().getNavigator()
                        .replaceFragment(R.id.fragment_container, MedicineFragment.newInstance(presenter.getVisitInfo(), presenter.getDrug(), presenter.getConsumption(), presenter.getConsumptionInstruction(), true), MedicineFragment.class.getSimpleName(), getSupportFragmentManager());

                break;
            case 5:
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("id", presenter.getVisitInfo().getVisitSlug());
                intent.putExtra("type", ChatActivity.TYPE_CONSULT);
                startActivity(intent);
                break;
        }
        if (callActionbar.getVisibility() != View.GONE) {
            callActionbar.setVisibility(View.GONE);
            callInfoLayout.setVisibility(View.GONE);
            micLayout.setVisibility(View.GONE);
            statusIconLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.GONE);
            constraintLayoutP.setVisibility(View.GONE);
            constraintLayoutL.setVisibility(View.GONE);

            callContainer.setVisibility(View.GONE);
            if (localVideoView != null)
                localVideoView.setVisibility(View.GONE);
            // This does not set isVideoMutedByUser, so onBackPressed turns video back on unless
            // the user had muted it.
            setVideoEnabled(false);
        }

        drawerLayout.post(CallActivity.this::closeDrawer);
    }

    @Override
    public void onMessageReceived(MessageModel.Message message) {
        // Shows the unread marker only for messages about this visit; menuButton hides it again.
        if (message.slug == visitId) {
            notificationToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the call area with the end-of-call fragment and hides the live call views.
     * Renderers may already be released, hence the null checks, and a commit after the state is
     * saved throws IllegalStateException, which is caught and printed.
     */
    void showCallEnd() {
        if (callContainer.getVisibility() != View.VISIBLE)
            callContainer.setVisibility(View.VISIBLE);

        if (constraintLayoutP.getVisibility() == View.VISIBLE) {
            constraintLayoutP.setVisibility(View.GONE);
        }
        if (callInfoLayout.getVisibility() == View.VISIBLE) {
            callInfoLayout.setVisibility(View.GONE);
        }
        if (remoteVideoView != null)
            remoteVideoView.setVisibility(View.GONE);
        if (localVideoView != null)
            localVideoView.setVisibility(View.GONE);
        try {
            ServiceLocator.getInstance().getNavigator()
                    .replaceFragment(R.id.call_container, CallEndFragment.newInstance(), CallEndFragment.class.getSimpleName(), getSupportFragmentManager());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    void showProgress(boolean blurBackGround) {
        progressView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        runOnUiThread(() -> showSnackbar(message));
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel failures, and a failed load of all APIs with no error object, end the call and
     * finish. A failed status change ends without finishing, then removes the task. Any other
     * failure shows a warning whose text is the object, which must then be a String.
     */
    @Override
    public void onFailure(ActionType action, Object object) {
        if (action == ActionType.CANCEL_VISIT) {
            endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call canceled", true);

        } else if (action == ActionType.ALL_APIs && object == null) {
            endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call canceled", true);
        } else if (action == ActionType.VISIT_STATUS) {
            endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call ended", false);
            finishAndRemoveTask();
        } else {

            confirmationDialog.setContent(null, (String) object, ActionType.WARNING);
            confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
            confirmationDialog.show();
        }
    }

    /**
     * A successful cancel or status change ends the call, a no-op if it already ended, and removes
     * the whole task; other actions are ignored.
     */
    @Override
    public void onSuccess(ActionType action, Object t) {
        switch (action) {
            case CANCEL_VISIT:
            case VISIT_STATUS:
                endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call ended", false);
                finishAndRemoveTask();
                break;
        }
    }

    @Override
    public void showLoading() {
        if (progressDialog != null)
            progressDialog.show();
    }

    /**
     * Back does nothing while the calling or end-of-call fragment fills the call area, or when no
     * detail fragment is open, so it never leaves the call itself. From a detail screen it
     * restores the call view and video first, except on the add-medicine screen, which just pops.
     */
    @Override
    public void onBackPressed() {

        if ((!(getSupportFragmentManager().findFragmentById(R.id.call_container) instanceof CallingFragment)) &&
                (!(getSupportFragmentManager().findFragmentById(R.id.call_container) instanceof CallEndFragment))
        ) {
            if (ServiceLocator.getInstance().getNavigator().hasOpenFragment(getSupportFragmentManager())) {

                if (!(getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddMedicineFragment)) {
                    if (callContainer.getVisibility() != View.VISIBLE) {
                        fragmentContainer.setVisibility(View.GONE);
                        callActionbar.setVisibility(View.VISIBLE);
                        callInfoLayout.setVisibility(View.VISIBLE);
                    }
                    if (!isVideoMutedByUser)
                        setVideoEnabled(true);
                    constraintLayoutP.setVisibility(View.VISIBLE);
                    if (callContainer.getVisibility() == View.GONE)
                        callContainer.setVisibility(View.VISIBLE);
                }
                super.onBackPressed();
            }
        }
    }

    /**
     * The order matters: the views must be bound before anything touches them, injection supplies
     * the presenter and adapter, initViews needs the patient and presenter, and initWebRtc needs
     * the bound renderers and buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // With no extras every field keeps its default, and initViews then fails on the null
        // patient.
        if (bundle != null) {
            this.patient = (PatientsModel.Patient) bundle.getSerializable("object");
            this.senderId = bundle.getString("senderId");
            this.localId = bundle.getString("localID");
            this.visitId = bundle.getInt("id");
            this.action = bundle.getString("action");
            this.isAudioOnly = bundle.getBoolean("call_type");
            this.turnModel = (TurnModel) bundle.getSerializable("model");

        }
        setContentView(R.layout.activity_call);
        // Keeps the screen on and shows the call above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        ButterKnife.bind(this);

        CallComponentFactory
                .builder()
                .viewModule(new NavigatorModule(this))
                .callModule(new CallModule(CallActivity.this,this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(CallActivity.this);

        startAutoRejectTimer();
        initViews();
        setupDrawer();
        showProgress(true);
        initWebRtc();
    }

    @Override
    protected void onDestroy() {
        // Ends the call if nothing else has; DISCONNECTED is not one of the three actions sent to
        // the peer, so it is only broadcast locally.
        endCall(ServiceBroadCastReceiver.Actions.DISCONNECTED, "call ended", true);
        if (peerConnectionFactory != null)
            peerConnectionFactory.dispose();
        peerConnectionFactory = null;
        if (eglBase != null)
            eglBase.release();
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which is caught here; a throw skips the rest of the block.
        try {
            confirmationDialog.dismiss();
            unregisterReceiver(broadcastReceiver);
            unregisterReceiver(notificationReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (timerDisposable != null)
            timerDisposable.dispose();

        super.onDestroy();
        // The presenter is disposed last, after the activity's own teardown.
        presenter.dispose();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Pausing turns video off, and tells the peer, only during a connected video call; the flag
     * lets onResume restore the screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (isConnected && !isAudioOnly)
            setVideoEnabled(false);
        wasPaused = true;
    }

    /**
     * Sets the flag to the plug state and then flips it. Plugging in gives isSpeakerOn true, the
     * toggle turns speakerphone off and the flag becomes false; unplugging turns the speaker back
     * on.
     */
    @Override
    public void onPlugChanged(boolean plugged) {
        Log.e("VIDEO_CALL", "head set plugged in " + plugged);
        isSpeakerOn = plugged;
        toggleSpeaker();
        if (btnSpeakerP != null) {
            btnSpeakerL.setSelected(!isSpeakerOn);
            btnSpeakerP.setSelected(!isSpeakerOn);
        }
    }

    /**
     * Dispatches each signaling message by type. A message type with no case is ignored.
     */
    @Override
    public void onResponseReceived(SocketModel model) {
        switch (model.getEnumType()) {
            case ATTENDED:
                // The peer answered, so the auto-reject countdown stops and this side creates the
                // offer, which onCreateSuccess sends.
                if (!timerDisposable.isDisposed())
                    timerDisposable.dispose();
                lastAction = model.getEnumType();
                tvDuration.setText("ringing...");
                if (peerConnection != null)
                    peerConnection.createOffer(sdpObserver, sdpConstraints);

                if (isRemoteReady)
                    return;

                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                setCallControlsVisible(true);
                hideProgress();
                break;
            case COMPLETED:
                // Since isRejected is normally false, endCall sends COMPLETED back to the peer as
                // well, then finishes.
                endCall(ServiceBroadCastReceiver.Actions.COMPLETED, "call completed", true);
                break;
            case REJECTED:
            case LEAVE:
            case CANCELED:
                // Each of these ends the call as REJECTED and finishes.
                endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call rejected", true);
                break;
            case ENDED:
            case DISCONNECTED:
                // Unlike the other endings, the activity stays open to show the end-of-call
                // screen; the isEnded check keeps it from being shown twice.
                if (!isEnded) {
                    endCall(ServiceBroadCastReceiver.Actions.COMPLETED, "call ended", false);
                    showCallEnd();
                }
                break;
            case OFFER:
                lastAction = model.getEnumType();
                // The enum name is lowercased to "offer", which is the canonical form WebRTC
                // expects; the payload must be the SDP string.
                remoteDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(ServiceBroadCastReceiver.Actions.OFFER.toString().toLowerCase()),
                        (String) model.payload);
                startCall();
                break;
            case ANSWER:
                lastAction = model.getEnumType();
                remoteDescription = new SessionDescription(SessionDescription.Type.fromCanonicalForm(ServiceBroadCastReceiver.Actions.ANSWER.toString().toLowerCase()),
                        (String) model.payload);

                // Only stores the remote answer; the offer side already has its local description.
                if (peerConnection != null && sdpObserver != null)
                    peerConnection.setRemoteDescription(sdpObserver, remoteDescription);
                break;
            case CANDIDATE:
                lastAction = model.getEnumType();
                // Candidates that arrive before a remote description exist are logged and dropped,
                // not queued.
                if (peerConnection != null && peerConnection.getRemoteDescription() != null) {
                    Type type = new TypeToken<SocketModel.Candidate>() {

                    }.getType();
                    Gson gson = new Gson();
                    // Serializing the payload back to JSON and parsing it as a Candidate turns
                    // whatever generic form it arrived in into the typed model.
                    String msgStr = gson.toJson(model.payload);
                    SocketModel.Candidate candidate = gson.fromJson(msgStr, type);
                    IceCandidate iceCandidate = new IceCandidate(candidate.getSdpMid(), candidate.getSdpMLineIndex(), candidate.getCandidate());

                    peerConnection.addIceCandidate(iceCandidate);
                } else {
                    AppUtils.logDebug("VIDEO_CALL", "candidate null");
                }
                break;
            case BUSY:
                ConfirmationDialog busyDialog = new ConfirmationDialog(CallActivity.this, null,
                        (String) model.payload, ActionType.ATTENTION);
                busyDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Marks the call rejected, so the endCall in onDestroy sends nothing, and
                        // returns RESULT_OK to the caller.
                        isRejected = true;
                        setResult(RESULT_OK, new Intent());
                        finish();

                    }
                });
                busyDialog.show();
                break;
            case AUDIO_MUTE:
                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                // The payload must be a Boolean; the cast unboxes it, so a null payload would
                // throw a NullPointerException.
                boolean isAudioOff = (boolean) model.payload;
                audioLayout.setVisibility(isAudioOff ? View.VISIBLE : View.GONE);
                break;
            case VIDEO_MUTE:
                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                boolean isVideoOff = (boolean) model.payload;
                videoLayout.setVisibility(isVideoOff ? View.VISIBLE : View.GONE);
                break;
            case MIC_MUTE:
                TransitionManager.beginDelayedTransition((ViewGroup) parentView);
                boolean isMicOff = (boolean) model.payload;
                micLayout.setVisibility(isMicOff ? View.VISIBLE : View.GONE);
                break;
            case ERROR:
                String message = (String) model.payload;
                // An error containing this text closes the screen at once with RESULT_CANCELED;
                // any other error is shown in a dialog first.
                if (message.contains("Type not definition")) {
                    setResult(RESULT_CANCELED, new Intent());
                    finish();
                    return;
                }
                ConfirmationDialog dialog = new ConfirmationDialog(CallActivity.this,
                        getString(R.string.dialog_title), (String) model.payload,
                        ActionType.ATTENTION);
                dialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        setResult(RESULT_CANCELED, new Intent());
                        finish();

                    }
                });
                dialog.show();
                break;
            case RINGING:
                tvDuration.setText("ringing...");
                break;
            case JOIN:
                // Answers a join with RECEIVED, the same reply startCall sends on the answering
                // side.
                broadcastRequest(ServiceBroadCastReceiver.Actions.RECEIVED, visitId, localId, senderId, null);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.cancelNotifications(this);

        // Turns video back on after a pause, unless a detail sub-screen is open, the call is
        // audio-only or not connected, or the user muted it.
        if (!isSubScreenOpen && !isVideoEnabled && isConnected && !isAudioOnly && !isVideoMutedByUser)
            setVideoEnabled(true);
        if (!isSubScreenOpen && (lastAction == ServiceBroadCastReceiver.Actions.RECEIVED || lastAction == ServiceBroadCastReceiver.Actions.OFFER
                || lastAction == ServiceBroadCastReceiver.Actions.ANSWER || lastAction == ServiceBroadCastReceiver.Actions.CANDIDATE)
        )
            hideProgress();
        // After a pause, and with no sub-screen open, this brings back the action bar, call info
        // and the controls for the current orientation.
        if (!isSubScreenOpen && wasPaused) {
            if (callContainer.getVisibility() != View.VISIBLE) {
                fragmentContainer.setVisibility(View.GONE);
                callActionbar.setVisibility(View.VISIBLE);
                callInfoLayout.setVisibility(View.VISIBLE);
                if (isPortrait)
                    constraintLayoutP.setVisibility(View.VISIBLE);
                else
                    constraintLayoutL.setVisibility(View.VISIBLE);
            }
            if (callContainer.getVisibility() == View.GONE)
                callContainer.setVisibility(View.VISIBLE);
        }

        // The sub-screen flag only suppresses one resume and is then cleared.
        if (isSubScreenOpen)
            isSubScreenOpen = false;
        wasPaused = false;
    }

    /**
     * Registers the signaling and headset receiver and the message receiver once per activity
     * instance. From Android 13 an export flag is passed: the signaling receiver is not exported,
     * while the message receiver is exported. System headset broadcasts still reach a receiver
     * that is not exported.
     */
    @Override
    protected void onStart() {
        if (receiversRegistered) {
            super.onStart();
            return;
        }
        receiversRegistered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction("doctor.responseAction");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver
                    , intentFilter, Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            this.registerReceiver(broadcastReceiver
                    , intentFilter);
        }
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("message.azpezeshk.patient.firebase");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver
                    , messageFilter, this.RECEIVER_EXPORTED
            );
        } else {
            this.registerReceiver(notificationReceiver
                    , messageFilter);
        }

        super.onStart();
    }

    @OnClick({R.id.menuButton, R.id.exitButton, R.id.btnCameraP, R.id.btnCameraL, R.id.btnVoiceP, R.id.btnVoiceL, R.id.btnChangeCamP, R.id.btnChangeCamL, R.id.btnSpeakerP, R.id.btnSpeakerL, R.id.btnEndCallP, R.id.btnEndCallL})
    public void onViewClicked(View view) {
        // The exit and both end-call buttons behave the same way.
        switch (view.getId()) {
            case R.id.exitButton:
                // A connected call ends as COMPLETED and stays open for the end screen, while an
                // unconnected one ends as REJECTED and finishes. Clearing isConnected afterwards
                // has no further effect on endCall, because isEnded already stops it.
                endCall(isConnected ? ServiceBroadCastReceiver.Actions.COMPLETED : ServiceBroadCastReceiver.Actions.REJECTED,
                        "call ended", !isConnected);
                if (isConnected) {

                    showCallEnd();
                }
                this.isConnected = false;
                break;
            case R.id.menuButton:
                notificationToggle.setVisibility(View.GONE);

                AppUtils.hideKeyboard(CallActivity.this);
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    // Opening the drawer reloads the visit data, so the sections show current
                    // data.
                    presenter.loadVisit(ActionType.ALL_APIs);
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;

            case R.id.btnSpeakerL:
            case R.id.btnSpeakerP:
                toggleSpeaker();
                btnSpeakerL.setSelected(!isSpeakerOn);
                btnSpeakerP.setSelected(!isSpeakerOn);
                break;
            case R.id.btnChangeCamL:
            case R.id.btnChangeCamP:
                switchCamera();
                break;
            case R.id.btnVoiceP:
            case R.id.btnVoiceL:
                toggleMic();
                btnVoiceL.setSelected(!isMicEnabled);
                btnVoiceP.setSelected(!isMicEnabled);
                break;
            case R.id.btnCameraL:
            case R.id.btnCameraP:
                // The camera button records the user's choice in isVideoMutedByUser, unlike the
                // automatic video toggles.
                setVideoEnabled(!isVideoEnabled);
                isVideoMutedByUser = !isVideoEnabled;
                btnCameraL.setSelected(!isVideoEnabled);
                btnCameraP.setSelected(!isVideoEnabled);
                break;
            case R.id.btnEndCallL:

            case R.id.btnEndCallP:
                endCall(isConnected ? ServiceBroadCastReceiver.Actions.COMPLETED : ServiceBroadCastReceiver.Actions.REJECTED,
                        "call ended", !isConnected);
                if (isConnected) {
                    showCallEnd();
                }
                this.isConnected = false;
                break;

        }
    }

    @Override
    public void onCallEndAction(CallEndFragment.CallEndAction action) {
        switch (action) {
            case COMPLETE:
                Intent intent = new Intent(this, HistoryDetailsActivity.class);
                intent.putExtra("model", presenter.getVisitInfo());
                intent.putExtra("type", 1);
                startActivity(intent);
                finish();
                break;
            case END:
                confirmationDialog.setContent(getString(R.string.dialog_title_end_call), getString(R.string.dialog_desc_end_call), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setDenyText(getString(R.string.button_return_reject));
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Confirming signs the visit with CANCEL status.
                        presenter.signVisit(ActionType.VISIT_STATUS, VisitModel.SignStatus.CANCEL, visitId);
                    }
                });
                confirmationDialog.show();
                break;
            case SAVE_LATER:
                // Saving for later is applied at once, while END and RECALL ask for confirmation
                // first. The outcome returns through onSuccess or onFailure with VISIT_STATUS.
                presenter.signVisit(ActionType.VISIT_STATUS, VisitModel.SignStatus.PENDING, visitId);
                break;
            case RECALL:

                confirmationDialog.setContent(getString(R.string.dialog_title_recall), getString(R.string.dialog_desc_recall), ActionType.CONFIRMATION);
                confirmationDialog.setAcceptText(getString(R.string.button_title_yes));
                confirmationDialog.setListener(new DialogCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Confirming signs the visit with RECALL status.
                        presenter.signVisit(ActionType.VISIT_STATUS, VisitModel.SignStatus.RECALL, visitId);
                    }
                });
                confirmationDialog.show();
                break;
        }
    }

    @Override
    public void onItemToggled(int position, boolean state) {
        // Opens the attached-file screen for the toggled position and state, and marks it as a
        // sub-screen for the next onResume.
        ServiceLocator.getInstance().getNavigator()
                .replaceFragment(R.id.fragment_container, AttachFileFragment.newInstance(position, state), AttachFileFragment.class.getSimpleName(), getSupportFragmentManager());
        isSubScreenOpen = true;
    }

    @Override
    public void onCallTimeout(ServiceBroadCastReceiver.Actions reason) {
        // On timeout the call ends without finishing, the visit is signed as RECALL, and the task
        // is removed at once, without waiting for the signing result.
        endCall(ServiceBroadCastReceiver.Actions.REJECTED, "call ended", false);
        presenter.signVisit(ActionType.VISIT_STATUS, VisitModel.SignStatus.RECALL, visitId);

        finishAndRemoveTask();
    }

    void hideProgress() {
        progressView.setVisibility(View.GONE);
    }


    public interface CallListener {


    }

    /**
     * A non-static inner class, so its callbacks read and change the activity's connection fields
     * directly.
     */
    public class PeerConnectionObserver implements SdpObserver, PeerConnection.Observer {

        /**
         * The remote stream arrives here because the local media was added as a stream.
         */
        @Override
        public void onAddStream(MediaStream mediaStream) {
            AppUtils.logDebug("VIDEO_CALL", "onAddStream");

            handleRemoteStream(mediaStream);
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }

        @Override
        public void onCreateFailure(String s) {
            AppUtils.logDebug("VIDEO_CALL", "onCreateFailure");

        }

        /**
         * Each description created here is an offer or an answer. Its type name in upper case, for
         * example "ANSWER", picks the matching signaling action, and the SDP is sent to the peer
         * before it is set as the local description.
         */
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            AppUtils.logDebug("VIDEO_CALL", "onCreateSuccess: " + sessionDescription.type.canonicalForm());

            broadcastRequest(ServiceBroadCastReceiver.Actions.valueOf(sessionDescription.type.name().toUpperCase()), visitId, localId, senderId, sessionDescription.description);
            // The same observer is passed again, so the set result is only logged through
            // onSetSuccess or onSetFailure.
            peerConnection.setLocalDescription(this, sessionDescription);

        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            AppUtils.logDebug("VIDEO_CALL", "onDataChannel");

        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            // Each local candidate is sent as soon as it is found, as a Candidate of line index,
            // mid and SDP, the fields the CANDIDATE handler reads back.
            AppUtils.logDebug("VIDEO_CALL", iceCandidate.toString());

            broadcastRequest(ServiceBroadCastReceiver.Actions.CANDIDATE, visitId, localId, senderId, new SocketModel.Candidate(
                    iceCandidate.sdpMLineIndex,
                    iceCandidate.sdpMid, iceCandidate.sdp));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            AppUtils.logDebug("VIDEO_CALL", "onIceGatheringChange");

        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            AppUtils.logDebug("VIDEO_CALL", "onIceConnectionChange: " + iceConnectionState.toString());

            // On CONNECTED it logs success, stops the auto-reject countdown, tells the peer
            // ENGAGED, starts the duration once and reloads the visit data. States are compared by
            // their enum names.
            if (iceConnectionState.toString().equals("CONNECTED")
            ) {
                statusReporter.logWebrtcConnectionDoctor(
                        visitId, true);

                isConnected = true;
                isRemoteReady = false;
                // A live call must not be ended by the auto-reject timer, whichever side answered.
                timerDisposable.dispose();
                broadcastRequest(ServiceBroadCastReceiver.Actions.ENGAGED, visitId, localId, senderId, null);
                if (durationDisposable == null) {
                    setCallReady(false);
                    startDurationTimer();
                }
                presenter.loadVisit(ActionType.ALL_APIs);
            } else if (iceConnectionState.toString().equals("COMPLETED")) {
                isIceCompleted = true;
            } else if ((iceConnectionState.toString().equals("FAILED") || iceConnectionState.toString().equals("DISCONNECTED"))
                    && !isIceCompleted) {
                if (!isRemoteReady)
                    statusReporter.logWebrtcConnectionDoctor(
                            visitId, false);
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            AppUtils.logDebug("VIDEO_CALL", "onIceConnectionReceivingChange: " + b);

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            AppUtils.logDebug("VIDEO_CALL", "onIceGatheringChange: " + iceGatheringState.name());
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            AppUtils.logDebug("VIDEO_CALL", "onRemoveStream");

        }

        @Override
        public void onRenegotiationNeeded() {
            AppUtils.logDebug("VIDEO_CALL", "onRenegotiationNeeded");

        }

        @Override
        public void onSetFailure(String s) {
            AppUtils.logDebug("VIDEO_CALL", "onSetFailure");

        }

        @Override
        public void onSetSuccess() {
            AppUtils.logDebug("VIDEO_CALL", "onSetSuccess");
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            AppUtils.logDebug("VIDEO_CALL", "onSignalingChange: " + signalingState.toString());

        }
    }
}
