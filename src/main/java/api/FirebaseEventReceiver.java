/*
 * Dispatches broadcast intents to one of two listener types according to the intent action. The
 * doctor-online and queue-join actions go to a DoctorEventListener, and the patient message action
 * goes to a PatientMessageListener. Each constructor sets only one listener, so the null checks
 * drop any action meant for the other.
 */
package api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normelin.azpezeshk.doctor.models.service.MessageModel;
import com.normelin.azpezeshk.doctor.models.service.QueueModel;

public class FirebaseEventReceiver extends BroadcastReceiver {
    private PatientMessageListener patientListener;
    private DoctorEventListener doctorListener;

    public FirebaseEventReceiver(DoctorEventListener listener) {
        doctorListener = listener;
    }

    public FirebaseEventReceiver(PatientMessageListener patientListener) {
        this.patientListener = patientListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent.getAction()) {
            String action = intent.getAction();
            switch (action) {
                case "online.azpezeshk.doctor.firebase":
                    if (null != doctorListener) {
                        doctorListener.onDoctorOnline(intent.getStringExtra("id"));
                    }
                    break;
                case "join.azpezeshk.doctor.firebase":
                    if (null != doctorListener) {
                        // The model extra is cast directly to QueueModel.Queue. A Serializable of
                        // another type throws ClassCastException here, and a missing extra passes
                        // null to the listener.
                        doctorListener.onQueueJoined((QueueModel.Queue) intent.getSerializableExtra("model"));
                    }
                    break;
                case "message.azpezeshk.patient.firebase":
                    if (null != patientListener) {
                        patientListener.onMessageReceived((MessageModel.Message) intent.getSerializableExtra("model"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface DoctorEventListener {
        void onDoctorOnline(String doctorId);

        void onQueueJoined(QueueModel.Queue model);
    }

    public interface PatientMessageListener {
        void onMessageReceived(MessageModel.Message model);
    }
}
