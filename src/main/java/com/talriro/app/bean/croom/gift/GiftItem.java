/*
 * Describes one gift: two icon strings, a title, a gold amount, a gift_id and two type strings,
 * all set by a single constructor and changeable through setters.
 */
package com.talriro.app.bean.croom.gift;

public class GiftItem {

    private String icon;
    private String effect_icon;
    private String title;
    private long gold;
    private String gift_id;
    private String biz_type;
    private String gift_type;

    /**
     * This is the only constructor, so every instance starts fully populated with whatever the
     * caller passes, including nulls, since no argument is checked. The order is icon,
     * effect_icon, title, gold, gift_id, biz_type, gift_type. Because six of the parameters are
     * Strings, swapping two of them still compiles and silently mislabels the gift.
     */
    public GiftItem(String icon, String effect_icon, String title, long gold, String gift_id, String biz_type, String gift_type) {
        this.icon = icon;
        this.effect_icon = effect_icon;
        this.title = title;
        this.gold = gold;
        this.gift_id = gift_id;
        this.biz_type = biz_type;
        this.gift_type = gift_type;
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

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getBiz_type() {
        return biz_type;
    }

    public void setBiz_type(String biz_type) {
        this.biz_type = biz_type;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }
}
