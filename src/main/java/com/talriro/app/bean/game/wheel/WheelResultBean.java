/*
 * Holds the outcome of one wheel spin: the refreshed counters and gold balance, plus the items
 * won. The items are typed as WheelBean.WheelItem, so the same item shape serves both for the
 * wheel slots and for the rewards.
 */
package com.talriro.app.bean.game.wheel;

import java.util.ArrayList;

/**
 * 转盘抽奖结果
 */
public class WheelResultBean {

    private long free_times;	//当前免费次数
    /**
     * Stored as given; this bean does not work it out from turn_gold or any spin cost.
     */
    private long gold_balance;	//当前用户金币余额
    private String reward_icon;// 返回转盘依赖的货币（钻石，金币）
    /**
     * May be null if never set; each element, as a WheelBean inner-class instance, needs an
     * enclosing WheelBean when created with new.
     */
    private ArrayList<WheelBean.WheelItem> reward_items;
    private long reward_times;	//当前次数
    private long total_times;	//总次数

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

    public long getGold_balance() {
        return gold_balance;
    }

    public void setGold_balance(long gold_balance) {
        this.gold_balance = gold_balance;
    }

    public ArrayList<WheelBean.WheelItem> getReward_items() {
        return reward_items;
    }

    public void setReward_items(ArrayList<WheelBean.WheelItem> reward_items) {
        this.reward_items = reward_items;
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

}
