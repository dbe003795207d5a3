/*
 * Shows two tabs of CP records on a ViewPager2, backed by CPRecordFragment instances created with
 * 0 and 1 and VIPActivity's fragment pager adapter. TabLayoutMediator labels each tab from a title
 * array by position, so the fragment list and the titles must stay in the same order.
 */
package com.talriro.app.ui.user

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityCpapplyListBinding
import com.talriro.app.ui.user.fragment.CPRecordFragment
import com.talriro.app.ui.vip.VIPActivity

class CPApplyListActivity : BaseActivity() {

    private lateinit var binding: ActivityCpapplyListBinding


    override fun initView() {
        binding = ActivityCpapplyListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        val infos = ArrayList<Fragment>()
        infos.add(CPRecordFragment.newInstance(0))
        infos.add(CPRecordFragment.newInstance(1))

        // Position indexes this array, so it needs one title for each fragment in infos.
        val mTabTitles =
            arrayOf(
                resources.getString(R.string.invite_record),
                resources.getString(R.string.invited_record)
            )

        // The adapter must be set before attach(), which throws if the ViewPager2 has no adapter.
        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, infos)
        TabLayoutMediator(binding.tab, binding.pager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = mTabTitles[position]
            }).attach()
        // With only two pages, a limit of 2 keeps both fragments created while the user switches
        // tabs.
        binding.pager.offscreenPageLimit = 2
    }

}
