/*
 * Receives incoming calls from Android's telecom framework and turns each one into a ringing
 * Connection, labelled from a JSON SocketModel carried in the request extras.
 * onCreateIncomingConnection parses the model into the shared socketModel field and then calls
 * createConnection, which builds an anonymous Connection that keeps its own copy of that model for
 * its callbacks. Answering starts CallActivity with the call's identifiers and then ends the
 * telecom call. Rejecting broadcasts a REJECTED SocketModel inside the app plus a general notice,
 * and abort or disconnect just end the call. The outgoing and failure callbacks keep the
 * framework's default behaviour.
 */
package com.normelin.azpezeshk.doctor;

import android.content.Intent;
import android.os.BaseBundle;
import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.DisconnectCause;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.util.Log;

import com.google.gson.Gson;
import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;
import com.normelin.azpezeshk.doctor.socket.utilities.SocketModel;
import com.normelin.azpezeshk.doctor.ui.call.CallActivity;

public class CallHandler extends ConnectionService {
    /**
     * Holds the connection most recently built by createConnection.
     */
    Connection currentConnection;
    /**
     * Model parsed from the latest incoming request. createConnection reads it, so it must be
     * assigned before that call, as onCreateIncomingConnection does.
     */
    SocketModel socketModel;

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        Log.i("CallHandler", "onCreateIncomingConnection");
        BaseBundle b = request.getExtras();
        if (b != null) {
            // The "model" extra holds a JSON-encoded SocketModel. When the request has no extras,
            // socketModel is cleared.
            socketModel = new Gson().fromJson(b.getString("model"), SocketModel.class);
        } else {
            socketModel = null;
        }
        // createConnection sets the app name as the display name. The step below replaces it with
        // receiverName only when a model was parsed, so the order of these two steps decides which
        // name is shown.
        Connection incomingConn = createConnection(request);
        if (socketModel!=null){
            incomingConn.setCallerDisplayName(socketModel.receiverName,TelecomManager.PRESENTATION_ALLOWED);
        }
        // Marks the connection as ringing so the system presents it as an incoming call.
        incomingConn.setRinging();
        return incomingConn;
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        super.onCreateIncomingConnectionFailed(connectionManagerPhoneAccount, request);
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        return super.onCreateOutgoingConnection(connectionManagerPhoneAccount, request);
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle connectionManagerPhoneAccount, ConnectionRequest request) {
        super.onCreateOutgoingConnectionFailed(connectionManagerPhoneAccount, request);
    }

    private Connection createConnection(ConnectionRequest request) {
        // Each call overwrites currentConnection. The callbacks below act on their own instance
        // and on the model captured when it was created.
        currentConnection = new Connection() {
            // Copied when the connection is built, so a later incoming call that reassigns
            // socketModel does not change which call this connection answers or rejects.
            private final SocketModel callModel = socketModel;

            @Override
            public void onAbort() {
                super.onAbort();
                setDisconnected(new DisconnectCause(DisconnectCause.CANCELED));
                destroy();
            }

            @Override
            public void onAnswer() {
                super.onAnswer();
                if (callModel != null) {
                    // Passes the model's "to" as senderId, "from" as localID and the slug as id,
                    // and marks the action as an answer. NEW_TASK is needed to start an activity
                    // from a service, and CLEAR_TASK clears the app's existing task.
                    Intent intent=new Intent(CallHandler.this, CallActivity.class);
                    intent.putExtra("senderId",callModel.to);
                    intent.putExtra("localID",callModel.from);
                    intent.putExtra("id",callModel.slug);
                    intent.putExtra("senderName",callModel.receiverName);
                    intent.putExtra("action","answer");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // The telecom call is ended right after answering, whether or not a model was
                // present, so the conversation itself continues in CallActivity.
                setDisconnected(new DisconnectCause(DisconnectCause.CANCELED));
                destroy();
            }

            @Override
            public void onDisconnect() {
                super.onDisconnect();
                setDisconnected(new DisconnectCause(DisconnectCause.CANCELED));
                destroy();
            }

            @Override
            public void onHold() {
                super.onHold();
            }

            @Override
            public void onReject() {
                super.onReject();
                ServiceBroadCastReceiver.Actions action=ServiceBroadCastReceiver.Actions.REJECTED;
                if (callModel != null) {
                    // setPackage limits this broadcast to receivers in this app. The new model
                    // carries REJECTED with the same slug, from and to, and null as its last
                    // argument.
                    Intent intent = new Intent("doctor.requestAction");
                    intent.setPackage(getPackageName());
                    intent.putExtra("model",new SocketModel(action,callModel.slug,callModel.from,callModel.to,null));
                    sendBroadcast(intent);
                }
                // Sent even when there is no model, and carries only the action name.
                Intent intent1 = new Intent("doctor.communicationAction");
                intent1.putExtra("object", action.toString());
                sendBroadcast(intent1);
                setDisconnected(new DisconnectCause(DisconnectCause.REJECTED));
                destroy();
            }

            @Override
            public void onSeparate() {
                super.onSeparate();
            }

            @Override
            public void onStateChanged(int state) {
                super.onStateChanged(state);
            }
        };
        // Copies the request's address and extras onto the connection. The display name set here
        // stays the app name unless onCreateIncomingConnection replaces it.
        currentConnection.setAddress(request.getAddress(), TelecomManager.PRESENTATION_ALLOWED);
        currentConnection.setCallerDisplayName(getString(R.string.app_name),TelecomManager.PRESENTATION_ALLOWED);
        currentConnection.setExtras(request.getExtras());
        return currentConnection;
    }
}
