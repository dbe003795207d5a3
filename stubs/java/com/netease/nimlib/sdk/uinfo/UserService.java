// Stand-in for the NetEase IM SDK: the logged-in account's IM profile (its nick is the fromNick of its messages).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.ImServer;

import java.util.Map;

public class UserService {
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = ImClient.get().account();
        if (me == null) {
            return ImClient.result(ResponseCode.RES_NOT_LOGGED_IN);
        }
        if (fields.containsKey(UserInfoFieldEnum.Name)) {
            Object nick = fields.get(UserInfoFieldEnum.Name);
            ImServer.get().updateNick(me, nick == null ? null : nick.toString());
        }
        return ImClient.success(null);
    }
}
