/*
 * Wraps a driver-profile response: an outer object with a status number and a message, plus a
 * nested DataBean holding identity documents, licences, truck details and certification results.
 * Both classes only store and return values; no field is derived, checked or kept in sync with
 * another. The summary fields at the end of DataBean share names with CertificationStatusInfo, but
 * nothing here copies between the two. Status codes are ints for the ID card and licence parts and
 * Strings for the truck image and permit parts, so each kind needs its own comparison.
 */
package com.fennetor.driver.bean;

/**
 * Description:司机信息模型
 */

public class DriverInfo {

    /**
     * Null until setData is called. Chaining getData().getUid() without a null check throws
     * NullPointerException when no data was set.
     */
    private DataBean data;
    private String message;
    /**
     * Defaults to 0 when setStatus is never called, so an untouched instance reads the same as one
     * explicitly given 0.
     */
    private int status;

    /**
     * Returns the same DataBean reference that was set, so changes made through it show up in this
     * DriverInfo.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds whatever text was set; nothing here ties it to status.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created as new DriverInfo.DataBean() without an outer
     * instance and used on its own.
     */
    public static class DataBean {

        /**
         * Identifiers such as uid and the type, length, brand and company ids are Strings, so
         * equality checks must use equals rather than ==.
         */
        private String uid;
        private String real_name;//真实姓名
        private String idcard_no;
        /**
         * Each ID card image is kept as an opaque string; nothing here loads or checks it.
         */
        private String idcard_avatar;
        private String idcard_front;
        private String idcard_back;
        private String idcard_hand;

        /**
         * An unset field reads 0, which the code table maps to not certified. A fresh DataBean
         * therefore reports every ID side as uncertified, and the rejected (2) and passed (3)
         * codes are compared as ints.
         */
        private int idcard_front_status;  //身份证人像面状态 0 未认证 1 认证中 2 审核不通过 3 认证通过
        private int idcard_back_status; //身份证国徽面状态 0 未认证 1 认证中 2 审核不通过 3 认证通过
        /**
         * Each of the three sides keeps its own code and nothing combines them. The overall
         * idcard_status is a separate field that can disagree, for example all three sides at 3
         * while idcard_status is still null.
         */
        private int idcard_hand_status;    //手持身份证状态 0 未认证 1 认证中 2 审核不通过 3 认证通过

        private String driving_licence; //驾驶证
        private String qualification; //从业资格证
        /**
         * An int that defaults to 0 when unset, so an unset value looks the same as a real 0.
         */
        private int driving_age;
        /**
         * Ints like the ID card statuses, but no code table is attached here, so this class does
         * not define what each value means.
         */
        private int driving_licence_status;
        private int qualification_status;
        /**
         * Each id and its display name (type_name, length_name, brand_name) are separate fields.
         * Setting an id does not update its name, so both must be set together to stay consistent.
         */
        private String type_id; //车型id
        private String length_id; //车长id
        private String brand_id;  //品牌型号id
        private String comp_id; //所属物流公司id
        /**
         * Truck dimensions and volume are Strings with no unit stated, and volume is stored as
         * given, not computed from length, width and height.
         */
        private String weight;
        private String length;
        private String width;
        private String height;
        private String volume;
        /**
         * truck_age and production_year are independent strings; neither is worked out from the
         * other.
         */
        private String truck_age;
        private String production_year;
        /**
         * This province id and province_short_name/province_full_name below are stored separately;
         * nothing maps one to the other.
         */
        private String short_province_id;//所属省份id
        /**
         * plate_number and plate_number_all are kept apart, and this class does not build
         * plate_number_all from the province abbreviation and plate_number.
         */
        private String plate_number;//车牌号码
        private String plate_number_all;
        private String engine_number;//发动机号
        /**
         * Each of the three truck photos pairs with a *_status String below, and image and status
         * are set independently.
         */
        private String image_front; //正面图片
        private String image_back;//反面图片
        private String image_side;//侧面图片


        /**
         * Permit images and permit numbers are separate fields, so storing an image does not fill
         * in driving_permit_no or operation_permit_no.
         */
        private String driving_permit_first; //行驶证主页
        private String driving_permit_second; //行驶证副页
        private String driving_permit_no;

