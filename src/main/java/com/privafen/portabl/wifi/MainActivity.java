/*
 * Main screen for setting up and switching the wifi hotspot. onCreate finds the views, builds the
 * shared static HotspotManager from the SSID and password fields, and attaches listeners that save
 * the security choice, show or hide the password and handle the toggle button. refreshState
 * rebuilds the controls from saved preferences and the live hotspot state, posting or cancelling
 * the notification to match. applyConnected starts the hotspot and shows the on look at once. The
 * activity stops the hotspot in onPause when it is on and starts it again in onResume, keeping
 * that fact in a static flag.
 */
package com.privafen.portabl.wifi;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

    WifiManager wifiManager;
    ImageView wifiIcon;
    ImageView toggleButton;
    TextView statusText;
    EditText ssidInput, passwordInput;
    Spinner securitySpinner;
    int lastStatus = 0;
    /**
     * Static so that listeners can reach it as MainActivity.hotspotManager; it is replaced on each
     * onCreate.
     */
    static HotspotManager hotspotManager;
    /**
     * Set in onPause when the hotspot was on or starting, and read in onResume to turn it back on.
     */
    static boolean wasHotspotOnPause = false;

    SharedPreferences prefs;


    /**
     * The Interstitial Ad
     */
    InterstitialAd iad;

    /**
     * Set in onCreate; HotspotToggleListener also uses it to cancel the notification.
     */
    public static NotificationManager notificationManager;

    /**
     * Every post and cancel uses this one id, so each new notification replaces the previous one.
     */
    static int notificationId = 1;

    /**
     * Needs a non-empty SSID and a password of at least 8 characters, and each failing case shows
     * its own alert. For example, an empty SSID with "abc" hits the first branch, "home" with
     * "abc" hits the third, and "home" with "abcdefgh" returns true.
     */
    final boolean validateInputs(String ssid, String psw) {
        if (ssid.length() < 1 && psw.length() < 8) {
            AlertUtil.showAlert(MainActivity.this,
                    getString(R.string.alert_title_error),
                    getString(R.string.alert_message_ssid_ps_empty));
            wifiIcon.setImageResource(R.drawable.wifi_off);
            ssidInput.setEnabled(true);
            passwordInput.setEnabled(true);
        } else if (ssid.length() < 1) {
            AlertUtil.showAlert(MainActivity.this,
                    getString(R.string.alert_title_error),
                    getString(R.string.alert_message_ssid_empty));
            wifiIcon.setImageResource(R.drawable.wifi_off);
            ssidInput.setEnabled(true);
            passwordInput.setEnabled(true);
        } else if (psw.length() < 8) {
            AlertUtil.showAlert(MainActivity.this,
                    getString(R.string.alert_title_error),
                    getString(R.string.alert_message_ps_empty));
            wifiIcon.setImageResource(R.drawable.wifi_off);
            ssidInput.setEnabled(true);
            passwordInput.setEnabled(true);
        } else if (ssid.length() >= 1 && psw.length() >= 8) {


            return true;
        }
        return false;
    }

    /**
     * toggleHotspot turns the hotspot on only if it is not already on or starting. The on look and
     * the notification are then shown without waiting for the background task.
     */
    final void applyConnected() {
        hotspotManager.toggleHotspot(wifiManager, MainActivity.this);
        ssidInput.refreshDrawableState();
        wifiIcon.setImageResource(R.drawable.wifi_on);
        ssidInput.setEnabled(false);
        passwordInput.setEnabled(false);

        toggleButton.setImageResource(R.drawable.toggle_on);
        toggleButton.setTag(true);
        statusText.setText("Connected");
        statusText.setTextColor(Color.parseColor("#008000"));
        showNotification();  // show connected notification
    }

    /**
     * Shows the exit dialog when an attempt is made to exit out of the app
     */
    private void showExitDialog() {

        // Ok finishes the activity through ExitConfirmListener; the cancel button only dismisses
        // the dialog.
        final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle(R.string.exitdialogtitl);
        dlgAlert.setMessage(getString(R.string.exitdialogtxt));

        dlgAlert.setPositiveButton("Ok",
                new ExitConfirmListener(this));

        dlgAlert.setNegativeButton(getString(R.string.cancel),
                new CancelDialogListener(this));


        dlgAlert.create().show();
    }

    /**
     * refresh state and get the all details
     */
    public void refreshState() {
        try {
            // Saved values take priority; the current field text is the fallback when nothing is
            // saved.
            String ssid = prefs.getString("SSID", ssidInput.getText().toString());
            String ps = prefs.getString("Password", passwordInput.getText().toString());
            ssidInput.setText(ssid);
            passwordInput.setText(ps);
            int sec = prefs.getInt("security", 1); // get the protocol security
            // The stored security value is used directly as the spinner position, which matches
            // how SecuritySelectedListener saves it.
            securitySpinner.setSelection(sec); // set the spinner to the last security protocol set

            // Compared against HotspotManager's static state fields, which this call may just have
            // shifted by 10.
            int state = hotspotManager.getHotspotState();
            if (state == HotspotManager.stateEnabled
                    || state == HotspotManager.stateEnabling) {
                toggleButton.setImageResource(R.drawable.toggle_on);
                toggleButton.setTag(true);
                wifiIcon.setImageResource(R.drawable.wifi_on);
                if (statusText != null) {
                    statusText.setText("Connected");
                    statusText.setTextColor(Color.parseColor("#008000"));
                }
                ssidInput.setEnabled(false);
                passwordInput.setEnabled(false);
                securitySpinner.setEnabled(false);

                showNotification();

            } else {
                toggleButton.setImageResource(R.drawable.toggle_off);
                toggleButton.setTag(false);
                wifiIcon.setImageResource(R.drawable.wifi_off);
                statusText.setText("Disconnected");
                ssidInput.setEnabled(true);
                passwordInput.setEnabled(true);
                securitySpinner.setEnabled(true);
                statusText.setTextColor(Color.RED);
                notificationManager.cancel(notificationId); //DISCONNECTED, CANCEL NOTIFICATION
            }
        } catch (Exception e) {
            // Any exception is printed, and the refresh stops at the step that failed.
            e.printStackTrace();
        }

    }

    protected void showNotification() {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this);

        mBuilder.setContentTitle("Wifi HotSpot");
        mBuilder.setSmallIcon(R.drawable.ic_stat_action_bar);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(this, MainActivity.class);

        // Request code 0 with no flags; tapping the notification opens MainActivity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(notificationId, mBuilder.build());
    }


    //overiding back button pressed
    @Override
    public void onBackPressed() {
        //showing ad if we can
        if (iad != null && iad.isLoaded())
            iad.show();

        // The exit dialog is shown whether or not the interstitial ad was displayed.
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.final_layout);

        // Preferences and the notification manager are set before any listener or refresh can use
        // them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // change the action bar color
        ActionBar actionBar = getActionBar();
        Drawable cd = getResources().getDrawable(R.color.themeColor);
        actionBar.setBackgroundDrawable(cd);


        toggleButton = findViewById(R.id.tgle_HotSpot);
        statusText = findViewById(R.id.tv_Status);
        wifiIcon = findViewById(R.id.img_wifi);
        ssidInput = findViewById(R.id.et_SSId);
        passwordInput = findViewById(R.id.et_password);

        // Created after the SSID and password fields are found, because its constructor reads
        // their text.
        hotspotManager = new HotspotManager(this, this.ssidInput,
                this.passwordInput, prefs);

        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiInfo.getSSID();

        securitySpinner = findViewById(R.id.s_protocol);
        CheckBox checkBox = findViewById(R.id.cb_password);
        checkBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

        // -----------------------------------------------------------------------------------------//

        // WRITE PERMISSION CHECKER //
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Opens the system settings screen; onCreate carries on without waiting for the
            // result.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }

        // -----------------------------------------------------------------------------------------//


        // banner ad ---------------------------
        AdView mAdView = findViewById(R.id.Ads);

        mAdView.loadAd(new AdRequest.Builder().build());
        // -------------------------------------------------------------------------------//

        securitySpinner.setOnItemSelectedListener(new SecuritySelectedListener(this)); // saves the selected security protocol to prefs
        // Loading starts here so the interstitial may be ready by the time back is pressed.
        iad = new InterstitialAd(this); // set interstitial ad
        iad.setAdUnitId(getString(R.string.full_screen_ad_id));

        // begin loading your ad
        iad.loadAd(new AdRequest.Builder().build());

        //enables the hotspot when the toggle button is pushed to on
        toggleButton.setOnClickListener(new HotspotToggleListener(this));

        // SCREEN ON ALWAYS
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // -----------------------------------------------------------------------------------------//

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // If the hotspot is on or starting when the activity pauses, the flag is set and
        // toggleHotspot turns the hotspot off.
        if (hotspotManager.getHotspotState() == HotspotManager.stateEnabled
                || hotspotManager.getHotspotState() == HotspotManager.stateEnabling) {

            wasHotspotOnPause = true;
            hotspotManager.toggleHotspot(this.wifiManager, MainActivity.this);
        } else {
            wasHotspotOnPause = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the hotspot only if it was on at pause and is now neither enabled nor enabling,
        // so toggleHotspot's flip means enable.
        if (wasHotspotOnPause
                && (hotspotManager.getHotspotState() != HotspotManager.stateEnabled
                && hotspotManager.getHotspotState() != HotspotManager.stateEnabling)) {

            hotspotManager.toggleHotspot(this.wifiManager, MainActivity.this);
        }

        // Runs on every resume, so the controls match the state even when no toggle happened.
        refreshState();

        // getInstance is set in the application's onCreate, which runs before any activity is
        // created.
        AnalyticsApplication.getInstance()
                .trackScreen("Main Screen of Wifi Hotspot");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
