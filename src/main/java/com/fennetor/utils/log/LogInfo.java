/*
 * Holds one log record. Every field is a public String, so Gson in Local_Write turns each one into
 * a JSON key named after the field.
 */
package com.fennetor.utils.log;

public class LogInfo {

    public String create_time;
    public String uid;
    public String user_type;
    public String client_type;
    public String tag;
    public String level;
    public String type;
    public String create_ip;
    public String lng;
    public String lat;
    public String title;
    public String url;
    public String parameter;
    public String content;

    /**
     * Arguments map one-to-one onto the fields in declaration order. A null level is printed as
     * "[null]" in the line prefix, and Gson leaves null fields out of the JSON by default.
     */
    public LogInfo(String create_time, String uid, String user_type, String client_type, String tag, String level, String type, String create_ip, String lng, String lat, String title, String url, String parameter, String content) {
        this.create_time = create_time;
        this.uid = uid;
        this.user_type = user_type;
        this.client_type = client_type;
        this.tag = tag;
        this.level = level;
        this.type = type;
        this.create_ip = create_ip;
        this.lng = lng;
        this.lat = lat;
        this.title = title;
        this.url = url;
        this.parameter = parameter;
        this.content = content;
    }


}
