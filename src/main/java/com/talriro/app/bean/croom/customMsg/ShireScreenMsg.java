/*
 * Carries four strings for a room banner, all set together by the constructor and then each read
 * or replaced through its own getter and setter, with no checks on any value.
 */
package com.talriro.app.bean.croom.customMsg;

/**
 * A win banner sent to the room: text, icon and sender.
 */
public class ShireScreenMsg {
    private String content;
    private String endUrl;
    private String sender;
    private String senderAvatar;

    /**
     * Arguments are stored as given, so a null or empty string passes straight through to whoever
     * calls the getters.
     */
    public ShireScreenMsg(String content, String endUrl, String sender, String senderAvatar) {
        this.content = content;
        this.endUrl = endUrl;
        this.sender = sender;
        this.senderAvatar = senderAvatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public void setEndUrl(String endUrl) {
        this.endUrl = endUrl;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }
}
