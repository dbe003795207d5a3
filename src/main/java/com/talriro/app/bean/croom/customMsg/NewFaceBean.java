package com.talriro.app.bean.croom.customMsg;

/**
 * Face shown on a mic seat: pos is the seat, url the image.
 */
public class NewFaceBean {
    private int pos;
    private String url;

    public NewFaceBean(int pos, String url) {
        this.pos = pos;
        this.url = url;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
