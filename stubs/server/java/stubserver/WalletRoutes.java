// The app's backend stand-in: personal centre, wallet, recharge, withdrawal and bills.
package stubserver;

class WalletRoutes {
    static void register(StubServer s) {
    }
}
