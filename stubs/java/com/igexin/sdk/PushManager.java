// Stand-in for the Getui push SDK: no push server; a test delivers a message with sendPayload.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    /** Gives this process a client id. */
    public void initialize(Context context) {
        if (clientId == null) {
            // The id is made at once on the device; the Getui SDK gets it from its push server
            // after registering, so there getClientid can stay null for a while.
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** null until initialize has run. */
    public String getClientid(Context context) {
        return clientId;
    }

    /**
     * Sends the app the broadcast the push service sends for a pass-through message: action
     * "com.igexin.sdk.action." + manifest meta-data PUSH_APPID, extras CMD_ACTION = GET_MSG_DATA
     * and KEY_PAYLOAD = payload.
     */
    public static void sendPayload(Context context, byte[] payload) throws PackageManager.NameNotFoundException {
        String appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
        Intent intent = new Intent("com.igexin.sdk.action." + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        intent.putExtra(PushConsts.KEY_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }
}
