// The app's backend stand-in: app start: config, update check, ads, unread messages, auth status, logs and tracks.
package stubserver;

class AppRoutes {
    static void register(StubServer s) {
    }
}
