/*
 * Sends the access point state-change broadcast with raw state numbers and checks notification id
 * 1. State 13 posts it with the title Wifi HotSpot and an intent that opens MainActivity, 11
 * cancels it, and 12 posts it again.
 */
package com.privafen.portabl.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest extends LaunchedApp {

    @Test
    public void accessPointStatePostsOrCancelsTheNotification() {
        launch();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        apState(13);
        Notification posted = shadowOf(notifications).getNotification(1);
        assertEquals("Wifi HotSpot", shadowOf(posted).getContentTitle());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        apState(11);
        assertNull(shadowOf(notifications).getNotification(1));
        apState(12);
        assertEquals("Wifi HotSpot", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle());
    }

    private void apState(int state) {
        // The action and the extra key are written out as strings; idling delivers the broadcast
        // before the checks.
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", state));
        idle();
    }
}
