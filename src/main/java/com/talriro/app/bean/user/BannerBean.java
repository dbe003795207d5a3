/*
 * Wraps a list of BannerDetail items, which stays null until setItems is called.
 */
package com.talriro.app.bean.user;

import java.util.ArrayList;

public class BannerBean {

    private ArrayList<BannerDetail> items;

    public ArrayList<BannerDetail> getItems() {
        return items;
    }

    public void setItems(ArrayList<BannerDetail> items) {
        this.items = items;
    }
}
