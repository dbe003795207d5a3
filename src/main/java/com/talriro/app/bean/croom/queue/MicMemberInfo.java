/*
 * Mutable record of one member in a mic queue: user id, avatar, nick, head-wear url, mic position,
 * room-owner flag and gender. All seven values arrive through the single constructor and can later
 * be replaced one by one through setters, none of which check their input.
 */
package com.talriro.app.bean.croom.queue;

/**
 * 麦序成员信息
 */

public class MicMemberInfo {


    private  long uid ;
    private  String avatar ;
    private  String nick ;
    private  String headWearUrl ; //头饰url
    private  int position ;
    private  boolean isRoomOwnner ;
    private  int gender;

    /**
     * There is no no-argument constructor, so every instance starts with all seven values supplied
     * here in this order.
     */
    public MicMemberInfo(long uid, String avatar, String nick, String headWearUrl, int position, boolean isRoomOwnner, int gender) {
        this.uid = uid;
        this.avatar = avatar;
        this.nick = nick;
        this.headWearUrl = headWearUrl;
        this.position = position;
        this.isRoomOwnner = isRoomOwnner;
        this.gender = gender;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadWearUrl() {
        return headWearUrl;
    }

    public void setHeadWearUrl(String headWearUrl) {
        this.headWearUrl = headWearUrl;
    }

    /**
     * The accessor pair is named getMicPosition/setMicPosition although the field is position, so
     * bean-style property lookup sees micPosition rather than position.
     */
    public int getMicPosition() {
        return position;
    }

    public void setMicPosition(int position) {
        this.position = position;
    }

    public boolean isRoomOwnner() {
        return isRoomOwnner;
    }

    public void setRoomOwnner(boolean roomOwnner) {
        isRoomOwnner = roomOwnner;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
