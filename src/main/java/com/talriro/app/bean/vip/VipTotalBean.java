/*
 * Groups the VIP levels for sale as VipItem entries, each perk as a VipItemDesc.VipItemDetail, and
 * the user's own UserInfoVIP. A level points to its perks only by the auth_id strings in its
 * auth_list, so a caller finds a level's perks by matching each id against the auth_id of the
 * entries in auth_desc; no code here does that lookup. Every field is a plain reference with no
 * copies or defaults, so each list is null until set.
 */
package com.talriro.app.bean.vip;

import java.util.ArrayList;

/**
 * VIP levels for sale, every perk, and the user's own VIP.
 */
public class VipTotalBean {
    private ArrayList<VipItem> vip_list;
    private ArrayList<VipItemDesc.VipItemDetail> auth_desc;
    /**
     * Null when unset; its end_time and each VipItem's purchase_duration are both counted in
     * seconds.
     */
    private UserInfoVIP my_vip;

    public ArrayList<VipItem> getVip_list() {
        return vip_list;
    }

    public void setVip_list(ArrayList<VipItem> vip_list) {
        this.vip_list = vip_list;
    }

    public ArrayList<VipItemDesc.VipItemDetail> getAuth_desc() {
        return auth_desc;
    }

    public void setAuth_desc(ArrayList<VipItemDesc.VipItemDetail> auth_desc) {
        this.auth_desc = auth_desc;
    }

    public UserInfoVIP getMy_vip() {
        return my_vip;
    }

    public void setMy_vip(UserInfoVIP my_vip) {
        this.my_vip = my_vip;
    }

    /**
     * auth_list holds the auth_id of each perk of this level; purchase_duration is in seconds.
     */
    public class VipItem {
        private String good_id;
        private String icon;
        /**
         * A long with no currency or unit given in this class; it reads 0 when unset.
         */
        private long price;
        private long purchase_duration;
        private ArrayList<String> auth_list;

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public long getPurchase_duration() {
            return purchase_duration;
        }

        public void setPurchase_duration(long purchase_duration) {
            this.purchase_duration = purchase_duration;
        }

        public ArrayList<String> getAuth_list() {
            return auth_list;
        }

        public void setAuth_list(ArrayList<String> auth_list) {
            this.auth_list = auth_list;
        }
    }
}
