// Stand-in for the NetEase IM SDK: which members ChatRoomService.fetchRoomMembers lists.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** Fixed members (not GUEST), online or not. */
    NORMAL,
    /** Fixed members that are online. */
    ONLINE_NORMAL,
    /** Online guests. */
    GUEST
}
