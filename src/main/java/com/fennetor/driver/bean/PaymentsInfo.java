/*
 * Mutable holder for one bill row. Every field, including the amount and the date, is a string,
 * and pay_type_name carries the display text that goes with pay_type.
 */
package com.fennetor.driver.bean;

/**
 * One bill of the wallet: pay_type "1".."4" with its name, the amount and when.
 */
public class PaymentsInfo {
    private String id;
    private String pay_type;
    private String pay_type_name;
    /**
     * Kept as server text, so totals need parsing. For example "12.50" plus "7.50" gives 20.00.
     */
    private String money;
    private String create_datetime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }
}
