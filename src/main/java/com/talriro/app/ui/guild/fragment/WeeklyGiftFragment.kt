package com.talriro.app.ui.guild.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.FragmentWeeklyGiftBinding
import com.talriro.app.ui.guild.GuildStarActivity

/**
 * The gifts of the guild-star week, this week or last week, each with its ranking below
 * (WeeklyRankFragment). Reads GuildStarActivity.guildstarToatl, which is loaded before the page
 * is created.
 */
class WeeklyGiftFragment : Fragment() {
    private lateinit var binding: FragmentWeeklyGiftBinding
    private var index = 0

    companion object {
        /**
         * index 0 shows the received-gift board, anything else the sent-gift board.
         */
        fun newInstance(index: Int): WeeklyGiftFragment {
            val args = Bundle()
            val fragment = WeeklyGiftFragment()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeeklyGiftBinding.inflate(layoutInflater, null, false)
        index = arguments?.getInt("index") ?: 0
        binding.btn1.setOnClickListener { showWeek(0) }
        binding.btn2.setOnClickListener { showWeek(1) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showWeek(0)
    }

    /**
     * page 0 is this week and 1 last week, as WeeklyRankFragment reads it. Up to three gifts are
     * shown; the first one's ranking opens.
     */
    private fun showWeek(page: Int) {
        binding.btn1.isSelected = page == 0
        binding.btn2.isSelected = page != 0
        val week = if (page == 0) GuildStarActivity.guildstarToatl?.now_week else GuildStarActivity.guildstarToatl?.last_week
        val gifts = (if (index == 0) week?.recv_page else week?.send_page)?.gift_list ?: arrayListOf()
        val detail = binding.detail
        val cells = arrayOf(detail.rlGift1, detail.rlGift2, detail.rlGift3)
        val icons = arrayOf(detail.rlGiftIcon1, detail.rlGiftIcon2, detail.rlGiftIcon3)
        val prices = arrayOf(detail.rlGiftPrice1, detail.rlGiftPrice2, detail.rlGiftPrice3)
        for (i in cells.indices) {
            if (i < gifts.size) {
                cells[i].visibility = View.VISIBLE
                prices[i].text = gifts[i].gold.toString()
                try {
                    Glide.with(this).load(gifts[i].icon).into(icons[i])
                } catch (e: Exception) {
                }
                cells[i].setOnClickListener { showRank(page, i) }
            } else {
                cells[i].visibility = View.INVISIBLE
            }
        }
        // WeeklyRankFragment needs the week's data; without it the page stays empty.
        if (week != null) {
            showRank(page, 0)
        } else {
            childFragmentManager.findFragmentById(R.id.frame_content)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun showRank(page: Int, item: Int) {
        val cells = arrayOf(binding.detail.rlGift1, binding.detail.rlGift2, binding.detail.rlGift3)
        cells.forEachIndexed { i, cell -> cell.isSelected = i == item }
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_content, WeeklyRankFragment.newInstance(index, page, item))
            .commit()
    }
}
