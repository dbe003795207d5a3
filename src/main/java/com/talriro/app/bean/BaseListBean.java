package com.talriro.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a list response. cursor is the key for the next page, empty when there is none.
 */
public class BaseListBean<T> implements Serializable {
    private ArrayList<T> items;
    private String cursor;
    private boolean has_more;

    public ArrayList<T> getItems() {
        return items;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }
}
