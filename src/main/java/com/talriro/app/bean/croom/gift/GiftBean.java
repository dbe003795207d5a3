/*
 * Holds a list of GiftItem and a lucky_gift map from String keys to Integer values; both stay null
 * until set.
 */
package com.talriro.app.bean.croom.gift;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftBean {

    /**
     * The map values are boxed Integers, so unboxing the null that get returns for a missing key
     * into an int throws NullPointerException.
     */
    private HashMap<String, Integer> lucky_gift;

    public HashMap<String, Integer> getLucky_gift() {
        return lucky_gift;
    }

    public void setLucky_gift(HashMap<String, Integer> lucky_gift) {
        this.lucky_gift = lucky_gift;
    }

    private ArrayList<GiftItem> items;

    public ArrayList<GiftItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GiftItem> items) {
        this.items = items;
    }
}
