// The app's backend stand-in: account screens: captcha, sign-up, reset, profile, feedback, messages, image upload.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountRoutes {
    /** How long an SMS code stays valid. */
    static final long CAPTCHA_SECONDS = 300;
    static final List<String> CAPTCHA_ACTIONS = Arrays.asList("login", "signup", "reset_password");
    static final String[] PROFILE_FIELDS = {"nick_name", "avatar", "sex", "mobile", "address", "area", "sign"};
    private static final Random random = new Random();

    static void register(StubServer s) {
        // The SMS gateway's codes by "phone:action" ({code, expires}), the feedback received, the uploaded images.
        s.data.put("captchas", new JSONObject());
        s.data.put("feedbacks", new JSONArray());
        s.data.put("images", new JSONObject());
        s.route("/commons/captcha", AccountRoutes::captcha);
        s.rsaRoute("/users/login", AccountRoutes::login);
        s.rsaRoute("/users/signup", AccountRoutes::signup);
        s.rsaRoute("/users/reset_password", AccountRoutes::resetPassword);
        s.route("/commons/advices_feedback", AccountRoutes::feedback);
        s.route("/users/basic_info", c -> c.ok(profile(c.user())));
        s.route("/users/reset_info", AccountRoutes::resetInfo);
        s.route("/commons/img_upload", AccountRoutes::imgUpload);
        s.route("/commons/image", AccountRoutes::image);
        s.route("/users/messages", AccountRoutes::messages);
        s.route("/users/view_message", AccountRoutes::viewMessage);
        s.route("/users/top_message", AccountRoutes::topMessage);
        s.route("/users/del_message", AccountRoutes::delMessage);
        s.route("/users/empty_message", AccountRoutes::emptyMessage);
        s.route("/app/list", c -> page(c, "服务条款", "司机通过平台承接运单，应如实填写身份与车辆信息，按约定装货、运输和签收。"));
        s.route("/app/privacy-policy", c -> page(c, "隐私政策", "平台仅为完成运单、结算和安全保障使用您的手机号、位置和车辆信息。"));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Sends a 6-digit code for the phone and action through the SMS gateway (this log) and keeps it. */
    static void captcha(Call c) throws Exception {
        String phone = c.get("phone");
        String action = c.get("action");
        if (phone == null || !phone.matches("1[3-9]\\d{9}") || !CAPTCHA_ACTIONS.contains(action)) {
            c.fail("请输入正确的手机号", 0);
            return;
        }
        JSONObject user = UserRoutes.findUser(c.server, phone);
        if ("signup".equals(action) && user != null) {
            c.fail("该手机号已注册", 0);
            return;
        }
        if (!"signup".equals(action) && user == null) {
            c.fail("该手机号未注册", 0);
            return;
        }
        JSONObject entry = new JSONObject();
        entry.put("code", String.format("%06d", random.nextInt(1000000)));
        entry.put("expires", now() + CAPTCHA_SECONDS);
        c.server.data.getJSONObject("captchas").put(phone + ":" + action, entry);
        // Printed to the server's console rather than texted, so the code must be read there to
        // sign in.
        System.out.println("SMS to " + phone + " (" + action + "): 验证码 " + entry.getString("code"));
        c.ok("验证码发送成功", null);
    }

    /** Uses up the code sent for the phone and action; the reason it is refused, or null. */
    static String useCaptcha(Call c, String phone, String action) {
        JSONObject captchas = c.server.data.getJSONObject("captchas");
        JSONObject entry = captchas.getJSONObject(phone + ":" + action);
        if (entry == null || !entry.getString("code").equals(c.get("captcha"))) return "验证码错误";
        if (entry.getLongValue("expires") < now()) return "验证码已过期";
        captchas.remove(phone + ":" + action);
        return null;
    }

    static void login(Call c) throws Exception {
        JSONObject user = UserRoutes.findUser(c.server, c.get("ph"));
        String error = user == null ? "该手机号未注册" : useCaptcha(c, c.get("ph"), "login");
        if (error != null) {
            c.fail(error, 0);
            return;
        }
        c.ok("登录成功", UserRoutes.userInfo(c.server.signIn(user, c.get("dynamic_key"))));
    }

    static void signup(Call c) throws Exception {
        String phone = c.get("ph");
        String error = UserRoutes.findUser(c.server, phone) != null ? "该手机号已注册" : useCaptcha(c, phone, "signup");
        if (error != null) {
            c.fail(error, 0);
            return;
        }
        JSONArray users = c.server.data.getJSONArray("users");
        int id = 0;
        for (Object o : users) id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        JSONObject user = new JSONObject();
        user.put("id", String.valueOf(id + 1));
        user.put("mobile", phone);
        user.put("contact_phone", phone);
        user.put("passwd", c.get("ps"));
        user.put("type", "driver");
        user.put("comp_id", "0");
        user.put("is_realname_auth", "0");
        user.put("yunbei_freeze", "0");
        user.put("yunbei_normal", "0");
        user.put("yunbei_special", "0");
        user.put("create_time", String.valueOf(now()));
        user.put("update_time", String.valueOf(now()));
        user.put("recom_code", c.get("recom_code"));
        users.add(user);
        c.ok("注册成功", UserRoutes.userInfo(c.server.signIn(user, c.get("dynamic_key"))));
    }

    static void resetPassword(Call c) throws Exception {
        JSONObject user = UserRoutes.findUser(c.server, c.get("ph"));
        String error = user == null ? "该手机号未注册" : useCaptcha(c, c.get("ph"), "reset_password");
        if (error != null) {
            c.fail(error, 0);
            return;
        }
        user.put("passwd", c.get("ps"));
        user.put("update_time", String.valueOf(now()));
        c.ok("密码重置成功", UserRoutes.userInfo(c.server.signIn(user, c.get("dynamic_key"))));
    }

    static void feedback(Call c) throws Exception {
        String content = c.get("content");
        if (content == null || content.trim().isEmpty()) {
            c.fail("意见反馈不能为空", 0);
            return;
        }
        JSONObject feedback = new JSONObject();
        feedback.put("user_id", c.user().getString("id"));
        feedback.put("content", content);
        feedback.put("create_time", now());
        c.server.data.getJSONArray("feedbacks").add(feedback);
        c.ok("提交成功", null);
    }

    static JSONObject profile(JSONObject user) {
        JSONObject profile = new JSONObject();
        for (String f : PROFILE_FIELDS) profile.put(f, user.containsKey(f) ? user.getString(f) : "");
        return profile;
    }

    /** Changes the fields sent: username, address, sign, gender (male/female), area_ids ("province,city,district"), head_img. */
    static void resetInfo(Call c) throws Exception {
        JSONObject user = c.user();
        JSONObject changes = new JSONObject();
        if (c.get("username") != null) changes.put("nick_name", c.get("username"));
        if (c.get("address") != null) changes.put("address", c.get("address"));
        if (c.get("sign") != null) changes.put("sign", c.get("sign"));
        if (c.get("head_img") != null) changes.put("avatar", c.get("head_img"));
        if (c.get("gender") != null) {
            if (!c.get("gender").equals("male") && !c.get("gender").equals("female")) {
                c.fail("性别只能是男或女", 0);
                return;
            }
            changes.put("sex", c.get("gender"));
        }
        if (c.get("area_ids") != null) {
            String area = areaNames(c.server, c.get("area_ids"));
            if (area == null) {
                c.fail("地区不存在", 0);
                return;
            }
            changes.put("area", area);
        }
        if (changes.isEmpty()) {
            c.fail("没有要修改的资料", 0);
            return;
        }
        user.putAll(changes);
        user.put("update_time", String.valueOf(now()));
        c.ok("修改成功", profile(user));
    }

    /** "2,52,502" → "北京 北京市 朝阳区": each id must lie under the one before it; null otherwise. */
    static String areaNames(StubServer s, String ids) {
        StringBuilder names = new StringBuilder();
        String parent = "1";
        for (String id : ids.split(",")) {
            JSONObject area = null;
            for (Object o : s.data.getJSONArray("areas")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("id").equals(id) && a.getString("pid").equals(parent)) area = a;
            }
            if (area == null) return null;
            names.append(names.length() == 0 ? "" : " ").append(area.getString("name"));
            parent = id;
        }
        return names.toString();
    }

    /** Keeps a "data:image/...;base64,..." image and answers with the URL that serves it, in message. */
    static void imgUpload(Call c) throws Exception {
        String data = c.get("data");
        int comma = data == null ? -1 : data.indexOf(";base64,");
        byte[] bytes = comma < 0 || !data.startsWith("data:image/") ? new byte[0] : Base64.getMimeDecoder().decode(data.substring(comma + 8));
        if (bytes.length == 0) {
            c.fail("图片上传失败", 0);
            return;
        }
        String name = UUID.randomUUID().toString().replace("-", "") + "." + data.substring(11, comma);
        c.server.data.getJSONObject("images").put(name, Base64.getEncoder().encodeToString(bytes));
        c.ok(c.server.url() + "/commons/image?name=" + name, null);
    }

    static void image(Call c) throws Exception {
        String image = c.server.data.getJSONObject("images").getString(c.get("name"));
        if (image == null) {
            c.exchange.sendResponseHeaders(404, -1);
            return;
        }
        c.send("image/" + c.get("name").substring(c.get("name").lastIndexOf('.') + 1), Base64.getDecoder().decode(image));
    }

    static void page(Call c, String title, String text) throws IOException {
        html(c, title, "<p>" + text + "</p>");
    }

    /** An HTML page: the title, then the body as given. */
    static void html(Call c, String title, String body) throws IOException {
        c.send("text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The signed-in account's messages, pinned ones first (the latest pinned first), then the newest. */
    static List<JSONObject> userMessages(Call c) {
        String userId = c.user().getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.data.getJSONArray("messages")) {
            if (userId.equals(((JSONObject) o).getString("user_id"))) list.add((JSONObject) o);
        }
        list.sort((a, b) -> a.getIntValue("top") != b.getIntValue("top") ? b.getIntValue("top") - a.getIntValue("top")
                : a.getLongValue("top_time") != b.getLongValue("top_time") ? Long.compare(b.getLongValue("top_time"), a.getLongValue("top_time"))
                : Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        return list;
    }

    static JSONObject item(JSONObject message) {
        JSONObject item = new JSONObject();
        item.put("id", message.getString("id"));
        item.put("msg_type", message.getIntValue("msg_type"));
        item.put("content", message.getString("content"));
        item.put("status", message.getIntValue("status"));
        Date time = new Date(message.getLongValue("create_time") * 1000);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(time);
        item.put("smart_time", day.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                ? new SimpleDateFormat("HH:mm").format(time) : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
        return item;
    }

    static void messages(Call c) throws Exception {
        List<JSONObject> list = userMessages(c);
        int page = c.get("page") == null ? 1 : Integer.parseInt(c.get("page"));
        int pageSize = c.get("pageSize") == null ? 10 : Integer.parseInt(c.get("pageSize"));
        if (page < 1 || pageSize < 1) {
            c.fail("分页参数错误", 0);
            return;
        }
        JSONArray items = new JSONArray();
        for (Object m : OrderRoutes.page(c, list, "10")) items.add(item((JSONObject) m));
        JSONObject data = new JSONObject();
        data.put("allPage", OrderRoutes.pages(c, list, "10"));
        data.put("list", items);
        c.ok(data);
    }

    static JSONObject findMessage(Call c, String id) {
        for (JSONObject m : userMessages(c)) {
            if (m.getString("id").equals(id)) return m;
        }
        return null;
    }

    /** Opens a message: it is read from now on. */
    static void viewMessage(Call c) throws Exception {
        JSONObject message = findMessage(c, c.get("id"));
        if (message == null) {
            c.fail("消息不存在", 0);
            return;
        }
        message.put("status", 1);
        c.ok(item(message));
    }

    static void topMessage(Call c) throws Exception {
        JSONObject message = findMessage(c, c.get("id"));
        if (message == null) {
            c.fail("消息不存在", 0);
            return;
        }
        message.put("top", 1);
        message.put("top_time", System.currentTimeMillis());
        c.ok(null);
    }

    /** Deletes the messages of ids (comma-separated). */
    static void delMessage(Call c) throws Exception {
        List<JSONObject> mine = userMessages(c);
        List<String> ids = Arrays.asList(String.valueOf(c.get("ids")).split(","));
        int removed = 0;
        for (Iterator<Object> it = c.server.data.getJSONArray("messages").iterator(); it.hasNext(); ) {
            Object m = it.next();
            if (mine.contains(m) && ids.contains(((JSONObject) m).getString("id"))) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            c.fail("消息不存在", 0);
            return;
        }
        c.ok(null);
    }

    static void emptyMessage(Call c) throws Exception {
        List<JSONObject> mine = userMessages(c);
        c.server.data.getJSONArray("messages").removeIf(mine::contains);
        c.ok(null);
    }
}
