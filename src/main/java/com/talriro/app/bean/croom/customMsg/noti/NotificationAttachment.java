/*
 * Wraps a ready-made JSON string as a NetEase IM MsgAttachment. toJson returns that string
 * unchanged whatever the value of send, with no parsing, so a null or malformed string passes
 * straight through.
 */
package com.talriro.app.bean.croom.customMsg.noti;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class NotificationAttachment implements MsgAttachment {
    private String jsonStr;

    public NotificationAttachment(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    @Override
    public String toJson(boolean send) {
        return jsonStr;
    }
}
