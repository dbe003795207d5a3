/*
 * Holds one bag record: its creator (uid, username, nickname, avatar), a room_id and has_pwd flag,
 * a gold amount, a bag count, a start_ts, and remain_list, a list of further LuckyBag objects.
 * Accessors read and write fields directly, with no checks, and unset fields keep the defaults
 * null, 0 or false.
 */
package com.talriro.app.bean.croom.gift;

import java.util.ArrayList;

public class LuckyBag {

    private String avatar;
    private String bag_id;
    private long gold;
    private long bag_num;
    private String nickname;
    private String room_id;
    private long start_ts;
    private String uid;
    private String username;
    private boolean has_pwd;
    /**
     * The element type is LuckyBag itself, so each listed bag has its own remain_list and the data
     * can nest to any depth. Nothing here stops a list from containing its own owner, so code that
     * walks these lists recursively must expect that.
     */
    private ArrayList<LuckyBag> remain_list;

    public boolean isHas_pwd() {
        return has_pwd;
    }

    public void setHas_pwd(boolean has_pwd) {
        this.has_pwd = has_pwd;
    }

    public ArrayList<LuckyBag> getRemain_list() {
        return remain_list;
    }

    public void setRemain_list(ArrayList<LuckyBag> remain_list) {
        this.remain_list = remain_list;
    }

    public long getBag_num() {
        return bag_num;
    }

    public void setBag_num(long bag_num) {
        this.bag_num = bag_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBag_id() {
        return bag_id;
    }

    public void setBag_id(String bag_id) {
        this.bag_id = bag_id;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public long getStart_ts() {
        return start_ts;
    }

    public void setStart_ts(long start_ts) {
        this.start_ts = start_ts;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
