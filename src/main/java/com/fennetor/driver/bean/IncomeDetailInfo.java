/*
 * Holds one fund-flow record: direction and type codes with a text description, times, a reference
 * id, the amount, yunbei amounts, a remark and withdrawal status. Fields are stored as given.
 * typeDesc is not derived from type, nor create_date from create_time, so each pair must be set
 * together.
 */
package com.fennetor.driver.bean;

/**
 * Description:资金流水bean
 */

public class IncomeDetailInfo {

    private int id;//资金流水id
    /**
     * The default 0 for an unset direction or type is outside both code tables, so 0 means no code
     * was set rather than a real direction or type.
     */
    private int direction;//  流水方向 1 收入,2支出 3 冻结,4 解冻
    private int type;// 交易类型 1 充值 2 提现3 提现手续费 4 运费收入 5 平台服务费 6 其它收入 7其它支出
    private String typeDesc;//交易类型描述
    private String create_time;
    private String create_date;//格式化后日期时间
    private String refrence_id;//订单ID、平台订单、提现单ID等
    /**
     * amount and the yunbei fields are ints, so unlike the String amounts in the other beans they
     * can be added directly. No unit is stated here, and int sums above 2147483647 overflow.
     */
    private int amount;//交易金额
    private int yunbei_special;//特殊云呗
    private int yunbei_normal;//普通云呗
    private int yunbei_freeze;//冻结云呗
    /**
     * The balance is stored as given, not computed from the special, normal and frozen amounts.
     */
    private int yunbei_balance;//可用余额
    private String remark;
    /**
     * Here 0 is a defined code (not withdrawn), so an unset field reads the same as a record with
     * no withdrawal.
     */
    private int drawcash_status;//0 未提现 1 提现成功2 提现审核中 3 提现失败
    private String drawcash_desc;//提现相关信息

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getRefrence_id() {
        return refrence_id;
    }

    public void setRefrence_id(String refrence_id) {
        this.refrence_id = refrence_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getYunbei_special() {
        return yunbei_special;
    }

    public void setYunbei_special(int yunbei_special) {
        this.yunbei_special = yunbei_special;
    }

    public int getYunbei_normal() {
        return yunbei_normal;
    }

    public void setYunbei_normal(int yunbei_normal) {
        this.yunbei_normal = yunbei_normal;
    }

    public int getYunbei_freeze() {
        return yunbei_freeze;
    }

    public void setYunbei_freeze(int yunbei_freeze) {
        this.yunbei_freeze = yunbei_freeze;
    }

    public int getYunbei_balance() {
        return yunbei_balance;
    }

    public void setYunbei_balance(int yunbei_balance) {
        this.yunbei_balance = yunbei_balance;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDrawcash_status() {
        return drawcash_status;
    }

    public void setDrawcash_status(int drawcash_status) {
        this.drawcash_status = drawcash_status;
    }

    public String getDrawcash_desc() {
        return drawcash_desc;
    }

    public void setDrawcash_desc(String drawcash_desc) {
        this.drawcash_desc = drawcash_desc;
    }
}
