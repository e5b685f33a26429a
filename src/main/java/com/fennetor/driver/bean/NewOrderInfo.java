/*
 * Holds one page of waiting orders in a nested shape: the root data node carries allPage, allNum
 * and a list of ListBean rows. Every class has only getters, so values come from JSON mapping and
 * stay null or 0 when absent. Most order values are strings, including standard_price and
 * distance; only accept_enable and the two counts are ints.
 */
package com.fennetor.driver.bean;

import java.util.List;

/**
 * The recommended (waiting) orders of /drivers/wait_catch_list, one page of them.
 */
public class NewOrderInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * allPage counts pages and allNum counts orders across all pages. A paging caller can stop
         * requesting once its page number reaches allPage.
         */
        private int allPage;
        private int allNum;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public int getAllNum() {
            return allNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String order_id;
            /**
             * An int flag from the server. It reads 0 when absent, because int fields default to
             * zero.
             */
            private int accept_enable;
            private String choose_type;
            private String sender_name;
            private String sender_company_name;
            private String start_city_name;
            private String end_city_name;
            private String start_district_name;
            private String end_district_name;
            /**
             * departure_time, standard_price and distance stay as text, so any formatting or
             * arithmetic needs parsing first.
             */
            private String departure_time;
            private String standard_price;
            private String distance;

            public String getOrder_id() {
                return order_id;
            }

            public int getAccept_enable() {
                return accept_enable;
            }

            public String getChoose_type() {
                return choose_type;
            }

            public String getSender_name() {
                return sender_name;
            }

            public String getSender_company_name() {
                return sender_company_name;
            }

            public String getStart_city_name() {
                return start_city_name;
            }

            public String getEnd_city_name() {
                return end_city_name;
            }

            public String getStart_district_name() {
                return start_district_name;
            }

            public String getEnd_district_name() {
                return end_district_name;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public String getStandard_price() {
                return standard_price;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
