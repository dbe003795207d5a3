package com.talriro.app.bean.charge;

/**
 * The user's balances.
 */
public class WalletBean {
    private long gold;
    private long diamond;
    private long agency_gold;
    private boolean open_gold;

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

    public long getAgency_gold() {
        return agency_gold;
    }

    public void setAgency_gold(long agency_gold) {
        this.agency_gold = agency_gold;
    }

    public boolean isOpen_gold() {
        return open_gold;
    }

    public void setOpen_gold(boolean open_gold) {
        this.open_gold = open_gold;
    }
}
