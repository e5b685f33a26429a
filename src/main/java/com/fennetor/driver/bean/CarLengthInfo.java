/*
 * Serializable, so whole option lists can be put into an Intent or Bundle. id and length are
 * server strings.
 */
package com.fennetor.driver.bean;

import java.io.Serializable;

/**
 * A car-length option (id "0" = any length), with the picker's check mark.
 */
public class CarLengthInfo implements Serializable {
    private String id;
    private String length;
    /**
     * Local UI state that starts false until the picker calls setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
