/*
 * Read-only holder for one page of tasks. items carries the rows and pagination.total_page the
 * page count, both filled by JSON mapping through fields with only getters. The nested ItemsBean
 * keeps status codes, amounts and times as strings.
 */
package com.fennetor.driver.bean;

import java.util.List;

/**
 * One page of the driver's tasks from /drivers/all_tasks: the items and the page count.
 */
public class TaskListInfo {
    private List<ItemsBean> items;
    private Pagination pagination;

    public List<ItemsBean> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public static class Pagination {
        /**
         * Reads 0 when the node lacks it, which a paging loop would take as no pages.
         */
        private int total_page;

        public int getTotal_page() {
            return total_page;
        }
    }

    public static class ItemsBean {
        private String order_id;
        private String logistics_status;//-1 拒签/异常，0-4 进行中，5 已送达
        private String settlement_status;//0 未结算 1 已结算
        private String current_status_desc;
        private String start_city;
        private String end_city;
        private String goods_title;
        /**
         * Both amounts stay as text, so comparing or summing them needs parsing first.
         */
        private String actual_amount;
        private String receivable_amount;
        /**
         * Both times are seconds as text, so java.util.Date needs Long.parseLong and a
         * multiplication by 1000. For example "90" becomes 90000 ms.
         */
        private String signed_time;//秒
        private String schedule_time;//秒

        public String getOrder_id() {
            return order_id;
        }

        public String getLogistics_status() {
            return logistics_status;
        }

        public String getSettlement_status() {
            return settlement_status;
        }

        public String getCurrent_status_desc() {
            return current_status_desc;
        }

        public String getStart_city() {
            return start_city;
        }

        public String getEnd_city() {
            return end_city;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getActual_amount() {
            return actual_amount;
        }

        public String getReceivable_amount() {
            return receivable_amount;
        }

        public String getSigned_time() {
            return signed_time;
        }

        public String getSchedule_time() {
            return schedule_time;
        }
    }
}
