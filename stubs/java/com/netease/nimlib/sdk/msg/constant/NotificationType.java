// Stand-in for the NetEase IM SDK: chat room notification types.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomMemberKicked,
    ChatRoomManagerAdd,
    ChatRoomManagerRemove,
    ChatRoomInfoUpdated,
    ChatRoomQueueChange
}
