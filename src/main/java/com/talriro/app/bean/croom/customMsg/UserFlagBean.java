/*
 * Holds display data for one user: an isSvga flag, a url, a nickname, a level, an avatar and
 * cp_avatar. All six are set through one constructor and can be changed through setters.
 */
package com.talriro.app.bean.croom.customMsg;

public class UserFlagBean {
    private boolean isSvga;
    private String url;
    private String nickname;
    private long lev;
    private String avatar;
    private String cp_avatar;

    public UserFlagBean(boolean isSvga, String url, String nickname, long lev, String avatar, String cp_avatar) {
        this.isSvga = isSvga;
        this.url = url;
        this.nickname = nickname;
        this.lev = lev;
        this.avatar = avatar;
        this.cp_avatar = cp_avatar;
    }

    public String getCp_avatar() {
        return cp_avatar;
    }

    public void setCp_avatar(String cp_avatar) {
        this.cp_avatar = cp_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getLev() {
        return lev;
    }

    public void setLev(long lev) {
        this.lev = lev;
    }

    /**
     * The field is named isSvga, but the accessors are isSvga() and setSvga(), so by JavaBeans
     * naming the property is svga. The setter can write the field without "this." because its
     * parameter, svga, does not shadow it.
     */
    public boolean isSvga() {
        return isSvga;
    }

    public void setSvga(boolean svga) {
        isSvga = svga;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
