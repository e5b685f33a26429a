// The app's backend stand-in: certification, vehicle information, ETC and oil cards.
package stubserver;

import java.time.Year;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Each account's certification record (seed "cert_records", by account id) holds the identity and
 * vehicle data and the seven document photos (URLs the upload route served), each with its review
 * state: -2 not uploaded, -1 rejected, 0 under review, 1 passed. Submitting puts every photo not yet
 * passed under review; the review itself is the back office's. Each account's cards ("cert_cards",
 * by account id, then "oil_card" / "etc_card") move from applying to nonactivated (the back office
 * issues them), then on the card pages to activated, and from there to apply_for_refund or
 * apply_for_loss.
 */
class CertificationRoutes {
    static final String[] PHOTOS = {"idcard_front", "idcard_back", "idcard_hand", "driving_licence", "qualification",
            "driving_permit_first", "operation_permit"};
    /** The first five photos are the identity's (int states in replies), the last two the truck's (string states). */
    static final int IDENTITY_PHOTOS = 5;
    static final String[] FIELDS = {"real_name", "idcard_no", "driving_age", "brand_id", "short_province_id",
            "plate_number", "length_id", "type_id", "length", "width", "height", "weight", "production_year"};
    static final String[] CARDS = {"oil_card", "etc_card"};

    static void register(StubServer s) {
        s.route("/users/auth_status", c -> c.ok(authStatus(record(c))));
        s.route("/drivers/view_idcard_truck", CertificationRoutes::viewIdcardTruck);
        s.route("/drivers/save_idcard_truck", CertificationRoutes::saveIdcardTruck);
        s.route("/users/async_submit_img", CertificationRoutes::asyncSubmitImg);
        s.route("/commons/short_province", c -> c.ok(OrderRoutes.items(c.server.data.getJSONArray("cert_provinces"))));
        s.route("/drivers/product_year", CertificationRoutes::productYear);
        s.route("/commons/car_brand", CertificationRoutes::carBrand);
        s.route("/malls/check_etc_oild_card", CertificationRoutes::checkCards);
        s.route("/malls/apply_card", CertificationRoutes::applyCard);
        s.route("/malls/pick_goods_outlets", CertificationRoutes::pickGoodsOutlets);
        s.route("/drivers/card_active_state", CertificationRoutes::cardActiveState);
        s.route("/driver/activating-card", c -> cardPage(c, "激活车卡", "nonactivated", "activated", "确认激活"));
        s.route("/driver/absent-card", c -> cardPage(c, "退卡", "activated", "apply_for_refund", "申请退卡"));
        s.route("/driver/loss-card", c -> cardPage(c, "挂失车卡", "activated", "apply_for_loss", "申请挂失"));
    }

    /** The signed-in account's certification record, or null before its first submit. */
    static JSONObject record(Call c) {
        return c.server.data.getJSONObject("cert_records").getJSONObject(c.user().getString("id"));
    }

    /** -1 when a photo of the group is rejected, 1 when all passed, else 0 (-2 before any submit). */
    static String groupState(JSONObject record, int from, int to) {
        if (record == null) return "-2";
        boolean passed = true;
        for (int i = from; i < to; i++) {
            int state = record.getIntValue(PHOTOS[i] + "_status");
            if (state == -1) return "-1";
            passed &= state == 1;
        }
        return passed ? "1" : "0";
    }

    /** idcard_status / truck_status as groupState; all_status 0 not certified, 1 under review, 2 passed, -1 rejected. */
    static JSONObject authStatus(JSONObject record) {
        String idcard = groupState(record, 0, IDENTITY_PHOTOS);
        String truck = groupState(record, IDENTITY_PHOTOS, PHOTOS.length);
        String all = record == null ? "0" : "-1".equals(idcard) || "-1".equals(truck) ? "-1"
                : "1".equals(idcard) && "1".equals(truck) ? "2" : "1";
        JSONObject status = new JSONObject();
        status.put("idcard_status", idcard);
        status.put("idcard_desc", desc(idcard));
        status.put("truck_status", truck);
        status.put("truck_desc", desc(truck));
        status.put("all_status", all);
        status.put("all_status_desc", "0".equals(all) ? "未认证" : desc("2".equals(all) ? "1" : "1".equals(all) ? "0" : all));
        return status;
    }

