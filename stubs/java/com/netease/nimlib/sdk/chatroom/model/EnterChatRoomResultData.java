// Stand-in for the NetEase IM SDK: the answer to entering a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

import java.io.Serializable;

public class EnterChatRoomResultData implements Serializable {
    private final StatusCode status;

    public EnterChatRoomResultData(StatusCode status) {
        this.status = status;
    }

    public StatusCode getStatus() {
        return status;
    }
}
