/*
 * Holds a ranking as a list of UserInfo items plus one separate my_item entry; both are stored and
 * returned by reference without copying.
 */
package com.talriro.app.bean.croom.wheel;

import com.talriro.app.bean.user.UserInfo;

import java.util.ArrayList;

public class WheelRank {

    private UserInfo my_item;
    private ArrayList<UserInfo> items;

    public ArrayList<UserInfo> getItems() {
        return items;
    }

    public void setItems(ArrayList<UserInfo> items) {
        this.items = items;
    }

    public UserInfo getMy_item() {
        return my_item;
    }

    public void setMy_item(UserInfo my_item) {
        this.my_item = my_item;
    }

}
