/*
 * Holds one standard freight-rate entry for a route between two cities and a vehicle type and
 * length, with prices, day counts, distance, audit fields and display names. Every field is a
 * String stored as given, with no parsing, checking or derivation. Names are not looked up from
 * ids, and no price is computed from distance.
 */
package com.fennetor.driver.bean;

public class FreightInquiryInfo {
    private String id; //标准运价ID
    private String start_city_id;//出发城市ID
    private String end_city_id;//到达城市ID
    private String length_id;//车型车长ID
    private String type_id;//车型ID
    /**
     * Day counts are text, so parse before comparing; as strings, "10" sorts before "7".
     */
    private String predict_time;// 预计到达时间，单位/天
    private String standard_time;//标准到达时间，单位/天
    /**
     * Both prices are in 厘, a thousandth of a yuan, so "1500000" means 1500 yuan; divide by 1000
     * after parsing to show yuan. Parsing into an int caps the value at 2147483647 厘, about 2.1
     * million yuan.
     */
    private String discount_price;//市场价 ，单位/厘
    private String standard_price;//标准运费价 ，单位/厘
    /**
     * Kilometres as text; no per-kilometre rate is derived here.
     */
    private String distance;//距离  千米
    /**
     * create_by and update_by hold ids and create_time and update_time hold times, all as strings
     * with no format enforced.
     */
    private String create_by;//创建人ID
    private String create_time; //创建时间
    private String update_time; //编辑时间
    private String update_by;//编辑人ID
    /**
     * The deletion flag is text, so test it with "1".equals(getIsdelete()). A null value, the
     * default when unset, matches neither "0" nor "1".
     */
    private String isdelete; //0 没有删除 1 已删除
    /**
     * Display names are separate from start_city_id, end_city_id, type_id and length_id, so
     * setting an id leaves its name unchanged.
     */
    private String start_city_name;
    private String end_city_name;
    private String type_name;
    private String length_name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_city_id() {
        return start_city_id;
    }

    public void setStart_city_id(String start_city_id) {
        this.start_city_id = start_city_id;
    }

    public String getEnd_city_id() {
        return end_city_id;
    }

    public void setEnd_city_id(String end_city_id) {
        this.end_city_id = end_city_id;
    }

    public String getLength_id() {
        return length_id;
    }

    public void setLength_id(String length_id) {
        this.length_id = length_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getPredict_time() {
        return predict_time;
    }

    public void setPredict_time(String predict_time) {
        this.predict_time = predict_time;
    }

    public String getStandard_time() {
        return standard_time;
    }

    public void setStandard_time(String standard_time) {
        this.standard_time = standard_time;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getStandard_price() {
        return standard_price;
    }

    public void setStandard_price(String standard_price) {
        this.standard_price = standard_price;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public String getStart_city_name() {
        return start_city_name;
    }

    public void setStart_city_name(String start_city_name) {
        this.start_city_name = start_city_name;
    }

    public String getEnd_city_name() {
        return end_city_name;
    }

    public void setEnd_city_name(String end_city_name) {
        this.end_city_name = end_city_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getLength_name() {
        return length_name;
    }

    public void setLength_name(String length_name) {
        this.length_name = length_name;
    }
}
