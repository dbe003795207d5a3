// Stand-in for the NetEase IM SDK: builds P2P messages from the logged-in account, timed now.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.Message;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    private static Message create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        return new Message(sessionId, type, msgType, ImClient.get().account(), System.currentTimeMillis());
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        Message m = create(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        Message m = create(sessionId, type, MsgTypeEnum.image);
        // This stub attaches a plain FileAttachment, which has only a path, a display name and a
        // url; the NetEase SDK gives an image message an ImageAttachment, which also carries the
        // picture's size.
        m.setAttachment(new FileAttachment(file.getAbsolutePath(), displayName));
        return m;
    }

    /** duration in milliseconds. */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        Message m = create(sessionId, type, MsgTypeEnum.audio);
        m.setAttachment(new AudioAttachment(file.getAbsolutePath(), file.getName(), duration));
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        Message m = create(sessionId, type, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    /** An anchor for MsgService.queryMessageListEx: no content, only a session and a time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        return new Message(sessionId, type, MsgTypeEnum.text, null, time);
    }
}
