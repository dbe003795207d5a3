package com.talriro.app.bean.user;

import java.io.Serializable;

/**
 * Holder of the photo item type; a user's photos come as a BaseListBean of them.
 */
public class PhotosBean implements Serializable {
    public class UserPhotoItem implements Serializable {
        private long rid;
        private String rurl;

        public long getRid() {
            return rid;
        }

        public void setRid(long rid) {
            this.rid = rid;
        }

        public String getRurl() {
            return rurl;
        }

        public void setRurl(String rurl) {
            this.rurl = rurl;
        }
    }
}
