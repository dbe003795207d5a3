// Stand-in for the NetEase IM SDK: result codes the in-memory IM server answers with.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    /** Wrong account or token at login. */
    public static final int RES_WRONG_TOKEN = 401;
    /** The recipient has blocked the sender. */
    public static final int RES_BLOCKED = 403;
    /** Nothing found (message to revoke, member to kick). */
    public static final int RES_NOT_FOUND = 404;
    /** The call needs a logged-in client. */
    public static final int RES_NOT_LOGGED_IN = 440;
    public static final int RES_EXCEPTION = 500;
    /** The sender is not in the chat room. */
    public static final int RES_NOT_IN_ROOM = 13001;
    /** The account is on the chat room's black list (member type LIMITED). */
    public static final int RES_ROOM_BLACK_LIST = 13003;

    private ResponseCode() {
    }
}
