// Stand-in for the NetEase IM SDK: a chat room member's type. GUEST members are there only while online;
// the others are fixed members the app server set (LIMITED: on the room's black list).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    GUEST,
    NORMAL,
    LIMITED
}
