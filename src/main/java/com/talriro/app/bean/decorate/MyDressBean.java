/*
 * Holds the list of decorations a user owns, each with its id, type, name, two icons, expiry time
 * and a worn flag. Because MyDress is a non-static inner class, serializing an item also writes
 * its enclosing MyDressBean, which works only because the outer class is Serializable too.
 */
package com.talriro.app.bean.decorate;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Decorations a user owns.
 */
public class MyDressBean implements Serializable {
    /**
     * Null until set; getItems hands back this same list. With no serialVersionUID declared, Java
     * derives one from the class shape, so adding or removing a field makes earlier serialized
     * copies unreadable.
     */
    private ArrayList<MyDress> items;

    public ArrayList<MyDress> getItems() {
        return items;
    }

    public void setItems(ArrayList<MyDress> items) {
        this.items = items;
    }

    /**
     * used is 1 while the item is worn; end_time is in seconds.
     */
    public class MyDress implements Serializable {
        private String dress_id;
        private String dress_type;
        private String name;
        private String icon;
        private String effect_icon;
        /**
         * Seconds, so divide a millisecond clock by 1000 before comparing against it.
         */
        private long end_time;
        /**
         * Defaults to 0 when never set.
         */
        private int used;

        public String getDress_id() {
            return dress_id;
        }

        public void setDress_id(String dress_id) {
            this.dress_id = dress_id;
        }

        public String getDress_type() {
            return dress_type;
        }

        public void setDress_type(String dress_type) {
            this.dress_type = dress_type;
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

        public String getEffect_icon() {
            return effect_icon;
        }

        public void setEffect_icon(String effect_icon) {
            this.effect_icon = effect_icon;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getUsed() {
            return used;
        }

        public void setUsed(int used) {
            this.used = used;
        }
    }
}
