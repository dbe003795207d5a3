package com.talriro.app.bean.user;

/**
 * A banner or splash. place says where it shows, stay_ts how many seconds a splash stays.
 */
public class BannerDetail {
    private String title;
    private String img;
    private String place;
    private long stay_ts;
    private JumpInfo jump_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public long getStay_ts() {
        return stay_ts;
    }

    public void setStay_ts(long stay_ts) {
        this.stay_ts = stay_ts;
    }

    public JumpInfo getJump_info() {
        return jump_info;
    }

    public void setJump_info(JumpInfo jump_info) {
        this.jump_info = jump_info;
    }

    /**
     * type is webview, room, user or page; link is the URL, room id, uid or page class.
     * open is "out" for the external browser.
     */
    public class JumpInfo {
        private String type;
        private String link;
        private String open;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }
    }
}
