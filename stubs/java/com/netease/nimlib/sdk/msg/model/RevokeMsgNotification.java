// Stand-in for the NetEase IM SDK: tells the peer that a message was revoked.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class RevokeMsgNotification implements Serializable {
    private final IMMessage message;

    public RevokeMsgNotification(IMMessage message) {
        this.message = message;
    }

    /** The revoked message, seen from the receiving side (its session id is the revoker). */
    public IMMessage getMessage() {
        return message;
    }
}
