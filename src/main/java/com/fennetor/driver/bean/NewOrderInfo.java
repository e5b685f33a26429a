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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int allPage;
        private int allNum;
        private List<ListBean> list;

        public int getAllPage() {
            return allPage;
        }

        public void setAllPage(int allPage) {
            this.allPage = allPage;
        }

        public int getAllNum() {
            return allNum;
        }

        public void setAllNum(int allNum) {
            this.allNum = allNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String order_id;
            private int accept_enable;
            private String choose_type;
            private String sender_name;
            private String sender_company_name;
            private String start_city_name;
            private String end_city_name;
            private String start_district_name;
            private String end_district_name;
            private String departure_time;
            private String standard_price;
            private String distance;

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public int getAccept_enable() {
                return accept_enable;
            }

            public void setAccept_enable(int accept_enable) {
                this.accept_enable = accept_enable;
            }

            public String getChoose_type() {
                return choose_type;
            }

            public void setChoose_type(String choose_type) {
                this.choose_type = choose_type;
            }

            public String getSender_name() {
                return sender_name;
            }

            public void setSender_name(String sender_name) {
                this.sender_name = sender_name;
            }

            public String getSender_company_name() {
                return sender_company_name;
            }

            public void setSender_company_name(String sender_company_name) {
                this.sender_company_name = sender_company_name;
            }

            public String getStart_city_name() {
                return start_city_name;
            }

            public void setStart_city_name(String start_city_name) {
                this.start_city_name = start_city_name;
            }

            public String getEnd_city_name() {
                return end_city_name;
            }

            public void setEnd_city_name(String end_city_name) {
                this.end_city_name = end_city_name;
            }

            public String getStart_district_name() {
                return start_district_name;
            }

            public void setStart_district_name(String start_district_name) {
                this.start_district_name = start_district_name;
            }

            public String getEnd_district_name() {
                return end_district_name;
            }

            public void setEnd_district_name(String end_district_name) {
                this.end_district_name = end_district_name;
            }

            public String getDeparture_time() {
                return departure_time;
            }

            public void setDeparture_time(String departure_time) {
                this.departure_time = departure_time;
            }

            public String getStandard_price() {
                return standard_price;
            }

            public void setStandard_price(String standard_price) {
                this.standard_price = standard_price;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }
    }
}
