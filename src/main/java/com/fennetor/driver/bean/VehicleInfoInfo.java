/*
 * Holds one vehicle's record: six image or permit entries, each with a matching int status, plus
 * plate and permit numbers, size and weight, production year, and several ids paired with display
 * names. Every value passes through plain getters and setters, and nothing is parsed, checked or
 * derived. Paired fields such as an id and its name are set independently, so keeping them
 * consistent is up to the caller. Accessors for the int status fields sit at the end of the class,
 * after those of the strings.
 */
package com.fennetor.driver.bean;

public class VehicleInfoInfo {

    /**
     * Each of these six ints pairs with the String of the same name without _status; for example,
     * image_front_status goes with image_front. They stay 0 until set, so 0 cannot be told apart
     * from a value never filled in.
     */
    private int image_front_status;
    private int image_back_status;
    private int image_side_status;
    private int driving_permit_first_status;
    private int driving_permit_second_status;
    private int operation_permit_status;
    /**
     * brand_id pairs with brand_name below, and setBrand_id does not update the name.
     */
    private String brand_id;
    /**
     * These six strings hold the image and permit values themselves, and nothing here checks their
     * form.
     */
    private String image_front;
    private String image_back;
    private String image_side;
    private String driving_permit_first;
    private String driving_permit_second;
    private String operation_permit;
    /**
     * short_province_id pairs with both short_province_id_short_name and
     * short_province_id_full_name, which are each set on their own.
     */
    private String short_province_id;
    private String plate_number;
    private String driving_permit_no;
    /**
     * length_id and type_id pair with length_id_name and type_id_name, and each id is stored
     * independently of its name.
     */
    private String length_id;
    private String type_id;
    /**
     * Size and weight are strings with no unit attached. Any arithmetic needs a parse by the
     * caller, which can fail on empty or non-numeric text.
     */
    private String length;
    private String width;
    private String height;
    private String weight;
    /**
     * Kept as text, so ordering two values with compareTo follows characters, not numbers; for
     * example, "999" sorts after "1000".
     */
    private String production_year;
    /**
     * id and uid are two separate strings, and no method links them.
     */
    private String id;
    private String uid;
    /**
     * status is a String, unlike the int status fields above, and status_desc beside it is set
     * separately.
     */
    private String status;
    private String status_desc;
    private String length_id_name;
    private String type_id_name;
    private String short_province_id_short_name;
    private String short_province_id_full_name;
    private String brand_name;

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

    public String getOperation_permit() {
        return operation_permit;
    }

    public void setOperation_permit(String operation_permit) {
        this.operation_permit = operation_permit;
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

    public String getDriving_permit_no() {
        return driving_permit_no;
    }

    public void setDriving_permit_no(String driving_permit_no) {
        this.driving_permit_no = driving_permit_no;
    }

    public String getLength_id() {
        return length_id;
    }

    public void setLength_id(String length_id) {
        this.length_id = length_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getProduction_year() {
        return production_year;
    }

    public void setProduction_year(String production_year) {
        this.production_year = production_year;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getLength_id_name() {
        return length_id_name;
    }

    public void setLength_id_name(String length_id_name) {
        this.length_id_name = length_id_name;
    }

    public String getType_id_name() {
        return type_id_name;
    }

    public void setType_id_name(String type_id_name) {
        this.type_id_name = type_id_name;
    }

    public String getShort_province_id_short_name() {
        return short_province_id_short_name;
    }

    public void setShort_province_id_short_name(String short_province_id_short_name) {
        this.short_province_id_short_name = short_province_id_short_name;
    }

    public String getShort_province_id_full_name() {
        return short_province_id_full_name;
    }

    public void setShort_province_id_full_name(String short_province_id_full_name) {
        this.short_province_id_full_name = short_province_id_full_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    /**
     * Returns 0 if never set, as do the other five int status getters below.
     */
    public int getImage_front_status() {
        return image_front_status;
    }

    public void setImage_front_status(int image_front_status) {
        this.image_front_status = image_front_status;
    }

    public int getImage_back_status() {
        return image_back_status;
    }

    public void setImage_back_status(int image_back_status) {
        this.image_back_status = image_back_status;
    }

    public int getImage_side_status() {
        return image_side_status;
    }

    public void setImage_side_status(int image_side_status) {
        this.image_side_status = image_side_status;
    }

    public int getDriving_permit_first_status() {
        return driving_permit_first_status;
    }

    public void setDriving_permit_first_status(int driving_permit_first_status) {
        this.driving_permit_first_status = driving_permit_first_status;
    }

    public int getDriving_permit_second_status() {
        return driving_permit_second_status;
    }

    public void setDriving_permit_second_status(int driving_permit_second_status) {
        this.driving_permit_second_status = driving_permit_second_status;
    }

    public int getOperation_permit_status() {
        return operation_permit_status;
    }

    /**
     * Only stores the value, so no range of status codes is enforced.
     */
    public void setOperation_permit_status(int operation_permit_status) {
        this.operation_permit_status = operation_permit_status;
    }

    public String getBrand_id() {
        return brand_id;
    }

    /**
     * Stores the brand id alone, and brand_name keeps whatever was set earlier.
     */
    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }
}
