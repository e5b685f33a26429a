/*
 * Mutable holder for a push payload. type and detailTag are plain strings, and data is kept as a
 * raw string rather than an object, so any structure inside it is left for receivers to parse.
 */
package com.fennetor.driver.bean;

/**
 * A push message's payload ({type, detailTag, data}), posted on the EventBus by GeTuiMessagesReceiver.
 */
public class MessageGetInfo {
    private String type;
    private String detailTag;
    private String data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetailTag() {
        return detailTag;
    }

    public void setDetailTag(String detailTag) {
        this.detailTag = detailTag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
