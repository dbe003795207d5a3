package com.talriro.app.bean.croom.roomlist

import com.talriro.app.bean.croom.RoomInfo

/**
 * One page of rooms.
 */
data class RoomListBean(var items: ArrayList<RoomInfo>, var has_more: Boolean)
