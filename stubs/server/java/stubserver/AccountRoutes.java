// The app's backend stand-in: account screens: captcha, sign-up, reset, profile, feedback, messages, image upload.
package stubserver;

class AccountRoutes {
    static void register(StubServer s) {
    }
}
