/*
 * Mutable, Serializable snapshot of a two-group contest: a pk_id, a duration and timeout value, a
 * score for each group, a winner string, and per-group rank and top-sender lists of UserInfo.
 * Every field is set and read through a plain accessor, so nothing here keeps the two groups'
 * scores, lists and winner consistent with one another. The lists are stored and returned by
 * reference, so edits made through a getter's result show up in the bean.
 */
package com.talriro.app.bean.croom.pk;

import com.talriro.app.bean.user.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization also writes each UserInfo held in the four lists, so it succeeds only when
 * those elements are Serializable; with no serialVersionUID declared, the JVM derives one from the
 * class shape, so adding or removing a field breaks reading older streams.
 */
public class RoomPKBean implements Serializable {

    private long pk_duration;
    private long timeout_ts;
    private long group1_score;
    private long group2_score;
    private String winner;
    private String pk_id;
    private ArrayList<UserInfo> group1_rank;
    private ArrayList<UserInfo> group2_rank;

    public ArrayList<UserInfo> getGroup1_top_sender() {
        return group1_top_sender;
    }

    public void setGroup1_top_sender(ArrayList<UserInfo> group1_top_sender) {
        this.group1_top_sender = group1_top_sender;
    }

    public ArrayList<UserInfo> getGroup2_top_sender() {
        return group2_top_sender;
    }

    public void setGroup2_top_sender(ArrayList<UserInfo> group2_top_sender) {
        this.group2_top_sender = group2_top_sender;
    }

    private ArrayList<UserInfo> group1_top_sender;
    private ArrayList<UserInfo> group2_top_sender;

    public long getPk_duration() {
        return pk_duration;
    }

    public void setPk_duration(long pk_duration) {
        this.pk_duration = pk_duration;
    }

    public long getTimeout_ts() {
        return timeout_ts;
    }

    public void setTimeout_ts(long timeout_ts) {
        this.timeout_ts = timeout_ts;
    }

    public ArrayList<UserInfo> getGroup1_rank() {
        return group1_rank;
    }

    public void setGroup1_rank(ArrayList<UserInfo> group1_rank) {
        this.group1_rank = group1_rank;
    }

    public ArrayList<UserInfo> getGroup2_rank() {
        return group2_rank;
    }

    public void setGroup2_rank(ArrayList<UserInfo> group2_rank) {
        this.group2_rank = group2_rank;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public long getGroup1_score() {
        return group1_score;
    }

    public void setGroup1_score(long group1_score) {
        this.group1_score = group1_score;
    }

    public long getGroup2_score() {
        return group2_score;
    }

    public void setGroup2_score(long group2_score) {
        this.group2_score = group2_score;
    }

    public String getPk_id() {
        return pk_id;
    }

    public void setPk_id(String pk_id) {
        this.pk_id = pk_id;
    }

}
