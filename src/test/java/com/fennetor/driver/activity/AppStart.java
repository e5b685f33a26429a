/*
 * Launches the app through SplashActivityTest.launch, then prints the stub server's URL and the
 * screen reached; it asserts nothing. The guide screen is recognised by its class. The "attr"
 * extra is checked before the MainActivity class, so an announcement intent that opens
 * MainActivity reports as the announcement page.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;

import android.content.Intent;

import com.fennetor.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the system does (BaseApplication, then the launcher SplashActivity) against the backend
 * stand-in, and tells where it arrived. Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {
    @Test
    public void start() throws Exception {
        Intent next = SplashActivityTest.launch();
        String screen = next.getComponent().getClassName();
        String where = screen.equals(StartActivity.class.getName()) ? "the guide pages"
                : "announcement".equals(next.getStringExtra("attr")) ? "the announcement page"
                : screen.equals(MainActivity.class.getName()) ? "the main screen" : screen;
        System.out.println("The app started against " + server().url() + " and arrived at " + where + " (" + screen + ").");
    }
}
