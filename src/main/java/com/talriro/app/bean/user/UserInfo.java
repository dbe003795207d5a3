/*
 * Holds a user profile as flat fields read and written through plain getters and setters with no
 * checks. The fields cover identity, gold and score counts, flags, level, dress, VIP, family,
 * guild, rooms, photos, badges and a CPInfo. Three constructors build the object empty, from uid,
 * nickname and avatar, or from those plus username; every other field keeps its Java default. The
 * class implements Serializable, so each nested type held in a field must be serializable too. Its
 * non-static inner classes also carry a reference to their enclosing UserInfo when serialized.
 */
package com.talriro.app.bean.user;

import com.talriro.app.bean.BaseListBean;
import com.talriro.app.bean.croom.RoomInfo;
import com.talriro.app.bean.decorate.MyDressBean;
import com.talriro.app.bean.family.FamilyInfoBean;
import com.talriro.app.bean.guild.GuildInfo;
import com.talriro.app.bean.vip.UserInfoVIP;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

    /**
     * This field and room are separate RoomInfo fields with their own accessors. Setting one never
     * changes the other.
     */
    private RoomInfo active_room;
    private String bio;
    /**
     * Stored as a long with no unit or epoch handled here, and 0 when unset.
     */
    private long birthday;
    private String cou;
    private FollowUserBean follow_info;
    private String front_color;
    private String gender;
    private long gold;
    /**
     * This flag and has_pwd are stored independently of payment_pwd. Nothing here keeps a flag in
     * step with whether a value is set.
     */
    private boolean has_payment_pwd;
    private boolean has_pwd;
    private String head_frame_icon;
    private String invite_code;
    private long invite_gold;
    /**
     * A separate boolean from the counts in follow_info. Neither one is derived from the other.
     */
    private boolean is_follow;
    /**
     * This field and is_recharged are ints, not booleans, so any int value passes through
     * unchanged. Both default to 0.
     */
    private int is_pretty;
    private int is_recharged;
    private UserLevelBean level;
    private String payment_pwd;
    private String phone;
    /**
     * Wrapped in BaseListBean rather than held as a plain list, and null until set.
     */
    private BaseListBean<PhotosBean.UserPhotoItem> photos;
    private String role;
    private long score;
    private ArrayList<String> tags;
    /**
     * Four String fields declared on one line. These are the only fields the constructors assign.
     */
    private String uid, nickname, avatar, username;
    private ArrayList<BadgeBean> badge_list;
    private MyDressBean dress;
    private UserInfoVIP vip_info;
    private RoomInfo room;
    private long contribution_value;
    private FamilyInfoBean.FamilyInfo family_info;
    private GuildInfo guild_info;
    /**
     * A primitive boolean, so an unset value reads as false.
     */
    private boolean is_friend;
    private String status;
    /**
     * Null unless set, so callers must check it before reading nested values.
     */
    private CPInfo cp;

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this object.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }


    public String getFront_color() {
        return front_color;
    }

    public void setFront_color(String front_color) {
        this.front_color = front_color;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CPInfo getCp() {
        return cp;
    }

    public void setCp(CPInfo cp) {
        this.cp = cp;
    }

    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    /**
     * Returns null when no active room was set. This is independent of getRoom.
     */
    public RoomInfo getActive_room() {
        return active_room;
    }

    public void setActive_room(RoomInfo active_room) {
        this.active_room = active_room;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public boolean isHas_pwd() {
        return has_pwd;
    }

    public void setHas_pwd(boolean has_pwd) {
        this.has_pwd = has_pwd;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public long getInvite_gold() {
        return invite_gold;
    }

    public void setInvite_gold(long invite_gold) {
        this.invite_gold = invite_gold;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public long getContribution_value() {
        return contribution_value;
    }

    public void setContribution_value(long contribution_value) {
        this.contribution_value = contribution_value;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public FamilyInfoBean.FamilyInfo getFamily_info() {
        return family_info;
    }

    public void setFamily_info(FamilyInfoBean.FamilyInfo family_info) {
        this.family_info = family_info;
    }

    public int getIs_pretty() {
        return is_pretty;
    }

    public void setIs_pretty(int is_pretty) {
        this.is_pretty = is_pretty;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public BaseListBean<PhotosBean.UserPhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(BaseListBean<PhotosBean.UserPhotoItem> photos) {
        this.photos = photos;
    }

    public FollowUserBean getFollow_info() {
        return follow_info;
    }

    public void setFollow_info(FollowUserBean follow_info) {
        this.follow_info = follow_info;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public UserInfoVIP getVip_info() {
        return vip_info;
    }

    public void setVip_info(UserInfoVIP vip_info) {
        this.vip_info = vip_info;
    }

    public int getIs_recharged() {
        return is_recharged;
    }

    public void setIs_recharged(int is_recharged) {
        this.is_recharged = is_recharged;
    }

    public String getCou() {
        return cou;
    }

    public void setCou(String cou) {
        this.cou = cou;
    }

    public String getPayment_pwd() {
        return payment_pwd;
    }

    public void setPayment_pwd(String payment_pwd) {
        this.payment_pwd = payment_pwd;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isHas_payment_pwd() {
        return has_payment_pwd;
    }

    public void setHas_payment_pwd(boolean has_payment_pwd) {
        this.has_payment_pwd = has_payment_pwd;
    }


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored list reference, or null if none was set.
     */
    public ArrayList<BadgeBean> getBadge_list() {
        return badge_list;
    }

    public void setBadge_list(ArrayList<BadgeBean> badge_list) {
        this.badge_list = badge_list;
    }

    public UserLevelBean getLevel() {
        return level;
    }

    public void setLevel(UserLevelBean level) {
        this.level = level;
    }

    public MyDressBean getDress() {
        return dress;
    }

    public void setDress(MyDressBean dress) {
        this.dress = dress;
    }

    public String getHead_frame_icon() {
        return head_frame_icon;
    }

    public void setHead_frame_icon(String head_frame_icon) {
        this.head_frame_icon = head_frame_icon;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public GuildInfo getGuild_info() {
        return guild_info;
    }

    public void setGuild_info(GuildInfo guild_info) {
        this.guild_info = guild_info;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * A non-static inner class, so an instance can only be created through an enclosing UserInfo,
     * as in outer.new FollowUserBean(). It keeps a reference to that outer object, which is
     * serialized along with it.
     */
    public class FollowUserBean implements Serializable {
        /**
         * The three counts are longs that default to 0 when unset. No relation between them is
         * enforced.
         */
        private long follow;
        private long follower;
        private long friends;

        public long getFollow() {
            return follow;
        }

        public void setFollow(long follow) {
            this.follow = follow;
        }

        public long getFollower() {
            return follower;
        }

        public void setFollower(long follower) {
            this.follower = follower;
        }

        public long getFriends() {
            return friends;
        }

        public void setFriends(long friends) {
            this.friends = friends;
        }
    }


    /**
     * Leaves every field at its Java default: null references, false booleans and 0 numbers.
     */
    public UserInfo() {
    }

    /**
     * Sets only the three identity fields, so username stays null.
     */
    public UserInfo(String uid, String nickname, String avatar) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * Does the same as the three-argument constructor and also assigns username.
     */
    public UserInfo(String uid, String nickname, String avatar, String username) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.username = username;
    }

    /**
     * charm : {"growth":0,"is_max_level":false,"lev":0,"max_value":0,"min_value":0,"next_lev":null}
     * wealth : {"growth":0,"is_max_level":false,"lev":0,"max_value":0,"min_value":0,"next_lev":null}
     */
    public class UserLevelBean implements Serializable {

        /**
         * Charm and wealth share the UserLevel type, so both carry the same growth, range and
         * next-level fields.
         */
        private UserLevel charm;
        private UserLevel wealth;

        /**
         * Null until set, because no default UserLevel is created.
         */
        public UserLevel getCharm() {
            return charm;
        }

        public void setCharm(UserLevel charm) {
            this.charm = charm;
        }

        public UserLevel getWealth() {
            return wealth;
        }

        public void setWealth(UserLevel wealth) {
            this.wealth = wealth;
        }

    }


}
