// The app's backend stand-in: freight list, orders and the current task.
package stubserver;

class OrderRoutes {
    static void register(StubServer s) {
    }
}
