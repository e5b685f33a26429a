/*
 * Helpers the account-screen tests share for reading and adding users in the server's data, and
 * for fetching the SMS codes the server recorded.
 */
package com.fennetor.utils.common.activity;

import static com.fennetor.AppTestSupport.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


/** What the account screens' tests share: accounts on the stand-in, its SMS codes, a signed-in user. */
final class AccountTests {
    static JSONObject user(String mobile) throws Exception {
        for (Object o : server().data.getJSONArray("users")) {
            if (((JSONObject) o).getString("mobile").equals(mobile)) return (JSONObject) o;
        }
        // Null when no user has that mobile, which ModifyPasswordActivityTest uses to decide
        // whether to add one.
        return null;
    }

    /** A new account with password abc123, so a test may change it without touching the seed account. */
    static JSONObject newUser(String mobile) throws Exception {
        JSONArray users = server().data.getJSONArray("users");
        JSONObject user = new JSONObject();
        // The id is 100 plus the list size before adding, so with three users the new one gets
        // "103".
        user.put("id", String.valueOf(100 + users.size()));
        user.put("mobile", mobile);
        user.put("passwd", "abc123");
        users.add(user);
        return user;
    }

    /** The code the stand-in's SMS gateway sent to the phone for the action. */
    static String smsCode(String mobile, String action) throws Exception {
        // Codes are keyed by mobile and action, for example "13912340010:reset_password", so a
        // test must request a code before reading it.
        return server().data.getJSONObject("captchas").getJSONObject(mobile + ":" + action).getString("code");
    }
}
