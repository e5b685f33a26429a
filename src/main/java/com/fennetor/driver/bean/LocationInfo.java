/*
 * Constructor-only holder with no getters or setters, so all five fields are fixed once built. lat
 * and lng are boxed Doubles and accept null.
 */
package com.fennetor.driver.bean;

/**
 * One point of the offline location log, written as a JSON line and uploaded to /logs/upload_track.
 */
public class LocationInfo {
    private Double lat;
    private Double lng;
    private String order_id;
    private String uid;
    private String remark;

    public LocationInfo(Double lat, Double lng, String order_id, String uid, String remark) {
        this.lat = lat;
        this.lng = lng;
        this.order_id = order_id;
        this.uid = uid;
        this.remark = remark;
    }
}
