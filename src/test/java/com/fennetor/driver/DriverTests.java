package com.fennetor.driver;


import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/** What the start-up, push, tracking and log tests share: a fresh event bus. */
public final class DriverTests {
    /**
     * A bus of this test's own: the screens of earlier tests are never destroyed, so they would
     * still answer its events.
     */
    public static void freshEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

}
