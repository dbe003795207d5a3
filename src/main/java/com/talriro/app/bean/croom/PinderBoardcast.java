/*
 * Holds one broadcast record as plain mutable state: a sender (uid, nickname, username, avatar,
 * wealth_lev), a room (room_id, room_code, room_has_pwd), display strings (title, banner_style,
 * game_icon, gift_icon, event_name, place) and counts (num, target_num, gold). Each private field
 * has one getter and one setter that read or write it directly, with no checks and no derived
 * values, so the object is only as consistent as whatever fills it.
 */
package com.talriro.app.bean.croom;

/**
 * Only the implicit no-argument constructor exists. Until a setter runs, each String field is
 * null, each long and int field is 0 and room_has_pwd is false, so code reading a fresh instance
 * must handle those defaults.
 */
public class PinderBoardcast {

    private String uid;
    private String nickname;
    private String username;
    /**
     * This is a long here, while AllGiftBean stores its wealth_lev as a String, so a value copied
     * between the two classes needs a conversion.
     */
    private long wealth_lev;
    private String room_id;
    private String room_code;
    private boolean room_has_pwd;
    private String avatar;
    private String event_name;
    private int jump_room;
    private String game_icon;
    private String banner_style;
    private String title;
    private long num;
    private long target_num;
    private String target_nickname;
    private String place;
    private long gold;
    private String gift_icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTarget_num() {
        return target_num;
    }

    public void setTarget_num(long target_num) {
        this.target_num = target_num;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getWealth_lev() {
        return wealth_lev;
    }

    public void setWealth_lev(long wealth_lev) {
        this.wealth_lev = wealth_lev;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    /**
     * The boolean getter adds the is prefix to the field name as it stands, giving isRoom_has_pwd
     * rather than getRoom_has_pwd.
     */
    public boolean isRoom_has_pwd() {
        return room_has_pwd;
    }

    public void setRoom_has_pwd(boolean room_has_pwd) {
        this.room_has_pwd = room_has_pwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getJump_room() {
        return jump_room;
    }

    public void setJump_room(int jump_room) {
        this.jump_room = jump_room;
    }

    public String getBanner_style() {
        return banner_style;
    }

    public void setBanner_style(String banner_style) {
        this.banner_style = banner_style;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
