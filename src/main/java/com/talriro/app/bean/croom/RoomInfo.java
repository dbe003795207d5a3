/*
 * Holds the state of one room: identity (room_id, room_code), display fields, an owner UserInfo, a
 * list of MicQueue entries and an optional activity block. That block is the inner CharmBean,
 * which refers to a CharmTS and a RoomPKBean. The class and both inner classes implement
 * Serializable, so the whole graph can be written with Java serialization. This works only if
 * every non-null UserInfo, MicQueue and RoomPKBean it refers to is itself serializable. Accessors
 * read and write fields directly, with no validation.
 */
package com.talriro.app.bean.croom;

import com.talriro.app.bean.croom.pk.RoomPKBean;
import com.talriro.app.bean.user.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The only constructor takes room_id, so the class has no no-argument constructor. Every new
 * instance starts with room_id set and all other fields at their defaults: null, 0 or false.
 */
public class RoomInfo implements Serializable {

    private String room_id;
    private String status;
    private String bg_url;
    private String announcement;
    private String thumbnail;
    private String title;
    private long online_count;
    private boolean has_pwd;
    private UserInfo owner;
    private String agora_token;
    /**
     * The getter returns, and the setter stores, this same list reference, so changes made through
     * a returned list show up in the room object and the other way round.
     */
    private ArrayList<MicQueue> micro_queue;
    private boolean is_follow;
    private String cou;
    private long total_gift_gold;
    private String micro_mode;
    /**
     * This is an int, unlike the boolean has_pwd and is_follow, so it can carry more than two
     * values.
     */
    private int is_pretty;

    private String room_code;

    public String getMicro_mode() {
        return micro_mode;
    }

    public void setMicro_mode(String micro_mode) {
        this.micro_mode = micro_mode;
    }

    private CharmBean activity;

    public CharmBean getActivity() {
        return activity;
    }

    public void setActivity(CharmBean activity) {
        this.activity = activity;
    }

    public int getIs_pretty() {
        return is_pretty;
    }

    public void setIs_pretty(int is_pretty) {
        this.is_pretty = is_pretty;
    }

    public String getRoom_code() {
        return room_code;
    }

    public void setRoom_code(String room_code) {
        this.room_code = room_code;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public long getTotal_gift_gold() {
        return total_gift_gold;
    }

    public void setTotal_gift_gold(long total_gift_gold) {
        this.total_gift_gold = total_gift_gold;
    }

    public String getCou() {
        return cou;
    }

    public void setCou(String cou) {
        this.cou = cou;
    }

    public long getOnline_count() {
        return online_count;
    }

    public void setOnline_count(long online_count) {
        this.online_count = online_count;
    }

    public boolean isHas_pwd() {
        return has_pwd;
    }

    public void setHas_pwd(boolean has_pwd) {
        this.has_pwd = has_pwd;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public void setOwner(UserInfo owner) {
        this.owner = owner;
    }

    public ArrayList<MicQueue> getMicro_queue() {
        return micro_queue;
    }

    public void setMicro_queue(ArrayList<MicQueue> micro_queue) {
        this.micro_queue = micro_queue;
    }

    public RoomInfo(String room_id) {
        this.room_id = room_id;
    }

    public String getAgora_token() {
        return agora_token;
    }

    public void setAgora_token(String agora_token) {
        this.agora_token = agora_token;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * This is a non-static inner class, so each CharmBean keeps a hidden reference to a RoomInfo.
     * It can be created directly only through an existing RoomInfo, as in room.new CharmBean(),
     * and serializing it also writes out that enclosing RoomInfo.
     */
    public class CharmBean implements Serializable {
        private CharmTS gift_race;
        private RoomPKBean room_pk;

        public RoomPKBean getRoom_pk() {
            return room_pk;
        }

        public void setRoom_pk(RoomPKBean room_pk) {
            this.room_pk = room_pk;
        }

        public CharmTS getGift_race() {
            return gift_race;
        }

        public void setGift_race(CharmTS gift_race) {
            this.gift_race = gift_race;
        }
    }

    /**
     * This is also a non-static inner class, with the same tie to an enclosing RoomInfo. Its three
     * long fields are independent values, and nothing here checks that end_ts comes after
     * start_ts.
     */
    public class CharmTS implements Serializable {
        private long start_ts;
        private long mul_duration;
        private long end_ts;

        public long getStart_ts() {
            return start_ts;
        }

        public void setStart_ts(long start_ts) {
            this.start_ts = start_ts;
        }

        public long getMul_duration() {
            return mul_duration;
        }

        public void setMul_duration(long mul_duration) {
            this.mul_duration = mul_duration;
        }

        public long getEnd_ts() {
            return end_ts;
        }

        public void setEnd_ts(long end_ts) {
            this.end_ts = end_ts;
        }
    }
}
