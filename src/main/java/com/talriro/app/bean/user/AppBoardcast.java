/*
 * Carries one broadcast message as flat fields: an action and a payload string, followed by room,
 * user, level, decoration, count and gift values. Every field has a plain getter and setter with
 * no checks. Any field that is never set stays null for strings, false for the boolean and 0 for
 * the longs. Nothing in this class ties a given action to the fields that must be filled.
 */
package com.talriro.app.bean.user;

public class AppBoardcast {

    /**
     * action :
     * payload :
     *
     * room_id
     * room_has_pwd
     *
     * uid
     * float_type
     * float_id
     * nickname
     * avatar
     * wealth_lev
     * charm_lev
     * frame_effect
     *
     * num
     *
     * gift_gold
     * gift_icon
     */

    private String action;
    /**
     * The payload is kept as a String. This class does not parse any structured content the
     * payload holds.
     */
    private String payload;

    private String room_id;
    /**
     * Because this is a primitive boolean, an absent value reads as false and cannot be told apart
     * from an explicit false.
     */
    private boolean room_has_pwd;
    private String uid;
    /**
     * A numeric code stored as a long, with no meaning assigned to its values here. It defaults to
     * 0 when unset.
     */
    private long float_type;

    private String float_id;
    private String nickname;
    private String avatar;
    /**
     * Both levels are longs that default to 0, so an unset level reads the same as level 0.
     */
    private long wealth_lev;
    private long charm_lev;
    private String frame_effect;
    /**
     * Defaults to 0 when unset.
     */
    private long num;
    /**
     * Stored as a long, defaulting to 0. The paired icon below is a separate String and may be
     * null on its own.
     */
    private long gift_gold;
    private String gift_icon;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public boolean isRoom_has_pwd() {
        return room_has_pwd;
    }

    public void setRoom_has_pwd(boolean room_has_pwd) {
        this.room_has_pwd = room_has_pwd;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getFloat_type() {
        return float_type;
    }

    public void setFloat_type(long float_type) {
        this.float_type = float_type;
    }

    public String getFloat_id() {
        return float_id;
    }

    public void setFloat_id(String float_id) {
        this.float_id = float_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getWealth_lev() {
        return wealth_lev;
    }

    public void setWealth_lev(long wealth_lev) {
        this.wealth_lev = wealth_lev;
    }

    public long getCharm_lev() {
        return charm_lev;
    }

    public void setCharm_lev(long charm_lev) {
        this.charm_lev = charm_lev;
    }

    public String getFrame_effect() {
        return frame_effect;
    }

    public void setFrame_effect(String frame_effect) {
        this.frame_effect = frame_effect;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getGift_gold() {
        return gift_gold;
    }

    public void setGift_gold(long gift_gold) {
        this.gift_gold = gift_gold;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }
}
