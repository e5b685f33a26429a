// Stand-in for the Getui push SDK: the keys and codes of the broadcast that carries a message.
package com.igexin.sdk;

public class PushConsts {
    /** Extra (int) naming what the broadcast carries. */
    public static final String CMD_ACTION = "action";
    /** CMD_ACTION value of a pass-through message; its bytes are in extra KEY_PAYLOAD. */
    public static final int GET_MSG_DATA = 10001;
    public static final String KEY_PAYLOAD = "payload";
}
