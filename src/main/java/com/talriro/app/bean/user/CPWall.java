/*
 * Describes one gift wall entry: a gift id and icon, a list of integer stages, and an owned count.
 * The class implements Serializable, so the stages list is written with it. The stage values are
 * boxed Integers and may be null.
 */
package com.talriro.app.bean.user;

import java.io.Serializable;
import java.util.ArrayList;

public class CPWall implements Serializable {

    private String gift_id;
    private String icon;
    private ArrayList<Integer> stages;
    /**
     * An int that defaults to 0 when unset. No relation to the stages values is enforced.
     */
    private int have_num;

    public ArrayList<Integer> getStages() {
        return stages;
    }

    public void setStages(ArrayList<Integer> stages) {
        this.stages = stages;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getHave_num() {
        return have_num;
    }

    public void setHave_num(int have_num) {
        this.have_num = have_num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
