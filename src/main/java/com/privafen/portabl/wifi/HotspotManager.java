/*
 * Switches the device's wifi access point on or off through the WifiManager methods
 * setWifiApEnabled and getWifiApState, which are called by reflection. toggleHotspot reads the
 * current state and starts a HotspotToggleTask, which runs setHotspotEnabled off the main thread.
 * That method builds a WifiConfiguration from saved preferences, turns station wifi off first when
 * enabling, and then polls the state in 500 ms steps. getHotspotState also rewrites the shared
 * static state fields, shifting them by 10 once the platform reports 10 or more. The WifiManager
 * is set lazily, so getHotspotState or toggleHotspot must run before setHotspotEnabled.
 */
package com.privafen.portabl.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;

import java.lang.reflect.Method;

public class HotspotManager {

    /**
     * -1 means no state is recorded; it is set on the first enable and reset to -1 after each
     * disable.
     */
    private int savedWifiState = -1; // the Wifi state before activating hotspot
    /**
     * Starts true and nothing here changes it, so wifi is switched back on after every disable.
     */
    private boolean wifiEnabledBefore = true; // re-enable wifi when the hotspot is turned off
    private String logTag = "WifiAP"; // to identify in Logcat tool

    // hotspot states
    private final String[] stateNames = {"DISABLING", "DISABLED", "ENABLING", "ENABLED", "FAILED"};
    /**
     * Raised to 10 by getHotspotState once a reported state is 10 or more, and never lowered
     * again.
     */
    private static int stateOffset = 0; // offset of wifi ap state
    public static int stateDisabling = stateOffset + 0;
    public static int stateDisabled = stateOffset + 1;
    public static int stateEnabling = stateOffset + 2;
    public static int stateEnabled = stateOffset + 3;
    public static int stateFailed = stateOffset + 4;

    private WifiManager wifiManager;
    String savedSsid;
    String savedPassword;
    /**
     * The toggle task casts this to MainActivity when it finishes, so it must be that activity.
     */
    final Context context;
    EditText ssidInput, passwordInput;
    SharedPreferences prefs;

    public HotspotManager(Context context, EditText ssidInput, EditText
            passwordInput, SharedPreferences current) {
        this.context = context;
        this.ssidInput = ssidInput;
        this.passwordInput = passwordInput;
        this.savedSsid = ssidInput.getText().toString();
        this.savedPassword = passwordInput.getText().toString();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

    }

    final int setHotspotEnabled(boolean enable) {

        Log.d(logTag, "*** setWifiApEnabled CALLED **** " + enable);

        // A saved preference wins; the field text is used only when nothing is saved under that
        // key.
        String ssid = prefs.getString("SSID",
                ssidInput.getText().toString());
        String psw = prefs.getString("Password",
                passwordInput.getText().toString());
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;

        wifiConfig.preSharedKey = psw;
        wifiConfig.hiddenSSID = false;

        wifiConfig.status = WifiConfiguration.Status.ENABLED;

        // Any stored value other than 0 gets the same key management as 1.
        switch (prefs.getInt("security", 1)) {
            case 0:
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE); //NO Security
                break;
            case 1:
                wifiConfig.allowedKeyManagement.set(4); // WPA2 PSK
                break;
            default:
                wifiConfig.allowedKeyManagement.set(4); // WPA2 PSK
                break;
        }


        // Records the station wifi state only on the first enable since the last disable, so a
        // repeated enable does not overwrite it with the already-disabled state.
        if (enable && savedWifiState == -1) {
            savedWifiState = wifiManager.getWifiState();
        }

        // disable wifi if hotspot is about to start
        if (enable && wifiManager.getConnectionInfo() != null) {
            Log.d(logTag, "disable wifi: calling");
            wifiManager.setWifiEnabled(false);
            // Allows up to 10 sleeps of 500 ms, about 5 seconds, for wifi to reach
            // WIFI_STATE_DISABLED; an interrupted sleep does not decrement, so that pass is
            // repeated.
            int countdown = 10;
            while (countdown > 0 && wifiManager.getWifiState() != WifiManager.WIFI_STATE_DISABLED) {
                Log.d(logTag, "disable wifi: waiting, pass: " + (10 - countdown));
                try {
                    Thread.sleep(500);
                    countdown--;
                } catch (Exception e) {
                    // do nothing
                }
            }
            Log.d(logTag, "disable wifi: done, pass: " + (10 - countdown));
        }

