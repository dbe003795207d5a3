// Stand-in for the NetEase IM SDK: fields of the IM user profile.
package com.netease.nimlib.sdk.uinfo;

public enum UserInfoFieldEnum {
    Name
}
