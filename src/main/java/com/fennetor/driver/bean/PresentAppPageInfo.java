/*
 * Bundles four string values behind plain getters and setters with no checks: an id card status
 * and its description, a yunbei_normal value and a real name.
 */
package com.fennetor.driver.bean;

public class PresentAppPageInfo {

    /**
     * Kept as a String here, while WalletInfo holds a field of the same name as an int.
     */
    private String idcard_status;
    private String idcard_desc;
    private String yunbei_normal;
    private String real_name;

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

    public String getYunbei_normal() {
        return yunbei_normal;
    }

    public void setYunbei_normal(String yunbei_normal) {
        this.yunbei_normal = yunbei_normal;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
