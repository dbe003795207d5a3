/*
 * Holds a task list as plain mutable fields: each setter stores what it is given and each getter
 * returns it unchanged, with no copying, checks or defaults.
 */
package com.talriro.app.bean.user;

import java.util.ArrayList;

public class TaskTotalBean {
    /**
     * Null until setTasks runs or the field is filled in, so iterating an unset list throws
     * NullPointerException.
     */
    private ArrayList<TaskItem> tasks;

    public ArrayList<TaskItem> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<TaskItem> tasks) {
        this.tasks = tasks;
    }

    /**
     * status is pending, wait_reward or finished.
     */
    public class TaskItem {
        private String task_id;
        private String title;
        private String icon;
        /**
         * A primitive long, so it reads 0 when never set, while the String fields read null.
         */
        private long gold;
        private String status;

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public long getGold() {
            return gold;
        }

        public void setGold(long gold) {
            this.gold = gold;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
