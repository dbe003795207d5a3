/*
 * Holds one week's star board as two pages, received and sent, each listing gifts and reward
 * images; a separate rank entry type pairs a user with a count. All three classes are filled only
 * through setters.
 */
package com.talriro.app.bean.guild;

import com.talriro.app.bean.croom.gift.GiftItem;

import java.util.ArrayList;

/**
 * One week of the guild star board, for received and for sent gifts.
 */
public class GuildStarBean {
    /**
     * recv_page and send_page are separate objects, each null until set, so either may be missing
     * while the other is present.
     */
    private GuildStar recv_page;
    private GuildStar send_page;

    public GuildStar getRecv_page() {
        return recv_page;
    }

    public void setRecv_page(GuildStar recv_page) {
        this.recv_page = recv_page;
    }

    public GuildStar getSend_page() {
        return send_page;
    }

    public void setSend_page(GuildStar send_page) {
        this.send_page = send_page;
    }

    /**
     * top_reward holds reward image URLs, best first.
     */
    public class GuildStar {
        private ArrayList<GiftItem> gift_list;
        /**
         * Index 0 is first place, so inserting at the front moves every later reward down one
         * place.
         */
        private ArrayList<String> top_reward;

        public ArrayList<GiftItem> getGift_list() {
            return gift_list;
        }

        public void setGift_list(ArrayList<GiftItem> gift_list) {
            this.gift_list = gift_list;
        }

        public ArrayList<String> getTop_reward() {
            return top_reward;
        }

        public void setTop_reward(ArrayList<String> top_reward) {
            this.top_reward = top_reward;
        }
    }

    /**
     * As a non-static inner class, each instance needs an enclosing GuildStarBean, as in bean.new
     * GuildStarRank().
     */
    public class GuildStarRank {
        private String uid;
        private String nickname;
        private String avatar;
        /**
         * A long count, 0 until set.
         */
        private long num;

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

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }
    }
}
