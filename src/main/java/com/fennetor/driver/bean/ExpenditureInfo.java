/*
 * Holds one expenditure record: an amount, a transaction-type label, and a creation time in two
 * forms, an int and a formatted String. The two time fields are set independently, so they can
 * disagree, and the int reads 0 when unset.
 */
package com.fennetor.driver.bean;

/**
 * Description:支出金额信息
 */

public class ExpenditureInfo {
    /**
     * The amount is text, so parse it before summing.
     */
    private String take_money;//金额
    private int create_time;//创建时间
    private String pay_type_explain;//交易类型
    private String create_datetime;//创建 时间

    public String getTake_money() {
        return take_money;
    }

    public void setTake_money(String take_money) {
        this.take_money = take_money;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getPay_type_explain() {
        return pay_type_explain;
    }

    public void setPay_type_explain(String pay_type_explain) {
        this.pay_type_explain = pay_type_explain;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }
}
