/*
 * Captures HashMap<String, Any> as a TypeToken so Gson can parse JSON into a string-keyed map.
 */
package com.talriro.app.ui.croom

import com.google.gson.reflect.TypeToken

class EnterChatRoomResultMapType :TypeToken<HashMap<String, Any>>() {
}
