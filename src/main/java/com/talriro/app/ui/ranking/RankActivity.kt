/*
 * Picks one of two layouts from the "room_id" extra, and each branch inflates its own binding and
 * builds its own tab pager. Every tab list is a set of parallel arrays indexed by pager position,
 * and TabLayoutMediator reads the titles from them. Only the room branch subscribes to RxBus.
 * onDestroy releases that subscription, so the listener no longer writes into the binding once the
 * screen is gone.
 */
package com.talriro.app.ui.ranking

import androidx.fragment.app.Fragment
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.ActivityRankBinding
import com.talriro.app.databinding.ActivityRoomRankBinding
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.ranking.fragment.RankFragment
import com.talriro.app.ui.ranking.fragment.RoomRankFragment
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.ValueChangeUtil
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.util.Locale

/**
 * The app-wide room, wealth and charm rankings (RankFragment), opened on the tab given by the
 * "index" extra (0 room, 1 wealth, 2 charm). With a "room_id" extra it shows that room's
 * contributors instead (RoomRankFragment, last 24 hours and last 7 days).
 */
class RankActivity : BaseActivity() {

    /**
     * Set only by initRoomRank. It stays null on the app-wide ranking screen.
     */
    private var subscription: Observer? = null

    override fun initView() {
        val roomId = intent.getStringExtra("room_id")
        // A missing extra gives null, which selects the app-wide ranking. Any string, even an
        // empty one, selects the per-room ranking.
        if (roomId == null) initRank() else initRoomRank(roomId)
    }

    private fun initRank() {
        val binding = ActivityRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        // The ranking types RankFragment and RankListFragment know, in tab order.
        val types = arrayOf("room_gift", "user_gift_give", "user_gift_recv")
        // titles, tipTitles and tipContents must keep the same length and order as types, because
        // a pager position indexes all four arrays.
        val titles = arrayOf(R.string.room, R.string.wealth, R.string.charm)
        val tipTitles = arrayOf(R.string.rank_tip_title1, R.string.rank_tip_title2, R.string.rank_tip_title3)
        val tipContents = arrayOf(R.string.rank_tip_context1, R.string.rank_tip_context2, R.string.rank_tip_context3)
        val fragments = ArrayList<Fragment>()
        types.forEach { fragments.add(RankFragment.newInstance(it)) }
        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, fragments)
        // Keeps all three RankFragment pages alive while the user switches tabs.
        binding.pager.offscreenPageLimit = types.size
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = resources.getString(titles[position])
        }.attach()
        // Out-of-range tabs are clamped: an "index" of 5 opens tab 2, and -1 opens tab 0.
        binding.pager.setCurrentItem(intent.getIntExtra("index", 0).coerceIn(0, types.size - 1), false)

        binding.what.setOnClickListener {
            // The current page number selects the help text of that tab, for example page 1 shows
            // rank_tip_title2 and rank_tip_context2.
            val i = binding.pager.currentItem
            NotifyDialog(this, resources.getString(tipTitles[i]), resources.getString(tipContents[i])).show()
        }
    }

    private fun initRoomRank(roomId: String) {
        val binding = ActivityRoomRankBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.what.setOnClickListener {
            NotifyDialog(this, resources.getString(R.string.room_rank_tip_title), resources.getString(R.string.room_rank_tip_context)).show()
        }

        val titles = arrayOf(R.string.last_24_hours, R.string.last_7_days)
        // Page 0 gets period 0 and page 1 gets period 1, matching the order of titles.
        val fragments = arrayListOf<Fragment>(RoomRankFragment.newInstance(0, roomId), RoomRankFragment.newInstance(1, roomId))
        binding.roomRankPager.adapter = VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, fragments)
        TabLayoutMediator(binding.roomRankTab, binding.roomRankPager) { tab, position ->
            tab.text = resources.getString(titles[position])
        }.attach()

        // RoomRankFragment posts each ranking it loads as event 6; the user's own entry is shown
        // under the list.
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<RoomRankListBean> {
            // The bus delivers every event to this subscriber, so events with other codes are
            // ignored here.
            override fun onEvent(event: MessageEvent<RoomRankListBean>) {
                if (event.eventCode == 6) {
                    // A missing payload or missing my_item shows a contribution of 0.
                    val gold = event.data?.my_item?.gold ?: 0L
                    ThreadUtils.runOnUiThread {
                        // The event may arrive off the main thread. Locale.ENGLISH fixes the
                        // locale used to apply the format, whatever the app language is.
                        binding.selfRank.text = String.format(Locale.ENGLISH, resources.getString(R.string.my_contribution_), ValueChangeUtil.setShortStr(gold))
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips the release on the app-wide screen, where nothing was subscribed.
        subscription?.release()
    }
}
