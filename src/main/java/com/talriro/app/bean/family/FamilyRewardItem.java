/*
 * Describes one reward stage with a gold amount, a stage_id, a status string and a long
 * total_progress; all four are plain fields changed only through their setters.
 */
package com.talriro.app.bean.family;

public class FamilyRewardItem {

    private long gold;
    private String stage_id;
    /**
     * status is a free-form String, and no values for it are defined or checked here.
     */
    private String status;
    private long total_progress;

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTotal_progress() {
        return total_progress;
    }

    public void setTotal_progress(long total_progress) {
        this.total_progress = total_progress;
    }

}
