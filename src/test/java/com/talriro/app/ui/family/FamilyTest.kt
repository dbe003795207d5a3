/*
 * Covers the family jobs from the user's side, on the backend that AppHost starts once for the
 * class. family() makes a founder whose nickname is the username with its first letter in upper
 * case, with a family that has an introduction. home() logs in and launches the app before any
 * screen opens. Each test then drives one screen and checks the outcome in AppHost.families or on
 * the page itself, and confirm answers the dialog that a button raises.
 */
package com.talriro.app.ui.family

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.confirm
import com.talriro.app.ui.message.PrivateChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The family jobs: browse, apply and be let in; a family's page; disband. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class FamilyTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /** A new account that founds a family named name; returns the family id. */
    private fun family(founder: String, name: String): String =
        AppHost.families.addFamily(AppHost.users.addAccount(founder, "secret", founder.replaceFirstChar { it.uppercase() }),
            name, "", "Intro of $name")

    /** Logs in and starts the app, whose home screen keeps the user's info; returns the uid. */
    private fun home(username: String): String = AppHost.login(username, "secret").also { AppHost.launch() }

    @Test
    fun aUserAppliesFromTheFamilyListAndJoinsWhenTheFounderPasses() {
        val id = family("hawk", "Desert Hawks")
        val me = AppHost.users.addAccount("newcomer", "secret", "Newcomer")
        home("newcomer")
        val list = AppHost.open(FamilyListActivity::class.java)
        // texts collects the screen's strings, so the new family must be listed.
        assertTrue(AppHost.texts(list).contains("Desert Hawks"))

        // The row is picked by its nick text, so other families in the shared backend do not
        // change which row is clicked.
        val rows = list.findViewById<RecyclerView>(R.id.rv_family)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.nick).text == "Desert Hawks" }
        row.findViewById<View>(R.id.join).performClick()
        confirm(list)
        // Applying only records a request; the newcomer does not become a member yet.
        assertTrue(AppHost.families.hasApplied(id, me))

        // The founder passes it in the official chat.
        home("hawk")
        // The founder reads the application as a notice in the private chat with account 10001.
        val chat = AppHost.open(PrivateChatActivity::class.java,
            Intent().putExtra("uid", "10001").putExtra("nick", "10001").putExtra("avatar", ""))
        // Rows whose pass button is not shown are skipped.
        val notices = chat.findViewById<RecyclerView>(R.id.rv_msg)
        (0 until notices.childCount).map { notices.getChildAt(it).findViewById<View>(R.id.family_pass) }
            .first { it.isShown }.performClick()
        AppHost.settle(chat)
        // Passing the application makes the newcomer a member of that family.
        assertEquals(id, AppHost.families.familyOf(me))
    }

    @Test
    fun aFamilyPageShowsItsNameIntroductionAndMemberCount() {
        val id = family("falcon", "Night Falcons")
        home("sara")
        val page = AppHost.open(FamilyInfoActivity::class.java, Intent().putExtra("family_id", id))
        val texts = AppHost.texts(page)
        assertTrue(texts.toString(), texts.containsAll(listOf("Night Falcons", "Intro of Night Falcons")))
        // The founder is the only member, so the count reads 1.
        assertEquals("1", page.findViewById<android.widget.TextView>(R.id.info_members).text)
    }

    @Test
    fun aTopLevelFamilyPageNamesTheLastTier() {
        val founder = AppHost.users.addAccount("lynx", "secret", "Lynx")
        val id = AppHost.families.addFamily(founder, "Gold Lynx", "", "")
        // With 59,000 contribution the family reaches the top tier, whose tag is dynasty_plus.
        AppHost.families.addContribution(founder, 59_000)
        home("sara")
        val page = AppHost.open(FamilyInfoActivity::class.java, Intent().putExtra("family_id", id))
        assertEquals(page.getString(R.string.dynasty_plus), page.findViewById<android.widget.TextView>(R.id.family_tag).text.toString())
    }

    @Test
    fun theFounderDisbandsTheFamilyFromItsPage() {
        val id = family("eagle", "Sky Eagles")
        val founder = home("eagle")
        // As the founder's profile opens it.
        val page = AppHost.open(FamilyInfoActivity::class.java, Intent().putExtra("family_id", id))
        // The quit button is shown to the founder.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.quit).visibility)
        page.findViewById<View>(R.id.quit).performClick()
        confirm(page)
        // Disbanding clears the founder's family, and the page closes.
        assertNull(AppHost.families.familyOf(founder))
        assertTrue(page.isFinishing)
    }
}
