/*
 * Checks the behaviour log file the app writes. log reads the file's lines, and lineOf finds an
 * event by its "type" field from a given line on. The test notes the last existing line and opens
 * and leaves the settings screen. It then finds the start-up, settings, foreground and background
 * events with their INFO level.
 */
package com.fennetor.driver.base;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.fennetor.AppTestSupport;
import com.fennetor.driver.DriverTestSupport;
import com.fennetor.driver.activity.SetUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The behaviour log: one line per event in the log file. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorLoggerTest extends AppTestSupport {
    @Before
    public void freshEventBus() throws Exception {
        DriverTestSupport.freshEventBus();
    }

    /** The lines of the log file, where LogFileManager keeps it. */
    private static List<String> log() throws Exception {
        // The log sits under the app's external files directory as log_log.txt.
        File log = new File("/sdcard/Android/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/files/log_log.txt");
        return Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
    }

    /** The line of the event among the lines from the given one on. */
    private static String lineOf(String event, int from) throws Exception {
        List<String> lines = log();
        for (String line : lines.subList(from, lines.size())) {
            // Matches the event by its JSON type field, so other lines merely naming it do not
            // count.
            if (line.contains("\"type\":\"" + event + "\"")) return line;
        }
        throw new AssertionError("no line of " + event);
    }

    @Test
    public void theAppsEventsAreLoggedAtTheirLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts at the last existing line so the start-up event already written is still
        // searched.
        int start = log().size() - 1;
        assertTrue(lineOf("func_initapp", start).contains(" [INFO] "));
        // setup, pause and stop show and then leave the screen, giving the foreground and
        // background events.
        Robolectric.buildActivity(SetUpActivity.class, new Intent(app, SetUpActivity.class)).setup().pause().stop();

        String line = lineOf("func_mine_setting", start);
        // The line is passed as the failure message so a mismatch shows it.
        assertTrue(line, line.contains(" [INFO] {"));
        assertTrue(line, line.contains("\"client_type\":\"driver\""));
        // The first screen shown: the app came to the foreground; the last screen left: it went to the background.
        assertTrue(lineOf("func_enterforeground", start).contains(" [INFO] "));
        assertTrue(lineOf("func_enterbackground", start).contains(" [INFO] "));
    }
}