    static String desc(String state) {
        return "-2".equals(state) ? "未上传" : "-1".equals(state) ? "审核未通过" : "0".equals(state) ? "审核中" : "审核通过";
    }

    static void viewIdcardTruck(Call c) throws Exception {
        JSONObject record = record(c);
        JSONObject data = new JSONObject();
        for (String f : FIELDS) data.put(f, record == null ? "" : record.getString(f));
        data.put("driving_age", record == null ? 0 : record.getIntValue("driving_age"));
        for (int i = 0; i < PHOTOS.length; i++) {
            int state = record == null ? -2 : record.getIntValue(PHOTOS[i] + "_status");
            data.put(PHOTOS[i], record == null ? "" : record.getString(PHOTOS[i]));
            data.put(PHOTOS[i] + "_status", i < IDENTITY_PHOTOS ? (Object) state : String.valueOf(state));
        }
        JSONObject brand = record == null ? null : OrderRoutes.byId(c.server.data.getJSONArray("cert_brands"), "id", record.getString("brand_id"));
        JSONObject province = record == null ? null : OrderRoutes.byId(c.server.data.getJSONArray("cert_provinces"), "id", record.getString("short_province_id"));
        JSONObject length = record == null ? null : OrderRoutes.byId(c.server.data.getJSONArray("freight_car_lengths"), "id", record.getString("length_id"));
        JSONObject type = record == null ? null : OrderRoutes.byId(c.server.data.getJSONArray("freight_car_types"), "id", record.getString("type_id"));
        data.put("brand_name", brand == null ? "" : brand.getString("name"));
        data.put("province_short_name", province == null ? "" : province.getString("short_name"));
        data.put("length_name", length == null ? "" : length.getString("length") + "米");
        data.put("type_name", type == null ? "" : type.getString("name"));
        data.putAll(authStatus(record));
        c.ok(data);
    }

    static void saveIdcardTruck(Call c) throws Exception {
        for (String f : FIELDS) {
            if (c.get(f) == null || c.get(f).trim().isEmpty()) {
                c.fail("请填写完整的身份和车辆信息（" + f + "）", 0);
                return;
            }
        }
        if (!c.get("idcard_no").matches("\\d{15}|\\d{17}[0-9Xx]") || !c.get("driving_age").matches("\\d+")) {
            c.fail("身份证号码或驾龄格式不正确", 0);
            return;
        }
        String[][] known = {{"cert_brands", "brand_id"}, {"cert_provinces", "short_province_id"},
                {"freight_car_lengths", "length_id"}, {"freight_car_types", "type_id"}};
        for (String[] k : known) {
            if (OrderRoutes.byId(c.server.data.getJSONArray(k[0]), "id", c.get(k[1])) == null) {
                c.fail("车辆信息有误，请重新选择", 0);
                return;
            }
        }
        for (String p : PHOTOS) {
            if (!uploaded(c, c.get(p))) {
                c.fail("证件照片未上传完整", 0);
                return;
            }
        }
        JSONObject record = record(c);
        if (record == null) {
            record = new JSONObject();
            c.server.data.getJSONObject("cert_records").put(c.user().getString("id"), record);
        }
        for (String f : FIELDS) record.put(f, c.get(f).trim());
        for (String p : PHOTOS) putPhoto(record, p, c.get(p));
        record.put("submit_time", System.currentTimeMillis() / 1000);
        c.ok(null);
    }

