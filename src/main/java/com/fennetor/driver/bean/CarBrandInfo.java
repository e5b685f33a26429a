/*
 * Immutable pair of a brand id and name. Both are set once in the constructor and only getters are
 * exposed, so receivers of the posted object cannot change it.
 */
package com.fennetor.driver.bean;

/**
 * The vehicle brand picked on a brand page, posted on the EventBus to the brand screen.
 */
public class CarBrandInfo {
    private int brand_id;
    private String brand_name;

    public CarBrandInfo(int brand_id, String brand_name) {
        this.brand_id = brand_id;
        this.brand_name = brand_name;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
