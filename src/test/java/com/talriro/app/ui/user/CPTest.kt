/*
 * Tests CP couples by mixing screens with direct request calls. send runs a User or Room request
 * with its callback and returns a nullable JSON result. account gives the uid of a user whose
 * login name is the lowercase form of the given name. couple builds an accepted pair through
 * requests alone, so the couple's page and the rank can be tested from a bound CP. The local tap
 * clicks a view, settles the screen and returns the activity then in front, and each dialog is
 * fetched as the latest one.
 */
package com.talriro.app.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.host.AppHost.account
import com.talriro.app.host.AppHost.send
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.ranking.CPRankActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** CP couples: asking someone, answering an application, the couple's page, ending it, the CP rank. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class CPTest {
    /**
     * Runs once, before any test in the class.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() = AppHost.startBackend()
    }

    /**
     * view is nullable so that findViewById results can be passed straight in; a missing view
     * throws at the !!.
     */
    private fun tap(screen: Activity, view: View?): Activity {
        view!!.performClick()
        return AppHost.settle(screen)
    }

    /** she asks him, who accepts; returns his uid, logged in as him. */
    private fun couple(she: String, he: String): String {
        val him = account(he)
        // The applicant gets 45000 coins before applying.
        AppHost.users.setWallet(account(she), 45000, 0)
        AppHost.login(she.lowercase(), "secret")
        // Sent while logged in as her, with him as the target uid.
        send { User.bindCPApply(him, it) }
        AppHost.login(he.lowercase(), "secret")
        // Takes the first item of his invited records; for a fresh pair, that is the application
        // just sent.
        val apply = send { User.getCPRecord("", "invited", it) }!!["items"].asJsonArray[0].asJsonObject
        // Accepts it as apply_become, using the apply and CP ids from that record.
        send { User.cpApplyResult(apply["apply_id"].asString, apply["cp_id"].asString, "apply_become", "accept", it) }
        // He is still the logged-in user when couple returns.
        return him
    }

    @Test
    fun askSomeoneFoundBySearchToBeMyCp() {
        account("Dina")
        val karim = account("Karim")
        AppHost.login("karim", "secret")
        AppHost.users.setWallet(karim, 50000, 0)
        // Opens the unbound CP page for karim himself.
        val page = AppHost.open(UnbindCPDetailActivity::class.java, Intent().putExtra("uid", karim).putExtra("is_self", true))
        // The wallet as the home screen reads it.
        HomeTabActivity.updateWallect()
        AppHost.settle(page)
        tap(page, page.findViewById(R.id.bottom_btn))
        val searchDialog = ShadowDialog.getLatestDialog()
        searchDialog.findViewById<EditText>(R.id.et_search).setText("dina")
        // Searching dina in the dialog is expected to list her first.
        tap(page, searchDialog.findViewById(R.id.search))
        // The first row of the results opens the apply dialog.
        tap(page, searchDialog.findViewById<RecyclerView>(R.id.rv_user).getChildAt(0))
        tap(page, ShadowDialog.getLatestDialog().findViewById(R.id.apply))

        AppHost.login("dina", "secret")
        val list = AppHost.open(CPApplyListActivity::class.java)
        // Dina's apply list must show Karim's application.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Karim"))
    }

    @Test
    fun acceptAnApplicationAndSeeTheCouplesPage() {
        val tarek = account("Tarek")
        AppHost.users.setWallet(account("Nour"), 45000, 0)
        AppHost.login("nour", "secret")
        send { User.bindCPApply(tarek, it) }
        AppHost.login("tarek", "secret")
        val list = AppHost.open(CPApplyListActivity::class.java)
        // custom_btn on tarek's apply list starts the accept, and sure confirms it.
        tap(list, list.findViewById(R.id.custom_btn))
        tap(list, ShadowDialog.getLatestDialog().findViewById(R.id.sure))
        // Ten Crowns (10000 coins) lift the CP to level 3, where a gift grows it 1.2 times: one more Crown adds 1200.
        AppHost.users.setWallet(AppHost.login("nour", "secret"), 11000, 0)
        // Sent as two gifts: the first ten Crowns add 10000, and then one Crown at level 3 adds
        // 1000 x 1.2 = 1200, for 11200 in all.
        for (num in listOf(10, 1)) send { Room.giveGift(tarek, "4", "", num, it) }
        AppHost.login("tarek", "secret")
        val texts = AppHost.texts(AppHost.open(BindCPDetailActivity::class.java, Intent().putExtra("uid", tarek)))
        // CP.3 and Speed x1.2 show the level and the growth rate reached.
        assertTrue(texts.toString(), texts.containsAll(listOf("Tarek", "Nour", "CP.3", "11200", "Speed x1.2")))
    }

    @Test
    fun askToEndTheCp() {
        val sami = couple("Hala", "Sami")
        val page = AppHost.open(BindCPDetailActivity::class.java, Intent().putExtra("uid", sami))
        tap(page, page.findViewById(R.id.delete))
        // button1 and then sure confirm the two dialogs that follow delete.
        tap(page, ShadowDialog.getLatestDialog().findViewById(R.id.button1))
        tap(page, ShadowDialog.getLatestDialog().findViewById(R.id.sure))
        // The page must be finishing once the request to end is made.
        assertTrue(page.isFinishing)

        AppHost.login("hala", "secret")
        val list = AppHost.open(CPApplyListActivity::class.java)
        // Hala's list must show the waiting label for the request to end.
        assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains(list.getString(R.string.waiting)))
    }

    @Test
    fun theCpRankListsTheCouple() {
        couple("Rana", "Adel")
        // My couple's line names my partner.
        val texts = AppHost.texts(AppHost.open(CPRankActivity::class.java))
        // As Adel, who is logged in after couple, the rank must show Rana.
        assertTrue(texts.toString(), texts.contains("Rana"))
    }
}