    /** Whether url names an image the upload route keeps. */
    static boolean uploaded(Call c, String url) {
        String mark = "/commons/image?name=";
        return url != null && url.contains(mark)
                && c.server.data.getJSONObject("images").containsKey(url.substring(url.indexOf(mark) + mark.length()));
    }

    /** A passed photo sent again stays passed; any other goes under review. */
    static void putPhoto(JSONObject record, String photo, String url) {
        boolean passed = url.equals(record.getString(photo)) && record.getIntValue(photo + "_status") == 1;
        record.put(photo, url);
        record.put(photo + "_status", passed ? 1 : 0);
    }

    /** Hands in single photos of a record already submitted, each going under review. */
    static void asyncSubmitImg(Call c) throws Exception {
        JSONObject record = record(c);
        if (record == null) {
            c.fail("请先提交身份和车辆信息", 0);
            return;
        }
        for (String p : PHOTOS) {
            if (c.get(p) != null && uploaded(c, c.get(p))) putPhoto(record, p, c.get(p));
        }
        c.ok(null);
    }

    /** The production years a truck on the road may have: this year and the nineteen before. */
    static void productYear(Call c) throws Exception {
        JSONArray items = new JSONArray();
        for (int y = Year.now().getValue(); y > Year.now().getValue() - 20; y--) {
            JSONObject item = new JSONObject();
            item.put("id", String.valueOf(y));
            item.put("name", y + "年");
            items.add(item);
        }
        c.ok(OrderRoutes.items(items));
    }

    /** Brands, the domestic (is_domestic 1) or the international (0) ones when asked. */
    static void carBrand(Call c) throws Exception {
        JSONArray items = new JSONArray();
        for (Object o : c.server.data.getJSONArray("cert_brands")) {
            JSONObject brand = (JSONObject) o;
            if (c.get("is_domestic") == null || c.get("is_domestic").equals(brand.getString("is_domestic"))) {
                JSONObject item = new JSONObject();
                item.put("id", brand.getString("id"));
                item.put("name", brand.getString("name"));
                items.add(item);
            }
        }
        c.ok(OrderRoutes.items(items));
    }

    /** The account's cards, each with its state and application. */
    static JSONObject cards(Call c) {
        JSONObject all = c.server.data.getJSONObject("cert_cards");
        String id = c.user().getString("id");
        if (!all.containsKey(id)) all.put(id, new JSONObject());
        return all.getJSONObject(id);
    }

    /**
     * type: which of the asked cards (card_type, else both) the account may still apply for: 0 the
     * ETC card, 1 the oil card, 2 both, 3 none. card_org: the card organisations to choose from.
     */
    static void checkCards(Call c) throws Exception {
        JSONObject cards = cards(c);
        String asked = c.get("card_type");
        boolean oil = !cards.containsKey("oil_card") && (asked == null || asked.isEmpty() || "oil_card".equals(asked));
        boolean etc = !cards.containsKey("etc_card") && (asked == null || asked.isEmpty() || "etc_card".equals(asked));
        JSONObject data = new JSONObject();
        data.put("type", oil && etc ? 2 : oil ? 1 : etc ? 0 : 3);
        data.put("card_org", c.server.data.getJSONObject("cert_card_orgs"));
        c.ok(data);
    }

