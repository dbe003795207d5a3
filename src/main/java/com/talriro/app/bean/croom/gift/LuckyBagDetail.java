package com.talriro.app.bean.croom.gift;

import com.talriro.app.bean.user.UserInfo;

import java.util.ArrayList;

/**
 * The users who got a share of one lucky bag.
 */
public class LuckyBagDetail {
    private ArrayList<UserInfo> result;

    public ArrayList<UserInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<UserInfo> result) {
        this.result = result;
    }
}
