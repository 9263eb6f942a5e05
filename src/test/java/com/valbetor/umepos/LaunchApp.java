package com.valbetor.umepos;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: `mvn -q test -Dtest=LaunchApp` runs the stand-in server and launches the app from its
 * manifest, then prints each screen that comes up and the texts it shows. Its name keeps it out of
 * the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppHarness.startServer();
        Activity screen = AppHarness.launch();
        System.out.println("SCREEN " + AppHarness.describe(screen));
        Activity next;
        while ((next = AppHarness.next(10000)) != null) {
            screen = next;
            System.out.println("SCREEN " + AppHarness.describe(screen));
        }
    }
}
