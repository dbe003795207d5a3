/*
 * Shows the home room list: a row of country filter tabs built from a cloud-configured code list,
 * a rank header, a home banner carousel, and a two-column grid of rooms paged from
 * Room.getRoomList. loadData restarts paging at page 1 for the current country filter, rebuilds
 * the adapter and puts banner placeholder rows at fixed positions. The scroll listener then calls
 * freshData, which appends later pages to the same plist. listGen is a generation counter that
 * lets freshData drop pages belonging to a list that loadData has since replaced, and loading
 * blocks overlapping page requests. Banner data is shared through MainActivity.bannerList and the
 * companion lists sixFilter and Twelvefilter.
 */
package com.talriro.app.ui.explore.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.talriro.app.MainActivity
import com.talriro.app.R
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.roomlist.RoomListBean
import com.talriro.app.bean.user.BannerBean
import com.talriro.app.bean.user.BannerDetail
import com.talriro.app.databinding.FragmentHomeRoomBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.explore.adapter.RoomListAdapter
import com.talriro.app.ui.explore.view.HomeCountryView
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.ranking.RankActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.view.GridChoseDialog

class HomeRoomFragment : Fragment() {

    /**
     * Next page number to request. loadData resets it to 1, and it is incremented only when a
     * response reports has_more, so after a page-1 response with more data it is 2.
     */
    var pos = 1
    private var adapter: RoomListAdapter? = null
    /**
     * Backs the grid. loadData replaces it with page 1 plus any banner placeholders, and freshData
     * appends each later page in place, then reports the inserted range to the adapter.
     */
    var plist = ArrayList<RoomInfo>()
    /**
     * Count of home-carousel images, set in setBanner.
     */
    var bannerNum = 1


