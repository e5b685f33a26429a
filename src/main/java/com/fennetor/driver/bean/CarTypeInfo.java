/*
 * Option row shared by several pickers, and Serializable so it can be passed between screens. id
 * and name come from the server, while check and hasSelected are local flags that start false.
 */
package com.fennetor.driver.bean;

import java.io.Serializable;

/**
 * An id/name option of the pickers (area, car type); check marks the chosen one, hasSelected one taken elsewhere.
 */
public class CarTypeInfo implements Serializable {
    private String id;
    private String name;
    private boolean check;
    /**
     * DestCityCallback resets this to false on every reload and never sets it again there. Only
     * check is restored from the saved id.
     */
    private boolean hasSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isHasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
