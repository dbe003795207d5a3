package com.talriro.app.bean.cp;

import java.util.ArrayList;

/**
 * Rewards of a CP rank period, one entry per rank tier.
 */
public class CPRewardBean {
    private ArrayList<CPRankReward> rank_reward;

    public ArrayList<CPRankReward> getRank_reward() {
        return rank_reward;
    }

    public void setRank_reward(ArrayList<CPRankReward> rank_reward) {
        this.rank_reward = rank_reward;
    }

    public class CPRankReward {
        private ArrayList<CPRankRewardItem> reward_items;

        public ArrayList<CPRankRewardItem> getReward_items() {
            return reward_items;
        }

        public void setReward_items(ArrayList<CPRankRewardItem> reward_items) {
            this.reward_items = reward_items;
        }
    }

    /**
     * day is the number of days the reward lasts.
     */
    public class CPRankRewardItem {
        private String img;
        private String title;
        private int day;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