        // Stays -1 if either reflective call throws, because the exception is swallowed; otherwise
        // it holds the state read right after the request, before the waits below.
        int wifiApState = -1;
        try {
            Log.d(logTag, (enable ? "enabling" : "disabling") + " wifi ap: calling");
            wifiManager.setWifiEnabled(false);
            // These methods are not part of the public SDK, so they are looked up by name on the
            // runtime class.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled",
                    WifiConfiguration.class, boolean.class);
            method.invoke(wifiManager, wifiConfig, enable);
            method = wifiManager.getClass().getMethod("getWifiApState");
            wifiApState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
        }

        // wait for ap to start or stop
        if (!enable) {
            // Waits while the access point is disabling, enabled or failed; each check in the
            // condition calls getHotspotState again.
            int countdown = 10;
            while (countdown > 0 && (
                    getHotspotState() == stateDisabling
                            || getHotspotState() == stateEnabled
                            || getHotspotState() == stateFailed
            )) {
                Log.d(logTag, (enable ? "enabling" : "disabling") + " wifi ap: waiting, pass: " +
                        (10 - countdown));
                try {
                    Thread.sleep(500);
                    countdown--;
                } catch (Exception e) {
                    // do nothing
                }
            }
            Log.d(logTag, (enable ? "enabling" : "disabling") + " wifi ap: done, pass: " +
                    (10 - countdown));

            // re-enable wifi afterwards
            if (savedWifiState == WifiManager.WIFI_STATE_ENABLED
                    || savedWifiState == WifiManager.WIFI_STATE_ENABLING
                    || savedWifiState == WifiManager.WIFI_STATE_UNKNOWN
                    || wifiEnabledBefore
                    ) {
                Log.d(logTag, "enable wifi: calling");
                wifiManager.setWifiEnabled(true);
            }
            // Clears the saved state so the next enable records a fresh one.
            savedWifiState = -1;
        } else if (enable) {
            // Waits while the access point is enabling, or still reads as disabled or failed, for
            // at most 10 passes of 500 ms.
            int countdown = 10;
            while (countdown > 0 && (
                    getHotspotState() == stateEnabling
                            || getHotspotState() == stateDisabled
                            || getHotspotState() == stateFailed
            )) {
                Log.d(logTag, (enable ? "enabling" : "disabling") + " wifi ap: waiting, pass: " +
                        (10 - countdown));
                try {
                    Thread.sleep(500);
                    countdown--;
                } catch (Exception e) {
                    // do nothing
                }
            }
            Log.d(logTag, (enable ? "enabling" : "disabling") + " wifi ap: done, pass: " +
                    (10 - countdown));
        }

        return wifiApState;
    }

    /**
     * Returns the raw platform state, or -1 when the reflective call fails. The log looks up the
     * name after subtracting stateOffset: 13 gives offset 10 and index 3, ENABLED.
     */
    public int getHotspotState() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        int wifiApState = -1;
        try {
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            wifiApState = (Integer) method.invoke(wifiManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a reported 13 sets the offset to 10, which makes stateEnabled 13 and
        // stateDisabled 11.
        if (wifiApState >= 10) {
            stateOffset = 10;
        }
        stateDisabling = stateOffset + 0;
        stateDisabled = stateOffset + 1;
        stateEnabling = stateOffset + 2;
        stateEnabled = stateOffset + 3;
        stateFailed = stateOffset + 4;

        Log.d(logTag, "getWifiAPState.state " + (wifiApState == -1 ? "UNKNOWN"
                : stateNames[wifiApState - stateOffset]));
        return wifiApState;
    }

    /**
     * The given WifiManager is adopted only if none is held yet. Enabled or enabling leads the
     * task to disable, and any other state leads it to enable.
     */
    public void toggleHotspot(WifiManager wm, Context con) {
        if (wifiManager == null) {
            wifiManager = wm;
        }
        boolean isOn = getHotspotState() == stateEnabled || getHotspotState() == stateEnabling;
        new HotspotToggleTask(this, !isOn, false, con).execute();

    }
}
