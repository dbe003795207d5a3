package com.talriro.app.ui.croom

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import org.robolectric.shadows.ShadowDialog

/** What the room tests do on the screen: enter a room from the home list, find and tap texts, read seats, open the settings. */
object RoomScreen {
    /** Logs in, and taps the room titled title in the home list. */
    fun enter(user: String, title: String): BaseRoomActivity {
        AppHost.login(user, "secret")
        val home = AppHost.launch()
        tap(home.window.decorView, title)
        return AppHost.settle(home) as BaseRoomActivity
    }

    /** The first shown view whose text holds text. */
    fun find(v: View, text: String): View? {
        if (!v.isShown) return null
        if (v is TextView && v.text.contains(text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the first shown view whose text holds text, or its nearest ancestor that takes taps. */
    fun tap(root: View, text: String) {
        var v = find(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The list row (a child of a RecyclerView) that shows text. */
    fun row(root: View, text: String): View {
        var v: View = find(root, text)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    fun seat(room: BaseRoomActivity, position: Int): View =
        room.binding.rvSeat.findViewHolderForAdapterPosition(position)!!.itemView

    fun seatText(room: BaseRoomActivity, position: Int) =
        seat(room, position).findViewById<TextView>(R.id.tv_seat_nick).text.toString()

    /** Another user's device: uid enters the room the app is in and takes a seat. */
    fun seatOther(room: BaseRoomActivity, uid: String, position: Int) {
        AppHost.rooms.takeSeat(BaseRoomActivity.roomVM.roomInfo!!.room_id!!, uid, position)
        AppHost.settle(room)
    }

    /** Opens the room's settings from its more menu. */
    fun settings(room: BaseRoomActivity): RoomSettingActivity {
        room.binding.containerMenu.findViewById<View>(R.id.menu_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_setting).performClick()
        return AppHost.settle(room) as RoomSettingActivity
    }
}
