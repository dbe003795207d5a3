// Stand-in for the NetEase IM SDK: a chat room notification naming the members it is about.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies both target lists at construction, and json appends them as arrays to the parent's JSON
 * object.
 */
public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;

    public ChatRoomNotificationAttachment(NotificationType type, List<String> targets, List<String> targetNicks) {
        super(type);
        this.targets = new ArrayList<>(targets);
        this.targetNicks = new ArrayList<>(targetNicks);
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    @Override
    protected JSONObject json() throws JSONException {
        return super.json().put("targets", new JSONArray(targets)).put("targetNicks", new JSONArray(targetNicks));
    }
}
