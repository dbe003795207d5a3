/*
 * Plays a voice room's seat control, charm mode, PK and floating gifts through the room's menus,
 * dialogs and seat list. Other users act through seatOther, which seats them on the backend and
 * settles the room. more opens an item of the more menu, give sends a gift from a chosen pager
 * page to the first seated member, and latest runs pending main-thread work before returning the
 * last dialog. Charm and PK tests fill the sender's wallet first, then end each mode through its
 * confirmation and read the result dialog.
 */
package com.talriro.app.ui.croom

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.confirm
import com.talriro.app.ui.croom.RoomScreen.enter
import com.talriro.app.ui.croom.RoomScreen.find
import com.talriro.app.ui.croom.RoomScreen.seat
import com.talriro.app.ui.croom.RoomScreen.seatOther
import com.talriro.app.ui.croom.RoomScreen.seatText
import com.talriro.app.ui.croom.RoomScreen.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Seats, charm mode, PK and floating gifts in a voice room, from the room's own buttons and dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RoomPlayTest {
    /**
     * Runs once before this class's tests, so every test here uses the same backend.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /**
     * Leaves the room after each test, so the next one enters from the home list.
     */
    @After
    fun leave() = BaseRoomActivity.checkShouldEnterViewRoom(null)

    private fun more(room: BaseRoomActivity, item: Int) {
        // The menu dialog is read right after the tap, then the chosen item is tapped and the room
        // settled.
        room.binding.containerMenu.findViewById<View>(R.id.menu_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
        AppHost.settle(room)
    }

    /** Gives the gift titled gift on the gift dialog's page to the first seated member. */
    private fun give(room: BaseRoomActivity, page: Int, gift: String) {
        room.binding.containerMenu.findViewById<View>(R.id.menu_send_gift).performClick()
        AppHost.settle(room)
        val dialog = ShadowDialog.getLatestDialog()
        // false skips the scroll animation, so the settle below lays out the chosen page.
        dialog.findViewById<ViewPager2>(R.id.pager).setCurrentItem(page, false)
        AppHost.settle(room)
        dialog.findViewById<RecyclerView>(R.id.rv_member).findViewHolderForAdapterPosition(1)!!
            .itemView.findViewById<View>(R.id.avatar).performClick()
        tap(dialog.window!!.decorView, gift)
        dialog.findViewById<View>(R.id.gift_send).performClick()
        AppHost.settle(room)
        // Dismissed so the gift dialog does not stay over the room for the asserts and taps that
        // follow.
        dialog.dismiss()
    }

    /** The dialog shown last, laid out. */
    private fun latest(): Dialog {
        // Idling the main looper shows dialogs that a tap only posted, so the one returned is the
        // newest.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun lockASeatAndTakeAUserOffTheirSeat() {
        val omar = AppHost.login("omar", "secret")
        val sara = AppHost.login("sara", "secret")
        val room = enter("layla", "Layla's room")
        // The owner locks seat 5: a tap on it then offers to unlock it.
        seat(room, 4).findViewById<View>(R.id.rl_seat_normal).performClick()
        // tap walks up from the "Lock seat" text to the nearest clickable view, which is the row
        // that acts.
        tap(latest().window!!.decorView, "Lock seat")
        AppHost.settle(room)
        seat(room, 4).findViewById<View>(R.id.rl_seat_normal).performClick()
        // find returns null for views not shown, so this holds only if the unlock entry is on
        // screen.
        assertNotNull(find(latest().window!!.decorView, "Unlock seat"))
        latest().dismiss()

        // Position 2 is the third seat; empty, it shows "3", as asserted at the end.
        seatOther(room, omar, 2)
        assertEquals("Omar", seatText(room, 2))
        seat(room, 2).findViewById<View>(R.id.rl_seat_normal).performClick()
        AppHost.settle(room)
        // Omar's card is kept open while the seat changes hands underneath it.
        val omarsCard = latest()
        // Sara takes the seat while Omar's card is open: taking Omar down leaves her there.
        seatOther(room, sara, 2)
        // The kick is made from the stale card of Omar, after Sara has taken the seat.
        omarsCard.findViewById<View>(R.id.ll_dialog_kick_mic).performClick()
        AppHost.settle(room)
        assertEquals("Sara", seatText(room, 2))
        seat(room, 2).findViewById<View>(R.id.rl_seat_normal).performClick()
        AppHost.settle(room)
        latest().findViewById<View>(R.id.ll_dialog_kick_mic).performClick()
        AppHost.settle(room)
        // With the seat emptied, its nick text falls back to the seat number.
        assertEquals("3", seatText(room, 2))
    }

    @Test
    fun runACharmModeAndSeeTheWinner() {
        val sara = AppHost.login("sara", "secret")
        // Only Omar's wallet is filled, since he is the one who gives in this test.
        AppHost.users.setWallet(AppHost.login("omar", "secret"), 1000, 0)
        val room = enter("omar", "Omar's room")
        seatOther(room, sara, 1)
        // The one-minute charm mode, the dialog's default.
        more(room, R.id.ll_charm)
        latest().findViewById<View>(R.id.save).performClick()
        AppHost.settle(room)
        assertEquals(View.VISIBLE, room.binding.charmTime.visibility)

        give(room, 0, "Rose")
        val shader = room.binding.seatShaderView.binding.rvSeat
        // Charm shows on the seat overlay's own list, at the same position 1 Sara was seated on.
        assertEquals("10", shader.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.charm_value).text.toString())

        room.binding.charmTime.performClick()
        // Ending the charm mode asks for confirmation first; only after confirm does the finish
        // dialog show the winner.
        confirm(room)
        val finish = latest()
        assertEquals("Sara", finish.findViewById<TextView>(R.id.no1_nick).text.toString())
        assertEquals("10", finish.findViewById<TextView>(R.id.no1_value).text.toString())
    }

    @Test
    fun runARoomPkAndSeeTheResult() {
        val layla = AppHost.login("layla", "secret")
        AppHost.users.setWallet(AppHost.login("sara", "secret"), 1000, 0)
        val room = enter("sara", "Sara's room")
        // Layla sits on seat 2, position 1: the red group ("1,2,5,6").
        seatOther(room, layla, 1)
        more(room, R.id.ll_pk)
        latest().findViewById<View>(R.id.go).performClick()
        AppHost.settle(room)
        val board = room.binding.seatShaderView.binding
        board.timeDown.performClick()
        AppHost.settle(room)

        // The gift goes to the first seated member, Layla, so her points count for her group.
        give(room, 0, "Heart")
        assertEquals("99", board.redPoint.text.toString())
        assertEquals("0", board.bluePoint.text.toString())

        board.closePk.performClick()
        // Closing the PK needs the same confirmation before the result dialog appears.
        confirm(room)
        val result = latest()
        assertEquals("The red team wins!", result.findViewById<TextView>(R.id.result_text).text.toString())
        // The result's member list names the winning side's seated members.
        assertNotNull(find(result.findViewById(R.id.rv_member), "Layla"))
    }

    @Test
    fun aBigGiftFloatsAcrossTheRoom() {
        val omar = AppHost.login("omar", "secret")
        AppHost.users.setWallet(AppHost.login("layla", "secret"), 5000, 0)
        val room = enter("layla", "Sara's room")
        // A seated receiver is needed, since give picks the first seated member.
        seatOther(room, omar, 1)
        // The Crown (1000 coins) on the "customized" page floats across the room (for the length of its animation).
        var floated = ""
        // The listener is set before giving, because the floating view is added during the send
        // and may be removed once its animation ends; floated keeps the nick text from when it was
        // added.
        room.binding.llRoomGift.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                floated = child.findViewById<TextView>(R.id.nick).text.toString()
            }

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        give(room, 2, "Crown")
        // The text comes from the floating view's nick field as it was added.
        assertEquals("Layla Send Omar gift x1", floated)
    }
}
