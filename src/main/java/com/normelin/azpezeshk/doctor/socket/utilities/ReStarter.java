/*
 * Restarts the socket service when its broadcast arrives. It logs, shows a toast, and after a
 * delay checks the running services, starting SocketService in the foreground only if it is
 * absent.
 */
package com.normelin.azpezeshk.doctor.socket.utilities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.util.AppUtils;

public class ReStarter extends BroadcastReceiver {

   /**
    * Scans every running service for a class name equal to SocketService's; returns false when the
    * activity manager is unavailable.
    */
   private boolean isMyServiceRunning(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (SocketService.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        AppUtils.logDebug("Broadcast Listened", "Service tried to stop");

        Toast.makeText(context, "Service restarted", Toast.LENGTH_SHORT).show();

        // The check happens only after a 3 s delay, posted so that the main thread goes on. If the
        // service is running by then, nothing is started.
        PendingResult pendingResult = goAsync();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // startForegroundService needs API 26 and obliges the service to call startForeground
            // shortly after starting.
            if(!isMyServiceRunning(context))
                context.startForegroundService(new Intent(context,  SocketService.class));
            // Releases the pending result from goAsync, which kept the broadcast alive after
            // onReceive returned; it must come after the check.
            pendingResult.finish();
        }, 3000);
    }
}
