/*
 * Mutable option row used by the pickers. id is an int, unlike the string ids of CarTypeInfo.
 * name, address and phone are strings, and check is the local selection flag, false until set.
 */
package com.fennetor.driver.bean;

/**
 * A card pickup outlet from /malls/pick_goods_outlets (distances in metres), or a plain option row
 * of the ETC/oil-card pickers, with the picker's check mark.
 */
public class NetWorkInfo {
    private int id;
    private String name;
    private String address;
    private String phone;
    /**
     * A double in metres, so showing kilometres needs a division by 1000. For example 1530 becomes
     * 1.53.
     */
    private double distances;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getDistances() {
        return distances;
    }

    public void setDistances(double distances) {
        this.distances = distances;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
