/*
 * Holds a VIP level and its end time as plain fields with getters and setters; an unset lev or
 * end_time reads as 0.
 */
package com.talriro.app.bean.vip;

import java.io.Serializable;

/**
 * A user's VIP level; end_time is in seconds.
 */
public class UserInfoVIP implements Serializable {
    private int lev;
    private long end_time;

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
