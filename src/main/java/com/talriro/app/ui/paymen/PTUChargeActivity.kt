/*
 * Hosts a two-page ViewPager2 holding a PTUFragment and a DiamondFragment, with a tab strip whose
 * titles come from string resources. It also has a back button that closes the screen and a bill
 * button that opens ChargeBillActivity.
 */
package com.talriro.app.ui.paymen

import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityPtuchargeBinding
import com.talriro.app.ui.paymen.fragment.DiamondFragment
import com.talriro.app.ui.paymen.fragment.PTUFragment
import com.talriro.app.ui.vip.VIPActivity

class PTUChargeActivity : BaseActivity() {
    private lateinit var binding: ActivityPtuchargeBinding

    override fun initView() {
        binding = ActivityPtuchargeBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.back.setOnClickListener { finish() }

        binding.bill.setOnClickListener {
            startActivity(Intent(this,ChargeBillActivity::class.java))
        }

       // Titles are matched to pages by index, so tabs[0] labels PTUFragment and tabs[1] labels
       // DiamondFragment; a new page needs a title at the same index.
       val tabs = arrayOf(resources.getString(R.string.my_income),
            resources.getString(R.string.diamonds))
        val fragments = ArrayList<Fragment>()
        fragments.add(PTUFragment())
        fragments.add(DiamondFragment())


        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager,lifecycle,fragments)
        // The pager adapter is set first because the mediator's attach fails on a pager that has
        // no adapter.
        TabLayoutMediator(binding.tab,binding.pager){
                tab,position ->
            tab.text = tabs[position]
        }.attach()

    }
}
