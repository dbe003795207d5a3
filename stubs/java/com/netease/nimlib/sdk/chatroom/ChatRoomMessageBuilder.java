// Stand-in for the NetEase IM SDK: builds chat room messages from the logged-in account, with its nick and avatar in the room.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.Message;

/**
 * Both builders stamp the client's account and the current time; nick and extension are copied
 * from the entered room's data and are left unset when client.room gives null.
 */
public final class ChatRoomMessageBuilder {
    private ChatRoomMessageBuilder() {
    }

    private static Message create(String roomId, MsgTypeEnum type) {
        ImClient client = ImClient.get();
        Message m = new Message(roomId, SessionTypeEnum.ChatRoom, type, client.account(), System.currentTimeMillis());
        EnterChatRoomData entered = client.room(roomId);
        if (entered != null) {
            m.setFromNick(entered.getNick());
            m.setChatRoomMessageExtension(new ChatRoomMessageExtension(entered.getNick(), entered.getAvatar()));
        }
        return m;
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        Message m = create(roomId, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        Message m = create(roomId, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }
}
