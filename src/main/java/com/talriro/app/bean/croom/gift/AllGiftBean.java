/*
 * Holds one gift record: sender identity (uid, nickname, avatar), levels, the room (room_id,
 * room_has_pwd), a target nickname, a gift icon and count, and float and frame_effect strings.
 * Every accessor reads or writes its field directly, and the class has only the implicit
 * constructor. Unset Strings are therefore null, num is 0 and room_has_pwd is false.
 */
package com.talriro.app.bean.croom.gift;

public class AllGiftBean {

    private String gift_icon;
    private String avatar;
    /**
     * charm_lev and wealth_lev are Strings here, unlike the long wealth_lev in PinderBoardcast.
     * Comparing them as numbers needs parsing, and parsing a null or non-numeric value throws
     * NumberFormatException.
     */
    private String charm_lev;
    private String float_id;
    /**
     * float_type and frame_effect are free strings, and nothing in this class limits them to a
     * fixed set of values.
     */
    private String float_type;
    private String frame_effect;
    private String nickname;
    private long num;
    private boolean room_has_pwd;
    private String room_id;
    private String target_nickname;
    private String uid;
    private String wealth_lev;
    public String getGift_icon() {
        return gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCharm_lev() {
        return charm_lev;
    }

    public void setCharm_lev(String charm_lev) {
        this.charm_lev = charm_lev;
    }

    public String getFloat_id() {
        return float_id;
    }

    public void setFloat_id(String float_id) {
        this.float_id = float_id;
    }

    public String getFloat_type() {
        return float_type;
    }

    public void setFloat_type(String float_type) {
        this.float_type = float_type;
    }

    public String getFrame_effect() {
        return frame_effect;
    }

    public void setFrame_effect(String frame_effect) {
        this.frame_effect = frame_effect;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public boolean isRoom_has_pwd() {
        return room_has_pwd;
    }

    public void setRoom_has_pwd(boolean room_has_pwd) {
        this.room_has_pwd = room_has_pwd;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getTarget_nickname() {
        return target_nickname;
    }

    public void setTarget_nickname(String target_nickname) {
        this.target_nickname = target_nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWealth_lev() {
        return wealth_lev;
    }

    public void setWealth_lev(String wealth_lev) {
        this.wealth_lev = wealth_lev;
    }
}
