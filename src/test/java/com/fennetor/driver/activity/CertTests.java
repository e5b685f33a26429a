/*
 * Helpers for tests that move through several screens without a real activity stack. started finds
 * a screen that was opened for a result, and answer delivers that screen's result back by hand.
 * Pictures are real JPEGs written to the app's cache dir. Those meant as already uploaded are also
 * put as Base64 into the test server's images map, under the name that their URL carries. Server
 * replies can also be read directly, decrypted with the key the app keeps in its prefs.
 */
package com.fennetor.driver.activity;

import static com.fennetor.AppTestSupport.server;
import static com.fennetor.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fennetor.utils.SharedPrefsHelper;
import com.fennetor.utils.crypto.AesCipher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;


/** What the certification and card tests share: the screens the app opens, photos, and the stand-in's answers. */
final class CertTests {
    /** The seven photos' fields in a certification record on the stand-in, in the order the screen shows them. */
    static final String[] RECORD_PHOTOS = {"idcard_front", "idcard_back", "idcard_hand", "driving_licence", "qualification",
            "driving_permit_first", "operation_permit"};

    /** The intent of the screen the activity started last for a result, which must be of that type. */
    static ShadowActivity.IntentForResult started(Activity from, Class<?> type) throws Exception {
        // Polls because the activity may start the screen only after asynchronous work. The peek
        // leaves the entry in place, so the get below takes that same one.
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // Compares exact class names, so a subclass or any other screen fails with the name that
        // was actually started.
        if (!type.getName().equals(next.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + next.intent.getComponent().getClassName());
        }
        return next;
    }

    /** Hands the screen's result back to the one that started it. */
    static void answer(Activity from, ShadowActivity.IntentForResult request, Activity screen) {
        // Passes the screen's result code and data as they stand at this moment, so the screen
        // must already have set its result.
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A small JPEG photo, as the camera or the gallery gives one. */
    static File photo(String name) throws Exception {
        // The name is used as given, so two calls with one name write the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        // ImageIO writes a real JPEG on the JVM. The image is 64 by 40 with all pixels left at
        // zero.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** A photo the stand-in keeps, as one uploaded earlier, and the URL it serves it under. */
    static String uploaded() throws Exception {
        // A random hex name keeps records from clashing. photo() adds .jpg to it, so the file on
        // disk has both extensions.
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpeg";
        // Stored as standard Base64 text, which the tests decode with android.util.Base64 DEFAULT.
        server().data.getJSONObject("images").put(name, Base64.getEncoder().encodeToString(Files.readAllBytes(photo(name).toPath())));
        // The name query parameter is what leads back to this entry in the images map.
        return server().url() + "/commons/image?name=" + name;
    }

    /** The reply of the stand-in to a GET of the signed-in app (path with its query), as the app's callbacks get it. */
    static JSONObject ask(String path) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Appends the access_token the app keeps in prefs. Without one, an empty token is sent.
        String url = server().url() + path + "?access_token=" + SharedPrefsHelper.get(c, "access_token", "");
        // A blocking OkHttp call. The body is a JSON envelope whose result field holds the
        // encrypted reply.
        JSONObject envelope = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string());
        // Decrypted with the dynamic_key pref and parsed again as JSON.
        return JSON.parseObject(AesCipher.decrypt((String) SharedPrefsHelper.get(c, "dynamic_key", ""), envelope.getString("result")));
    }

    /** The first view under root showing exactly that text (root laid out anew on a phone-sized screen first). */
    static View withText(View root, String text) {
        // Forces a measure and layout pass at exactly 1080 by 1920. This way, lists that create
        // their rows only during layout have them in place before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text);
    }

    private static View find(View root, String text) {
        // A depth-first search in child order that tests a node before its children. The text must
        // match exactly, spacing included, and null means none matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
