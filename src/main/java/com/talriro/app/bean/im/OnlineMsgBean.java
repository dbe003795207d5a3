package com.talriro.app.bean.im;

import com.talriro.app.bean.user.UserInfo;

/**
 * A notice with its text and the user it is about.
 */
public class OnlineMsgBean {
    private String text;
    private UserInfo user;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
