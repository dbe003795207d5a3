// Stand-in for the NetEase IM SDK: observer of this client's login status (LOGINED, KICKOUT).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.standin.ImClient;

public class AuthServiceObserver {
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImClient.get().onlineStatus.register(observer, register);
    }
}
