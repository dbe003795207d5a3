/*
 * Holds one level's progress: growth, the current lev, the min and max values of its range, a
 * max-level flag, and an optional NextLevel. NextLevel has the same fields minus growth. The plain
 * accessors store values as given, with no check that growth lies between min_value and max_value
 * or that the lev values agree. NextLevel is a non-static inner class with only a four-argument
 * constructor.
 */
package com.talriro.app.bean.user;

import java.io.Serializable;

public class UserLevel implements Serializable {
    /**
     * growth : 0
     * is_max_level : false
     * lev : 0
     * max_value : 0
     * min_value : 0
     * next_lev : null
     */

    private long growth;
    /**
     * Stored as given. Nothing here ties it to whether next_lev is null.
     */
    private boolean is_max_level;
    private int lev;
    private long max_value;
    private long min_value;
    /**
     * May be null, so read it only after a null check.
     */
    private NextLevel next_lev;

    public long getGrowth() {
        return growth;
    }

    public void setGrowth(long growth) {
        this.growth = growth;
    }

    public boolean isIs_max_level() {
        return is_max_level;
    }

    public void setIs_max_level(boolean is_max_level) {
        this.is_max_level = is_max_level;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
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

    public NextLevel getNext_lev() {
        return next_lev;
    }

    public void setNext_lev(NextLevel next_lev) {
        this.next_lev = next_lev;
    }


    /**
     * Has no no-arg constructor. As a non-static inner class it is built as outer.new
     * NextLevel(...) and holds a reference to its UserLevel, which is serialized along with it.
     */
    public class NextLevel implements Serializable {
        /**
         * is_max_level : false
         * lev : 0
         * max_value : 0
         * min_value : 0
         */

        private boolean is_max_level;
        private int lev;
        private long max_value;
        private long min_value;

        /**
         * Sets all four fields at once; for example, new NextLevel(false, 3, 500, 200) gives lev 3
         * with a range of 200 to 500. The values are not checked, so a min above the max is kept
         * as is.
         */
        public NextLevel(boolean is_max_level, int lev, long max_value, long min_value) {
            this.is_max_level = is_max_level;
            this.lev = lev;
            this.max_value = max_value;
            this.min_value = min_value;
        }

        public boolean isIs_max_level() {
            return is_max_level;
        }

        public void setIs_max_level(boolean is_max_level) {
            this.is_max_level = is_max_level;
        }

        public int getLev() {
            return lev;
        }

        public void setLev(int lev) {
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
    }
}
