package com.talriro.app.bean.charge;

/**
 * One recharge or exchange record. ctime is in seconds.
 */
public class EventRecordBean {
    private long ctime;
    private long gold;
    private long diamond;
    private String out_purse;
    private String event_name;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public String getOut_purse() {
        return out_purse;
    }

    public void setOut_purse(String out_purse) {
        this.out_purse = out_purse;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}
