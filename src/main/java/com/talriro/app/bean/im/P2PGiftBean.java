/*
 * Holds a private chat gift as five strings set together by the constructor, each replaceable
 * through its setter.
 */
package com.talriro.app.bean.im;

/**
 * A gift sent in a private chat. giftNum is the count as text.
 */
public class P2PGiftBean {
    private String sender;
    private String receiver;
    private String giftUrl;
    /**
     * Text, not a number, so callers convert it themselves: Integer.parseInt("3") gives 3, while a
     * non-number such as "abc" throws NumberFormatException at that call.
     */
    private String giftNum;
    private String giftName;

    /**
     * Stores the arguments unchanged; giftNum is not parsed here.
     */
    public P2PGiftBean(String sender, String receiver, String giftUrl, String giftNum, String giftName) {
        this.sender = sender;
        this.receiver = receiver;
        this.giftUrl = giftUrl;
        this.giftNum = giftNum;
        this.giftName = giftName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }
}
