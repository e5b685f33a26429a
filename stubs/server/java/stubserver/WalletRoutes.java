// The app's backend stand-in: personal centre, wallet, recharge, withdrawal and bills.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class WalletRoutes {
    static void register(StubServer s) {
        s.route("/users/wallet", WalletRoutes::wallet);
        s.route("/credits/driver", WalletRoutes::credit);
        s.route("/users/recharge", WalletRoutes::recharge);
        s.route("/users/pay", WalletRoutes::pay);
        s.route("/drivers/drawcash_apply", WalletRoutes::drawcashApply);
        s.route("/drivers/alipay_drawcash_save", WalletRoutes::alipayDrawcashSave);
        s.route("/app/cash-unionpay", WalletRoutes::unionpayCashPage);
        s.route("/drivers/incomes", WalletRoutes::incomes);
        s.route("/users/signout", WalletRoutes::signout);
    }

    static BigDecimal money(Object value) {
        return new BigDecimal(value == null || value.toString().isEmpty() ? "0" : value.toString()).setScale(2, RoundingMode.HALF_UP);
    }

    /** The money of a param; 0 when it is no number. */
    static BigDecimal amount(Call c, String param) {
        try {
            return money(c.get(param));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** A bill's time, as the app shows it. */
    static String time(long millis) {
        return OrderRoutes.time(millis / 1000, "yyyy-MM-dd HH:mm:ss");
    }

    static JSONObject cardSplit(Call c) {
        JSONObject w = c.server.data.getJSONObject("wallets").getJSONObject(c.user().getString("id"));
        return w != null ? w : new JSONObject();
    }

    /** The account's identity certification, as /users/auth_status tells it: -2 not uploaded, -1 refused, 0 under review, 1 certified. */
    static int idcardStatus(Call c) {
        return c.user().containsKey("idcard_status") ? c.user().getIntValue("idcard_status") : -2;
    }

    /** The config's one-time withdrawal limit of a channel (cash.alipay / cash.unionpay). */
    static BigDecimal cashLimit(StubServer s, String channel) {
        return money(s.data.getJSONObject("config").getJSONObject("cash").getJSONObject(channel).get("amount"));
    }

    static void wallet(Call c) throws Exception {
        JSONObject u = c.user();
        JSONObject split = cardSplit(c);
        BigDecimal oil = money(split.get("yunbei_special_oil"));
        BigDecimal etc = money(split.get("yunbei_special_etc"));
        BigDecimal normal = money(u.get("yunbei_normal"));
        int idcard = idcardStatus(c);
        JSONObject data = new JSONObject();
        data.put("idcard_status", idcard);
        data.put("idcard_status_desc", AppRoutes.AUTH_DESC[idcard + 2]);
        data.put("yunbei_balance", normal.add(oil).add(etc).toPlainString());
        data.put("yunbei_special", oil.add(etc).toPlainString());
        data.put("yunbei_normal", normal.toPlainString());
        data.put("yunbei_unsettlement", unsettled(c).toPlainString());
        data.put("yunbei_special_oil", oil.toPlainString());
        data.put("yunbei_special_etc", etc.toPlainString());
        c.ok(data);
    }

    static void credit(Call c) throws Exception {
        JSONObject score = c.server.data.getJSONObject("credit_scores").getJSONObject(c.user().getString("id"));
        if (score == null) {
            c.fail("暂无信用评分", 0);
            return;
        }
        c.ok(score);
    }

    /** A recharge order, kept unpaid: no payment service here confirms it. */
    static void recharge(Call c) throws Exception {
        BigDecimal amount = amount(c, "amount");
        if (amount.compareTo(new BigDecimal("0.01")) < 0) {
            c.fail("充值金额必须不小于0.01元", 0);
            return;
        }
        JSONArray orders = c.server.data.getJSONArray("recharge_orders");
        JSONObject order = new JSONObject();
        order.put("order_id", "R" + (1000001 + orders.size()));
        order.put("uid", c.user().getString("id"));
        order.put("amount", amount.toPlainString());
        order.put("status", "unpaid");
        order.put("create_datetime", time(System.currentTimeMillis()));
        orders.add(order);
        JSONObject data = new JSONObject();
        data.put("order_id", order.getString("order_id"));
        c.ok(data);
    }

    /** The signed payment parameters of an unpaid recharge order for the chosen channel, in "message". */
    static void pay(Call c) throws Exception {
        JSONObject order = null;
        for (Object o : c.server.data.getJSONArray("recharge_orders")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("order_id").equals(c.get("order_id")) && r.getString("uid").equals(c.user().getString("id"))) order = r;
        }
        if (order == null || !"unpaid".equals(order.getString("status"))) {
            c.fail("订单不存在或已支付", 1);
            return;
        }
        String type = c.get("type");
        String cents = order.getBigDecimal("amount").movePointRight(2).toBigInteger().toString();
        String message;
        if ("alipay".equals(type)) {
            String info = "out_trade_no=" + order.getString("order_id") + "&total_amount=" + order.getString("amount")
                    + "&subject=运贝充值&notify=" + c.get("callback");
            // In this stub the sign is only the upper-case MD5 hex of the text before it, whereas
            // Alipay's app payment strings carry an RSA signature made with the merchant's private
            // key over the sorted parameters.
            message = info + "&sign=" + digest(info);
        } else if ("weixinapp".equals(type)) {
            JSONObject req = new JSONObject();
            req.put("appid", "YOUR_WECHAT_APP_ID");
            req.put("partnerid", "1900000001");
            // WeChat Pay issues the prepay id from its own unified-order call; this stub builds it
            // locally from the recharge order id and the amount in cents, with no call to WeChat.
            req.put("prepayid", "wx" + order.getString("order_id") + cents);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", digest(order.getString("order_id") + System.nanoTime()).substring(0, 16));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs these fields as sorted key=value pairs joined by & with the
            // merchant's API key appended; this stub signs the MD5 of the fields' JSON text
            // instead, with no key.
            req.put("sign", digest(req.toJSONString()));
            message = req.toJSONString();
        } else if ("unionpay".equals(type)) {
            JSONObject req = new JSONObject();
            // UnionPay's transaction number comes from UnionPay's gateway; this stub makes it
            // locally from the recharge order id without its leading letter, followed by the
            // amount in cents.
            req.put("tn", order.getString("order_id").substring(1) + cents);
            message = req.toJSONString();
        } else {
            c.fail("不支持的支付方式", 1);
            return;
        }
        order.put("pay_type", type);
        JSONObject data = new JSONObject();
        data.put("flag", "0");
        data.put("url", "");
        c.ok(message, data);
    }

    static String digest(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    /** The last withdrawal application's name (else the account's) and the withdrawable yunbei. */
    static void drawcashApply(Call c) throws Exception {
        JSONObject u = c.user();
        String realName = u.getString("real_name");
        for (JSONObject r : records(c, "0")) {
            if (r.containsKey("real_name")) {
                realName = r.getString("real_name");
                break;
            }
        }
        int idcard = idcardStatus(c);
        JSONObject data = new JSONObject();
        data.put("idcard_status", String.valueOf(idcard));
        data.put("idcard_desc", AppRoutes.AUTH_DESC[idcard + 2]);
        data.put("yunbei_normal", money(u.get("yunbei_normal")).toPlainString());
        data.put("real_name", realName);
        c.ok(data);
    }

    /** A withdrawal to Alipay: within the config's limit and the normal yunbei, which it lowers; it lists as a payment. */
    static void alipayDrawcashSave(Call c) throws Exception {
        String account = c.get("alipay_account") == null ? "" : c.get("alipay_account").trim();
        String realName = c.get("real_name") == null ? "" : c.get("real_name").trim();
        String refusal;
        if (account.isEmpty()) {
            refusal = "请输入支付宝账号";
        } else if (realName.isEmpty()) {
            refusal = "请输入支付宝账户对应的实名";
        } else {
            refusal = withdraw(c, "alipay", "支付宝", account, realName);
        }
        if (refusal != null) {
            c.fail(refusal, 0);
        } else {
            c.ok("success", null);
        }
    }

    /**
     * The bank-card withdrawal page (config cash.unionpay.url): it takes the card number and the amount, and a
     * withdrawal made answers with the link carrying complete_param=1 that closes the app's web view.
     */
    static void unionpayCashPage(Call c) throws Exception {
        c.user();
        String form = c.server.url() + "/app/cash-unionpay?access_token=" + c.session.token;
        String body;
        if (!"POST".equals(c.exchange.getRequestMethod())) {
            body = "";
        } else {
            String card = c.get("card_no") == null ? "" : c.get("card_no").trim();
            String refusal = card.isEmpty() ? "请输入银行卡号" : withdraw(c, "unionpay", "银行卡", card, null);
            if (refusal == null) {
                AccountRoutes.page(c, "银行卡提现", "提现申请已提交，处理中。<a href=\"" + form + "&complete_param=1\">完成</a>");
                return;
            }
            body = "<p>" + refusal + "</p>";
        }
        AccountRoutes.page(c, "银行卡提现", body + "<form method=\"post\" action=\"" + form + "\">银行卡号<input name=\"card_no\">"
                + "提现金额<input name=\"take_money\"><button type=\"submit\">提交</button></form>");
    }

    /**
     * Takes the amount (take_money) from the normal yunbei, within the config's one-time limit of the channel, and
     * lists it as a payment in process: the reason of a refusal, or null when made.
     */
    static String withdraw(Call c, String channel, String channelName, String account, String realName) {
        JSONObject u = c.user();
        BigDecimal amount = amount(c, "take_money");
        BigDecimal limit = cashLimit(c.server, channel);
        BigDecimal normal = money(u.get("yunbei_normal"));
        if (idcardStatus(c) != 1) {
            return "您尚未完善资料认证";
        } else if (amount.signum() <= 0) {
            return "提现金额不能为0";
        } else if (amount.compareTo(limit) > 0) {
            return "提现最大额度" + limit.stripTrailingZeros().toPlainString();
        } else if (amount.compareTo(normal) > 0) {
            return "运贝余额不足";
        }
        u.put("yunbei_normal", normal.subtract(amount).toPlainString());
        JSONArray all = c.server.data.getJSONArray("wallet_records");
        JSONObject r = new JSONObject();
        r.put("id", String.valueOf(100001 + all.size()));
        r.put("uid", u.getString("id"));
        r.put("direction", "0");
        r.put("pay_type", "3");
        r.put("pay_type_name", "提现");
        r.put("money", amount.toPlainString());
        r.put("take_money", amount.toPlainString());
        r.put("pay_status_name", "处理中");
        r.put("pay_type_name_detail", channelName);
        r.put("pay_account", account);
        if (realName != null) r.put("real_name", realName);
        r.put("create_datetime", time(System.currentTimeMillis()));
        all.add(r);
        return null;
    }

    /** The account's records of a direction ("1" income, "0" payments), newest first. */
    static List<JSONObject> records(Call c, String direction) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.data.getJSONArray("wallet_records")) {
            JSONObject r = (JSONObject) o;
            if (r.getString("uid").equals(c.user().getString("id")) && r.getString("direction").equals(direction)) list.add(r);
        }
        if ("1".equals(direction)) list.addAll(orderIncomes(c));
        list.sort((a, b) -> b.getString("create_datetime").compareTo(a.getString("create_datetime")));
        return list;
    }

    /** One bill by id (data.items is that record), or a month's bills of a direction, paged, with their total. */
    static void incomes(Call c) throws Exception {
        String direction = c.get("direction");
        List<JSONObject> all = records(c, direction);
        JSONObject data = new JSONObject();
        if (c.get("id") != null) {
            JSONObject found = new JSONObject();
            for (JSONObject r : all) {
                if (r.getString("id").equals(c.get("id")) && (c.get("pay_type") == null || r.getString("pay_type").equals(c.get("pay_type")))) found = r;
            }
            data.put("items", found);
            c.ok(data);
            return;
        }
        String[] ym = c.get("month").split("-");
        String month = String.format("%s-%02d", ym[0], Integer.parseInt(ym[1]));
        List<JSONObject> inMonth = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JSONObject r : all) {
            if (r.getString("create_datetime").startsWith(month)) {
                inMonth.add(r);
                total = total.add(money(r.get("money")));
            }
        }
        JSONArray items = new JSONArray();
        for (Object o : OrderRoutes.page(c, inMonth, "10")) {
            JSONObject r = (JSONObject) o;
            JSONObject item = new JSONObject();
            for (String f : new String[]{"id", "pay_type", "pay_type_name", "money", "create_datetime"}) item.put(f, r.getString(f));
            items.add(item);
        }
        data.put("pages", OrderRoutes.pages(c, inMonth, "10"));
        data.put("total", total.toPlainString());
        data.put("items", items);
        c.ok(data);
    }

    /** Ends the session of the request's token. */
    static void signout(Call c) throws Exception {
        c.user();
        c.server.sessions.remove(c.session.token);
        c.ok(null);
    }

    /** The account's signed orders (seed "orders" of the order part). */
    static List<JSONObject> signedOrders(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.data.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (c.user().getString("id").equals(order.getString("driver_id")) && order.getString("signed_time") != null) list.add(order);
        }
        return list;
    }

    /** Income of the account's signed orders: one bill each, its id the order's id, its money the freight paid. */
    static List<JSONObject> orderIncomes(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : signedOrders(c)) {
            JSONObject r = new JSONObject();
            r.put("id", order.getString("order_id"));
            r.put("uid", order.getString("driver_id"));
            r.put("direction", "1");
            r.put("pay_type", "2");
            r.put("pay_type_name", "运费收入");
            r.put("money", money(order.get("actual_amount")).toPlainString());
            r.put("create_datetime", time(order.getLongValue("signed_time") * 1000));
            r.put("remark", "运单" + order.getString("order_id"));
            list.add(r);
        }
        return list;
    }

    /** The freight of the account's signed orders that are not settled yet. */
    static BigDecimal unsettled(Call c) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JSONObject order : signedOrders(c)) {
            if (!"1".equals(order.getString("settlement_status"))) sum = sum.add(money(order.get("actual_amount")));
        }
        return sum;
    }
}
