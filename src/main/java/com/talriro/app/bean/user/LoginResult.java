/*
 * Holds what a login returns: uid, username, an access token with its type, and a second token for
 * the messaging service, each set and read through plain accessors.
 */
package com.talriro.app.bean.user;

/**
 * No constructor, so every field starts null until its setter runs.
 */
public class LoginResult {
    private String uid;
    private String username;
    private String access_token;
    private String token_type;
    private String netease_token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getNetease_token() {
        return netease_token;
    }

    public void setNetease_token(String netease_token) {
        this.netease_token = netease_token;
    }
}
