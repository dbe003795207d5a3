/*
 * Holds a list of past rounds, each pairing a list of users with an end time and a duration; every
 * field is filled through setters, as there are no constructors.
 */
package com.talriro.app.bean.croom.roomlist;

import com.talriro.app.bean.user.UserInfo;

import java.util.ArrayList;

/**
 * Past charm rounds of a room.
 */
public class RoomCharmBean {
    private ArrayList<RoomCharm> record_list;

    public ArrayList<RoomCharm> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(ArrayList<RoomCharm> record_list) {
        this.record_list = record_list;
    }

    /**
     * end_time and duration are in seconds; items are ranked by score.
     */
    public class RoomCharm {
        /**
         * List order is the ranking, so index 0 is the top scorer; sorting or reshuffling this
         * list changes who appears first.
         */
        private ArrayList<UserInfo> items;
        private long end_time;
        /**
         * Zero until set, like end_time.
         */
        private long duration;

        public ArrayList<UserInfo> getItems() {
            return items;
        }

        public void setItems(ArrayList<UserInfo> items) {
            this.items = items;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
