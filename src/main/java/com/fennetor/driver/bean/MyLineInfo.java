/*
 * Holds one start place and a list of end places, each place carried as a numeric id and a name in
 * a nested static class. The class only stores and returns values and does no lookup or checking.
 * Every field keeps its default until a setter runs.
 */
package com.fennetor.driver.bean;

import java.util.List;

public class MyLineInfo {

    private StartPlaceBean start_place;
    /**
     * Stays null until setEnd_places is called, so a caller of getEnd_places must handle a null
     * list.
     */
    private List<EndPlacesBean> end_places;

    public StartPlaceBean getStart_place() {
        return start_place;
    }

    public void setStart_place(StartPlaceBean start_place) {
        this.start_place = start_place;
    }

    public List<EndPlacesBean> getEnd_places() {
        return end_places;
    }

    public void setEnd_places(List<EndPlacesBean> end_places) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // getEnd_places.
        this.end_places = end_places;
    }

    public static class StartPlaceBean {

        private int start_place_id;
        private String start_place_name;

        public int getStart_place_id() {
            return start_place_id;
        }

        public void setStart_place_id(int start_place_id) {
            this.start_place_id = start_place_id;
        }

        public String getStart_place_name() {
            return start_place_name;
        }

        public void setStart_place_name(String start_place_name) {
            this.start_place_name = start_place_name;
        }
    }

    public static class EndPlacesBean {

        private int end_place_id;
        private String end_place_name;

        public int getEnd_place_id() {
            return end_place_id;
        }

        public void setEnd_place_id(int end_place_id) {
            this.end_place_id = end_place_id;
        }

        public String getEnd_place_name() {
            return end_place_name;
        }

        public void setEnd_place_name(String end_place_name) {
            this.end_place_name = end_place_name;
        }
    }
}
