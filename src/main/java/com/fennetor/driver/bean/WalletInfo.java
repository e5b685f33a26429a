/*
 * Holds an id card status with its description and six yunbei amounts, each amount kept as a
 * String, behind plain getters and setters. Nothing is parsed or summed here, so this class does
 * not check any relation between the balance and the special, normal and unsettlement parts.
 */
package com.fennetor.driver.bean;

public class WalletInfo {
    /**
     * An int, so it reads 0 until set; its description string stays null until
     * setIdcard_status_desc runs.
     */
    private int idcard_status;
    private String idcard_status_desc;
    /**
     * Amounts are strings, so a caller that does arithmetic must parse them and handle null or
     * non-numeric text.
     */
    private String yunbei_balance;
    private String yunbei_special;
    private String yunbei_normal;
    private String yunbei_unsettlement;
    /**
     * The oil and etc values are two more yunbei strings, stored independently of yunbei_special.
     */
    private String yunbei_special_oil;
    private String yunbei_special_etc;

    public String getYunbei_balance() {
        return yunbei_balance;
    }

    public void setYunbei_balance(String yunbei_balance) {
        this.yunbei_balance = yunbei_balance;
    }

    public String getYunbei_special() {
        return yunbei_special;
    }

    public void setYunbei_special(String yunbei_special) {
        this.yunbei_special = yunbei_special;
    }

    public String getYunbei_normal() {
        return yunbei_normal;
    }

    public void setYunbei_normal(String yunbei_normal) {
        this.yunbei_normal = yunbei_normal;
    }

    public String getYunbei_unsettlement() {
        return yunbei_unsettlement;
    }

    public void setYunbei_unsettlement(String yunbei_unsettlement) {
        this.yunbei_unsettlement = yunbei_unsettlement;
    }

    public int getIdcard_status() {
        return idcard_status;
    }

    public void setIdcard_status(int idcard_status) {
        this.idcard_status = idcard_status;
    }

    public String getIdcard_status_desc() {
        return idcard_status_desc;
    }

    public void setIdcard_status_desc(String idcard_status_desc) {
        this.idcard_status_desc = idcard_status_desc;
    }

    public String getYunbei_special_oil() {
        return yunbei_special_oil;
    }

    public void setYunbei_special_oil(String yunbei_special_oil) {
        this.yunbei_special_oil = yunbei_special_oil;
    }

    public String getYunbei_special_etc() {
        return yunbei_special_etc;
    }

    public void setYunbei_special_etc(String yunbei_special_etc) {
        this.yunbei_special_etc = yunbei_special_etc;
    }
}
