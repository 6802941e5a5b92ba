/*
 * Handles taps on the hotspot toggle button. It first asks for permission to write system settings
 * when that is missing. It then ignores taps where the button's Boolean tag disagrees with the
 * reported state. Otherwise it either saves a valid SSID and password and starts the hotspot
 * through MainActivity.applyConnected, or it stops the hotspot and resets the controls to the off
 * look.
 */
package com.privafen.portabl.wifi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

class HotspotToggleListener implements View.OnClickListener {
    /**
     * Called when the toggle button is pushed
     */

    final MainActivity activity;

    HotspotToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ask for the WRITE_SETTINGS permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later the settings screen opens when write access is missing, but
            // the click carries on without waiting for the user's answer.
            if (!Settings.System.canWrite(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }

        // The tag must already hold a Boolean; MainActivity sets it in refreshState and
        // applyConnected.
        boolean isActive = (boolean) v.getTag();
        int hotspotState = MainActivity.hotspotManager.getHotspotState();
        // hotspot AP states: 10 disabling, 11 disabled, 12 enabling, 13 enabled
        switch (hotspotState) {
            // A tap is ignored when the button shows off and the platform reports 10 or 13, or
            // when it shows on and the platform reports 11 or 12. Any other value, including -1,
            // falls through.
            case 10:
            case 13:
                if (!isActive) {
                    return;
                }
                break;
            case 11:
            case 12:
                if (isActive) {
                    return;
                }
                break;
            default:
        }

        if (!isActive) {
            SharedPreferences.Editor ed = activity.prefs.edit();
            String ssid = activity.ssidInput.getText().toString().trim();
            String ps = activity.passwordInput.getText().toString().trim();

            // Open security needs only a non-empty SSID and stores an empty password. Any other
            // stored value matches neither case, so nothing is saved or started.
            switch (activity.prefs.getInt("security", 1)) {
                case 0:
                    if (ssid.length() < 1) {
                        AlertUtil.showAlert(activity, activity.getString(R.string.alert_title_error), activity.getString(R.string.alert_message_ssid_empty));
                        activity.wifiIcon.setImageResource(R.drawable.wifi_off);
                        activity.ssidInput.setEnabled(true);
                        activity.passwordInput.setEnabled(true);
                    } else {
                        ed.putString("SSID", ssid);
                        ed.putString("Password", "");
                        ed.commit();
                        activity.passwordInput.setText("");
                        activity.applyConnected();
                    }
                    break;

                case 1:
                    // When it returns false, validateInputs has already shown its alert and reset
                    // the controls.
                    boolean valid = activity.validateInputs(ssid, ps);
                    if (valid) {
                        ed.putString("SSID", ssid);
                        ed.putString("Password", ps);
                        ed.commit();
                        activity.applyConnected();
                    }
                    break;
            }
        } else {
            // The controls take the off look at once; the toggle task refreshes them again when it
            // finishes.
            MainActivity.hotspotManager.toggleHotspot(activity.wifiManager, activity);

            activity.wifiIcon.setImageResource(R.drawable.wifi_off);
            activity.ssidInput.setEnabled(true);
            activity.passwordInput.setEnabled(true);
            activity.statusText.setText("Disconnected");
            activity.toggleButton.setImageResource(R.drawable.toggle_off);
            activity.toggleButton.setTag(false);
            activity.statusText.setTextColor(Color.RED);
            //cancel notification when disconnected
            activity.notificationManager.cancel(MainActivity.notificationId);
        }
    }
}
