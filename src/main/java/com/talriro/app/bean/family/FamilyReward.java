/*
 * Pairs a long progress value with a list of FamilyRewardItem stages; nothing here compares
 * progress against any stage's total_progress or updates a stage's status.
 */
package com.talriro.app.bean.family;

import java.util.ArrayList;

public class FamilyReward {

    private long progress;
    private ArrayList<FamilyRewardItem> stages;

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public ArrayList<FamilyRewardItem> getStages() {
        return stages;
    }

    public void setStages(ArrayList<FamilyRewardItem> stages) {
        this.stages = stages;
    }

}
