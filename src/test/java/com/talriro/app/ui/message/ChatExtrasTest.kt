/*
 * Checks private-chat features beyond text by acting on the real views. It then reads the IM
 * server's recent-contact list for the peer, omar, to see what type and content arrived from the
 * user on screen. Each test logs omar in first only to get his uid, then logs in the user whose
 * side is driven, launches home and opens PrivateChatActivity through openChat. Dialog contents
 * are read with the local texts helper and clicked with click, because AppHost.texts is given
 * activities. Before searching, click idles the main looper so that posted work has run.
 */
package com.talriro.app.ui.message

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.standin.ImServer
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.croom.BaseRoomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Private chat beyond text (voice and its recall, gifts, images), and the inbox inside a voice room. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ChatExtrasTest {
    /**
     * Runs once, before any test in the class; every test shares this backend.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun aVoiceMessageRecalledFromTheChatLeavesThePeersHistory() {
        // omar is logged in only to get his uid; the login after it makes layla the current user.
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        val chat = openChat(omar)
        // chat_voice is clicked before voice_speaker is looked up.
        chat.findViewById<View>(R.id.chat_voice).performClick()
        val speaker = chat.findViewById<View>(R.id.voice_speaker)
        // Both events share downTime t, and the up event's time is t + 2000, so the press lasts
        // two seconds of event time.
        val t = SystemClock.uptimeMillis()
        speaker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        speaker.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppHost.settle(chat)
        // The last message in omar's conversation with layla must be of audio type.
        assertEquals(MsgTypeEnum.audio, ImServer.get().recentContacts(omar).first { it.contactId == me }.msgType)

        val rows = chat.findViewById<RecyclerView>(R.id.rv_msg)
        // count is taken before the recall, and the voice row is the last one, at count - 1.
        val count = rows.adapter!!.itemCount
        rows.findViewHolderForAdapterPosition(count - 1)!!.itemView.findViewById<View>(R.id.msg_self_voice).performLongClick()
        // The recall menu is the newest dialog, and click finds Recall in it by substring.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Recall")
        AppHost.settle(chat)
        // The recall must remove exactly one row from the chat.
        assertEquals(count - 1, rows.adapter!!.itemCount)
        assertTrue(ImServer.get().recentContacts(omar).none { it.contactId == me && it.msgType == MsgTypeEnum.audio })
    }

    @Test
    fun aGiftSentInPrivateChatCostsCoinsAndReachesThePeer() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        // Gives layla 1000 coins and 0 diamonds, so the balance after one Rose is 1000 minus its
        // price; the assert expects 990.
        AppHost.users.setWallet(me, 1000, 0)
        AppHost.launch()
        val chat = openChat(omar)
        chat.findViewById<View>(R.id.send_gift).performClick()
        AppHost.settle(chat)
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.window!!.decorView, "Rose")
        dialog.findViewById<View>(R.id.gift_send).performClick()
        AppHost.settle(chat)
        // tv_coins is read from the gift dialog itself after sending.
        assertEquals("990", dialog.findViewById<TextView>(R.id.tv_coins).text.toString())
        val last = ImServer.get().recentContacts(omar).first { it.contactId == me }
        // A gift reaches the peer as a custom message, not as text.
        assertEquals(MsgTypeEnum.custom, last.msgType)
        assertTrue(AppHost.texts(chat).contains("Sent a gift x1"))
    }

    @Test
    fun anImagePickedInPrivateChatIsSentToThePeer() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        val chat = openChat(omar)
        // pickImage is handed the send_img button to click.
        AppHost.pickImage(chat, chat.findViewById(R.id.send_img))
        AppHost.settle(chat)
        assertEquals(MsgTypeEnum.image, ImServer.get().recentContacts(omar).first { it.contactId == me }.msgType)
    }

    @Test
    fun theInboxInsideAVoiceRoomOpensAChatThatReplies() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("sara", "secret")
        // The message is on the server before home launches, so the inbox can list it.
        ImServer.get().sendText(omar, me, "Nice room, Sara")
        val home = AppHost.launch()
        click(home.window.decorView, "Layla's room")
        // settle returns the room opened by the click; the cast fails the test if another screen
        // came up.
        val room = AppHost.settle(home) as BaseRoomActivity
        try {
            room.binding.containerMenu.findViewById<View>(R.id.menu_msg).performClick()
            AppHost.settle(room)
            val inbox = ShadowDialog.getLatestDialog()
            // The failure message lists the room's texts so that a miss can be read.
            assertTrue(AppHost.texts(room).toString(), texts(inbox.window!!.decorView).contains("Nice room, Sara"))
            // Clicking the conversation in the inbox opens the chat as another dialog rather than
            // an activity, which is why it is fetched as the latest dialog.
            click(inbox.window!!.decorView, "Nice room, Sara")
            AppHost.settle(room)
            val chat = ShadowDialog.getLatestDialog()
            chat.findViewById<EditText>(R.id.et_message).setText("Thanks Omar")
            chat.findViewById<View>(R.id.send_msg).performClick()
            AppHost.settle(room)
            // The reply must be the last content in omar's conversation with sara.
            assertEquals("Thanks Omar", ImServer.get().recentContacts(omar).first { it.contactId == me }.content)
            assertTrue(texts(chat.window!!.decorView).contains("Thanks Omar"))
        } finally {
            BaseRoomActivity.checkShouldEnterViewRoom(null)
        }
    }

    /**
     * Gives a depth-first list of the text of every shown TextView under v. A hidden view drops
     * its whole subtree, and a view that is neither a TextView nor a ViewGroup gives nothing.
     */
    private fun texts(v: View): List<String> = if (!v.isShown) emptyList()
        else if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /**
     * The nick extra is Omar for whatever uid is passed.
     */
    private fun openChat(uid: String) = AppHost.open(PrivateChatActivity::class.java,
        Intent().putExtra("uid", uid).putExtra("nick", "Omar").putExtra("avatar", ""))

    /** Clicks the row that shows text (or a text holding it), as a finger on it would. */
    private fun click(root: View, text: String) {
        // Runs pending main-looper tasks so that the dialog or list being searched is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // Matches the first shown TextView whose text contains the given text, so a label longer
        // than the search text also matches.
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.contains(text)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        // Climbs to the nearest clickable ancestor, such as a list row whose label was found; if
        // no ancestor is clickable, the cast throws at the top of the tree.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }
}
