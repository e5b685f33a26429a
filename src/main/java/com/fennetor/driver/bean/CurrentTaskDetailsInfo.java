/*
 * Carries the detail view of one transport order as a flat set of fields: money and status values,
 * the goods, the route cities and areas, sender and receiver contacts, timing, and daily counters.
 * The class only stores and returns values, and nothing keeps fields consistent with each other,
 * so end_city and receiver_area can disagree. Most values are Strings. is_overtime is an int and
 * required_arrive_time a long, so those two read 0 rather than null when never set.
 */
package com.fennetor.driver.bean;

/**
 * Description:我的任务详情Bean
 */

public class CurrentTaskDetailsInfo {

    /**
     * Identifiers, amounts and statuses are all text, so any arithmetic on freight or status
     * comparison needs parsing by the caller. A null or non-numeric string has to be handled
     * there.
     */
    private String order_id;//运单id
    private String freight;//运费
    private String logistics_status;//物流状态
    private String settlement_status;//结算状态
    private String schedule_time;
    private String goods_title;
    private String goods_weight;
    private String goods_volume;
    private String order_remark;
    private String signed_img;
    /**
     * The three yunbei values are held separately and no total is kept, so a caller wanting a sum
     * must parse and add them itself.
     */
    private String yunbei_special;
    private String yunbei_normal;
    private String yunbei_fine;

    /**
     * Both day counts are Strings. To compare a predicted "10" with a contract "5", parse both
     * first, because as strings "10" sorts before "5".
     */
    private String predict_time;//预计到达天数
    private String standard_time;//合同到达天数

    private String start_city;
    private String end_city;

    /**
     * Area fields are stored alongside the city and address fields, not derived from them.
     */
    private String sender_area;
    private String receiver_area;

    private String sender_name;
    private String sender_mobile;
    private String sender_address;

    private String receiver_name;
    private String receiver_mobile;
    private String receiver_address;

    /**
     * Pickup and arrival times are text, unlike the long required_arrive_time, so the two kinds of
     * time cannot be compared without conversion.
     */
    private String pickup_time;//提取货物时间
    private String arrive_time;//标准到达时间
    /**
     * Only a value above 0 means overtime. 1 or 2 read as overtime, while 0 (the default when
     * never set) and any negative value read as not overtime.
     */
    private int is_overtime;//是否超时   大于0 是超时

    /**
     * trade_total and send_total are stored as given; nothing here sums them from other fields.
     */
    private String trade_total;
    private String send_total;
    /**
     * The only long field. Being primitive, it reads 0 when unset, so an unset value cannot be
     * told apart from a real 0.
     */
    private long required_arrive_time;
    /**
     * Both daily counts are Strings even though they are counts, so a caller must parse them
     * before adding or comparing.
     */
    private String appoint_task_num;//今日指派任务数
    private String compensate_task_num;//今日补偿任务数

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getLogistics_status() {
        return logistics_status;
    }

    public void setLogistics_status(String logistics_status) {
        this.logistics_status = logistics_status;
    }

    public String getSettlement_status() {
        return settlement_status;
    }

    public void setSettlement_status(String settlement_status) {
        this.settlement_status = settlement_status;
    }

    public String getSchedule_time() {
        return schedule_time;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getGoods_volume() {
        return goods_volume;
    }

    public void setGoods_volume(String goods_volume) {
        this.goods_volume = goods_volume;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getSigned_img() {
        return signed_img;
    }

    public void setSigned_img(String signed_img) {
        this.signed_img = signed_img;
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

    public String getYunbei_fine() {
        return yunbei_fine;
    }

    public void setYunbei_fine(String yunbei_fine) {
        this.yunbei_fine = yunbei_fine;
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

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getEnd_city() {
        return end_city;
    }

    public void setEnd_city(String end_city) {
        this.end_city = end_city;
    }

    public String getSender_area() {
        return sender_area;
    }

    public void setSender_area(String sender_area) {
        this.sender_area = sender_area;
    }

    public String getReceiver_area() {
        return receiver_area;
    }

    public void setReceiver_area(String receiver_area) {
        this.receiver_area = receiver_area;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_mobile() {
        return sender_mobile;
    }

    public void setSender_mobile(String sender_mobile) {
        this.sender_mobile = sender_mobile;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public void setPickup_time(String pickup_time) {
        this.pickup_time = pickup_time;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        this.arrive_time = arrive_time;
    }

    /**
     * Returns the raw int. Test overtime with getIs_overtime() > 0 rather than == 1, which would
     * miss values such as 2.
     */
    public int getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(int is_overtime) {
        this.is_overtime = is_overtime;
    }

    public String getTrade_total() {
        return trade_total;
    }

    public void setTrade_total(String trade_total) {
        this.trade_total = trade_total;
    }

    public String getSend_total() {
        return send_total;
    }

    public void setSend_total(String send_total) {
        this.send_total = send_total;
    }

    /**
     * Returns 0 when the setter was never called.
     */
    public long getRequired_arrive_time() {
        return required_arrive_time;
    }

    public void setRequired_arrive_time(long required_arrive_time) {
        this.required_arrive_time = required_arrive_time;
    }

    public String getAppoint_task_num() {
        return appoint_task_num;
    }

    public void setAppoint_task_num(String appoint_task_num) {
        this.appoint_task_num = appoint_task_num;
    }

    public String getCompensate_task_num() {
        return compensate_task_num;
    }

    public void setCompensate_task_num(String compensate_task_num) {
        this.compensate_task_num = compensate_task_num;
    }
}
