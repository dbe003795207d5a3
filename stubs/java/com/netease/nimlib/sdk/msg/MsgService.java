// Stand-in for the NetEase IM SDK: P2P messages, history, unread counts and recent contacts of the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.ImServer;
import com.netease.nimlib.sdk.standin.Message;

import java.util.List;

public class MsgService {
    private static String me() {
        return ImClient.get().account();
    }

    /** Sends to the peer named by the message's session id; the status observers get the outcome. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        int code = ResponseCode.RES_NOT_LOGGED_IN;
        if (me() == null) {
            message.setStatus(MsgStatusEnum.fail);
        } else {
            code = ImServer.get().sendP2P(me(), (Message) message);
        }
        ImClient.get().msgStatus.fire(message);
        return ImClient.result(code);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        if (me() == null) {
            return ImClient.result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return ImClient.result(ImServer.get().revoke(me(), message));
    }

    /** Stores the message's current status and attachment in the history. */
    public void updateIMMessageStatus(IMMessage message) {
        if (me() != null) {
            ImServer.get().update(me(), message);
        }
    }

    /** Deletes the message from this account's history only. */
    public void deleteChattingHistory(IMMessage message, boolean ignore) {
        if (me() != null) {
            ImServer.get().delete(me(), message);
        }
    }

    /** Up to limit messages of the anchor's session at or before its time, oldest first when asc. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        if (me() == null) {
            return ImClient.result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return ImClient.success(ImServer.get().history(me(), anchor, limit, asc));
    }

    /** Newest first. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (me() == null) {
            return ImClient.result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        return ImClient.success(ImServer.get().recentContacts(me()));
    }

    public int getTotalUnreadCount(boolean queryMuted) {
        return me() == null ? 0 : ImServer.get().unreadCount(me());
    }

    public void clearUnreadCount(String account, SessionTypeEnum type) {
        if (me() != null) {
            ImServer.get().clearUnread(me(), account);
        }
    }

    public void clearAllUnreadCount() {
        if (me() != null) {
            ImServer.get().clearUnread(me(), null);
        }
    }
}
