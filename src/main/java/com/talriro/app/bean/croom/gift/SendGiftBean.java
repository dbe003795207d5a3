package com.talriro.app.bean.croom.gift;

/**
 * A sent gift as carried in a room message. uid is the receiver's name ("all" for every seat),
 * send_uid the sender's name and mPeerUid the receiver uids, comma separated.
 */
public class SendGiftBean {
    private String uid;
    private String send_uid;
    private GiftItem gift;
    private int num;
    private String avatar;
    private String mPeerUid;

    public SendGiftBean(String uid, String send_uid, GiftItem gift, int num, String avatar, String mPeerUid) {
        this.uid = uid;
        this.send_uid = send_uid;
        this.gift = gift;
        this.num = num;
        this.avatar = avatar;
        this.mPeerUid = mPeerUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public GiftItem getGift() {
        return gift;
    }

    public void setGift(GiftItem gift) {
        this.gift = gift;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getmPeerUid() {
        return mPeerUid;
    }

    public void setmPeerUid(String mPeerUid) {
        this.mPeerUid = mPeerUid;
    }
}
