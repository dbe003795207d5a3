package com.talriro.app.ui.user

import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivitySearchBinding
import com.talriro.app.ui.user.fragment.SearchUserFragment
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus

/**
 * Search from the explore tab: a user page and a room page (SearchUserFragment "user" and
 * "room"). The keyword goes to both pages as RxBus event 7; each searches with its own type.
 */
class SearchActivity : BaseActivity() {
    private lateinit var binding: ActivitySearchBinding

    override fun initView() {
        binding = ActivitySearchBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        val fragments = arrayListOf<Fragment>(
            SearchUserFragment.newInstance("user"),
            SearchUserFragment.newInstance("room")
        )
        val mTabTitles = arrayOf(resources.getString(R.string.user), resources.getString(R.string.room))
        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, fragments)
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = mTabTitles[position]
        }.attach()
        // Both pages are created at once, so both are subscribed before the first search.
        binding.pager.offscreenPageLimit = fragments.size

        binding.search.setOnClickListener { search() }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
    }

    /**
     * An empty keyword sends nothing.
     */
    private fun search() {
        val key = binding.etSearch.text.toString().trim()
        if (key.isEmpty()) return
        RxBus.getDefault().post(MessageEvent(7, key))
    }
}
