/*
 * Holds a ranking page: a list of entries plus the viewer's own entry kept apart in my_item. One
 * entry type serves both user and room rankings, so which string fields carry data depends on the
 * kind of ranking, and readers must pick avatar or thumbnail, nickname or title, uid or owner_uid
 * to match.
 */
package com.talriro.app.bean.croom.roomlist;

import java.util.ArrayList;

/**
 * A ranking, with the user's own entry in my_item.
 */
public class RoomRankListBean {
    private ArrayList<RoomRankBean> items;
    /**
     * A separate object rather than an element looked up in items, so it can be read without
     * searching the list; it stays null until set.
     */
    private RoomRankBean my_item;

    /**
     * Returns the stored list itself, so edits change this ranking.
     */
    public ArrayList<RoomRankBean> getItems() {
        return items;
    }

    public void setItems(ArrayList<RoomRankBean> items) {
        this.items = items;
    }

    public RoomRankBean getMy_item() {
        return my_item;
    }

    public void setMy_item(RoomRankBean my_item) {
        this.my_item = my_item;
    }

    /**
     * Room entries carry thumbnail, title and owner_uid instead of avatar, nickname and uid.
     * time and ctime are in seconds.
     */
    public class RoomRankBean {
        private String uid;
        /**
         * Kept alongside nickname and uid; nothing here links the three or checks they agree.
         */
        private String username;
        private String nickname;
        private String avatar;
        private String owner_uid;
        private String title;
        private String thumbnail;
        /**
         * Held as a long, so values past the int range still fit; it reads 0 until set.
         */
        private long gold;
        /**
         * Seconds, like ctime; multiply by 1000 for millisecond APIs, so 45 becomes 45000.
         */
        private long time;
        /**
         * Independent of time; setting one leaves the other unchanged.
         */
        private long ctime;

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

        public String getOwner_uid() {
            return owner_uid;
        }

        public void setOwner_uid(String owner_uid) {
            this.owner_uid = owner_uid;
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

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }
    }
}
