// The app's backend stand-in: accounts and sign-in.
package stubserver;

import com.alibaba.fastjson.JSONObject;

class UserRoutes {
    static final String[] USER_FIELDS = {"id", "access_token", "address", "area", "avatar", "comp_id", "contact_phone",
            "create_time", "is_realname_auth", "mobile", "nick_name", "passwd", "real_name", "sex", "type", "update_time",
            "yunbei_freeze", "yunbei_normal", "yunbei_special", "token_expires", "sign"};

    static void register(StubServer s) {
        s.rsaRoute("/users/signin", UserRoutes::signin);
        s.route("/users/client_report", UserRoutes::clientReport);
        s.route("/users/openid_report", UserRoutes::openidReport);
    }

    static JSONObject findUser(StubServer s, String mobile) {
        for (Object o : s.data.getJSONArray("users")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) return (JSONObject) o;
        }
        return null;
    }

    /** The user object the app saves after sign-in, sign-up or reset: all fields as strings, no password. */
    static JSONObject userInfo(StubServer.Session session) {
        JSONObject info = new JSONObject();
        for (String f : USER_FIELDS) info.put(f, session.user.containsKey(f) ? session.user.getString(f) : "");
        info.put("passwd", "");
        info.put("access_token", session.token);
        info.put("token_expires", String.valueOf(session.expires));
        return info;
    }

    static void signin(Call c) throws Exception {
        JSONObject user = findUser(c.server, c.get("ph"));
        if (user == null || !user.getString("passwd").equals(c.get("ps"))) {
            c.fail("手机号或密码错误", 0);
            return;
        }
        c.ok("登录成功", userInfo(c.server.signIn(user, c.get("dynamic_key"))));
    }

    static void clientReport(Call c) throws Exception {
        c.user().put("cid", c.get("cid"));
        c.ok(null);
    }

    /** Keeps the WeChat sign-in code on the signed-in user as its WeChat binding. */
    static void openidReport(Call c) throws Exception {
        JSONObject user = c.user();
        if (c.get("code") == null || c.get("code").trim().isEmpty()) {
            c.fail("微信授权失败，请重试", 0);
            return;
        }
        user.put("wechat_code", c.get("code"));
        c.ok(null);
    }
}
