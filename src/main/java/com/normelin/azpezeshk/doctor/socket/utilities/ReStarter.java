package com.normelin.azpezeshk.doctor.socket.utilities;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.util.AppUtils;

/**
 * Starts SocketService again when the broadcast arrives, unless it is already running.
 */
public class ReStarter extends BroadcastReceiver {

   private boolean isMyServiceRunning(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Checks every running service, since the limit is Integer.MAX_VALUE, and matches on
            // SocketService's class name.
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

        try {
            // The check happens only after a 3 s pause. If the service is running by then, nothing
            // is started.
            Thread.sleep(3000);
            if(isMyServiceRunning(context))
                return;
            else context.startForegroundService(new Intent(context,  SocketService.class));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
