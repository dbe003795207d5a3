// Stand-in for the NetEase IM SDK: chat rooms of the logged-in account (enter, exit, send, queue, members, kick).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.ImServer;
import com.netease.nimlib.sdk.standin.Message;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

public class ChatRoomService {
    private static String me() {
        return ImClient.get().account();
    }

    /** The room status observers get LOGINED on success. */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // This stub never reads retryCount and tries entering once, whereas the SDK retries the
        // enter up to that count.
        if (me() == null) {
            return ImClient.result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        ImClient.get().entered(data);
        int code = ImServer.get().enterRoom(me(), data);
        if (code != ResponseCode.RES_SUCCESS) {
            ImClient.get().left(data.getRoomId());
            return ImClient.result(code);
        }
        return ImClient.success(new EnterChatRoomResultData(StatusCode.LOGINED));
    }

    public void exitChatRoom(String roomId) {
        ImClient.get().left(roomId);
        if (me() != null) {
            ImServer.get().exitRoom(me(), roomId);
        }
    }

    /** Goes to the other members (or the message's to-accounts); the room status observers get the outcome. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        int code = ResponseCode.RES_NOT_LOGGED_IN;
        if (me() == null) {
            message.setStatus(MsgStatusEnum.fail);
        } else {
            code = ImServer.get().sendRoom(me(), (Message) message);
        }
        ImClient.get().roomMsgStatus.fire(message);
        return ImClient.result(code);
    }

    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        return ImClient.success(ImServer.get().queue(roomId));
    }

    /** Newest entrants first; time > 0 lists those who entered before it. */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        return ImClient.success(ImServer.get().members(roomId, type, time, limit));
    }

    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        if (me() == null) {
            return ImClient.result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return ImClient.result(ImServer.get().kick(roomId, account));
    }
}
