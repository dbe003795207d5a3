package com.talriro.app.bean.cp;

import java.util.ArrayList;

/**
 * CP ranking: the user's own pair in my, the ranked pairs in items.
 */
public class CPRankBean {
    private UserRank my;
    private ArrayList<UserRank> items;

    public UserRank getMy() {
        return my;
    }

    public void setMy(UserRank my) {
        this.my = my;
    }

    public ArrayList<UserRank> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserRank> items) {
        this.items = items;
    }

    public class UserRank {
        private String uid;
        private String nickname;
        private String avatar;
        private String cp_uid;
        private String cp_nickname;
        private String cp_avatar;
        private String rank;
        private String score_format;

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

        public String getCp_uid() {
            return cp_uid;
        }

        public void setCp_uid(String cp_uid) {
            this.cp_uid = cp_uid;
        }

        public String getCp_nickname() {
            return cp_nickname;
        }

        public void setCp_nickname(String cp_nickname) {
            this.cp_nickname = cp_nickname;
        }

        public String getCp_avatar() {
            return cp_avatar;
        }

        public void setCp_avatar(String cp_avatar) {
            this.cp_avatar = cp_avatar;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getScore_format() {
            return score_format;
        }

        public void setScore_format(String score_format) {
            this.score_format = score_format;
        }
    }
}
