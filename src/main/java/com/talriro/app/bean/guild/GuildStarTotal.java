/*
 * Pairs the guild star data for last week and this week as two GuildStarBean objects; either one
 * is null until its setter runs.
 */
package com.talriro.app.bean.guild;

/**
 * 公会之星信息
 */
public class GuildStarTotal {

    private GuildStarBean last_week;//上周数据
    private GuildStarBean now_week;//本周数据


    public GuildStarBean getLast_week() {
        return last_week;
    }

    public void setLast_week(GuildStarBean last_week) {
        this.last_week = last_week;
    }

    public GuildStarBean getNow_week() {
        return now_week;
    }

    public void setNow_week(GuildStarBean now_week) {
        this.now_week = now_week;
    }
}
