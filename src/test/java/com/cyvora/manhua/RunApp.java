/*
 * Launches the app once and reports the home screen. It waits until more than eight texts are
 * visible, sleeps two real seconds, then runs what those seconds delivered. It prints the server
 * URL and each visible text and saves a screenshot. Native graphics mode makes the drawn bitmap
 * hold real pixels. There is no @After reset, so the test stops the server itself.
 */
package com.cyvora.manhua;

import com.cyvora.manhua.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's run command: starts the backend stand-in and the app as Android would, prints what the home tab
 * shows and writes it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        final MainActivity activity = Launcher.launch();
        // More than eight visible texts is the only sign here that the home tab has been filled
        // from the server's answers.
        Launcher.waitFor(() -> Launcher.texts(activity.getWindow().getDecorView()).size() > 8, 20000);
        Thread.sleep(2000);
        Launcher.idle();
        File png = new File("target/home.png");
        Launcher.screenshot(activity, png);
        System.out.println("Backend stand-in: " + Launcher.backend().getBaseUrl());
        System.out.println("The screen shows:");
        for (String text : Launcher.texts(activity.getWindow().getDecorView()))
            System.out.println("  " + text);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        Launcher.stopBackend();
    }
}
