// Stand-in for the NetEase IM SDK: a broadcast the app server sends to every logged-in client.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class BroadcastMessage implements Serializable {
    private final String content;

    public BroadcastMessage(String content) {
        this.content = content;
    }

    /** What the app server sent. */
    public String getContent() {
        return content;
    }
}
