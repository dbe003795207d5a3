/*
 * Holds one combo record that pairs a user with a gift: the gift as an id string and as a
 * GiftItem, plus a count and a name.
 */
package com.talriro.app.bean.croom;

import com.talriro.app.bean.croom.gift.GiftItem;

public class ShireCombo {
    private String user;
    private String gift_id;
    private long num;
    private GiftItem gift;
    private String name;

    /**
     * Sets all five fields at once. Nothing ties gift_id to gift.getGift_id(), so the two can
     * disagree if a caller passes mismatched values or later changes one of them through a setter.
     */
    public ShireCombo(String user, String gift_id, long num, GiftItem gift, String name) {
        this.user = user;
        this.gift_id = gift_id;
        this.num = num;
        this.gift = gift;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GiftItem getGift() {
        return gift;
    }

    public void setGift(GiftItem gift) {
        this.gift = gift;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
