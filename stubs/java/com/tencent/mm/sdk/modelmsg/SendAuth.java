// Stand-in for the WeChat SDK: the sign-in request and answer (read from the keys this stand-in defines).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The keys of the answer on the intent that starts the app's entry activity. */
        public static final String KEY_ERR_CODE = "stand_in_wx_err_code";
        public static final String KEY_CODE = "stand_in_wx_code";

        public String code;

        public Resp(Bundle bundle) {
            errCode = bundle.getInt(KEY_ERR_CODE);
            code = bundle.getString(KEY_CODE);
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
