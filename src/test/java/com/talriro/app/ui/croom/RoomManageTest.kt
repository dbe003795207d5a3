/*
 * Drives the room owner's management screens and the lucky bag through the real room UI under
 * Robolectric, against a backend started once for the class. Each test logs in the accounts it
 * needs, enters a room from the home list through RoomScreen.enter, and lets other users act
 * through ImServer as if from their own devices. Every tap that opens a screen or dialog is
 * followed by AppHost.settle, whose result the tests use as the screen now in front. After each
 * test the app leaves its room, so the next test enters from the home list.
 */
package com.talriro.app.ui.croom

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.netease.nimlib.sdk.ResponseCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.standin.ImServer
import com.netease.nimlib.sdk.standin.Message
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.croom.RoomScreen.enter
import com.talriro.app.ui.croom.RoomScreen.row
import com.talriro.app.ui.croom.RoomScreen.settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The owner's room management (admins, black list) and the lucky bag, from the room's own screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class RoomManageTest {
    /**
     * Runs once before this class's tests, so every test here works against the same backend and
     * whatever earlier tests left in it.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /**
     * Passing null makes the app leave the room the test is in, so a later test's enter does not
     * find a room still held open.
     */
    @After
    fun leave() = BaseRoomActivity.checkShouldEnterViewRoom(null)

    /** Another user's device joins the room's chat: the account comes in under its nickname. */
    private fun joinChat(uid: String, nick: String, roomId: String) =
        ImServer.get().enterRoom(uid, EnterChatRoomData(roomId).apply { setNick(nick) })

    @Test
    fun blacklistAListenerFromTheOnlineList() {
        // Logging in as Omar here only yields his uid; enter then logs in as Sara, so the app acts
        // as Sara in her room.
        val omar = AppHost.login("omar", "secret")
        val room = enter("sara", "Sara's room")
        // The room id is read from the shared room view model only after entering, because it is
        // set once the room is open.
        joinChat(omar, "Omar", BaseRoomActivity.roomVM.roomInfo!!.room_id!!)
        room.binding.llOnline.performClick()
        val online = AppHost.settle(room)
        // row climbs from Omar's name to his list row, so the add_black button tapped is the one
        // on his row.
        row(online.window.decorView, "Omar").findViewById<View>(R.id.add_black).performClick()
        AppHost.settle(online)
        // Omar is out of the chat, listed on the black list, and can't come back.
        val blacklist = AppHost.settle(settings(room).also { it.findViewById<View>(R.id.rl_blacklist).performClick() })
        assertEquals(RoomBlackListActivity::class.java, blacklist.javaClass)
        assertTrue(AppHost.texts(blacklist).contains("Omar"))
        // joinChat hands back the server's answer; any code other than success passes, since a
        // blacklisted uid must be refused.
        assertFalse(joinChat(omar, "Omar", BaseRoomActivity.roomVM.roomInfo!!.room_id!!) == ResponseCode.RES_SUCCESS)
    }

    @Test
    fun makeAChatterAdminAndRemoveThemInTheSettings() {
        val layla = AppHost.login("layla", "secret")
        val room = enter("omar", "Omar's room")
        val roomId = BaseRoomActivity.roomVM.roomInfo!!.room_id!!
        joinChat(layla, "Layla", roomId)
        // Layla's message gives the chat list a row with her avatar, the only way the test reaches
        // her card.
        ImServer.get().sendRoom(layla, ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, "Hi all") as Message)
        AppHost.settle(room)
        row(room.binding.rvMsg, "Hi all").findViewById<View>(R.id.room_msg_avatar).performClick()
        // The card is read without settling, so it must already be showing once the avatar is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_dialog_set_admin).performClick()
        AppHost.settle(room)

        val setting = settings(room)
        setting.findViewById<View>(R.id.rl_admin).performClick()
        val admins = AppHost.settle(setting)
        assertEquals(RoomAdminActivity::class.java, admins.javaClass)
        // A second tap before the reply removes no one else.
        row(admins.window.decorView, "Layla").findViewById<View>(R.id.remove).apply { performClick(); performClick() }
        // Both taps on remove have been made before the replies are processed here.
        AppHost.settle(admins)
        assertFalse(AppHost.texts(admins).contains("Layla"))
        // Opened again, the list is still empty.
        setting.findViewById<View>(R.id.rl_admin).performClick()
        // nodata is checked on the freshly opened admin screen, so the empty state comes from the
        // server's list, not from the row removed on the old screen.
        assertEquals(View.VISIBLE, AppHost.settle(setting).findViewById<View>(R.id.nodata).visibility)
    }

    @Test
    fun aMemberWhoseAdminIsTakenBackLosesTheAdminEntriesOfTheMoreMenu() {
        val room = enter("layla", "Omar's room")
        // The admin state is set and taken back on the menu view alone, so what the more menu
        // shows depends on this sequence only.
        room.menuView!!.apply { setAdmin(); cancelAdmin() }
        room.binding.containerMenu.findViewById<View>(R.id.menu_more).performClick()
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_setting).visibility)
    }

    @Test
    fun sendALuckyBagAndSeeItInTheHistory() {
        val uid = AppHost.login("layla", "secret")
        // The wallet is filled before entering, so the gift dialog opens with these coins already
        // loaded.
        AppHost.users.setWallet(uid, 5000, 0)
        val room = enter("layla", "Sara's room")
        room.binding.containerMenu.findViewById<View>(R.id.menu_send_gift).performClick()
        AppHost.settle(room)
        val gifts = ShadowDialog.getLatestDialog()
        // Passing false skips the smooth scroll, so the settle that follows lays out the page
        // holding the bag button.
        gifts.findViewById<ViewPager2>(R.id.pager).setCurrentItem(5, false)
        AppHost.settle(room)
        gifts.findViewById<View>(R.id.bag).performClick()
        val bagDialog = ShadowDialog.getLatestDialog()
        bagDialog.findViewById<View>(R.id.rg_num2).performClick()
        bagDialog.findViewById<View>(R.id.send).performClick()
        // The dialog shown after send is a confirmation; sure sends the bag.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        AppHost.settle(room)
        // Everyone in the room sees the new bag: 1999 coins for 3 winners.
        val newBag = ShadowDialog.getLatestDialog()
        assertEquals("1999", newBag.findViewById<TextView>(R.id.coins).text.toString())
        assertEquals("3", newBag.findViewById<TextView>(R.id.num).text.toString())
        assertEquals(1, room.binding.rvLuckyBag.adapter!!.itemCount)
        // The bag dialog closes once the bag is sent, leaving the new bag's dialog on top.
        assertTrue(bagDialog.isShowing.not())

        gifts.findViewById<View>(R.id.bag).performClick()
        // The gift dialog stays open, so its bag button reopens the bag dialog, whose his button
        // lists the sent bags.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.his).performClick()
        AppHost.settle(room)
        val his = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_his)
        val first = his.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("1999", first.findViewById<TextView>(R.id.coins).text.toString())
        assertEquals("3", first.findViewById<TextView>(R.id.num).text.toString())
    }
}
