/*
 * Gives each Robolectric test a newly installed HotspotWifiManager as the application's Wi-Fi
 * service, with AsyncTask work run inline, before launch() creates MainActivity, so the activity
 * finds that manager when it looks up the service. After each test the static TrackerRegistry
 * instance is cleared. assertScreen and idle are the shared checks the tests use after a click.
 */
package com.privafen.portabl.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import device.HotspotWifiManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its host does, on the device stand-in: Robolectric has created
 * AnalyticsApplication from the manifest, and launch() takes MainActivity to onResume.
 */
abstract class LaunchedApp {

    Application app;
    HotspotWifiManager device;
    /**
     * Kept so that a test can pause and resume the same activity.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void installDevice() {
        app = RuntimeEnvironment.getApplication();
        device = new HotspotWifiManager(app);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService(Context.WIFI_SERVICE, device);
        // HotspotToggleTask's background work runs on the test's thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** One Application per process on a device; Robolectric makes one per test. */
    @After
    public void resetTrackerRegistry() {
        // The field is set by name, so renaming TrackerRegistry's instance field makes this throw
        // after every test.
        ReflectionHelpers.setStaticField(TrackerRegistry.class, "instance", null);
    }

    MainActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    static void assertScreen(MainActivity activity, String status, int toggle, int wifi,
            boolean editable) {
        assertEquals(status, activity.statusText.getText().toString());
        // Compares the resource ids the drawables were created from, so the images must be set
        // from resources.
        assertEquals(toggle, shadowOf(activity.toggleButton.getDrawable()).getCreatedFromResId());
        assertEquals(wifi, shadowOf(activity.wifiIcon.getDrawable()).getCreatedFromResId());
        assertEquals(editable, activity.ssidInput.isEnabled());
        assertEquals(editable, activity.passwordInput.isEnabled());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
