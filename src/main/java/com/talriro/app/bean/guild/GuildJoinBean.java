/*
 * Pairs a guild with a user and an apply flag for the guild join list. It also nests two reply
 * shapes: FamilyApplyBean, with the ids of an application or invitation, and GuildBeanRes, with
 * the decision reply's single int.
 */
package com.talriro.app.bean.guild;

import com.talriro.app.bean.user.UserInfo;

/**
 * 公会招募 公会申请信息
 */
public class GuildJoinBean {
    private GuildInfo guild_info; // 公会信息
    private UserInfo userinfo; // 用户信息
    private boolean apply; // 是否申请

    /**
     * Sets all three fields at once; there is no no-argument constructor, and a null guild_info or
     * userinfo is accepted as is.
     */
    public GuildJoinBean(GuildInfo guild_info, UserInfo userinfo, boolean apply) {
        this.guild_info = guild_info;
        this.userinfo = userinfo;
        this.apply = apply;
    }

    public GuildInfo getGuild_info() {
        return guild_info;
    }

    public void setGuild_info(GuildInfo guild_info) {
        this.guild_info = guild_info;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    /**
     * Non-static inner class, so one is built with an enclosing GuildJoinBean; all four fields are
     * strings that stay null until set.
     */
    public class FamilyApplyBean {
        private String applicant_name;
        private String apply_uid;
        private String guild_id;
        private String invite_uid;

        public String getApplicant_name() {
            return applicant_name;
        }

        public void setApplicant_name(String applicant_name) {
            this.applicant_name = applicant_name;
        }

        public String getInvite_uid() {
            return invite_uid;
        }

        public void setInvite_uid(String invite_uid) {
            this.invite_uid = invite_uid;
        }

        public String getApply_uid() {
            return apply_uid;
        }

        public void setApply_uid(String apply_uid) {
            this.apply_uid = apply_uid;
        }

        public String getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(String guild_id) {
            this.guild_id = guild_id;
        }
    }

    /**
     * Reply to a guild apply or invite decision. is_changed is 1 when it was already handled.
     */
    public class GuildBeanRes {
        /**
         * An int that reads 0 until set, so an unset reply looks the same as the not-yet-handled
         * case.
         */
        private int is_changed;

        public int getIs_changed() {
            return is_changed;
        }

        public void setIs_changed(int is_changed) {
            this.is_changed = is_changed;
        }
    }
}
