package com.talriro.app.bean.user;

/**
 * Result of a file upload: the file's URL.
 */
public class UploadBean {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
