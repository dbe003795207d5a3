/*
 * Defines the VIP perk detail as an inner class whose fields are stored and read unchanged through
 * getters and setters. VipItemDetail is a non-static inner class, so Java code that creates one
 * needs an enclosing VipItemDesc instance, as in new VipItemDesc().new VipItemDetail().
 */
package com.talriro.app.bean.vip;

import java.util.ArrayList;

/**
 * Holder of the VIP perk type.
 */
public class VipItemDesc {
    /**
     * desc_pic_list holds one picture per VIP level.
     */
    public class VipItemDetail {
        private String auth_id;
        private String auth_name;
        private String auth_desc;
        private String auth_icon;
        /**
         * Null until set; getDesc_pic_list returns the stored list itself, so changes made through
         * it show in this object.
         */
        private ArrayList<String> desc_pic_list;

        public String getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public String getAuth_name() {
            return auth_name;
        }

        public void setAuth_name(String auth_name) {
            this.auth_name = auth_name;
        }

        public String getAuth_desc() {
            return auth_desc;
        }

        public void setAuth_desc(String auth_desc) {
            this.auth_desc = auth_desc;
        }

        public String getAuth_icon() {
            return auth_icon;
        }

        public void setAuth_icon(String auth_icon) {
            this.auth_icon = auth_icon;
        }

        public ArrayList<String> getDesc_pic_list() {
            return desc_pic_list;
        }

        public void setDesc_pic_list(ArrayList<String> desc_pic_list) {
            this.desc_pic_list = desc_pic_list;
        }
    }
}
