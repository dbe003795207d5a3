/*
 * Captures BaseListBean<UserInfo> as a TypeToken so Gson can deserialize this generic type.
 */
package com.talriro.app.ui.croom

import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.UserInfo

class AdminListDataUserInfoType :TypeToken<BaseListBean<UserInfo>>() {
}
