// The app's backend stand-in: freight list, orders and the current task.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadLocalRandom;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Orders (seed "orders") move from waiting ("" logistics_status) to accepted (0) when a driver takes
 * one, to loaded (3) with the pickup code the stand-in sent, then to signed (5) or abnormally signed
 * (-1) with the sign code; a signed order lists as unsettled until settlement_status turns "1". A
 * driver who refuses an order no longer sees it. Codes go to the stand-in's log, as an SMS would.
 */
class OrderRoutes {
    static final String WAITING = "";

    static void register(StubServer s) {
        s.route("/commons/freight", OrderRoutes::freight);
        s.route("/commons/freight_city", OrderRoutes::freightCity);
        s.route("/commons/car_length", c -> c.ok(items(c.server.data.getJSONArray("freight_car_lengths"))));
        s.route("/commons/car_type", c -> c.ok(items(c.server.data.getJSONArray("freight_car_types"))));
        s.route("/commons/startcity_list", c -> c.ok(orderCities(c, "start_city")));
        s.route("/commons/endcity_list", c -> c.ok(orderCities(c, "end_city")));
        s.route("/drivers/current_task", OrderRoutes::currentTask);
        s.route("/drivers/current_taskstatus", OrderRoutes::currentTaskStatus);
        s.route("/drivers/catch_order", OrderRoutes::catchOrder);
        s.route("/drivers/wait_catch_list", OrderRoutes::waitCatchList);
        s.route("/drivers/accept", OrderRoutes::accept);
        s.route("/drivers/deny", OrderRoutes::deny);
        s.route("/drivers/onekey_catch_order", OrderRoutes::onekeyCatchOrder);
        s.route("/drivers/task_detail", OrderRoutes::taskDetail);
        s.route("/drivers/pickup_captcha", c -> sendCode(c, "pickup_captcha", "提货码", "sender_mobile", 0, 2));
        s.route("/drivers/signed_captcha", c -> sendCode(c, "sign_captcha", "收货码", "receiver_mobile", 3, 4));
        s.route("/drivers/entrucking", OrderRoutes::entrucking);
        s.route("/drivers/signed", OrderRoutes::signed);
        s.route("/drivers/all_tasks", OrderRoutes::allTasks);
    }

    static JSONObject items(JSONArray list) {
        JSONObject data = new JSONObject();
        data.put("items", list);
        return data;
    }

