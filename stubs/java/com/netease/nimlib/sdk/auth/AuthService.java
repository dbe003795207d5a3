// Stand-in for the NetEase IM SDK: logs this client in to the IM server.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.standin.ImClient;
import com.netease.nimlib.sdk.standin.ImServer;

public class AuthService {
    /** Succeeds when the token is the one the app server registered for the account. */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = ImServer.get().login(info.getAccount(), info.getToken(), ImClient.get());
        if (code != ResponseCode.RES_SUCCESS) {
            return ImClient.result(code);
        }
        ImClient.get().loggedIn(info.getAccount());
        return ImClient.success(info);
    }
}