    companion object {
        var hasAddBanner = false
        /**
         * Banners whose place is room_list_6. They live in the companion, so all instances share
         * them, and initBanner clears and refills them. loadData only checks whether the list is
         * empty.
         */
        var sixFilter = ArrayList<BannerDetail>()
        /**
         * Banners whose place is room_list_12, shared and refilled the same way as sixFilter.
         */
        var Twelvefilter = ArrayList<BannerDetail>()
        fun newInstance(): HomeRoomFragment {
            val args = Bundle()
            val fragment = HomeRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var binding: com.talriro.app.databinding.FragmentHomeRoomBinding

    private var hasInitBanner = false

    /**
     * True while a next-page request is outstanding, so repeated scroll events do not start
     * duplicate requests. It is cleared by loadData, by the current generation's freshData
     * callback, or when hasMore is false.
     */
    private var loading = false

    /**
     * Incremented by every loadData. freshData captures it before its request, and any response
     * whose captured value no longer matches is discarded, so a page fetched under an old country
     * filter is never appended to the new list.
     */
    private var listGen = 0

    /**
     * Becomes false once a response reports has_more false. After that, freshData makes no request
     * until loadData resets it.
     */
    private var hasMore = true

    /**
     * Country code passed to getRoomList. Tab 0 clears it, and any other tab sets it from
     * tabCodes.
     */
    private var choseCou = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and not attached, because the fragment host attaches the
        // returned root itself.
        binding = FragmentHomeRoomBinding.inflate(layoutInflater, null, false)
        // Pull-to-refresh restarts from page 1 with the current filter.
        binding.fresh.setOnRefreshListener {
            loadData()
        }

        initHeadBanner()
        initCountry()
        initBanner()
        // Initial page-1 load. Adding the first tab selects it before the tab listener exists, so
        // this call is what fills the grid on creation.
        loadData()

        return binding.root

    }

    private fun initCountry() {
        // Country codes that may get a tab, mapped to localized names. Map order does not matter,
        // because tabs follow the cloud list order.
        val countryMap = mapOf(
            "eg" to requireContext().resources.getString(R.string.eg),
            "qa" to requireContext().resources.getString(R.string.qa),
            "sa" to requireContext().resources.getString(R.string.sa),
            "ae" to requireContext().resources.getString(R.string.ae),
            "kw" to requireContext().resources.getString(R.string.kw),
            "dz" to requireContext().resources.getString(R.string.dz),
            "pk" to requireContext().resources.getString(R.string.pk),
            "tr" to requireContext().resources.getString(R.string.tr),
            "ma" to requireContext().resources.getString(R.string.ma),
            "iq" to requireContext().resources.getString(R.string.iq),
            "ye" to requireContext().resources.getString(R.string.ye),
            "sy" to requireContext().resources.getString(R.string.sy),
            "lb" to requireContext().resources.getString(R.string.lb),
            "jo" to requireContext().resources.getString(R.string.jo),
            "us" to requireContext().resources.getString(R.string.us),
            "om" to requireContext().resources.getString(R.string.om),
            "bh" to requireContext().resources.getString(R.string.bh),
            "ly" to requireContext().resources.getString(R.string.ly),
            "ps" to requireContext().resources.getString(R.string.ps)

        )
        // Tab 0 is the unfiltered tab, built with an empty code list.
        val tab = binding.tab.newTab()
        tab.customView = context?.let { HomeCountryView(it, 0, arrayListOf(), true) }
        binding.tab.addTab(tab)
        val mTitle = AppGlobal.clientCloudConfig.homeCouList
        val optionsList = ArrayList<String>()
        val tabCodes = ArrayList<String>()
        // Only codes in the cloud list that also appear in countryMap get a tab, compared
        // case-insensitively and kept in cloud order. optionsList and tabCodes get one entry per
        // added tab.
        for (i in 0..mTitle.size - 1) {
            for (coutry in countryMap.keys) {
                // Example: a cloud list of SA, xx, eg gives the tabs all, SA and eg, with tabCodes
                // holding SA and eg. A code repeated in the cloud list gets a tab for each
                // occurrence.
                if (mTitle[i].equals(coutry, true)) {
                    val countryTab = binding.tab.newTab()
                    // i is the index into mTitle, not the tab position. For eg above, i is 2 while
                    // the tab position is 2 only by coincidence, because xx was skipped.
                    countryTab.customView = context?.let { HomeCountryView(it, i, mTitle, false) }
                    binding.tab.addTab(countryTab)
                    tabCodes.add(mTitle[i])
                    // The label is the flag emoji plus the localized name. Its index matches tab
                    // position minus one, which the dialog callback relies on.
                    optionsList.add(
                        "${mTitle[i].toCountryFlagEmoji()} ${countryMap[coutry]}"
                    )
                }
            }
        }

        // Registered after all tabs are added, so building the tabs triggers no loads.
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab?.position == 0) {
                    choseCou = ""
                } else if ((tab?.position ?: 0) > 0) {
                    // Tab 0 is the unfiltered tab added first, so tab n reads the code at
                    // tabCodes[n - 1].
                    choseCou = tabCodes[(tab?.position ?: 0) - 1]
                }
                // Each selection, including tab 0, restarts the list from page 1 under the new
                // filter.
                loadData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        binding.moreFilter.setOnClickListener {
            context?.let {
                GridChoseDialog(it, optionsList, 120, 2, object : NeteaseUtil.ObjectCallback<Int> {
                    // objects is an index into optionsList. Tab 0 is unfiltered, so option 0
                    // selects tab 1.
                    override fun onBack(objects: Int) {
                        ThreadUtils.runOnUiThread {
                            // tabCount is optionsList.size plus one, so any valid option index
                            // passes this check and objects plus one is an existing tab.
                            if (binding.tab.tabCount > objects) {
                                binding.tab.getTabAt(objects + 1)?.select()
                            }
                        }
                    }
                })
            }?.show()
        }

    }

    private fun initHeadBanner() {
        // The wealth rank button opens RankActivity with index 1.
        binding.btnWealthRank.setOnClickListener {
            val intent = Intent(context, RankActivity::class.java)
            intent.putExtra("index", 1)
            context?.startActivity(intent)
        }

        context?.let { it1 ->
            binding.bannerRank.setRank(
                it1,
                object : NeteaseUtil.ObjectCallback<Int> {
                    override fun onBack(objects: Int) {
                        ThreadUtils.runOnUiThread {
                            val intent = Intent(context, RankActivity::class.java)
                            // The rank callback value 1 is mapped to index 2, and other values
                            // pass through unchanged. Example: 0 opens index 0, while 1 and 2 both
                            // open index 2.
                            if (objects == 1) {
                                intent.putExtra("index", 2)
                            } else {
                                intent.putExtra("index", objects)
                            }
                            context?.startActivity(intent)
                        }

                    }

                }
            )
        }


    }

