// The app's backend stand-in: app start: config, update check, ads, unread messages, the plain pages; the tracks of the tasks.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AppRoutes {
    /** What a certification state means, by state + 2 (-2 not uploaded, -1 refused, 0 under review, 1 certified). */
    static final String[] AUTH_DESC = {"未认证", "认证未通过", "审核中", "已认证"};

    static void register(StubServer s) {
        s.route("/commons/app_config", AppRoutes::appConfig);
        s.route("/commons/check_update", AppRoutes::checkUpdate);
        s.route("/app/download", AppRoutes::download);
        s.route("/commons/ad", AppRoutes::ad);
        s.route("/users/has_newmsg", AppRoutes::hasNewMsg);
        s.route("/logs/upload_track", AppRoutes::uploadTrack);
        s.route("/drivers/save_line_track", AppRoutes::saveLineTrack);
        for (String path : s.data.getJSONObject("pages").keySet()) s.route(path, AppRoutes::page);
        // The ads' images are served with the other images.
        s.data.getJSONObject("images").putAll(s.data.getJSONObject("ad_images"));
    }

    /** A copy of the seed object whose addresses starting with / point at this server. */
    static Object absolute(Call c, Object value) {
        if (value instanceof String && ((String) value).startsWith("/")) return c.server.url() + value;
        if (!(value instanceof JSONObject)) return value;
        JSONObject copy = new JSONObject();
        for (String key : ((JSONObject) value).keySet()) copy.put(key, absolute(c, ((JSONObject) value).get(key)));
        return copy;
    }

    static void appConfig(Call c) throws Exception {
        c.ok(absolute(c, c.server.data.getJSONObject("config")));
    }

    /** A plain page of the seed's pages, with its title. */
    static void page(Call c) throws Exception {
        String title = c.server.data.getJSONObject("pages").getString(c.exchange.getRequestURI().getPath());
        AccountRoutes.page(c, title, "");
    }

    /** Compares dotted version numbers: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /**
     * The newest published version against the app's: upgrade when it is newer, force when any newer one is
     * forced, isnew when the newest has a package to download here (else the app sends the user to the stores).
     */
    static void checkUpdate(Call c) throws Exception {
        String current = c.get("appversion");
        JSONObject newest = null;
        boolean force = false;
        for (Object o : c.server.data.getJSONArray("app_versions")) {
            JSONObject v = (JSONObject) o;
            if (compareVersions(v.getString("version"), current) <= 0) continue;
            force |= v.getBooleanValue("force");
            if (newest == null || compareVersions(v.getString("version"), newest.getString("version")) > 0) newest = v;
        }
        JSONObject data = new JSONObject();
        boolean isnew = newest != null && !newest.getString("apk").isEmpty();
        if (newest != null) {
            data.put("info", newest.getString("info"));
            data.put("path", isnew ? c.server.url() + "/app/download?version=" + newest.getString("version") : "");
        }
        JSONObject inner = new JSONObject();
        inner.put("status", 200);
        inner.put("message", "success");
        inner.put("code", 0);
        inner.put("upgrade", newest != null);
        inner.put("force", force);
        inner.put("isnew", isnew);
        inner.put("data", data);
        c.reply(inner);
    }

    /** The package of a published version. */
    static void download(Call c) throws Exception {
        for (Object o : c.server.data.getJSONArray("app_versions")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("version").equals(c.get("version")) && !v.getString("apk").isEmpty()) {
                c.send("application/vnd.android.package-archive", Base64.getDecoder().decode(v.getString("apk")));
                return;
            }
        }
        c.exchange.sendResponseHeaders(404, -1);
    }

    /** The ads of a position, in seed order. */
    static void ad(Call c) throws Exception {
        JSONArray items = new JSONArray();
        for (Object o : c.server.data.getJSONArray("ads")) {
            JSONObject ad = (JSONObject) o;
            if (!ad.getString("position").equals(c.get("position"))) continue;
            JSONObject item = new JSONObject();
            item.put("img_src", absolute(c, ad.getString("img_src")));
            item.put("href", absolute(c, ad.getString("href")));
            item.put("goods_id", ad.getString("goods_id"));
            items.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("items", items);
        c.ok(data);
    }

    /** How many of the account's messages are unread (status 0). */
    static void hasNewMsg(Call c) throws Exception {
        int unread = 0;
        for (JSONObject m : AccountRoutes.userMessages(c)) {
            if (m.getIntValue("status") == 0) unread++;
        }
        c.ok(unread);
    }

    /** Keeps a point of the driver's track with its order, which must be one of the driver's. */
    static boolean keepPoint(Call c, String orderId, Object lat, Object lng, String time, String source) {
        JSONObject order = OrderRoutes.order(c, orderId);
        if (order == null || !c.user().getString("id").equals(order.getString("driver_id"))) return false;
        JSONObject point = new JSONObject();
        point.put("lat", lat);
        point.put("lng", lng);
        point.put("time", time);
        point.put("source", source);
        JSONObject tracks = c.server.data.getJSONObject("track_points");
        if (!tracks.containsKey(orderId)) tracks.put(orderId, new JSONArray());
        tracks.getJSONArray(orderId).add(point);
        return true;
    }

    /** The location log written while offline: lines "yyyy-MM-dd HH:mm:ss  [Coor] {lat, lng, order_id, ...}". */
    static void uploadTrack(Call c) throws Exception {
        c.user();
        String log = new String(c.body(), StandardCharsets.UTF_8);
        for (String line : log.split("\r\n")) {
            if (line.trim().isEmpty()) continue;
            JSONObject point = JSON.parseObject(line.substring(line.indexOf("[Coor]") + 6));
            if (!keepPoint(c, point.getString("order_id"), point.get("lat"), point.get("lng"),
                    line.substring(0, line.indexOf("[Coor]")).trim(), "log")) {
                c.fail("轨迹所属的运单不是您的任务", 0);
                return;
            }
        }
        c.ok(null);
    }

    /** The position reported during a task (AES params order_id, lng, lat). */
    static void saveLineTrack(Call c) throws Exception {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (!keepPoint(c, c.get("order_id"), c.get("lat"), c.get("lng"), time, "report")) {
            c.fail("运单不是您的任务", 0);
            return;
        }
        c.ok(null);
    }
}
