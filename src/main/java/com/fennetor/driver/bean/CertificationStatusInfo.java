/*
 * Holds a driver's certification summary as six separate strings: a status and a description each
 * for the ID card, the truck and the overall result. Each getter returns exactly what its setter
 * last stored, with no checks, defaults or derivation. A null value therefore means the field was
 * never set, and the overall status is not worked out from the other two.
 */
package com.fennetor.driver.bean;

/**
 * Description:司机私信息认证状态
 */

public class CertificationStatusInfo {
    /**
     * Statuses are Strings, so compare them with equals, not with numeric operators.
     */
    private String idcard_status;
    private String idcard_desc;
    private String truck_status;
    private String truck_desc;
    private String all_status;
    private String all_status_desc;

    public String getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(String idcard_status) {
        this.idcard_status = idcard_status;
    }

    public String getIdcard_desc() {
        return idcard_desc;
    }

    public void setIdcard_desc(String idcard_desc) {
        this.idcard_desc = idcard_desc;
    }

    public String getTruck_status() {
        return truck_status;
    }

    public void setTruck_status(String truck_status) {
        this.truck_status = truck_status;
    }

    public String getTruck_desc() {
        return truck_desc;
    }

    public void setTruck_desc(String truck_desc) {
        this.truck_desc = truck_desc;
    }

    public String getAll_status() {
        return all_status;
    }

    public void setAll_status(String all_status) {
        this.all_status = all_status;
    }

    public String getAll_status_desc() {
        return all_status_desc;
    }

    public void setAll_status_desc(String all_status_desc) {
        this.all_status_desc = all_status_desc;
    }
}