    /** The page (1-based) of list, and the page count, for the page and pageSize params. */
    static List<Object> page(Call c, List<?> list, String defaultSize) {
        int size = Integer.parseInt(c.params.getString("pageSize") == null ? defaultSize : c.get("pageSize"));
        int page = Integer.parseInt(c.params.getString("page") == null ? "1" : c.get("page"));
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(list.size(), page * size); i++) rows.add(list.get(i));
        return rows;
    }

    static int pages(Call c, List<?> list, String defaultSize) {
        int size = Integer.parseInt(c.params.getString("pageSize") == null ? defaultSize : c.get("pageSize"));
        return (list.size() + size - 1) / size;
    }

    /** A filter param matches when it is absent, empty or "0", or equals the value. */
    static boolean matches(Call c, String param, String value) {
        String wanted = c.get(param);
        return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value);
    }

    static JSONObject byId(JSONArray list, String key, String id) {
        for (Object o : list) {
            if (((JSONObject) o).getString(key).equals(id)) return (JSONObject) o;
        }
        return null;
    }

    static String cityName(Call c, String id) {
        JSONObject city = byId(c.server.data.getJSONArray("freight_cities"), "id", id);
        return city == null ? "" : city.getString("name");
    }

    // ---- freight price list ----

    static void freight(Call c) throws Exception {
        JSONArray rows = new JSONArray();
        for (Object o : c.server.data.getJSONArray("freight_prices")) {
            JSONObject price = (JSONObject) o;
            if (matches(c, "start_city_id", price.getString("start_city_id")) && matches(c, "end_city_id", price.getString("end_city_id"))
                    && matches(c, "length_id", price.getString("length_id")) && matches(c, "type_id", price.getString("type_id"))) {
                JSONObject row = (JSONObject) price.clone();
                row.put("start_city_name", cityName(c, price.getString("start_city_id")));
                row.put("end_city_name", cityName(c, price.getString("end_city_id")));
                row.put("length_name", byId(c.server.data.getJSONArray("freight_car_lengths"), "id", price.getString("length_id")).getString("length"));
                row.put("type_name", byId(c.server.data.getJSONArray("freight_car_types"), "id", price.getString("type_id")).getString("name"));
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject();
        data.put("pages", pages(c, rows, "10"));
        data.put("items", page(c, rows, "10"));
        c.ok(data);
    }

    /** type=start: the cities freight leaves from; type=end: where it goes from start_city_id (any when absent). */
    static void freightCity(Call c) throws Exception {
        boolean start = "start".equals(c.get("type"));
        JSONArray cities = new JSONArray();
        for (Object o : c.server.data.getJSONArray("freight_cities")) {
            JSONObject city = (JSONObject) o;
            for (Object p : c.server.data.getJSONArray("freight_prices")) {
                JSONObject price = (JSONObject) p;
                if (start ? city.getString("id").equals(price.getString("start_city_id"))
                        : city.getString("id").equals(price.getString("end_city_id")) && matches(c, "start_city_id", price.getString("start_city_id"))) {
                    cities.add(city);
                    break;
                }
            }
        }
        c.ok(items(cities));
    }

    /** The start or end cities of the orders waiting to be taken, as [{id,name}]. */
    static JSONArray orderCities(Call c, String side) {
        JSONArray cities = new JSONArray();
        for (Object o : c.server.data.getJSONArray("freight_cities")) {
            JSONObject city = (JSONObject) o;
            for (Object p : c.server.data.getJSONArray("orders")) {
                JSONObject order = (JSONObject) p;
                if (WAITING.equals(order.getString("logistics_status")) && city.getString("id").equals(order.getString(side + "_id"))) {
                    cities.add(city);
                    break;
                }
            }
        }
        return cities;
    }

    // ---- orders ----

    static JSONObject order(Call c, String id) {
        return byId(c.server.data.getJSONArray("orders"), "order_id", id);
    }

    static boolean mine(Call c, JSONObject order) {
        return order != null && c.user().getString("id").equals(order.getString("driver_id"));
    }

    static int status(JSONObject order) {
        return Integer.parseInt(order.getString("logistics_status"));
    }

    /** The driver's order that is taken and not yet signed (status 0 to 4), or null. */
    static JSONObject current(Call c) {
        for (Object o : c.server.data.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (mine(c, order) && status(order) >= 0 && status(order) <= 4) return order;
        }
        return null;
    }

    /** Waiting, not refused by this driver, and open to everyone (choose_type 0) or put to this driver. */
    static boolean offered(Call c, JSONObject order) {
        String uid = c.user().getString("id");
        return WAITING.equals(order.getString("logistics_status")) && !order.getJSONArray("refused_by").contains(uid)
                && ("0".equals(order.getString("choose_type")) || uid.equals(order.getString("appoint_driver_id")));
    }

    static int offeredCount(Call c, String chooseType) {
        int n = 0;
        for (Object o : c.server.data.getJSONArray("orders")) {
            if (offered(c, (JSONObject) o) && chooseType.equals(((JSONObject) o).getString("choose_type"))) n++;
        }
        return n;
    }

    static void currentTask(Call c) throws Exception {
        JSONObject order = current(c);
        JSONObject data = order == null ? new JSONObject() : details(order);
        if (order == null) data.put("order_id", "");
        data.put("appoint_task_num", String.valueOf(offeredCount(c, "1")));
        data.put("compensate_task_num", String.valueOf(offeredCount(c, "3")));
        c.ok(data);
    }

    static void currentTaskStatus(Call c) throws Exception {
        JSONObject order = current(c);
        JSONObject data = new JSONObject();
        data.put("order_id", order == null ? "" : order.getString("order_id"));
        data.put("logistics_status", order == null ? "" : order.getString("logistics_status"));
        c.ok(data);
    }

    /** Takes the driver's position; the list of waiting orders measures distances from it. */
    static void catchOrder(Call c) throws Exception {
        c.user().put("lng", c.get("lng"));
        c.user().put("lat", c.get("lat"));
        c.ok(null);
    }

    /** Metres from the driver's last reported position to the order's sender. */
    static long distance(Call c, JSONObject order) {
        double lat = Double.parseDouble(c.user().getString("lat") == null ? "0" : c.user().getString("lat"));
        double lng = Double.parseDouble(c.user().getString("lng") == null ? "0" : c.user().getString("lng"));
        return Math.round(CertificationRoutes.metres(lat, lng, order.getDoubleValue("sender_lat"), order.getDoubleValue("sender_lng")));
    }

    /** The orders on offer to this driver for the start_city and end_city_id filters, nearest first. */
    static List<JSONObject> offers(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.data.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (offered(c, order) && matches(c, "start_city", order.getString("start_city_id")) && matches(c, "end_city_id", order.getString("end_city_id"))) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparingLong(o -> distance(c, o)));
        return list;
    }

    static void waitCatchList(Call c) throws Exception {
        List<JSONObject> offers = offers(c);
        int acceptEnable = current(c) == null ? 1 : 0;
        JSONArray rows = new JSONArray();
        for (Object o : page(c, offers, "5")) {
            JSONObject order = (JSONObject) o;
            JSONObject row = new JSONObject();
            for (String f : new String[]{"order_id", "choose_type", "sender_name", "sender_company_name", "start_district_name",
                    "end_district_name", "standard_price"}) {
                row.put(f, order.getString(f));
            }
            row.put("start_city_name", order.getString("start_city"));
            row.put("end_city_name", order.getString("end_city"));
            row.put("departure_time", time(order.getLongValue("schedule_time"), "yyyy-MM-dd HH:mm"));
            row.put("distance", distance(c, order));
            row.put("accept_enable", acceptEnable);
            rows.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("allPage", pages(c, offers, "5"));
        data.put("allNum", offers.size());
        data.put("list", rows);
        c.ok(data);
    }

    static String time(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }

    /** Makes a waiting order the driver's current task, if it is on offer and the driver has none. */
    static boolean take(Call c, JSONObject order) throws Exception {
        if (order == null || !offered(c, order)) {
            c.fail("该订单已被接走或已取消", 0);
            return false;
        }
        if (current(c) != null) {
            c.fail("您还有未完成的任务，完成后才能接新单", 0);
            return false;
        }
        order.put("driver_id", c.user().getString("id"));
        order.put("logistics_status", "0");
        order.put("accept_time", String.valueOf(System.currentTimeMillis() / 1000));
        return true;
    }

    static void accept(Call c) throws Exception {
        JSONObject order = order(c, c.get("order_id"));
        if (take(c, order)) {
            JSONObject data = new JSONObject();
            data.put("order_id", order.getString("order_id"));
            c.ok(data);
        }
    }

    static void deny(Call c) throws Exception {
        JSONObject order = order(c, c.get("order_id"));
        if (order == null || !offered(c, order)) {
            c.fail("该订单已被接走或已取消", 0);
            return;
        }
        order.getJSONArray("refused_by").add(c.user().getString("id"));
        c.ok(null);
    }

    /** Takes the nearest order on offer for the filters; its id is the reply's data. */
    static void onekeyCatchOrder(Call c) throws Exception {
        List<JSONObject> offers = offers(c);
        if (offers.isEmpty()) {
            c.fail("暂未匹配到符合您的任务单!", 0);
        } else if (take(c, offers.get(0))) {
            c.ok(offers.get(0).getString("order_id"));
        }
    }

    static final String[] DETAIL_FIELDS = {"order_id", "logistics_status", "settlement_status", "schedule_time", "goods_title",
            "goods_weight", "goods_volume", "order_remark", "standard_time", "start_city", "end_city", "sender_area", "receiver_area",
            "sender_name", "sender_mobile", "sender_address", "sender_company_name", "receiver_name", "receiver_mobile",
            "receiver_address", "receiver_company_name", "receiver_lat", "receiver_lng", "standard_price", "actual_amount",
            "receivable_amount", "service_fee", "yunbei_special", "yunbei_normal", "yunbei_fine", "signed_remark"};

    static final String[] STATUS_DESC = {"异常签收", "待装车", "待装车", "待装车", "运输中", "运输中", "已签收"};

    static JSONObject details(JSONObject order) {
        JSONObject data = new JSONObject();
        for (String f : DETAIL_FIELDS) data.put(f, order.containsKey(f) ? order.getString(f) : "");
        data.put("order_pickup_code", order.getString("order_pickup_code"));
        data.put("signed_exception_imgs", order.getJSONArray("signed_exception_imgs"));
        data.put("signed_time", order.getString("signed_time"));
        // The goods count as unloaded when signed; late when that is past the schedule plus the standard hours.
        data.put("arrive_time", order.getString("signed_time"));
        data.put("pickup_time", order.getString("entrucking_time"));
        boolean signed = order.getString("signed_time") != null;
        data.put("is_overtime", signed && order.getLongValue("signed_time") > order.getLongValue("schedule_time") + order.getLongValue("standard_time") * 3600 ? 1 : 0);
        return data;
    }

    static void taskDetail(Call c) throws Exception {
        JSONObject order = order(c, c.get("order_id"));
        if (order == null || !(mine(c, order) || offered(c, order))) {
            c.fail("订单不存在", 0);
            return;
        }
        c.ok(details(order));
    }

    /** The driver's order in a status from low to high, or null after answering why not. */
    static JSONObject myOrderIn(Call c, int low, int high) throws Exception {
        JSONObject order = order(c, c.get("order_id"));
        if (!mine(c, order)) {
            c.fail("订单不存在", 0);
            return null;
        }
        if (status(order) < low || status(order) > high) {
            c.fail("订单当前状态不能进行此操作", 0);
            return null;
        }
        return order;
    }

    /** Sends a new 6-digit code for the order to the sender or the receiver; it is kept on the order for checking. */
    static void sendCode(Call c, String field, String name, String mobileField, int low, int high) throws Exception {
        JSONObject order = myOrderIn(c, low, high);
        if (order == null) return;
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        order.put(field, code);
        System.out.println("SMS to " + order.getString(mobileField) + ": 订单" + order.getString("order_id") + "的" + name + "为" + code);
        c.ok(null);
    }

    static void entrucking(Call c) throws Exception {
        JSONObject order = myOrderIn(c, 0, 2);
        if (order == null) return;
        if (order.getString("pickup_captcha") == null || !order.getString("pickup_captcha").equals(c.get("captcha"))) {
            c.fail("提货码错误", 0);
            return;
        }
        order.put("logistics_status", "3");
        order.put("order_pickup_code", c.get("captcha"));
        order.put("entrucking_time", String.valueOf(System.currentTimeMillis() / 1000));
        c.ok("装车成功", null);
    }

    static void signed(Call c) throws Exception {
        JSONObject order = myOrderIn(c, 3, 4);
        if (order == null) return;
        if (order.getString("sign_captcha") == null || !order.getString("sign_captcha").equals(c.get("captcha"))) {
            c.fail("收货码错误", 0);
            return;
        }
        boolean exception = "1".equals(c.get("is_exception"));
        JSONArray images = new JSONArray();
        for (String path : (c.get("exception_images") == null ? "" : c.get("exception_images")).split(",")) {
            if (!path.isEmpty()) images.add(path);
        }
        order.put("logistics_status", exception ? "-1" : "5");
        order.put("signed_remark", exception ? c.get("explain") : "");
        order.put("signed_exception_imgs", images);
        order.put("settlement_status", "0");
        order.put("signed_time", String.valueOf(System.currentTimeMillis() / 1000));
        c.ok(null);
    }

    /** The driver's orders, newest first; keyword matches the order id, cities or goods; is_settlement=0 keeps signed unsettled ones. */
    static void allTasks(Call c) throws Exception {
        String keyword = c.get("keyword") == null ? "" : c.get("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.data.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (!mine(c, order)) continue;
            if (!(order.getString("order_id") + order.getString("start_city") + order.getString("end_city") + order.getString("goods_title")).contains(keyword)) continue;
            if ("0".equals(c.get("is_settlement")) && !(order.getString("signed_time") != null && "0".equals(order.getString("settlement_status")))) continue;
            list.add(order);
        }
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("accept_time")).reversed());
        JSONArray items = new JSONArray();
        for (Object o : page(c, list, "5")) {
            JSONObject order = (JSONObject) o;
            JSONObject item = new JSONObject();
            for (String f : new String[]{"order_id", "logistics_status", "settlement_status", "start_city", "end_city", "goods_title",
                    "actual_amount", "receivable_amount", "schedule_time", "signed_time"}) {
                item.put(f, order.getString(f));
            }
            item.put("current_status_desc", STATUS_DESC[status(order) + 1]);
            items.add(item);
        }
        JSONObject pagination = new JSONObject();
        pagination.put("total_page", pages(c, list, "5"));
        JSONObject data = new JSONObject();
        data.put("items", items);
        data.put("pagination", pagination);
        c.ok(data);
    }
}
