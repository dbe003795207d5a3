/*
 * Holds one CP apply record: ids of the apply and the CP, the kind of action, its status and a
 * nickname, username and avatar. Fields are set only through setters, as no constructor is
 * declared.
 */
package com.talriro.app.bean.user;

/**
 * A CP apply record. action is apply_become or apply_remove; status is pending, accept, reject,
 * timeout, unbinding or unbound.
 */
public class CPRecordBean {
    private String apply_id;
    private String cp_id;
    /**
     * A plain string, so comparing it with String.equals against the action names is case
     * sensitive.
     */
    private String action;
    /**
     * Also a plain string; values outside the listed six are kept as received.
     */
    private String status;
    private String nickname;
    private String username;
    private String avatar;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getCp_id() {
        return cp_id;
    }

    public void setCp_id(String cp_id) {
        this.cp_id = cp_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
