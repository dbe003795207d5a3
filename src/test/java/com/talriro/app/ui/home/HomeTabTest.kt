/*
 * Drives the home shell that AppHost.launch opens after a login: its tab bar, the settings and
 * language screens, the country tabs of the room list, search, the lucky bag board and the home
 * banner. The class backend also gets a homeCouList config with two countries. Tests click views
 * by id, by tab index or, through click(), by their shown text. They wait with AppHost.settle,
 * which returns the screen in front, and read the results from views, AppHost.texts, the stored
 * login or the backend. Tests that change shared state, such as the locale, a room, paused frames
 * or the banner list, undo it in a finally block.
 */
package com.talriro.app.ui.home

import android.app.Activity
import android.app.LocaleManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.netease.nimlib.sdk.standin.ImServer
import com.talriro.app.MainActivity
import com.talriro.app.R
import com.talriro.app.host.AppHost
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.RoomScreen
import com.talriro.app.ui.home.Hfragment.ExploreFragment
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.login.LoginActivity
import com.talriro.app.ui.user.SearchActivity
import com.talriro.app.ui.user.SelectLanguageActivity
import com.talriro.app.ui.user.SettingActivity
import com.talriro.app.utils.LanguageUtil
import com.talriro.app.view.LuckyBagBoardView
import com.talriro.app.view.PartyBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The home shell: the "Me" tab and settings, the country tabs of the room list, and search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HomeTabTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            AppHost.startBackend()
            // This is set before any test launches the home screen, so every home screen here is
            // built with the eg and sa country list.
            AppHost.users.setConfig("homeCouList", listOf("eg", "sa"))
        }
    }

    @Test
    fun theMeTabShowsMeAndItsSettingsLogOut() {
        AppHost.login("layla", "secret")
        val home = AppHost.launch()
        // Tab index 3 is the Me tab; getTabAt returns null for an index past the last tab, hence
        // the !!.
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(3)!!.view.performClick()
        AppHost.settle(home)
        assertTrue(AppHost.texts(home).contains("Layla"))
        home.findViewById<View>(R.id.rl_set).performClick()
        val settings = AppHost.settle(home)
        assertEquals(SettingActivity::class.java, settings.javaClass)
        settings.findViewById<View>(R.id.tv_logout).performClick()
        // Logging out leads to the login screen and leaves no uid in the stored login result.
        assertEquals(LoginActivity::class.java, AppHost.settle(settings).javaClass)
        assertTrue(SharePreStore.getLoginResult().uid.isNullOrEmpty())
    }

    @Test
    fun choosingArabicInSettingsSwitchesTheAppLanguage() {
        AppHost.login("layla", "secret")
        val settings = AppHost.open(SettingActivity::class.java)
        settings.findViewById<View>(R.id.tv_language).performClick()
        val languages = AppHost.settle(settings)
        assertEquals(SelectLanguageActivity::class.java, languages.javaClass)
        try {
            languages.findViewById<View>(R.id.ar).performClick()
            // Runs what the language click posted to the main looper, so the saved choice and the
            // finishing screen can be checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("ar", LanguageUtil().getCurrentLanguage(languages))
            assertTrue(languages.isFinishing)
            // Android 13+ applies the locales an app sets (LocaleManager) to its configuration;
            // Robolectric only keeps them, so the host does that step here.
            val chosen = languages.getSystemService(LocaleManager::class.java).applicationLocales
            // The "+" prefix adds the chosen locale tags to the current qualifiers instead of
            // replacing them.
            RuntimeEnvironment.setQualifiers("+" + chosen.toLanguageTags())
            // A screen opened after the choice shows the Arabic strings.
            val texts = AppHost.texts(AppHost.open(SettingActivity::class.java))
            // The texts are the failure message, showing what the screen held.
            assertTrue(texts.toString(), texts.containsAll(listOf("الإعدادات", "اللغة", "تسجيل الخروج")))
        } finally {
            // Undoes the three changes in turn: the saved language, the app's locales and the
            // qualifiers, which go back to en-US.
            LanguageUtil().saveChoseLanguage(languages, "")
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
            RuntimeEnvironment.setQualifiers("+en-rUS")
        }
    }

    @Test
    fun theGameTabListsTheHomeRoomsAfterItsBanners() {
        // A banner with the place main_event is added, so the game tab has banners ahead of its
        // rooms.
        AppHost.users.banners.add(mapOf("title" to "Event", "img" to "", "place" to "main_event"))
        AppHost.login("layla", "secret")
        val home = AppHost.launch() as FragmentActivity
        home.findViewById<TabLayout>(R.id.tabbar).getTabAt(1)!!.view.performClick()
        AppHost.settle(home)
        // The game tab's content lives in HomeFragment, found among the activity's fragments.
        val game = home.supportFragmentManager.fragments.first { it is HomeFragment }
        val rooms = game.requireView().findViewById<RecyclerView>(R.id.rv_room)
        // Rows without a room_nick, such as banner rows, give the text "null" and fail the match.
        val titles = (0 until rooms.childCount).map { rooms.getChildAt(it).findViewById<TextView>(R.id.room_nick)?.text.toString() }
        // endsWith allows any prefix before the room name in a row's text.
        assertTrue(titles.toString(), titles.any { it.endsWith("Omar's room") })
    }

    @Test
    fun aCountryTabListsOnlyThatCountrysRooms() {
        AppHost.login("layla", "secret")
        val home = AppHost.launch()
        // The tab is found by its label, a flag followed by SA, and click() climbs to the tab view
        // that takes the click.
        click(home.window.decorView, "\uD83C\uDDF8\uD83C\uDDE6 SA")
        AppHost.settle(home)
        // The texts of the Chat tab only, as the Game tab beside it lists rooms of every country.
        val explore = (home as FragmentActivity).supportFragmentManager.fragments.first { it is ExploreFragment }.requireView()
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // Views that are not shown, such as the pages of other tabs, are left out.
            if (!v.isShown) return
            if (v is TextView) texts.add(v.text.toString())
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        walk(explore)
        assertTrue(texts.toString(), texts.any { it.endsWith("Omar's room") })
        // Layla's and Sara's rooms must not show under the SA tab.
        assertTrue(texts.toString(), texts.none { it.endsWith("Layla's room") || it.endsWith("Sara's room") })
    }

    @Test
    fun searchFindsAUserByNickname() {
        val search = search("layla", "oma")
        assertEquals(SearchActivity::class.java, search.javaClass)
        // The result shows the nickname and an ID line built from the username.
        assertTrue(AppHost.texts(search).containsAll(listOf("Omar", "ID:omar")))
    }

    @Test
    fun searchFindsMyOwnRoomAndEntersItAsItsOwner() {
        val search = search("sara", "Sara's")
        // Tab index 1 lists rooms, where Sara's room is found by its title.
        search.findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.view.performClick()
        AppHost.settle(search)
        RoomScreen.row(search.window.decorView, "Sara's room").findViewById<View>(R.id.btn).performClick()
        // The row's button enters the room, so the screen in front is a room activity.
        assertTrue(AppHost.settle(search) is BaseRoomActivity)
        try {
            // As the owner, she is in her room.
            val info = AppHost.send { Room.getRoomInfo(BaseRoomActivity.roomVM.roomInfo!!.room_id, it) }!!
            // An online_count of 1 means she is the only user in the room.
            assertEquals(1, info.get("online_count").asInt)
        } finally {
            // Clears the room state after the test, even when an assert fails.
            BaseRoomActivity.checkShouldEnterViewRoom(null)
        }
    }

    @Test
    fun aLuckyBagBoardCrossesTheHomeScreenThatReplacedAClosedOne() {
        AppHost.login("layla", "secret")
        // The first home screen is finished, so the board has to appear on the second one that
        // replaced it.
        AppHost.launch().finish()
        val home = AppHost.launch()
        // Frames wait, so the board stays while it is looked for.
        ShadowChoreographer.setPaused(true)
        try {
            // The lucky_bag_start notice is broadcast through the ImServer, naming Omar and room
            // 1.
            ImServer.get().broadcast("""{"action":"lucky_bag_start","payload":{"nickname":"Omar","room_id":"1","avatar":""}}""")
            shadowOf(Looper.getMainLooper()).idle()
            val root = home.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            // The board is added as a child of the content view's first child.
            assertTrue((0 until root.childCount).any { root.getChildAt(it) is LuckyBagBoardView })
        } finally {
            // Frames resume even when the assert fails, so later tests animate as usual.
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun aHomeBannerWhoseLinkHasAQueryOpensItsPageWithTheUsersParameters() {
        val banner = mapOf("title" to "Event", "img" to "", "place" to "home",
            "jump_info" to mapOf("type" to "webview", "link" to "https://events.test/page?id=7"))
        AppHost.users.banners.add(banner)
        // The static banner list is emptied before the launch, so the home screen starts from an
        // empty list.
        MainActivity.bannerList = ArrayList()
        try {
            val me = AppHost.login("layla", "secret")
            val home = AppHost.launch()
            // The pager's first child is the RecyclerView that holds the banner pages.
            val pages = home.findViewById<PartyBannerView>(R.id.banner).binding.pager.getChildAt(0) as RecyclerView
            pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val url = AppHost.settle(home).intent.getStringExtra("url")!!
            // The link already holds a query, so the user's parameters follow with "&". For uid
            // 42, the URL starts with page?id=7&uid=42&coin=.
            assertTrue(url, url.startsWith("https://events.test/page?id=7&uid=$me&coin="))
        } finally {
            // The banner list is shared by all tests, so this banner is removed even when the test
            // fails.
            AppHost.users.banners.remove(banner)
        }
    }

    /** Logs in as user, opens search from the home screen and searches for key; returns the search screen. */
    private fun search(user: String, key: String): Activity {
        AppHost.login(user, "secret")
        val home = AppHost.launch()
        // search is the home screen's search button; on the next screen, the same id starts the
        // search.
        home.findViewById<View>(R.id.search).performClick()
        val search = AppHost.settle(home)
        search.findViewById<EditText>(R.id.et_search).setText(key)
        search.findViewById<View>(R.id.search).performClick()
        // Returns the screen in front once the results load.
        return AppHost.settle(search)
    }

    /** Clicks the view that shows text, as a finger on it would. */
    private fun click(root: View, text: String) {
        // Searches depth first for the first TextView whose text equals text exactly, and returns
        // null when none matches.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test at once when no view shows the text.
        var v = find(root)!!
        // A label is often not clickable itself, so the search climbs its parents until one takes
        // clicks.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }
}
