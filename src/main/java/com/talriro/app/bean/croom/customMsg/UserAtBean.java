/*
 * Holds a mention as four strings fixed by the constructor and changeable one at a time through
 * setters; no field is checked or derived from another.
 */
package com.talriro.app.bean.croom.customMsg;

/**
 * A chat line that mentions a user. reply is the quoted text, empty for none.
 */
public class UserAtBean {
    private String uid;
    private String str;
    private String nickname;
    private String reply;

    /**
     * Stores each argument unchanged, so the empty-for-none rule on reply holds only if callers
     * pass an empty string rather than null.
     */
    public UserAtBean(String uid, String str, String nickname, String reply) {
        this.uid = uid;
        this.str = str;
        this.nickname = nickname;
        this.reply = reply;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
