// Stand-in for the NetEase IM SDK: a P2P message (also the base of chat room messages).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The peer account for P2P, the room id for a chat room message. */
    String getSessionId();

    MsgTypeEnum getMsgType();

    String getFromAccount();

    String getFromNick();

    String getContent();

    long getTime();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    MsgAttachment getAttachment();

    void setAttachment(MsgAttachment attachment);

    /** The attachment as JSON (attachment.toJson(false)). */
    String getAttachStr();

    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    /** True when the send failed because the recipient has blocked the sender. */
    boolean isInBlackList();
}
