// Stand-in for the WeChat SDK: an answer from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 success, -1 failure, -2 cancelled by the user. */
    public int errCode;

    public abstract int getType();
}
