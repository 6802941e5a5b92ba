/*
 * Checks MainActivity's behaviour apart from the toggle: the screen it opens with, the request for
 * write-settings access, the exit confirmation, the analytics screen view and the saved inputs on
 * resume, and the show-password checkbox. Each test launches the activity through LaunchedApp and
 * idles the main looper after clicks so that dialog results have run.
 */
package com.privafen.portabl.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends LaunchedApp {

    @Test
    public void opensDisconnected() {
        assertScreen(launch(), "Disconnected", R.drawable.toggle_off, R.drawable.wifi_off, true);
    }

    @Test
    public void asksForWriteSettingsWhereNotGranted() {
        // Marking the write-settings app op as errored for this app makes launch see the
        // permission as not granted, so the activity must open the system screen for it with its
        // own package as data.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        launch();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.getAction());
        assertEquals("package:com.privafen.portabl.wifi", started.getDataString());
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity activity = launch();
        // Back never exits at once: the negative button closes the dialog and keeps the activity,
        // and the positive one finishes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exitdialogtitl), shadowOf(dialog).getTitle());
        assertEquals(activity.getString(R.string.exitdialogtxt), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resumeSendsTheScreenView() {
        // The analytics client is one per process and may already hold hits from earlier tests, so
        // the count starts from its size before launch.
        List<Map<String, String>> dispatched = GoogleAnalytics.getInstance(app).dispatched;
        int before = dispatched.size();
        launch();
        // Tracker.send only queues a hit, so exactly one arriving in dispatched means that resume
        // both sends the screen view and dispatches it.
        assertEquals(before + 1, dispatched.size());
        assertEquals("Main Screen of Wifi Hotspot", dispatched.get(before).get("screenName"));
    }

    @Test
    public void resumeShowsWhatIsSaved() {
        MainActivity activity = launch();
        activity.ssidInput.setText("Cafe");
        activity.passwordInput.setText("secret123");
        activity.securitySpinner.setSelection(0);
        idle();
        // Typed but unsaved values and the open-network selection must survive a pause and resume.
        controller.pause().resume();
        assertEquals("Cafe", activity.ssidInput.getText().toString());
        assertEquals("secret123", activity.passwordInput.getText().toString());
        assertEquals(0, activity.securitySpinner.getSelectedItemPosition());
        assertEquals("Disconnected", activity.statusText.getText().toString());

        // Values written straight to the preferences appear in the fields on the next resume.
        activity.prefs.edit().putString("SSID", "Home").putString("Password", "homepass1").commit();
        controller.pause().resume();
        assertEquals("Home", activity.ssidInput.getText().toString());
        assertEquals("homepass1", activity.passwordInput.getText().toString());
    }

    @Test
    public void checkboxShowsThePassword() {
        MainActivity activity = launch();
        CheckBox checkBox = activity.findViewById(R.id.cb_password);
        // Checking the box removes the password masking; unchecking it restores the masking.
        checkBox.setChecked(true);
        assertFalse(activity.passwordInput.getTransformationMethod()
                instanceof PasswordTransformationMethod);
        checkBox.setChecked(false);
        assertTrue(activity.passwordInput.getTransformationMethod()
                instanceof PasswordTransformationMethod);
    }
}
