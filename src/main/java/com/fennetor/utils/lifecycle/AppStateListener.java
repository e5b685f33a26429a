/*
 * Receives the foreground and background transitions that AppForegroundCallbacks reports.
 */
package com.fennetor.utils.lifecycle;

public interface AppStateListener {
    void appIsForeground();
    void appIsBackground();
}
