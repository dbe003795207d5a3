/*
 * Holds one row for guild member lists and search results; the same type carries either a user or
 * a room, so which fields hold data depends on the row's kind. The constructor fills only the six
 * user fields; gender and every room field are left to setters.
 */
package com.talriro.app.bean.guild;

/**
 * A guild member or search result. Room results fill room_id, room_code, title, thumbnail,
 * online_count and has_pwd instead of the user fields.
 */
public class GuildMember {
    private String avatar;
    /**
     * A double, so fractional contribution values are kept as they are.
     */
    private double contribution;
    private String nickname;
    private String role;
    private String uid;
    private String username;
    private String gender;
    private String room_id;
    private String room_code;
    private String title;
    private String thumbnail;
    /**
     * Stays 0 until set, so a user row and an empty room both read 0.
     */
    private long online_count;
    /**
     * Defaults to false, so rows built by the constructor read false until setHas_pwd is called.
     */
    private boolean has_pwd;

    /**
     * Arguments are stored as given; the other seven fields keep Java defaults: null for the
     * strings, 0 for online_count and false for has_pwd.
     */
    public GuildMember(String avatar, double contribution, String nickname, String role, String uid, String username) {
        this.avatar = avatar;
        this.contribution = contribution;
        this.nickname = nickname;
        this.role = role;
        this.uid = uid;
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getContribution() {
        return contribution;
    }

    public void setContribution(double contribution) {
        this.contribution = contribution;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getOnline_count() {
        return online_count;
    }

    public void setOnline_count(long online_count) {
        this.online_count = online_count;
    }

    /**
     * Named with the boolean is-prefix added to the field name has_pwd.
     */
    public boolean isHas_pwd() {
        return has_pwd;
    }

    public void setHas_pwd(boolean has_pwd) {
        this.has_pwd = has_pwd;
    }
}