    static void applyCard(Call c) throws Exception {
        String type = c.get("apply_type");
        List<String> asked = new ArrayList<>();
        if ("oil_card".equals(type) || "all".equals(type)) asked.add("oil_card");
        if ("etc_card".equals(type) || "all".equals(type)) asked.add("etc_card");
        if (asked.isEmpty()) {
            c.fail("申请类型有误", 0);
            return;
        }
        JSONObject cards = cards(c);
        JSONObject orgs = c.server.data.getJSONObject("cert_card_orgs");
        for (String card : asked) {
            String p = card.substring(0, 3);
            String name = "oil".equals(p) ? "油卡" : "ETC";
            if (cards.containsKey(card)) {
                c.fail("您已申请过" + name, 0);
                return;
            }
            if (!orgs.getJSONArray(card).contains(c.get(p + "_card_org"))) {
                c.fail("请选择" + name + "类型", 0);
                return;
            }
            if (empty(c.get(p + "_name")) || empty(c.get(p + "_mobile"))) {
                c.fail(name + "收卡人姓名和电话不能为空", 0);
                return;
            }
            boolean oneself = "oneself".equals(c.get(p + "_pickup_way"));
            JSONObject outlet = oneself ? OrderRoutes.byId(c.server.data.getJSONArray("cert_outlets"), "id", c.get(p + "_sub_store_id")) : null;
            if (oneself ? outlet == null || !outlet.getString("card_org").equals(c.get(p + "_card_org"))
                    : !"express".equals(c.get(p + "_pickup_way")) || empty(c.get(p + "_address"))) {
                c.fail("请选择" + name + "取卡网点或填写邮寄地址", 0);
                return;
            }
            if ("etc".equals(p) && empty(c.get("etc_truck_head_color"))) {
                c.fail("车头颜色不能为空", 0);
                return;
            }
        }
        for (String card : asked) {
            String p = card.substring(0, 3);
            JSONObject application = new JSONObject();
            for (String k : c.params.keySet()) {
                if (k.startsWith(p + "_")) application.put(k.substring(4), c.get(k));
            }
            application.put("state", "applying");
            application.put("apply_time", System.currentTimeMillis() / 1000);
            cards.put(card, application);
        }
        c.ok(null);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The outlets of card_org, nearest first, with their distance in metres from lng/lat. */
    static void pickGoodsOutlets(Call c) throws Exception {
        double lng = c.get("lng") == null ? 0 : Double.parseDouble(c.get("lng"));
        double lat = c.get("lat") == null ? 0 : Double.parseDouble(c.get("lat"));
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.data.getJSONArray("cert_outlets")) {
            JSONObject outlet = (JSONObject) o;
            if (!outlet.getString("card_org").equals(c.get("card_org"))) continue;
            JSONObject row = new JSONObject();
            for (String k : new String[]{"id", "name", "address", "phone"}) row.put(k, outlet.get(k));
            row.put("distances", Math.round(metres(lat, lng, outlet.getDoubleValue("lat"), outlet.getDoubleValue("lng"))));
            list.add(row);
        }
        list.sort(Comparator.comparingLong(r -> r.getLongValue("distances")));
        c.ok(list);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String state(JSONObject cards, String card) {
        return cards.containsKey(card) ? cards.getJSONObject(card).getString("state") : "none_apply";
    }

    static void cardActiveState(Call c) throws Exception {
        JSONObject cards = cards(c);
        JSONObject data = new JSONObject();
        data.put("oil_active", state(cards, "oil_card"));
        data.put("etc_active", state(cards, "etc_card"));
        c.ok(data);
    }

    /**
     * A card page: lists the account's cards in state from, each with a link that moves it to state
     * to; the link carries close_param=1, on which the app closes the page and reloads the states.
     */
    static void cardPage(Call c, String title, String from, String to, String action) throws Exception {
        JSONObject cards = cards(c);
        StringBuilder body = new StringBuilder();
        String card = c.get("card_type");
        if (card != null && from.equals(state(cards, card))) {
            cards.getJSONObject(card).put("state", to);
            body.append("<p>已提交</p>");
        } else {
            String query = c.exchange.getRequestURI().getRawQuery();
            for (String k : CARDS) {
                if (!from.equals(state(cards, k))) continue;
                body.append("<p><a href=\"?").append(query).append("&card_type=").append(k).append("&close_param=1\">")
                        .append(action).append("：").append("oil_card".equals(k) ? "油卡" : "ETC").append("</a></p>");
            }
            if (body.length() == 0) body.append("<p>没有可办理的车卡</p>");
        }
        AccountRoutes.html(c, title, body.toString());
    }
}
