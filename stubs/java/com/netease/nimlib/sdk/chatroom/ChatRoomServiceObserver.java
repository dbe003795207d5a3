// Stand-in for the NetEase IM SDK: observers of chat room messages, send status and room status.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.standin.ImClient;

import java.util.List;

/**
 * Each method hands the observer and its register flag to one of ImClient's room channels.
 */
public class ChatRoomServiceObserver {
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ImClient.get().roomReceive.register(observer, register);
    }

    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        ImClient.get().roomMsgStatus.register(observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        ImClient.get().roomStatus.register(observer, register);
    }
}
