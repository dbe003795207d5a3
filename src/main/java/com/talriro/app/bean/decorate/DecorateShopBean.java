/*
 * Holds the decoration shop's goods list; each good carries an id, name, icon, a duration in
 * seconds and a price, all set through setters because no constructor is declared.
 */
package com.talriro.app.bean.decorate;

import java.util.ArrayList;

/**
 * Goods of the decoration shop.
 */
public class DecorateShopBean {
    /**
     * Null until setItems runs; getItems returns this very list, not a copy.
     */
    private ArrayList<DecorateShop> items;

    public ArrayList<DecorateShop> getItems() {
        return items;
    }

    public void setItems(ArrayList<DecorateShop> items) {
        this.items = items;
    }

    /**
     * good_duration is in seconds; good_rice is the price.
     */
    public class DecorateShop {
        private String good_id;
        private String name;
        private String icon;
        /**
         * Seconds, so a seven-day item is 7 * 86400 = 604800.
         */
        private long good_duration;
        /**
         * Held as a long, so prices beyond the int range still fit.
         */
        private long good_rice;

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getGood_duration() {
            return good_duration;
        }

        public void setGood_duration(long good_duration) {
            this.good_duration = good_duration;
        }

        public long getGood_rice() {
            return good_rice;
        }

        public void setGood_rice(long good_rice) {
            this.good_rice = good_rice;
        }
    }
}