    /**
     * Uses the banner list cached in MainActivity when it is non-empty. Otherwise it fetches,
     * caches and processes the list on the UI thread. Both paths run setBanner and split the list
     * into sixFilter and Twelvefilter by place. Placeholder rows in the grid depend on what these
     * lists hold when a page-1 response is handled.
     */
    private fun initBanner() {
        if (MainActivity.bannerList.size > 0) {
            setBanner()
            hasInitBanner = true
            sixFilter.clear()
            Twelvefilter.clear()
            for (banner in MainActivity.bannerList) {
                if (banner.place == "room_list_6") {
                    sixFilter.add(banner)
                } else if (banner.place == "room_list_12") {
                    Twelvefilter.add(banner)
                }
            }
        } else {
            User.getBanner(object : ApiCallback {
                // Failures are ignored, leaving the cached list and both filter lists unchanged.
                override fun onFailure(request: Request, e: Exception) {

                }

                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        response.getDataWithClass(BannerBean::class.java)!!.apply {
                            MainActivity.bannerList = this.items
                            // Views and the shared filter lists are changed on the UI thread, the
                            // same thread where loadData's response reads the lists.
                            ThreadUtils.runOnUiThread {
                                setBanner()
                                hasInitBanner = true
                                sixFilter.clear()
                                Twelvefilter.clear()
                                for (banner in MainActivity.bannerList) {
                                    if (banner.place == "room_list_6") {
                                        sixFilter.add(banner)
                                    } else if (banner.place == "room_list_12") {
                                        Twelvefilter.add(banner)
                                    }
                                }
                            }
                        }
                    }

                }

            })
        }

    }

    /**
     * Resets paging and issues the page-1 request. It also re-registers the scroll listener that
     * drives freshData, replacing the one set by the previous call.
     */
    private fun loadData() {
        pos = 1
        hasMore = true
        // Invalidates any freshData request still in flight for the previous list.
        listGen++
        loading = false
        ThreadUtils.runOnUiThread {
            binding.loading.setText(
                context?.resources?.getString(R.string.loading)
            )
        }
        Room.getRoomList("1", "", choseCou, object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    if (isAdded) binding.fresh.isRefreshing = false
                }
            }

            override fun onResponse(response: ApiResponse) {
                // Drops the response if the fragment is no longer attached, because binding and
                // resources are used below.
                if (!isAdded) return
                // Serializes response.data back to JSON and parses it, which turns the generic
                // data into a RoomListBean.
                Gson().fromJson(Gson().toJson(response.data), RoomListBean::class.java)
                    .apply {
                        if (!this.has_more) {
                            hasMore = false
                        } else {
                            pos++
                        }
                        plist = this.items
                        ThreadUtils.runOnUiThread {
                            // For an empty first page, the adapter gets the empty list, the
                            // no-data view is shown and the loading footer is hidden.
                            if (plist.size < 1) {
                                binding.fresh.isRefreshing = false
                                adapter?.setNewData(plist)
                                binding.nodata.visibility = View.VISIBLE
                                binding.loading.visibility = View.GONE
                                binding.loading.setText(
                                    context?.resources?.getString(R.string.no_more_data)
                                )
                            } else {

                                if (!this.has_more) {
                                    binding.loading.setText(
                                        context?.resources?.getString(R.string.no_more_data)
                                    )
                                }
                                binding.nodata.visibility = View.GONE
                                binding.loading.visibility = View.VISIBLE

                                // A fresh layout manager and adapter are built on every page-1
                                // load, so old placeholder positions never carry over.
                                val layoutManager = GridLayoutManager(context, 2)
                                // Banner placeholders are inserted into the room list; their rows span both columns
                                val specPos = ArrayList<Int>()
                                if (sixFilter.size > 0) {
                                    // Example with both banner types and 20 rooms: banner6 goes to
                                    // position 6, after six rooms, leaving 21 items. Then banner12
                                    // goes to position 13, after the 12th room. Exactly six rooms
                                    // still qualifies, because inserting at index 6 appends at the
                                    // end.
                                    if (plist.size >= 6) {
                                        specPos.add(6)
                                        plist.add(6, RoomInfo("banner6"))
                                        if (Twelvefilter.size > 0) {
                                            // The size already includes banner6, so this needs at
                                            // least 12 rooms.
                                            if (plist.size >= 13) {
                                                specPos.add(13)
                                                plist.add(13, RoomInfo("banner12"))
                                            }
                                        }
                                    }
                                } else {
                                    if (Twelvefilter.size > 0) {
                                        // Without room_list_6 banners, banner12 sits at position
                                        // 12, again after the 12th room.
                                        if (plist.size >= 12) {
                                            specPos.add(12)
                                            plist.add(12, RoomInfo("banner12"))
                                        }
                                    }
                                }

                                layoutManager.spanSizeLookup =
                                    object : GridLayoutManager.SpanSizeLookup() {
                                        override fun getSpanSize(position: Int): Int {
                                            // Placeholder rows span both columns and rooms take
                                            // one column. Pages appended later land after these
                                            // positions, so specPos stays valid.
                                            return if (specPos.contains(position)) 2 else 1
                                        }
                                    }
                                binding.fresh.isRefreshing = false
                                // The adapter stays null when there is no context, and freshData's
                                // notify is then skipped through the safe call.
                                adapter = context?.let { RoomListAdapter(it, plist) }
                                binding.rvRoomList.layoutManager = layoutManager
                                binding.rvRoomList.adapter = adapter

                            }
                        }
                    }
            }
        })

        // Load the next page once the scroll position is within 800px of the bottom
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                if (scrollY >= (v.getChildAt(0).measuredHeight - v.measuredHeight - 800)) {
                    // Only one page request at a time. loading stays true until the callback or
                    // loadData clears it.
                    if (!loading) {
                        loading = true
                        // Passes the page number as it stands when the bottom is reached.
                        freshData(pos.toString())
                    }
                }
            }
        )

    }

    /**
     * Requests the next page and appends it to plist. The pos parameter shadows the field, which
     * is why the field is written through this@HomeRoomFragment below.
     */
    private fun freshData(pos: String) {
        ThreadUtils.runOnUiThread {
            binding.loading.setText(
                context?.resources?.getString(R.string.loading)
            )
        }
        // With no more pages it only clears loading and shows the no-more text. Later scrolls
        // repeat this without any network call.
        if (hasMore) {
            // Captures the list generation so responses can be checked against later loadData
            // calls.
            val gen = listGen
            Room.getRoomList(pos, "", choseCou, object : ApiCallback {
                override fun onFailure(request: Request, e: Exception) {
                    // On failure, loading is cleared only for the current generation, so the next
                    // scroll retries the same page number.
                    if (gen == listGen) loading = false
                }

                override fun onResponse(response: ApiResponse) {
                    if (!isAdded) return
                    // A stale response is dropped without touching loading, because the newer
                    // loadData already reset it.
                    if (gen != listGen) return
                    loading = false
                    Gson().fromJson(Gson().toJson(response.data), RoomListBean::class.java)
                        .apply {
                            if (!this.has_more) {
                                ThreadUtils.runOnUiThread {
                                    binding.loading.setText(
                                        context?.resources?.getString(R.string.no_more_data)
                                    )
                                }
                                hasMore = false
                            } else {
                                // Increments the field, not the shadowing parameter.
                                this@HomeRoomFragment.pos++
                            }
                            ThreadUtils.runOnUiThread {
                                // Checked again because loadData may run between posting this
                                // block and its execution.
                                if (gen != listGen) return@runOnUiThread
                                // The new items take positions starting at the old size. Example:
                                // 21 items including one placeholder plus a page of 20 gives an
                                // inserted range of 21 to 40.
                                val start = this@HomeRoomFragment.plist.size
                                this@HomeRoomFragment.plist.addAll(this.items)
                                try {
                                    // The new page occupies the range starting at the old size.
                                    adapter?.notifyItemRangeInserted(start, this.items.size)
                                } catch (e: Exception) {

                                }
                            }
                        }

                }
            })
        } else {
            loading = false
            ThreadUtils.runOnUiThread {
                binding.loading.setText(
                    context?.resources?.getString(R.string.no_more_data)
                )
            }
        }
    }

    /**
     * Builds the carousel from banners whose place is home or empty. filterList and imageUrl are
     * filled in the same order, so the tapped index from the carousel callback selects the
     * matching filterList entry.
     */
    private fun setBanner() {
        if (MainActivity.bannerList.size > 0) {
            hasInitBanner = true
            var filterList = ArrayList<BannerDetail>()
            ThreadUtils.runOnUiThread {
                var imageUrl = java.util.ArrayList<String>()

                for (banner in MainActivity.bannerList) {
                    if (banner.place == "home" || banner.place == "") {
                        filterList.add(banner)
                        imageUrl.add(banner.img)
                    }
                }
                bannerNum = imageUrl.size

                context?.let { it ->
                    binding.banner.setData(
                        it,
                        imageUrl,
                        java.util.ArrayList(),
                        1,
                        true,
                        true,
                        object : NeteaseUtil.ObjectCallback<Int> {
                            // Dispatches on jump_info.type. Types other than webview, room, user
                            // and page do nothing.
                            override fun onBack(objects: Int) {
                                if (filterList.get(objects).jump_info.type == "webview") {
                                    // The web page opens only when HomeTabActivity.walletInfo is
                                    // non-null.
                                    HomeTabActivity.walletInfo?.apply {
                                        // Adds uid, coin and nickname as query parameters,
                                        // starting with & if the link already contains ? and with
                                        // ? otherwise. Only the nickname is URI-encoded.
                                        val url =
                                            filterList.get(objects).jump_info.link + (if (filterList.get(objects).jump_info.link.contains("?")) "&" else "?") + "uid=" + SharePreStore.getLoginResult().uid + "&coin=" + HomeTabActivity.walletInfo?.gold + "&nickname=" + Uri.encode(SharePreStore.getUserInfo().nickname)
                                        context?.let { Ctx ->
                                            WebViewActivity.start(
                                                Ctx,
                                                url,
                                                filterList.get(objects).title
                                            )
                                        }
                                    }

                                } else if (filterList.get(objects).jump_info.type == "room") {
                                    val intent =
                                        Intent(context, BaseRoomActivity::class.java).apply {
                                            putExtra("room_id", filterList.get(objects).jump_info.link)
                                            // Opens the room by the id in link, with the owner
                                            // flag set to false.
                                            putExtra("owner", false)
                                        }
                                    context?.startActivity(intent)
                                } else if (filterList.get(objects).jump_info.type == "user") {
                                    val intent =
                                        Intent(context, UserInfoActivity::class.java).apply {
                                            // Opens the profile for the uid carried in link.
                                            putExtra("uid", filterList.get(objects).jump_info.link)
                                        }
                                    context?.startActivity(intent)
                                } else if (filterList.get(objects).jump_info.type == "page") {
                                    try {
                                        // The link names a class relative to com.talriro.app.ui. A
                                        // name that does not resolve throws, and the catch
                                        // swallows it, so the tap does nothing.
                                        val intent = Intent(
                                            context,
                                            Class.forName(
                                                "com.talriro.app.ui.".plus(filterList.get(objects).jump_info.link)
                                            )
                                        )
                                        // Started through the fragment here, unlike the other
                                        // branches, which use context.
                                        startActivity(intent)
                                    } catch (e: java.lang.Exception) {

                                    }

                                }
                            }

                        })
                }

                // Returning true marks every touch passed to this listener as handled.
                binding.banner.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                        return true
                    }
                })
            }
        }

    }

    /**
     * Returns the first run of digits in input as an Int, or null when there is none. For example,
     * room12a34 gives 12. A run too large for Int makes toInt throw.
     */
    fun extractNumberFromString(input: String): Int? {
        val regex = Regex("\\d+")
        return regex.find(input)?.value?.toInt()
    }

    // Turns a two-letter country code into its regional-indicator flag emoji
    private fun String.toCountryFlagEmoji(): String {
        // Input that is not exactly two letters is returned unchanged.
        if (this.length != 2) return this
        if (!this[0].isLetter() || !this[1].isLetter()) return this
        // Maps an uppercase letter to a regional indicator symbol by its offset from A. For
        // example, sa gives S, which is 0x53, offset 18, so the symbol is 0x1F1E6 plus 18, or
        // 0x1F1F8, and A gives 0x1F1E6.
        val first = Character.codePointAt(this.uppercase(), 0) - 0x41 + 0x1F1E6
        val second = Character.codePointAt(this.uppercase(), 1) - 0x41 + 0x1F1E6
        return String(Character.toChars(first)) + String(Character.toChars(second))
    }

}
