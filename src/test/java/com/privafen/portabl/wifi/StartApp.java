/*
 * Prints the launched screen's status, toggle state, SSID and security choice from the live views,
 * then draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.privafen.portabl.wifi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: launches MainActivity on the device stand-in, prints what the screen shows and
 * saves it to target/screen.png. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends LaunchedApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        System.out.println("Status:   " + activity.statusText.getText());
        // The toggle keeps its on/off state as a Boolean tag.
        System.out.println("Toggle:   " + ((boolean) activity.toggleButton.getTag() ? "on" : "off"));
        System.out.println("SSID:     " + activity.ssidInput.getText());
        System.out.println("Security: " + activity.securitySpinner.getSelectedItem());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:   target/screen.png");
    }
}
