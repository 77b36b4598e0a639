/*
 * Shows an incoming call screen. It reads the caller ids and visit number from the launching
 * intent, plays the default ringtone on a loop, and asks the presenter for the invoice, whose
 * doctor name and avatar then fill the caller views through showInvoice. A broadcast receiver
 * created in onCreate and registered in onStart closes the screen when the signaling layer reports
 * ENDED. Accepting hands the ids and patient to CallActivity in a fresh task, while rejecting
 * sends two broadcasts within the package. onDestroy unregisters the receiver, stops the ringtone
 * and disposes the presenter's pending request.
 */
package com.normelin.azpezeshk.doctor.socket.ui.incoming;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normelin.azpezeshk.doctor.R;
import com.normelin.azpezeshk.doctor.core.AppController;
import com.normelin.azpezeshk.doctor.core.BaseActivity;
import com.normelin.azpezeshk.doctor.models.service.InVoiceModel;
import com.normelin.azpezeshk.doctor.models.service.PatientsModel;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;

import app.di.IncomingCallComponentFactory;

import api.ActionType;

import incomingmodules.CallConfigModule;
import incomingmodules.IncomingCallModule;

import app.util.AppUtils;

import invoice.InvoiceView;

public class IncomingCallActivity extends BaseActivity implements InvoiceView, ServiceBroadCastReceiver.ResponseSignalingListener {
    @BindView(R.id.btnAcceptCall)
    ImageButton btnAcceptCall;
    @BindView(R.id.btnRejectCall)
    ImageButton btnRejectCall;
    @BindView(R.id.tvCallerName)
    TextView tvCallerName;
    @BindView(R.id.imageView)
    AppCompatImageView imageView;

    @Inject
    IncomingCallPresenter presenter;

    /**
     * Constructed with this activity as its listener in onCreate, which runs before onStart, so it
     * already exists when onStart registers it.
     */
    private ServiceBroadCastReceiver broadcastReceiver;
    String senderId, localId, senderName;
    int visitSlug;
    /**
     * Set only by showInvoice, so it stays null until the invoice arrives; it is forwarded as the
     * call's object extra.
     */
    PatientsModel.Patient patient;

    MediaPlayer mediaPlayer;

    private void startIncomingCall() {
        broadcastReceiver = new ServiceBroadCastReceiver(this);
        toggleRingtone(true);
    }

    /**
     * True builds a new looping player on the default ringtone URI; false stops it and drops the
     * reference, so the next true starts a fresh player. MediaPlayer.create returns null when the
     * sound cannot be prepared, and then no ringtone plays but the screen still works.
     */
    private void toggleRingtone(boolean flag) {
        if (flag) {
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mediaPlayer = MediaPlayer.create(this, alarmSound);
            if (mediaPlayer != null) {
                // Plays on the music stream, so the media volume, not the ring volume, sets its
                // loudness.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }

        } else {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            mediaPlayer = null;
        }

    }

    @Override
    public void showInvoice(ActionType actionType, InVoiceModel.ResultModel resultModel) {
        // Caller name and avatar come from the invoice's doctor info; user2 serves as both the
        // loading and the error image.
        senderName = resultModel.getDoctorInfo().getFullName();
        patient = resultModel.getPatientInfo();
        tvCallerName.setText(senderName);
        AppUtils.loadImage(imageView, resultModel.getDoctorInfo().getAvatar(), R.drawable.user2, R.drawable.user2, true);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // show the call over the lock screen and keep the screen awake
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_incoming_call);
        // Without extras, senderId and localId stay null and visitSlug stays 0, and that 0 is
        // still sent to the presenter below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            senderId = bundle.getString("senderId");
            localId = bundle.getString("localID");
            visitSlug = bundle.getInt("object");
        }

        // Binding has to follow setContentView so the views exist, and injection has to come
        // before the presenter is used below.
        ButterKnife.bind(this);
        IncomingCallComponentFactory.builder()
                .configModule(new CallConfigModule(IncomingCallActivity.this))
                .incomingModule(new IncomingCallModule(IncomingCallActivity.this, this))
                .appComponent(AppController.getAppController(this).getAppComponent())
                .build()
                .inject(this);

        // Starts ringing at once, before any invoice data is shown.
        startIncomingCall();

        presenter.loadInvoice(ActionType.INVOICE, visitSlug);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the ringtone here covers every exit, since accept, reject and an ENDED response
        // all end in finish.
        unregisterReceiver(broadcastReceiver);
        toggleRingtone(false);
        presenter.dispose();
    }

    @Override
    public void onResponseReceived(SocketModel socketModel) {
        // Only ENDED is handled; any other action leaves the screen ringing.
        if (socketModel.getEnumType() == ServiceBroadCastReceiver.Actions.ENDED) {
            finish();
        }
    }

    @Override
    protected void onStart() {

        // From API 33 an export flag can be passed, and RECEIVER_NOT_EXPORTED stops other apps
        // from delivering the response action to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, new IntentFilter("doctor.responseAction"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter("doctor.responseAction"));
        }

        super.onStart();
    }

    @OnClick({R.id.btnAcceptCall, R.id.btnRejectCall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAcceptCall:
                // Forwards both ids, the visit number under id, the invoice patient and the sender
                // name with action answer; the patient is null if the invoice has not loaded yet.
                Intent intentCall = new Intent(this, CallActivity.class);
                intentCall.putExtra("senderId", senderId);
                intentCall.putExtra("localID", localId);
                intentCall.putExtra("id", visitSlug);
                intentCall.putExtra("object", patient);
                intentCall.putExtra("senderName", senderName);
                intentCall.putExtra("action", "answer");
                // NEW_TASK together with CLEAR_TASK replaces the current task, so going back from
                // the call does not return to this screen.
                intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentCall.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentCall);
                finish();
                break;

            case R.id.btnRejectCall:
                // The request broadcast carries a REJECTED model with the visit, local and sender
                // ids; setPackage limits both broadcasts to this app.
                Intent intent = new Intent("doctor.requestAction");
                intent.setPackage(getPackageName());
                intent.putExtra("model", new SocketModel(ServiceBroadCastReceiver.Actions.REJECTED, visitSlug, localId, senderId, null));
                sendBroadcast(intent);
                // A second broadcast announces REJECTED as a plain string under object for
                // receivers of the communication action.
                Intent intentRes = new Intent("doctor.communicationAction");
                intentRes.setPackage(getPackageName());
                intentRes.putExtra("object", ServiceBroadCastReceiver.Actions.REJECTED.toString());
                sendBroadcast(intentRes);
                finish();
                break;
        }
    }
}
