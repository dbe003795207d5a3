/*
 * Builds one page of levels for the type held in its arguments. It creates one LevelRewardFragment
 * per tab and fills the header from a single getUserInfo request. The result is drawn only after
 * switching to the UI thread and only while the fragment is still added. The tab titles, the pages
 * and the levels chosen from the response all depend on type, so type must be read from the
 * arguments before any of them.
 */
package com.talriro.app.ui.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayoutMediator
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.bean.user.UserLevel
import com.talriro.app.databinding.FragmentUserLevelBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.vip.VIPActivity

/**
 * One page of UserLevelActivity: the logged-in user's wealth (type 0) or charm (type 1) level,
 * its progress to the next level, and the rewards of the levels (LevelRewardFragment pages; the
 * frame, card, bubble and effect styles exist for wealth only).
 */
class UserLevelFragment : Fragment() {
    private lateinit var binding: FragmentUserLevelBinding
    private var type = 0//类别 0财富 1魅力

    companion object {
        /**
         * The type goes through the arguments Bundle rather than a constructor, so it is still
         * there when the system recreates the fragment.
         */
        fun newInstance(type: Int): UserLevelFragment {
            val fragment = UserLevelFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUserLevelBinding.inflate(layoutInflater, null, false)
        // Missing arguments fall back to type 0, the wealth level.
        type = arguments?.getInt("type") ?: 0
        binding.desc.text = resources.getString(if (type == 0) R.string.wealth_level_tip else R.string.charm_level_tip)

        // Page n shows LevelRewardFragment index n, so titles follow LevelIconAdapter's modes.
        val mTabTitles = if (type == 0) arrayOf(
            resources.getString(R.string.level),
            resources.getString(R.string.tab_frame),
            resources.getString(R.string.level_card),
            resources.getString(R.string.chat_bubble),
            resources.getString(R.string.enter_effect)
        ) else arrayOf(resources.getString(R.string.level))
        val fragments = ArrayList<Fragment>()
        // The charm type has one title, so it gets a single page with index 0. The wealth type
        // gets pages 0 to 4.
        for (i in mTabTitles.indices) {
            fragments.add(LevelRewardFragment.newInstance(type, i))
        }
        // childFragmentManager ties the reward pages to this fragment rather than to the activity.
        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(childFragmentManager, lifecycle, fragments)
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = mTabTitles[position]
        }.attach()
        getData()
        return binding.root
    }

    private fun getData() {
        User.getUserInfo(SharePreStore.getLoginResult().uid, 0, 0, 1, 0, 0, 0, 0, 0, 0, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (!response.isSuccess) return
                val levels = response.getDataWithClass(UserInfo::class.java)?.level ?: return
                // The branch matching type is taken, and a missing level for that type leaves the
                // header empty.
                val level = (if (type == 0) levels.wealth else levels.charm) ?: return
                ThreadUtils.runOnUiThread {
                    // The response can arrive after the fragment is detached, when using its views
                    // or resources would fail.
                    if (isAdded) showLevel(level)
                }
            }

            override fun onFailure(request: Request, e: Exception) {
            }
        })
    }

    /**
     * The bar fills from the current level's min_value to its max_value; at the top level it is
     * full and there is no next level.
     */
    private fun showLevel(level: UserLevel) {
        binding.levelView.setData(type, level.lev, 27)
        binding.tvNowLev.text = "Lv.${level.lev}"
        val next = level.next_lev
        // The next label is blank at the top level or when no next level is sent.
        binding.tvNextLev.text = if (level.isIs_max_level || next == null) "" else "Lv.${next.lev}"
        binding.progress.max = 100
        // With min_value 100, max_value 300 and growth 250, the span is 200 and the bar shows (150
        // × 100) / 200 = 75. Growth outside the range is clamped to 0 or 100.
        val span = level.max_value - level.min_value
        binding.progress.progress = if (level.isIs_max_level || span <= 0) 100
        else ((level.growth - level.min_value) * 100 / span).toInt().coerceIn(0, 100)
        // At the top level only the growth value is shown, with no target after it.
        binding.nowExp.text = if (level.isIs_max_level) "${level.growth}" else "${level.growth}/${level.max_value}"
    }
}
