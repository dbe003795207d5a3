/*
 * Holds one record keyed by bag_id, with cost_gold, gold, member and start_ts as longs. It has
 * only the implicit constructor and direct accessors, so unset longs read as 0 and bag_id as null.
 */
package com.talriro.app.bean.croom.gift;

public class LuckyBagHisBean {

    private String bag_id;
    /**
     * cost_gold and gold are separate values, and no method here derives one from the other.
     */
    private long cost_gold;
    private long gold;
    private long member;
    private long start_ts;

    public String getBag_id() {
        return bag_id;
    }

    public void setBag_id(String bag_id) {
        this.bag_id = bag_id;
    }

    public long getCost_gold() {
        return cost_gold;
    }

    public void setCost_gold(long cost_gold) {
        this.cost_gold = cost_gold;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getMember() {
        return member;
    }

    public void setMember(long member) {
        this.member = member;
    }

    public long getStart_ts() {
        return start_ts;
    }

    public void setStart_ts(long start_ts) {
        this.start_ts = start_ts;
    }
}