        private String operation_permit; //营运证 图片
        private String operation_permit_no;
        /**
         * Unlike the int ID card statuses, these image statuses are Strings. A check written as ==
         * 3 for one kind will not compile for the other, so use equals here.
         */
        private String image_front_status;
        private String image_back_status;
        private String image_side_status;

        /**
         * Also Strings, matching the truck image statuses rather than the ID card ones.
         */
        private String driving_permit_first_status;  //行驶证主页状态
        private String driving_permit_second_status; //行驶证副页状态
        private String operation_permit_status;//营运证 图片状态

        private String length_name;//车长名称
        private String type_name;//车型名
        private String brand_name;
        /**
         * An int flag that reads 0 when unset; this class defines no values for it.
         */
        private int brand_is_domestic;
        private String province_short_name;//省份简称
        private String province_full_name; //省份全称
        /**
         * The same six summary fields as CertificationStatusInfo, stored independently of the
         * per-document statuses above. Nothing updates them when a document status changes.
         */
        private String idcard_status;
        private String idcard_desc;
        private String truck_status;
        private String truck_desc;
        private String all_status;
        private String all_status_desc;


        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdcard_no() {
            return idcard_no;
        }

        public void setIdcard_no(String idcard_no) {
            this.idcard_no = idcard_no;
        }

        public String getIdcard_avatar() {
            return idcard_avatar;
        }

        public void setIdcard_avatar(String idcard_avatar) {
            this.idcard_avatar = idcard_avatar;
        }

        public String getIdcard_front() {
            return idcard_front;
        }

        public void setIdcard_front(String idcard_front) {
            this.idcard_front = idcard_front;
        }

        public String getIdcard_back() {
            return idcard_back;
        }

        public void setIdcard_back(String idcard_back) {
            this.idcard_back = idcard_back;
        }

        public String getIdcard_hand() {
            return idcard_hand;
        }

        public void setIdcard_hand(String idcard_hand) {
            this.idcard_hand = idcard_hand;
        }

        /**
         * Returns the int code directly, so callers can switch on it. The 0 returned for an unset
         * field is the same value the comments give for not certified.
         */
        public int getIdcard_front_status() {
            return idcard_front_status;
        }

        public void setIdcard_front_status(int idcard_front_status) {
            this.idcard_front_status = idcard_front_status;
        }

        public int getIdcard_back_status() {
            return idcard_back_status;
        }

        public void setIdcard_back_status(int idcard_back_status) {
            this.idcard_back_status = idcard_back_status;
        }

        public int getIdcard_hand_status() {
            return idcard_hand_status;
        }

        public void setIdcard_hand_status(int idcard_hand_status) {
            this.idcard_hand_status = idcard_hand_status;
        }

        public String getDriving_licence() {
            return driving_licence;
        }

        public void setDriving_licence(String driving_licence) {
            this.driving_licence = driving_licence;
        }

        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }

        public int getDriving_age() {
            return driving_age;
        }

        public void setDriving_age(int driving_age) {
            this.driving_age = driving_age;
        }

        public int getDriving_licence_status() {
            return driving_licence_status;
        }

        public void setDriving_licence_status(int driving_licence_status) {
            this.driving_licence_status = driving_licence_status;
        }

        public int getQualification_status() {
            return qualification_status;
        }

