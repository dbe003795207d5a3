/*
 * Wraps a list of UserInfo entries as items. The list is null until setItems is called.
 */
package com.talriro.app.bean.ludo;

import com.talriro.app.bean.user.UserInfo;

import java.util.ArrayList;

public class LudoRankBean {

    private ArrayList<UserInfo> items;

    public ArrayList<UserInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserInfo> items) {
        this.items = items;
    }
}
