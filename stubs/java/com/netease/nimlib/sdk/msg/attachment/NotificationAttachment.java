// Stand-in for the NetEase IM SDK: attachment of a notification message sent by the IM server.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    protected JSONObject json() throws JSONException {
        return new JSONObject().put("type", type.name());
    }

    @Override
    public String toJson(boolean send) {
        try {
            return json().toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
