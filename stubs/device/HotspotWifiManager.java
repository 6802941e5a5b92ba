/*
 * Stand-in for the device's Wi-Fi service with its access point, which Android 35's WifiManager no
 * longer offers. Robolectric's own WifiManager shadow keeps answering for Wi-Fi itself
 * (getWifiState, setWifiEnabled, getConnectionInfo).
 */
package device;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;

public class HotspotWifiManager extends WifiManager {

    private final Context context;
    private WifiConfiguration apConfiguration;
    private int apState = WIFI_AP_STATE_DISABLED;

    public HotspotWifiManager(Context context) {
        super(context, IWifiManager.Stub.asInterface(ServiceManager.getService(Context.WIFI_SERVICE)),
                Looper.getMainLooper());
        this.context = context;
    }

    /** Keeps config, switches the access point and tells the system, as the device does. */
    public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        apConfiguration = config;
        // Jumps straight to the final state, without the intermediate enabling or disabling
        // broadcast a device sends.
        apState = enabled ? WIFI_AP_STATE_ENABLED : WIFI_AP_STATE_DISABLED;
        context.sendBroadcast(new Intent(WIFI_AP_STATE_CHANGED_ACTION)
                .putExtra(EXTRA_WIFI_AP_STATE, apState));
        // Always reports success.
        return true;
    }

    @Override
    public int getWifiApState() {
        return apState;
    }

    @Override
    public WifiConfiguration getWifiApConfiguration() {
        return apConfiguration;
    }
}
