/*
 * Extends CurrentTaskDetailsInfo with read-only order fields filled by JSON mapping. Money values
 * and the receiver's coordinates are strings, so map or arithmetic use needs parsing first.
 * signed_exception_imgs is a list of image strings and is null when absent.
 */
package com.fennetor.driver.bean;

import java.util.List;

/**
 * One order as /drivers/task_detail returns it: the task fields of CurrentTaskDetailsInfo plus the
 * price, companies, codes, receiver position and signing details.
 */
public class OrderDetails extends CurrentTaskDetailsInfo {
    private String standard_price;//标准运费
    private String actual_amount;//实付运费
    private String receivable_amount;//应收运费
    private String service_fee;//服务费
    private String sender_company_name;
    private String receiver_company_name;
    private String order_pickup_code;//提货码，签收阶段才有
    /**
     * Latitude and longitude arrive as text. Double.parseDouble throws on an empty string and on
     * null, so a missing position must be checked before conversion.
     */
    private String receiver_lat;
    private String receiver_lng;
    private String signed_remark;//异常签收说明
    private List<String> signed_exception_imgs;//异常签收图片

    public String getStandard_price() {
        return standard_price;
    }

    public String getActual_amount() {
        return actual_amount;
    }

    public String getReceivable_amount() {
        return receivable_amount;
    }

    public String getService_fee() {
        return service_fee;
    }

    public String getSender_company_name() {
        return sender_company_name;
    }

    public String getReceiver_company_name() {
        return receiver_company_name;
    }

    public String getOrder_pickup_code() {
        return order_pickup_code;
    }

    public String getReceiver_lat() {
        return receiver_lat;
    }

    public String getReceiver_lng() {
        return receiver_lng;
    }

    public String getSigned_remark() {
        return signed_remark;
    }

    public List<String> getSigned_exception_imgs() {
        return signed_exception_imgs;
    }
}
