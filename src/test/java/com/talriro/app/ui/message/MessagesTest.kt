/*
 * Checks the message tab and private chat while the peer's side is played directly on the IM
 * server. The tests send messages, set blocks and read unread counts and recent contacts there,
 * and compare them with what the screens show. Each test logs in omar for his uid, then layla as
 * the user on screen, launches home and opens chat through openChat. Here click matches text
 * exactly and ignores visibility, unlike the helper in ChatExtrasTest. setBlocked takes the
 * blocker first, and each test that sets a block lifts it in finally so that later tests can chat.
 */
package com.talriro.app.ui.message

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.netease.nimlib.sdk.standin.ImServer
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.ui.user.BlalckListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The message tab and private chat, with the peer on the IM server's side. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class MessagesTest {
    /**
     * Runs once, before any test in the class; every test shares this backend.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    @Test
    fun aMessageFromOmarShowsUnreadInTheListAndOpensTheChat() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        val home = AppHost.launch()
        // Zeroes layla's unread count first, so the single message below gives a badge of 1.
        ImServer.get().clearUnread(me, null)
        ImServer.get().sendText(omar, me, "Hello Layla, tea at five?")
        // Tab index 2 of the home tab bar holds the message list rv_msg.
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(2)!!.view.performClick()
        AppHost.settle(home)
        // Omar's conversation, holding the newest message, is expected at adapter position 0.
        val row = home.findViewById<RecyclerView>(R.id.rv_msg).findViewHolderForAdapterPosition(0)!!.itemView
        val unread = row.findViewById<TextView>(R.id.unread_point)
        assertEquals("Omar", row.findViewById<TextView>(R.id.nick).text.toString())
        assertEquals("Hello Layla, tea at five?", row.findViewById<TextView>(R.id.content).text.toString())
        // unread is kept so the same badge view can be checked after clearing.
        assertTrue(unread.isShown && unread.text.toString() == "1")

        home.findViewById<View>(R.id.clear_unread).performClick()
        AppHost.settle(home)
        // Both the server's count and the badge must drop to zero.
        assertEquals(0, ImServer.get().unreadCount(me))
        assertTrue(!unread.isShown)

        // The row view taken before clearing still opens the chat.
        row.performClick()
        val chat = AppHost.settle(home)
        assertEquals(PrivateChatActivity::class.java, chat.javaClass)
        assertTrue(AppHost.texts(chat).containsAll(listOf("Omar", "Hello Layla, tea at five?")))
    }

    @Test
    fun aTextSentInPrivateChatReachesThePeer() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        val chat = openChat(omar)
        chat.findViewById<EditText>(R.id.et_message).setText("See you at five")
        chat.findViewById<View>(R.id.send_msg).performClick()
        AppHost.settle(chat)
        // omar's recent-contact entry for layla carries the last content received.
        val last = ImServer.get().recentContacts(omar).first { it.contactId == me }
        assertEquals("See you at five", last.content)
        assertTrue(AppHost.texts(chat).contains("See you at five"))
    }

    @Test
    fun aTextToSomeoneWhoBlockedMeIsMarkedAndNotDelivered() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        // The first argument blocks the second: omar has blocked layla.
        ImServer.get().setBlocked(omar, me, true)
        try {
            val chat = openChat(omar)
            chat.findViewById<EditText>(R.id.et_message).setText("Are you there?")
            chat.findViewById<View>(R.id.send_msg).performClick()
            AppHost.settle(chat)
            val rows = chat.findViewById<RecyclerView>(R.id.rv_msg)
            // The message just sent is the last adapter row.
            val sent = rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView
            // isBlack on that row must be shown after a send to someone who blocked the sender.
            assertTrue(sent.findViewById<View>(R.id.isBlack).isShown)
            // No entry with that text may reach omar's recent contacts.
            assertTrue(ImServer.get().recentContacts(omar).none { it.content == "Are you there?" })
        } finally {
            ImServer.get().setBlocked(omar, me, false)
        }
    }

    @Test
    fun blockingFromTheChatMenuPutsThePeerOnMyBlockList() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        val chat = openChat(omar)
        chat.findViewById<View>(R.id.more).performClick()
        // The menu dialog lists Block Omar, and sure confirms it in the dialog that follows.
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Block Omar")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        AppHost.settle(chat)
        try {
            val list = AppHost.open(BlalckListActivity::class.java)
            // A newly opened BlalckListActivity must list Omar.
            assertTrue(AppHost.texts(list).contains("Omar"))
        } finally {
            // The block reaches the IM server too; lift it there so other tests can chat.
            ImServer.get().setBlocked(me, omar, false)
        }
    }

    @Test
    fun reportFromTheChatMenuOpensTheReportPageAboutThePeer() {
        val omar = AppHost.login("omar", "secret")
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        val chat = openChat(omar)
        chat.findViewById<View>(R.id.more).performClick()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "Report")
        // settle returns the page that Report opened.
        val page = AppHost.settle(chat)
        assertTrue(AppHost.texts(page).contains("Report"))
        // The WebView is expected as the first child of ll_webview.
        val web = page.findViewById<ViewGroup>(R.id.ll_webview).getChildAt(0) as WebView
        // The URL's last query parameters must name omar as reported and layla as the reporter;
        // the URL itself is the failure message.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("ReportUid=$omar&uid=$me"))
    }

    @Test
    fun theOfficialInboxShowsItsNotices() {
        val me = AppHost.login("layla", "secret")
        AppHost.launch()
        // A custom message whose JSON action is single_text carries the notice text in data.
        ImServer.get().sendCustom("10001", me, """{"action":"single_text","data":"Your weekly reward is ready"}""")
        // openChat with uid 10001 opens the official inbox in the same PrivateChatActivity.
        val inbox = openChat("10001")
        assertTrue(AppHost.texts(inbox).containsAll(listOf("PartyU Offical", "Your weekly reward is ready")))
        // A reply goes to the official account once.
        inbox.findViewById<EditText>(R.id.et_message).setText("Thanks")
        inbox.findViewById<View>(R.id.send_msg).performClick()
        AppHost.settle(inbox)
        val reply = ImServer.get().recentContacts("10001").first { it.contactId == me }
        // Both values are compared as one list, so a failure shows the content and the unread
        // count together.
        assertEquals(listOf("Thanks", 1), listOf(reply.content, reply.unreadCount))
    }

    /**
     * The nick extra is Omar for every uid, including 10001.
     */
    private fun openChat(uid: String) = AppHost.open(PrivateChatActivity::class.java,
        Intent().putExtra("uid", uid).putExtra("nick", "Omar").putExtra("avatar", ""))

    /** Clicks the row that shows text, as a finger on it would. */
    private fun click(root: View, text: String) {
        // Runs pending main-looper tasks so that the dialog being searched is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // Matches only a TextView whose whole text equals the given text; visibility is not
        // checked.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(root)!!
        // Climbs to the nearest clickable ancestor; if there is none, the cast throws at the top
        // of the tree.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }
}
