/*
 * Wraps a list of bag items; each item pairs identity and display strings with two long counters,
 * gold and num, and every field is filled through setters, since neither class declares a
 * constructor.
 */
package com.talriro.app.bean.croom.gift;

import java.util.ArrayList;

/**
 * Items in the user's bag.
 */
public class GiftBag {
    /**
     * Stays null until setGoods runs, so a missing list and an empty list are different states.
     */
    private ArrayList<GiftBagItem> goods;

    /**
     * Returns the stored list itself, so adding to or removing from it changes the bag.
     */
    public ArrayList<GiftBagItem> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GiftBagItem> goods) {
        this.goods = goods;
    }

    /**
     * As a non-static inner class, each item needs an enclosing GiftBag to be created, as in
     * bag.new GiftBagItem().
     */
    public class GiftBagItem {
        private String goods_id;
        private String icon;
        private String effect_icon;
        private String title;
        private long gold;
        private long num;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }
    }
}
