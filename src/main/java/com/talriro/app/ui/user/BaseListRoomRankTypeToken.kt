/*
 * Subclasses Gson's TypeToken so the full generic list type survives erasure when invite-list
 * responses are parsed.
 */
package com.talriro.app.ui.user

import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.croom.roomlist.RoomRankListBean

class BaseListRoomRankTypeToken :
    TypeToken<BaseListBean<RoomRankListBean.RoomRankBean>>()
