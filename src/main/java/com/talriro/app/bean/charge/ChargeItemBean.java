package com.talriro.app.bean.charge;

/**
 * Recharge goods. Nothing in the app reads an item's fields yet.
 */
public class ChargeItemBean {
    public class ChargeItem {
    }
}
