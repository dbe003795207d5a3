/*
 * Describes one guild: its id, title, avatar, owner, member count, the viewing user's role and
 * whether applying is allowed.
 */
package com.talriro.app.bean.guild;

import java.io.Serializable;

import com.talriro.app.bean.user.UserInfo;

/**
 * 公会信息
 */
public class GuildInfo implements Serializable {

    /**
     * Stored as a double, not a boolean, so callers test a number; it reads 0.0 until set.
     */
    private double allow_apply; // 是否允许申请
    private String avatar;//公会头像
    private long members; // 成员数量
    /**
     * Kept as a full UserInfo object; a guild built with only an id has this as null.
     */
    private UserInfo owner; // 公会创建者
    private String role; // 用户的公会角色
    private String title;//公会标题
    private String guild_id;//公会id


    /**
     * The only constructor takes just the id, so every other field starts as null, 0 or 0.0 until
     * its setter runs.
     */
    public GuildInfo(String guild_id) {
        this.guild_id = guild_id;
    }
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public double getAllow_apply() {
        return allow_apply;
    }

    public void setAllow_apply(double allow_apply) {
        this.allow_apply = allow_apply;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGuild_id() {
        return guild_id;
    }

    public void setGuild_id(String guild_id) {
        this.guild_id = guild_id;
    }

    public long getMembers() {
        return members;
    }

    public void setMembers(long members) {
        this.members = members;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
