/*
 * Picker row for a plate prefix. id and short_name are server strings, and check is the local
 * selection flag, false until setCheck marks it.
 */
package com.fennetor.driver.bean;

/**
 * A plate-number province prefix (e.g. 京) from /commons/short_province, with the picker's check mark.
 */
public class ShortProvinceInfo {
    private String id;
    private String short_name;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
