/*
 * Hosts four income pages in a ViewPager with four tab views above it. initView builds one
 * fragment per period, picks the live or guild kind from the "live" extra, and passes each one the
 * same guild id. Tab clicks move the pager, and page changes mark the matching tab as selected, so
 * the tabs and fragments must stay in the same order.
 */
package com.talriro.app.ui.guild

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talriro.app.base.BaseActivity
import com.talriro.app.base.BaseFragment
import com.talriro.app.databinding.ActivityFamilyIncomeBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.guild.fragment.GuildIncomeFragment
import com.talriro.app.ui.guild.fragment.LiveIncomeFragment

/**
 * Diamond income by day, week, half month and month. Opened with "guild_id" from the guild page it
 * lists every member's income (GuildIncomeFragment); opened through startLiveIncome it shows the
 * signed-in member's own live income in that guild (LiveIncomeFragment).
 */
class GuildIncomeActivity : BaseActivity() {
    companion object {
        fun startLiveIncome(context: Context) {
            val intent = Intent(context, GuildIncomeActivity::class.java)
            // This puts a null id when the user has no guild, and initView then reads it as "".
            intent.putExtra("guild_id", SharePreStore.getUserInfo().guild_info?.guild_id)
            intent.putExtra("live", true)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityFamilyIncomeBinding

    override fun initView() {
        binding = ActivityFamilyIncomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        val guildId = intent.getStringExtra("guild_id") ?: ""
        val live = intent.getBooleanExtra("live", false)
        // The fragments' period keys, in tab order.
        val fragments = ArrayList<Fragment>()
        for (index in arrayOf("Today", "Week", "halfMonth", "Month")) {
            fragments.add(if (live) LiveIncomeFragment.newInstance(index, guildId) else GuildIncomeFragment.newInstance(index, guildId))
        }
        binding.vpIncome.adapter = BaseFragment.TabHostFragmentPagerAdapter(supportFragmentManager, 0, fragments)
        // With a limit of four and four pages, each page stays alive once created instead of being
        // rebuilt when it is swiped away.
        binding.vpIncome.offscreenPageLimit = fragments.size

        val tabs = arrayOf(binding.day, binding.week, binding.halfMonth, binding.month)
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { binding.vpIncome.currentItem = i } }
        binding.vpIncome.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
            }
        })
        // The first page is shown without onPageSelected firing, so the day tab is selected by
        // hand.
        binding.day.isSelected = true
    }
}
