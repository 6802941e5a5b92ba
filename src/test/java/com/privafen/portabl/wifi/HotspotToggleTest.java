/*
 * Drives MainActivity's toggle button against the HotspotWifiManager that LaunchedApp installs,
 * and checks what each click leaves behind: validation alerts, saved preferences, the access
 * point's configuration and state, the screen, and notification id 1. Every click follows the same
 * path. The test fills the inputs, clicks, then idles the main looper so that the toggle's posted
 * work and the state broadcasts have run before anything is asserted.
 */
package com.privafen.portabl.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HotspotToggleTest extends LaunchedApp {

    @Test
    public void switchOnRejectsMissingInputs() {
        MainActivity activity = launch();
        // With the default security selection, a five-character password is reported like a
        // missing one, while the nine-character secret123 passes; an empty SSID together with it
        // gets the combined message.
        assertAlert(activity, "", "secret123", R.string.alert_message_ssid_empty);
        assertAlert(activity, "Cafe", "short", R.string.alert_message_ps_empty);
        assertAlert(activity, "", "short", R.string.alert_message_ssid_ps_empty);
        // Item 0 is the open network, as switchOnAsOpenNetwork shows, so an empty password no
        // longer counts and only the SSID message remains.
        activity.securitySpinner.setSelection(0);
        idle();
        assertAlert(activity, "", "", R.string.alert_message_ssid_empty);
        // Rejected clicks save nothing and leave the access point disabled.
        assertFalse(activity.prefs.contains("SSID"));
        assertFalse(activity.prefs.contains("Password"));
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, device.getWifiApState());
    }

    @Test
    public void switchOnWithWpa2() {
        MainActivity activity = launch();
        switchOn(activity, "Cafe", "secret123");
        assertEquals("Cafe", activity.prefs.getString("SSID", null));
        assertEquals("secret123", activity.prefs.getString("Password", null));
        WifiConfiguration ap = device.getWifiApConfiguration();
        assertEquals("Cafe", ap.SSID);
        assertEquals("secret123", ap.preSharedKey);
        // The default selection sets key-management bit 4, which the open network leaves clear
        // below.
        assertTrue(ap.allowedKeyManagement.get(4));
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, device.getWifiApState());
        assertScreen(activity, "Connected", R.drawable.toggle_on, R.drawable.wifi_on, false);
        assertNotNull(notification());
    }

    @Test
    public void switchOnAsOpenNetwork() {
        MainActivity activity = launch();
        activity.securitySpinner.setSelection(0);
        idle();
        switchOn(activity, "Cafe", "secret123");
        // Choosing the open network discards the typed password, both in the preferences and on
        // screen.
        assertEquals("", activity.prefs.getString("Password", null));
        assertEquals("", activity.passwordInput.getText().toString());
        WifiConfiguration ap = device.getWifiApConfiguration();
        assertTrue(ap.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertFalse(ap.allowedKeyManagement.get(4));
        assertEquals(WifiManager.WIFI_AP_STATE_ENABLED, device.getWifiApState());
    }

    @Test
    public void switchOff() {
        MainActivity activity = launch();
        switchOn(activity, "Cafe", "secret123");
        // While the access point is on, Wi-Fi is off; switching off turns Wi-Fi back on.
        assertFalse(device.isWifiEnabled());
        activity.toggleButton.performClick();
        idle();
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, device.getWifiApState());
        assertTrue(device.isWifiEnabled());
        assertScreen(activity, "Disconnected", R.drawable.toggle_off, R.drawable.wifi_off, true);
        assertNull(notification());
    }

    @Test
    public void clickOutOfStepWithTheAccessPointChangesNothing() {
        MainActivity activity = launch();
        // The access point is already on with another configuration while the screen shows off, so
        // the click must keep that configuration, save no inputs and leave the status as it was.
        WifiConfiguration elsewhere = new WifiConfiguration();
        device.setWifiApEnabled(elsewhere, true);
        activity.ssidInput.setText("Cafe");
        activity.passwordInput.setText("secret123");
        activity.toggleButton.performClick();
        idle();
        assertSame(elsewhere, device.getWifiApConfiguration());
        assertFalse(activity.prefs.contains("SSID"));
        assertEquals("Disconnected", activity.statusText.getText().toString());

        // In the reverse case the screen shows on but the access point is turned off elsewhere;
        // the click leaves it off and the screen still on, so a click only acts when the screen
        // and the device agree.
        device.setWifiApEnabled(null, false);
        switchOn(activity, "Cafe", "secret123");
        device.setWifiApEnabled(elsewhere, false);
        activity.toggleButton.performClick();
        idle();
        assertEquals(WifiManager.WIFI_AP_STATE_DISABLED, device.getWifiApState());
        assertEquals("Connected", activity.statusText.getText().toString());
        assertEquals(true, activity.toggleButton.getTag());
    }

    /**
     * Idling afterwards runs what the click posted to the main looper; the background part has
     * already run inline, as LaunchedApp arranges.
     */
    private static void switchOn(MainActivity activity, String ssid, String password) {
        activity.ssidInput.setText(ssid);
        activity.passwordInput.setText(password);
        activity.toggleButton.performClick();
        idle();
    }

    /**
     * Reads the message of the most recent AlertDialog and checks that its positive button closes
     * it.
     */
    private static void assertAlert(MainActivity activity, String ssid, String password, int message) {
        switchOn(activity, ssid, password);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(message), shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(alert.isShowing());
    }

    /**
     * Id 1 is where the app's notification is expected; null means that none is posted.
     */
    private android.app.Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }
}
