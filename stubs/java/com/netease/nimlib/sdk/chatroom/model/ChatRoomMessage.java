// Stand-in for the NetEase IM SDK: a chat room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public interface ChatRoomMessage extends IMMessage {
    /** The sender's nick and avatar in the room. */
    ChatRoomMessageExtension getChatRoomMessageExtension();

    /** A local mark the app keeps on a message; null until set. */
    Boolean isChecked();

    void setChecked(Boolean checked);

    /** Deliver only to these members instead of the whole room. */
    void setToAccounts(List<String> accounts);
}
