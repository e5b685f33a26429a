/*
 * Carries the fields of one order as a plain mutable bean: route cities, goods, status, departure
 * and sign times, and two money amounts. Because it implements Serializable, an instance can be
 * written to an object stream or passed where a Serializable is required, and every instance field
 * takes part in that form. No method checks or relates one field to another.
 */
package com.fennetor.driver.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * Fixing the id at 1 keeps the stream version check from failing only because fields were
     * added or removed; added fields read back as their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String order_id;
    private String start_city_name;
    private String end_city_name;
    private String goods_title;
    private double goods_weight;
    private double goods_volume;
    /**
     * The int code and order_status_desc are set separately, and updating one never changes the
     * other.
     */
    private int order_status;
    private String order_status_desc;
    /**
     * Date and time of departure, and of signing, are kept as separate unparsed strings, so no
     * format is checked here.
     */
    private String departure_time;
    private String departure_date;
    private String signed_time;
    private String signed_date;
    /**
     * Both amounts are double, which holds most decimal values only approximately; for example,
     * 0.1 is stored as the nearest binary fraction. Nothing here relates received to receivable.
     */
    private double receivable_money;
    private double received_money;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public double getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(double goods_weight) {
        this.goods_weight = goods_weight;
    }

    public double getGoods_volume() {
        return goods_volume;
    }

    public void setGoods_volume(double goods_volume) {
        this.goods_volume = goods_volume;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public void setOrder_status_desc(String order_status_desc) {
        this.order_status_desc = order_status_desc;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getSigned_time() {
        return signed_time;
    }

    public void setSigned_time(String signed_time) {
        this.signed_time = signed_time;
    }

    public String getSigned_date() {
        return signed_date;
    }

    public void setSigned_date(String signed_date) {
        this.signed_date = signed_date;
    }

    public double getReceivable_money() {
        return receivable_money;
    }

    public void setReceivable_money(double receivable_money) {
        this.receivable_money = receivable_money;
    }

    public double getReceived_money() {
        return received_money;
    }

    public void setReceived_money(double received_money) {
        this.received_money = received_money;
    }
}
