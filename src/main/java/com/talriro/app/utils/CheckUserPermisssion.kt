package com.talriro.app.utils

import com.talriro.app.local.SharePreStore

/**
 * The logged-in user's bans, as tags of the stored user info: "ban_up_mic" keeps them off the room
 * mics, "ban_p2p_chat" out of private chat.
 */
class CheckUserPermisssion {
    fun checkBanUpMic(): Boolean = hasTag("ban_up_mic")

    fun checkBanP2PChat(): Boolean = hasTag("ban_p2p_chat")

    private fun hasTag(tag: String): Boolean = SharePreStore.getUserInfo().tags?.contains(tag) == true
}
