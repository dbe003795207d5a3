/*
 * Holds one page of guild members and a has_more flag; items stays null until set, and getItems
 * returns that same list rather than a copy.
 */
package com.talriro.app.bean.guild;

import java.util.ArrayList;

/**
 * 公会成员信息
 */
public class GuildMemberBean {
    private boolean has_more;
    private ArrayList<GuildMember> items;

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public ArrayList<GuildMember> getItems() {
        return items;
    }

    public void setItems(ArrayList<GuildMember> items) {
        this.items = items;
    }

}
