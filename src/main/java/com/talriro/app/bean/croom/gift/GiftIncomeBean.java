/*
 * Holds one page of gift records plus the cursor string a caller hands back to fetch the next
 * page; each record names a user, the gift's title and icon, a count and a creation time. Fields
 * are set only through setters, as no constructor is declared.
 */
package com.talriro.app.bean.croom.gift;

import java.util.ArrayList;

/**
 * A page of gift records. cursor is the key for the next page.
 */
public class GiftIncomeBean {
    private ArrayList<GiftIncomeItem> items;
    /**
     * Kept as an opaque string; nothing here parses or checks it, so getCursor returns a null or
     * empty value exactly as set.
     */
    private String cursor;

    /**
     * Returns the stored list itself rather than a copy, so edits to it change this page.
     */
    public ArrayList<GiftIncomeItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GiftIncomeItem> items) {
        this.items = items;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * ctime is in seconds.
     */
    public class GiftIncomeItem {
        private String uid;
        private String nickname;
        private String avatar;
        private String icon;
        private String title;
        private long num;
        /**
         * Multiply by 1000 before handing it to Java's millisecond-based time APIs: a ctime of 90
         * becomes 90000 ms.
         */
        private long ctime;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }
    }
}
