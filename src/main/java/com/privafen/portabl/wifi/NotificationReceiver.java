/*
 * Broadcast receiver that keeps the app's notification in step with the access point. When the
 * access point state changes, it posts the notification for enabling or enabled and cancels it for
 * any other state.
 */
package com.privafen.portabl.wifi;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Fetched again from the context on every onReceive, before any post or cancel.
     */
    public static NotificationManager notificationManager;
    /**
     * Same id that MainActivity uses, so both post to and cancel the same notification.
     */
    private static int notificationId = 1;

    protected void showNotification(Context context) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);

        mBuilder.setContentTitle("Wifi HotSpot");
        mBuilder.setSmallIcon(R.drawable.ic_stat_action_bar);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(context, MainActivity.class);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(notificationId, mBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int wifi_state;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(intent. getAction ())) {
            // A missing extra defaults to 12, so such a broadcast shows the notification.
            wifi_state = intent. getIntExtra("wifi_state", 12);
            // 12 = hotspot enabling, 13 = hotspot enabled
            if (wifi_state == 13 || wifi_state == 12) {
                showNotification(context);
            } else {
                notificationManager.cancel(notificationId);
            }

        }

    }

}
