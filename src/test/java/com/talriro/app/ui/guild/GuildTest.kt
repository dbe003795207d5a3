/*
 * Drives the guild screens as a member, as the chairman and as an outside user, on the backend
 * that AppHost starts once for the class. Users made by account(name) are logged in by the
 * lower-case name, and AppHost.guilds.addGuild takes the chairman, the guild name and any members.
 * guildPage() opens the guild after launching the home screen, and row() finds a list row by
 * nickname. After each click, AppHost.settle waits and returns the screen in front. Results are
 * read from the screens, from AppHost.guilds and from the ImServer.
 */
package com.talriro.app.ui.guild

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.netease.nimlib.sdk.standin.ImServer
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.account
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.RoomScreen
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The guild jobs: the guild's home and members, the chairman removing a member, leaving at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class GuildTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** Logs in, starts the app (its home screen keeps the user's info) and opens the guild as the profile does. */
    private fun guildPage(username: String, guildId: String): Activity {
        AppHost.login(username, "secret")
        AppHost.launch()
        return AppHost.open(GuildActivity::class.java, Intent().putExtra("guild_id", guildId))
    }

    /** The row of the list that shows nickname. */
    private fun row(activity: Activity, listId: Int, nickname: String): View {
        // Only the rows the RecyclerView has laid out are searched, and first throws
        // NoSuchElementException when none shows the nickname.
        val rows = activity.findViewById<RecyclerView>(listId)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nick).text == nickname }
    }

    @Test
    fun theGuildHomeShowsTheGuildAndItsMembers() {
        // Chief is the chairman and Mira a member; the page is seen as Mira.
        val id = AppHost.guilds.addGuild(account("Chief"), "Star Agency", account("Mira"))
        val page = guildPage("mira", id)
        val texts = AppHost.texts(page)
        assertTrue(texts.toString(), texts.containsAll(listOf("Star Agency", "Chief", "Mira")))
        // A member may leave but not manage.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.exit_family).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_control).visibility)
    }

    @Test
    fun theChairmanFindsAUserAndInvitesThem() {
        val zaid = account("Zaid")
        val id = AppHost.guilds.addGuild(account("Owner"), "Sky Agency")
        val page = guildPage("owner", id)
        page.findViewById<View>(R.id.add_mem).performClick()
        // settle returns the user search screen that the add button opened.
        val search = AppHost.settle(page)
        search.findViewById<EditText>(R.id.et_search).setText("zaid")
        // Typing the key starts the search, and settle lets its results load.
        AppHost.settle(search)
        val invite = row(search, R.id.rv_user, "Zaid").findViewById<TextView>(R.id.invite_remove)
        // A user outside the guild gets the invite action on the shared invite_remove button.
        assertEquals(search.getString(R.string.invite), invite.text.toString())
        invite.performClick()
        AppHost.settle(search)
        // The invitation reaches Zaid as the guild's notice.
        assertTrue(ImServer.get().recentContacts(zaid).any { it.attachment?.toJson(false)?.contains("guild_invite") == true })
    }

    @Test
    fun theChairmanRemovesAMember() {
        val dan = account("Dan")
        val id = AppHost.guilds.addGuild(account("Boss"), "Moon Agency", dan)
        val page = guildPage("boss", id)
        page.findViewById<View>(R.id.remove_mem).performClick()
        // The remove button opens the same search screen.
        val search = AppHost.settle(page)
        row(search, R.id.rv_user, "Dan").findViewById<View>(R.id.invite_remove).performClick()
        // The removal waits on a confirm dialog, and sure accepts it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sure).performClick()
        AppHost.settle(search)
        // A null role means Dan no longer holds any place in the guild.
        assertNull(AppHost.guilds.roleIn(id, dan))
    }

    @Test
    fun aMemberLeavesAtOnceWithAReason() {
        val lee = account("Lee")
        val id = AppHost.guilds.addGuild(account("Head"), "Sun Agency", lee)
        val page = guildPage("lee", id)
        page.findViewById<View>(R.id.exit_family).performClick()
        // The leave dialog is kept in a variable because the chooser dialog replaces it as the
        // latest one, and its save button is still needed.
        val leave = ShadowDialog.getLatestDialog()
        leave.findViewById<View>(R.id.text_chose).performClick()
        // The second choice: leave immediately.
        AppHost.settle(page, quietMillis = 200)
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_chose).getChildAt(1).performClick()
        leave.findViewById<View>(R.id.save).performClick()
        AppHost.settle(page, quietMillis = 200)
        // The last dialog asks for confirmation, and btn2 goes ahead.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn2).performClick()
        AppHost.settle(page)
        assertNull(AppHost.guilds.roleIn(id, lee))
        // Leaving closes the guild page.
        assertTrue(page.isFinishing)
    }

    @Test
    fun theChairmanSeesTheGiftIncomeOfTheMembersToday() {
        val ann = account("Ann")
        val id = AppHost.guilds.addGuild(account("Owner"), "Gem Agency", ann)
        // Fan sends Ann 300 coins today, not tied to any room.
        AppHost.ranks.addGift(account("Fan"), ann, "", 300, System.currentTimeMillis())
        // Ann sits on a seat until the app has reported her first 15 seconds on mic.
        val room = RoomScreen.enter("ann", "Layla's room")
        RoomScreen.seat(room, 3).findViewById<View>(R.id.rl_seat_normal).performClick()
        // A quiet time of 16000 ms passes the 15-second mark, so the app has reported 15 s of mic
        // time.
        AppHost.settle(room, quietMillis = 16000)
        // Called with null before the owner logs in, the same call HomeTabTest makes in a finally
        // block after entering a room.
        BaseRoomActivity.checkShouldEnterViewRoom(null)
        val page = guildPage("owner", id)
        page.findViewById<View>(R.id.mem_income).performClick()
        val income = AppHost.settle(page)
        // Locale.ENGLISH keeps the 300 in Western digits whatever the device locale, so the
        // formatted total matches the screen.
        assertTrue(AppHost.texts(income).contains(String.format(Locale.ENGLISH, income.getString(R.string.today_total_diadmond), 300)))
        // Her mic time today, short of a valid day.
        val annRow = row(income, R.id.rv_income, "Ann")
        assertEquals("15s", annRow.findViewById<TextView>(R.id.hours).text.toString())
        // 15 seconds falls short of a valid day, so the count stays at 0.
        assertEquals("0", annRow.findViewById<TextView>(R.id.vaild_days).text.toString())
        annRow.performClick()
        val detail = AppHost.settle(income)
        assertTrue(detail is MemberIncomeDetailActivity)
        // x1 is the count of the single gift Ann received.
        assertTrue(AppHost.texts(detail).containsAll(listOf("Ann", "x1")))
    }

    @Test
    fun theWeeklyStarRanksTheReceiversOfTheWeeksGift() {
        val zed = account("Zed")
        val heart = mapOf<String, Any>("gift_id" to "2", "title" to "Heart", "icon" to "", "gold" to 99)
        // Kim gets one Heart worth 99 gold, and Ivy gets three worth 297, which is 3 × 99. Both
        // are given now.
        AppHost.ranks.addGift(zed, account("Kim"), "", 99, System.currentTimeMillis(), heart, 1)
        AppHost.ranks.addGift(zed, account("Ivy"), "", 297, System.currentTimeMillis(), heart, 3)
        AppHost.login("zed", "secret")
        val star = AppHost.open(GuildStarActivity::class.java)
        val texts = AppHost.texts(star)
        // The received board: the Heart (99 coins), Ivy with 3 before Kim with 1.
        assertTrue(texts.toString(), texts.containsAll(listOf("99", "Ivy", "3", "Kim", "1")))
        // Ivy's 3 Hearts outrank Kim's 1, so Ivy is listed first.
        assertTrue(texts.toString(), texts.indexOf("Ivy") < texts.indexOf("Kim"))
        // The received board's three prizes show the pictures the backend serves.
        for (prize in listOf(R.id.prize_1, R.id.prize_2, R.id.prize_3)) assertTrue(star.findViewById<ImageView>(prize).drawable is BitmapDrawable)
    }
}
