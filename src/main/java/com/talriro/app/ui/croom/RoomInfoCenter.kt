/*
 * Holds a shared RoomInfoCenter in a companion field, and each RoomInfoCenter owns its own
 * RoomViewModel.
 */
package com.talriro.app.ui.croom

class RoomInfoCenter {

    companion object {
        @Volatile
        private var instance: RoomInfoCenter? = null
    }

    private val roomVM = RoomViewModel()

    fun getInstance(): RoomInfoCenter {
        if (instance == null ){
            instance = RoomInfoCenter()
        }
        return instance as RoomInfoCenter
    }

    fun clearData(){
        // Replaces the shared instance, so later lookups get a new RoomViewModel with no earlier
        // room state.
        instance = RoomInfoCenter()
    }

    fun getroomVM(): RoomViewModel {
        return roomVM
    }

}
