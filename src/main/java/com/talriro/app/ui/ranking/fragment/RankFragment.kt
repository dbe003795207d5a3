/*
 * Builds a ranking screen whose background image depends on the "index" argument. Below the image,
 * a tabbed pager holds three RankListFragment pages: daily, weekly and monthly. newInstance stores
 * the index in the arguments, and onCreateView reads it back. Each time the view is created, it
 * builds a fresh set of pages and links them to the tabs through TabLayoutMediator.
 */
package com.talriro.app.ui.ranking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayoutMediator
import com.talriro.app.R
import com.talriro.app.databinding.FragmentRankBinding
import com.talriro.app.ui.vip.VIPActivity

import java.util.ArrayList

class RankFragment : Fragment() {
    private lateinit var binding: FragmentRankBinding
    private var index = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRankBinding.inflate(layoutInflater)
        // If the arguments or the key are missing, the null result becomes the text "null", so the
        // code falls through to the last background branch below.
        index = arguments?.getString("index").toString()
        if (index == "room_gift") { //富豪榜
            binding.imgBg.setImageResource(R.mipmap.img_wealth_rank)
        } else if (index == "user_gift_give") { //明星榜
            binding.imgBg.setImageResource(R.mipmap.img_rank)
        } else { //魅力榜
            binding.imgBg.setImageResource(R.mipmap.img_rank_charm)
        }
        // The order of these titles must match the order of the pages added below, because the
        // mediator takes the tab text by pager position.
        val tabTitle = arrayOf(
            resources.getString(R.string.daily), resources.getString(
                R.string.weekly
            ), resources.getString(R.string.monthly)
        )
        val fragments = ArrayList<Fragment>()
        fragments.add(RankListFragment.newInstance(index,"daily"))
        fragments.add(RankListFragment.newInstance(index,"weekly"))
        fragments.add(RankListFragment.newInstance(index,"monthly"))
        // childFragmentManager and this fragment's lifecycle tie the three pages to this fragment
        // rather than to the hosting activity.
        binding.pager.adapter =
            VIPActivity.TabHostFragmentPagerAdapter(childFragmentManager, lifecycle, fragments)
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = tabTitle[position]
        }.attach()


        return binding.root
    }

    companion object {
        /**
         * The "index" key must match the key read in onCreateView.
         */
        fun newInstance(index: String): RankFragment {
            val args = Bundle()
            val fragment = RankFragment()
            args.putString("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
