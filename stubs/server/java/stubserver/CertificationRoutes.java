// The app's backend stand-in: certification, vehicle information, ETC and oil cards.
package stubserver;

class CertificationRoutes {
    static void register(StubServer s) {
    }
}
