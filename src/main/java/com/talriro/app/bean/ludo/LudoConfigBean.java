/*
 * Holds a list of areas, each with an id, a name, an icon and a minimum coin count, all exposed
 * through plain getters and setters.
 */
package com.talriro.app.bean.ludo;

import java.util.ArrayList;

public class LudoConfigBean {
    /**
     * Stays null until setAreas is called. The getter returns the stored list itself, so edits
     * made through that reference show up here.
     */
    private ArrayList<LudoArea> areas;

    public ArrayList<LudoArea> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<LudoArea> areas) {
        this.areas = areas;
    }

    /**
     * This inner class is package-private and non-static. Each LudoArea instance is tied to an
     * enclosing LudoConfigBean, and code outside this package cannot name the type.
     */
    class LudoArea {
        private String area_id;
        private String area_name;
        private String icon;
        /**
         * The value is a long that defaults to 0 when it is never set.
         */
        private long min_coin;

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getMin_coin() {
            return min_coin;
        }

        public void setMin_coin(long min_coin) {
            this.min_coin = min_coin;
        }
    }
}
