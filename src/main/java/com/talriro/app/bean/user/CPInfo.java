/*
 * Holds a user's id, nickname and avatar alongside a second set of the same values prefixed cp_.
 * It also holds a frame, family level info, an intimacy icon and level, a speed value, a
 * background icon, a time value and a gift wall list. All of these go through plain accessors with
 * no checks. The class implements Serializable, so every field type it holds must also be
 * serializable for Java serialization to succeed. That includes MyDressBean.MyDress,
 * FamilyInfoBean.FamilyLevel and CPWall.
 */
package com.talriro.app.bean.user;

import com.talriro.app.bean.decorate.MyDressBean;
import com.talriro.app.bean.family.FamilyInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CPInfo implements Serializable {

    private String avatar;
    private String cp_avatar;
    private String nickname;
    private String uid;
    /**
     * Null unless set. No default frame is created.
     */
    private MyDressBean.MyDress frame;
    private String cp_nickname;
    private String cp_uid;
    private FamilyInfoBean.FamilyLevel lev_info;
    private String intimacy_icon;
    /**
     * Stored as a long with no unit handled in this class, and 0 when unset.
     */
    private long cp_time;

    /**
     * A null list and an empty list stay distinct. The getter returns whatever reference was set,
     * so edits made through it change this object.
     */
    private ArrayList<CPWall> gift_wall;
    private String bg_icon;
    /**
     * Defaults to 0 when unset, and lev_speed below defaults to 0.0.
     */
    private int intimacy_lev;
    private double lev_speed;

    public String getBg_icon() {
        return bg_icon;
    }

    public void setBg_icon(String bg_icon) {
        this.bg_icon = bg_icon;
    }

    public String getIntimacy_icon() {
        return intimacy_icon;
    }

    public void setIntimacy_icon(String intimacy_icon) {
        this.intimacy_icon = intimacy_icon;
    }

    public ArrayList<CPWall> getGift_wall() {
        return gift_wall;
    }

    public void setGift_wall(ArrayList<CPWall> gift_wall) {
        this.gift_wall = gift_wall;
    }

    public int getIntimacy_lev() {
        return intimacy_lev;
    }

    public void setIntimacy_lev(int intimacy_lev) {
        this.intimacy_lev = intimacy_lev;
    }

    public double getLev_speed() {
        return lev_speed;
    }

    public void setLev_speed(double lev_speed) {
        this.lev_speed = lev_speed;
    }

    public MyDressBean.MyDress getFrame() {
        return frame;
    }

    public void setFrame(MyDressBean.MyDress frame) {
        this.frame = frame;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCp_avatar() {
        return cp_avatar;
    }

    public void setCp_avatar(String cp_avatar) {
        this.cp_avatar = cp_avatar;
    }

    public String getCp_nickname() {
        return cp_nickname;
    }

    public void setCp_nickname(String cp_nickname) {
        this.cp_nickname = cp_nickname;
    }

    public long getCp_time() {
        return cp_time;
    }

    public void setCp_time(long cp_time) {
        this.cp_time = cp_time;
    }

    public String getCp_uid() {
        return cp_uid;
    }

    public void setCp_uid(String cp_uid) {
        this.cp_uid = cp_uid;
    }

    public FamilyInfoBean.FamilyLevel getLev_info() {
        return lev_info;
    }

    public void setLev_info(FamilyInfoBean.FamilyLevel lev_info) {
        this.lev_info = lev_info;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
