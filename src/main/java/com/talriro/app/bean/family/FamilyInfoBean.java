/*
 * Serializable description of one family: the outer bean groups a FamilyInfo record, a member
 * count and member list, a founder, a rank, a FamilyRankMul of three strings, a FamilyLevel and a
 * list of FamilyStar entries. The four nested types are non-static inner classes, so each instance
 * is tied to an enclosing FamilyInfoBean. No method derives one value from another, so counts,
 * lists and levels agree only as far as whoever fills them keeps them in step.
 */
package com.talriro.app.bean.family;

import com.talriro.app.bean.user.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this bean writes the founder, every member and all nested objects, so it succeeds
 * only when UserInfo is Serializable too; with no serialVersionUID, the JVM derives one from the
 * fields, so changing fields here or in the nested classes changes it.
 */
public class FamilyInfoBean implements Serializable {

    private FamilyInfo family;
    /**
     * members_count is stored on its own and is not computed from the members list, so the two can
     * differ, e.g. a count of 120 beside a list of 10.
     */
    private long members_count;
    private UserInfo founder;
    private FamilyLevel lev_info;
    private ArrayList<FamilyStar> family_star;
    private long rank;
    private ArrayList<UserInfo> members;
    private FamilyRankMul rank_mul ;
    public FamilyRankMul getRank_mul() {
        return rank_mul;
    }

    public void setRank_mul(FamilyRankMul rank_mul) {
        this.rank_mul = rank_mul;
    }
    public FamilyLevel getLev_info() {
        return lev_info;
    }

    public void setLev_info(FamilyLevel lev_info) {
        this.lev_info = lev_info;
    }

    public ArrayList<FamilyStar> getFamily_star() {
        return family_star;
    }

    public void setFamily_star(ArrayList<FamilyStar> family_star) {
        this.family_star = family_star;
    }

    public UserInfo getFounder() {
        return founder;
    }

    public void setFounder(UserInfo founder) {
        this.founder = founder;
    }

    public long getMembers_count() {
        return members_count;
    }

    public void setMembers_count(long members_count) {
        this.members_count = members_count;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public FamilyInfo getFamily() {
        return family;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    public ArrayList<UserInfo> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<UserInfo> members) {
        this.members = members;
    }

    /**
     * As a non-static inner class, a FamilyRankMul can be created only through an enclosing bean,
     * for example bean.new FamilyRankMul(), and keeps a hidden reference to it.
     */
    public class FamilyRankMul implements Serializable {
        private String monthly;
        private String weekly;

        public String getDaily() {
            return daily;
        }

        public void setDaily(String daily) {
            this.daily = daily;
        }

        /**
         * The placement of daily below its accessors has no effect; monthly, weekly and daily are
         * all held as strings and nothing here parses them.
         */
        private String daily;

        public String getMonthly() {
            return monthly;
        }

        public void setMonthly(String monthly) {
            this.monthly = monthly;
        }

        public String getWeekly() {
            return weekly;
        }

        public void setWeekly(String weekly) {
            this.weekly = weekly;
        }
    }
    /**
     * FamilyStar keeps uid as a String, whereas MicMemberInfo keeps uid as a long, so the two
     * cannot be compared without conversion.
     */
    public class FamilyStar implements Serializable {

        private long contribution_value;
        private String nickname;
        private String avatar;
        private String uid;

        public long getContribution_value() {
            return contribution_value;
        }

        public void setContribution_value(long contribution_value) {
            this.contribution_value = contribution_value;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * FamilyInfo keeps both level and lev as separate longs, and both id and family_id as separate
     * strings; no method links either pair, so each must be set on its own.
     */
    public class FamilyInfo implements Serializable {

        private long level;
        private long contribution;
        private long max_members;
        /**
         * This members is a long count, distinct from the outer bean's members list and its
         * members_count; none is derived from another.
         */
        private long members;
        private String id;
        private String family_id ;
        private String avatar_frame;
        private String avatar;
        private String card;
        private long lev;
        private String lev_value;
        private String introduction;
        private String medal;
        private String name;
        private String nameplate;
        private String type;

        public long getLevel() {
            return level;
        }

        public void setLevel(long level) {
            this.level = level;
        }

        public long getContribution() {
            return contribution;
        }

        public void setContribution(long contribution) {
            this.contribution = contribution;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public long getMax_members() {
            return max_members;
        }

        public void setMax_members(long max_members) {
            this.max_members = max_members;
        }

        public long getMembers() {
            return members;
        }

        public void setMembers(long members) {
            this.members = members;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public void setAvatar_frame(String avatar_frame) {
            this.avatar_frame = avatar_frame;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getLev() {
            return lev;
        }

        public void setLev(long lev) {
            this.lev = lev;
        }

        public String getLev_value() {
            return lev_value;
        }

        public void setLev_value(String lev_value) {
            this.lev_value = lev_value;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getMedal() {
            return medal;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameplate() {
            return nameplate;
        }

        public void setNameplate(String nameplate) {
            this.nameplate = nameplate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * FamilyLevel holds growth, a level number, a min and max value, an is_max_level flag and a
     * next_lev of the same type; the class enforces no order among min_value, max_value and
     * growth.
     */
    public class FamilyLevel implements Serializable {

        private long growth;
        private boolean is_max_level;
        private long lev;
        private long max_value;
        private long min_value;
        /**
         * next_lev links levels into a chain, so code walking it must stop at a null next_lev, and
         * serialization recurses through every linked level.
         */
        private FamilyLevel next_lev;

        public long getGrowth() {
            return growth;
        }

        public void setGrowth(long growth) {
            this.growth = growth;
        }

        /**
         * The getter name isIs_max_level comes from prefixing is onto the field name; bean-style
         * lookup decapitalizes it back to the property is_max_level, matching the setter.
         */
        public boolean isIs_max_level() {
            return is_max_level;
        }

        public void setIs_max_level(boolean is_max_level) {
            this.is_max_level = is_max_level;
        }

        public long getLev() {
            return lev;
        }

        public void setLev(long lev) {
            this.lev = lev;
        }

        public long getMax_value() {
            return max_value;
        }

        public void setMax_value(long max_value) {
            this.max_value = max_value;
        }

        public long getMin_value() {
            return min_value;
        }

        public void setMin_value(long min_value) {
            this.min_value = min_value;
        }

        public FamilyLevel getNext_lev() {
            return next_lev;
        }

        public void setNext_lev(FamilyLevel next_lev) {
            this.next_lev = next_lev;
        }

    }
}
