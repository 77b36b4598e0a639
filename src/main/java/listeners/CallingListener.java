/*
 * A single callback whose argument, a ServiceBroadCastReceiver.Actions value, tells the host why
 * the call stopped.
 */
package listeners;

import com.normelin.azpezeshk.doctor.socket.utilities.ServiceBroadCastReceiver;

/**
 * Host of CallingFragment: told when the calling screen ends the call, with the reason.
 */
public interface CallingListener {

    void onCallTimeout(ServiceBroadCastReceiver.Actions reason);
}