        public void setQualification_status(int qualification_status) {
            this.qualification_status = qualification_status;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getLength_id() {
            return length_id;
        }

        public void setLength_id(String length_id) {
            this.length_id = length_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getComp_id() {
            return comp_id;
        }

        public void setComp_id(String comp_id) {
            this.comp_id = comp_id;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getTruck_age() {
            return truck_age;
        }

        public void setTruck_age(String truck_age) {
            this.truck_age = truck_age;
        }

        public String getProduction_year() {
            return production_year;
        }

        public void setProduction_year(String production_year) {
            this.production_year = production_year;
        }

        public String getShort_province_id() {
            return short_province_id;
        }

        public void setShort_province_id(String short_province_id) {
            this.short_province_id = short_province_id;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public String getPlate_number_all() {
            return plate_number_all;
        }

        public void setPlate_number_all(String plate_number_all) {
            this.plate_number_all = plate_number_all;
        }

        public String getEngine_number() {
            return engine_number;
        }

        public void setEngine_number(String engine_number) {
            this.engine_number = engine_number;
        }

        public String getImage_front() {
            return image_front;
        }

        public void setImage_front(String image_front) {
            this.image_front = image_front;
        }

        public String getImage_back() {
            return image_back;
        }

        public void setImage_back(String image_back) {
            this.image_back = image_back;
        }

        public String getImage_side() {
            return image_side;
        }

        public void setImage_side(String image_side) {
            this.image_side = image_side;
        }

        public String getDriving_permit_first() {
            return driving_permit_first;
        }

        public void setDriving_permit_first(String driving_permit_first) {
            this.driving_permit_first = driving_permit_first;
        }

        public String getDriving_permit_second() {
            return driving_permit_second;
        }

        public void setDriving_permit_second(String driving_permit_second) {
            this.driving_permit_second = driving_permit_second;
        }

        public String getDriving_permit_no() {
            return driving_permit_no;
        }

        public void setDriving_permit_no(String driving_permit_no) {
            this.driving_permit_no = driving_permit_no;
        }

        public String getOperation_permit() {
            return operation_permit;
        }

        public void setOperation_permit(String operation_permit) {
            this.operation_permit = operation_permit;
        }

        public String getOperation_permit_no() {
            return operation_permit_no;
        }

        public void setOperation_permit_no(String operation_permit_no) {
            this.operation_permit_no = operation_permit_no;
        }

        /**
         * Returns a String, so comparing it with an int status such as getIdcard_front_status
         * needs a conversion first.
         */
        public String getImage_front_status() {
            return image_front_status;
        }

        public void setImage_front_status(String image_front_status) {
            this.image_front_status = image_front_status;
        }

        public String getImage_back_status() {
            return image_back_status;
        }

        public void setImage_back_status(String image_back_status) {
            this.image_back_status = image_back_status;
        }

        public String getImage_side_status() {
            return image_side_status;
        }

        public void setImage_side_status(String image_side_status) {
            this.image_side_status = image_side_status;
        }

        public String getDriving_permit_first_status() {
            return driving_permit_first_status;
        }

        public void setDriving_permit_first_status(String driving_permit_first_status) {
            this.driving_permit_first_status = driving_permit_first_status;
        }

        public String getDriving_permit_second_status() {
            return driving_permit_second_status;
        }

        public void setDriving_permit_second_status(String driving_permit_second_status) {
            this.driving_permit_second_status = driving_permit_second_status;
        }

        public String getOperation_permit_status() {
            return operation_permit_status;
        }

        public void setOperation_permit_status(String operation_permit_status) {
            this.operation_permit_status = operation_permit_status;
        }

        public String getLength_name() {
            return length_name;
        }

        public void setLength_name(String length_name) {
            this.length_name = length_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public int getBrand_is_domestic() {
            return brand_is_domestic;
        }

        public void setBrand_is_domestic(int brand_is_domestic) {
            this.brand_is_domestic = brand_is_domestic;
        }

        public String getProvince_short_name() {
            return province_short_name;
        }

        public void setProvince_short_name(String province_short_name) {
            this.province_short_name = province_short_name;
        }

        public String getProvince_full_name() {
            return province_full_name;
        }

        public void setProvince_full_name(String province_full_name) {
            this.province_full_name = province_full_name;
        }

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

        public String getTruck_status() {
            return truck_status;
        }

        public void setTruck_status(String truck_status) {
            this.truck_status = truck_status;
        }

        public String getTruck_desc() {
            return truck_desc;
        }

        public void setTruck_desc(String truck_desc) {
            this.truck_desc = truck_desc;
        }

        /**
         * Returns the overall status as stored; it is not recomputed from idcard_status or
         * truck_status.
         */
        public String getAll_status() {
            return all_status;
        }

        public void setAll_status(String all_status) {
            this.all_status = all_status;
        }

        public String getAll_status_desc() {
            return all_status_desc;
        }

        public void setAll_status_desc(String all_status_desc) {
            this.all_status_desc = all_status_desc;
        }
    }
}
