/*
 * Single-method contract for injecting dependencies into an IncomingCallActivity.
 */
package app.di;

import com.normelin.azpezeshk.doctor.socket.ui.incoming.IncomingCallActivity;

public interface IncomingCallInjector {
    void inject(IncomingCallActivity incomingCallActivity);
}
