/*
 * Holds one page of a guild income list: a GuildIncome with the guild's total, the member rows and
 * a has_more flag. The beans only store values. The guild total is not summed from the members'
 * diamonds_income here, so the two can differ if the source data does. Both nested types are
 * non-static inner classes, and each needs a GuildIncomeBean to be created with new.
 */
package com.talriro.app.bean.guild;

import java.util.ArrayList;

/**
 * 公会收入榜单信息
 */
public class GuildIncomeBean {
    private GuildIncome guild;
    /**
     * A plain boolean, false until set; nothing in this class reads it or checks it against
     * members.
     */
    private boolean has_more;

    /**
     * Null until setMembers is called; getMembers hands back this same list, not a copy.
     */
    private ArrayList<GuildIncomeMember> members;

    public GuildIncome getGuild() {
        return guild;
    }

    public void setGuild(GuildIncome guild) {
        this.guild = guild;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public ArrayList<GuildIncomeMember> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<GuildIncomeMember> members) {
        this.members = members;
    }

    /**
     * Wraps a single total in its own object, so a caller reads getGuild().getDiamonds_income()
     * and must first check that guild is not null.
     */
    public class GuildIncome{
        private long diamonds_income;//公会钻石收入总计

        public long getDiamonds_income() {
            return diamonds_income;
        }

        public void setDiamonds_income(long diamonds_income) {
            this.diamonds_income = diamonds_income;
        }
    }

    public class GuildIncomeMember{
        private String avatar;//公会成员头像
        private long current_diamonds;//公会成员钻石拥有量
        private long diamonds_income;//公会成员钻石收入量
        /**
         * end_ts, micro_duration, micro_effect and start_ts carry no comment or unit in this code,
         * and each reads 0 when unset.
         */
        private long end_ts;
        private long micro_duration;
        private long micro_effect;
        private String nickname;
        private long start_ts;
        /**
         * uid and username are separate strings; the class does not link them or check them
         * against each other.
         */
        private String uid;
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public long getCurrent_diamonds() {
            return current_diamonds;
        }

        public void setCurrent_diamonds(long current_diamonds) {
            this.current_diamonds = current_diamonds;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getDiamonds_income() {
            return diamonds_income;
        }

        public void setDiamonds_income(long diamonds_income) {
            this.diamonds_income = diamonds_income;
        }

        public long getEnd_ts() {
            return end_ts;
        }

        public void setEnd_ts(long end_ts) {
            this.end_ts = end_ts;
        }

        public long getMicro_duration() {
            return micro_duration;
        }

        public void setMicro_duration(long micro_duration) {
            this.micro_duration = micro_duration;
        }

        public long getMicro_effect() {
            return micro_effect;
        }

        public void setMicro_effect(long micro_effect) {
            this.micro_effect = micro_effect;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public long getStart_ts() {
            return start_ts;
        }

        public void setStart_ts(long start_ts) {
            this.start_ts = start_ts;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

}
