// Stand-in for the NetEase IM SDK: the logged-in account's friends, as the app server set them on the IM server.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.ImServer;

public class FriendService {
    public boolean isMyFriend(String account) {
        String me = ImClient.get().account();
        return me != null && ImServer.get().isFriend(me, account);
    }
}
