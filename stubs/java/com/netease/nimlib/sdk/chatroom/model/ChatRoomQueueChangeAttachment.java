// Stand-in for the NetEase IM SDK: announces a change of one key of the chat room queue.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(String key, String content) {
        super(NotificationType.ChatRoomQueueChange, Collections.emptyList(), Collections.emptyList());
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    /** The key's new value. */
    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject json() throws JSONException {
        return super.json().put("key", key).put("content", content);
    }
}
