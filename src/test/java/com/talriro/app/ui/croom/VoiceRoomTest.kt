package com.talriro.app.ui.croom

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.croom.RoomScreen.enter
import com.talriro.app.ui.croom.RoomScreen.row
import com.talriro.app.ui.croom.RoomScreen.seat
import com.talriro.app.ui.croom.RoomScreen.seatOther
import com.talriro.app.ui.croom.RoomScreen.seatText
import com.talriro.app.ui.croom.RoomScreen.settings
import com.talriro.app.ui.croom.RoomScreen.tap
import com.talriro.app.ui.home.HomeTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The voice room as its users reach it: from the home list, with the room's own buttons and dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class VoiceRoomTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** The room a test entered stays open (minimised) otherwise; the app leaves it before another. */
    @After
    fun leave() = BaseRoomActivity.checkShouldEnterViewRoom(null)

    @Test
    fun enterARoomFromTheHomeList() {
        val room = enter("omar", "Layla's room")
        assertEquals("Layla's room", room.binding.tvRoomTitle.text.toString())
        // Nine open seats, each showing its number.
        assertEquals(9, room.binding.rvSeat.adapter!!.itemCount)
        assertEquals("9", seatText(room, 8))
        assertTrue(AppHost.texts(room).any { it.contains("Omar") })
    }

    @Test
    fun takeASeat() {
        val room = enter("sara", "Omar's room")
        seat(room, 2).findViewById<View>(R.id.rl_seat_normal).performClick()
        AppHost.settle(room)
        assertEquals("Sara", seatText(room, 2))
        assertTrue(BaseRoomActivity.roomVM.isUpMic)
        // A listener's card of another seated user offers gifts, but none of the owner's buttons.
        val layla = AppHost.login("layla", "secret")
        AppHost.login("sara", "secret")
        seatOther(room, layla, 4)
        seat(room, 4).findViewById<View>(R.id.rl_seat_normal).performClick()
        AppHost.settle(room)
        val card = ShadowDialog.getLatestDialog()
        assertTrue(card.findViewById<View>(R.id.ll_dialog_send_gift).isShown)
        for (id in listOf(R.id.ll_dialog_disable_mic, R.id.ll_dialog_kick_mic, R.id.ll_dialog_kick_room, R.id.ll_dialog_blacklist, R.id.ll_dialog_set_admin)) {
            assertEquals(View.GONE, card.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun sendATextMessage() {
        val room = enter("omar", "Layla's room")
        room.binding.containerMenu.findViewById<View>(R.id.menu_edit).performClick()
        room.binding.etMessage.setText("Hello everyone")
        room.binding.btnSendMsg.performClick()
        AppHost.settle(room)
        assertTrue(AppHost.texts(room).toString(), AppHost.texts(room).any { it.contains("Hello everyone") })
    }

    @Test
    fun sendAGiftToASeat() {
        val uid = AppHost.login("layla", "secret")
        AppHost.users.setWallet(uid, 1000, 0)
        val room = enter("layla", "Omar's room")
        seat(room, 5).findViewById<View>(R.id.rl_seat_normal).performClick()
        AppHost.settle(room)

        room.binding.containerMenu.findViewById<View>(R.id.menu_send_gift).performClick()
        AppHost.settle(room)
        val dialog = ShadowDialog.getLatestDialog()
        // Layla, on her seat, is the member after "all"; the first tab's first gift is the Rose (10 coins).
        dialog.findViewById<RecyclerView>(R.id.rv_member).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.avatar).performClick()
        tap(dialog.window!!.decorView, "Rose")
        dialog.findViewById<View>(R.id.gift_send).performClick()
        AppHost.settle(room)
        assertEquals("990", dialog.findViewById<TextView>(R.id.tv_coins).text.toString())
    }

    @Test
    fun renameMyRoomInItsSettings() {
        val room = enter("sara", "Sara's room")
        val settings = settings(room)
        assertEquals(RoomSettingActivity::class.java, settings.javaClass)
        settings.findViewById<EditText>(R.id.et_room_title).setText("Sara's lounge")
        settings.findViewById<View>(R.id.save_room_setting).performClick()
        AppHost.settle(settings)
        // The room's members are told, and the room's header shows the new name.
        assertEquals("Sara's lounge", room.binding.tvRoomTitle.text.toString())
    }

    @Test
    fun followTheRoom() {
        val room = enter("layla", "Sara's")
        assertEquals(View.VISIBLE, room.binding.followRoom.visibility)
        room.binding.followRoom.performClick()
        AppHost.settle(room)
        assertEquals(View.GONE, room.binding.followRoom.visibility)
    }

    @Test
    fun quitTheRoom() {
        val room = enter("sara", "Layla's room")
        room.binding.btnRoomQuit.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_room_quit).performClick()
        AppHost.settle(room)
        assertTrue(room.isFinishing)
        // Nobody is left in the room: its row in the home list counts 0 online.
        assertEquals("0", row(AppHost.launch().window.decorView, "Layla's room").findViewById<TextView>(R.id.online_num).text.toString())
    }

    @Test
    fun minimiseTheRoomAndGoBack() {
        val room = enter("omar", "Layla's room")
        room.binding.btnRoomQuit.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_room_min).performClick()
        assertTrue(room.isFinishing)
        // Home shows the room as a bubble; a tap on it opens the room again.
        val home = AppHost.launch() as HomeTabActivity
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.room_min_layout).visibility)
        home.findViewById<View>(R.id.layout_rotate).performClick()
        val back = AppHost.settle(home) as BaseRoomActivity
        assertEquals("Layla's room", back.binding.tvRoomTitle.text.toString())
    }
}
