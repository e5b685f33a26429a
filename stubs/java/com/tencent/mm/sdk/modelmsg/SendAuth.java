// Stand-in for the WeChat SDK: the sign-in request and answer.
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
        public String code;

        /** WeChat never answers here, so the bundle holds nothing to read. */
        public Resp(Bundle bundle) {
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
