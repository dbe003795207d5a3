/*
 * Carries a spin wheel's state: counters, a price, a currency icon and the list of slots as
 * WheelItem entries. The class only stores values and checks nothing, for example that free_times
 * stays within total_times. WheelItem is also the element type WheelResultBean uses for what a
 * spin returns.
 */
package com.talriro.app.bean.game.wheel;

import java.util.ArrayList;

/**
 * 转盘信息bean
 */
public class WheelBean {

    private long free_times;//剩余免费次数
    private String reward_icon;//转盘依赖的货币
    private long reward_times;//已转次数
    private long total_times;//总次数
    private long turn_gold;//转盘价格

    /**
     * Null until set; getTurntables returns this same list object, not a copy.
     */
    private ArrayList<WheelItem> turntables;

    public long getTurn_gold() {
        return turn_gold;
    }

    public void setTurn_gold(long turn_gold) {
        this.turn_gold = turn_gold;
    }

    public String getReward_icon() {
        return reward_icon;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }

    public long getFree_times() {
        return free_times;
    }

    public void setFree_times(long free_times) {
        this.free_times = free_times;
    }

    public long getReward_times() {
        return reward_times;
    }

    public void setReward_times(long reward_times) {
        this.reward_times = reward_times;
    }

    public long getTotal_times() {
        return total_times;
    }

    public void setTotal_times(long total_times) {
        this.total_times = total_times;
    }

    public ArrayList<WheelItem> getTurntables() {
        return turntables;
    }

    public void setTurntables(ArrayList<WheelItem> turntables) {
        this.turntables = turntables;
    }

    /**
     * Non-static and, unlike BSItem, not Serializable; from outside it can only be built through a
     * WheelBean instance, e.g. wheel.new WheelItem().
     */
    public class WheelItem{
        private String award_id;
        private long duration;//当前奖励横幅动画时长
        /**
         * Uncommented long like num; an unset long reads 0, so a zero here cannot be told apart
         * from a missing value.
         */
        private long gold;
        private String icon;//当前奖励图标地址
        private long num;//数量

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }

        public String getAward_id() {
            return award_id;
        }

        public void setAward_id(String award_id) {
            this.award_id = award_id;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }
    }

}
