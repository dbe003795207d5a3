/*
 * Shows the top three prize images for the current guild-star week, choosing the received-gifts or
 * sent-gifts side by the "index" argument. The data comes from the static
 * GuildStarActivity.guildstarToatl, so that value must be loaded before this fragment builds its
 * view. The first three top_reward entries of the chosen side are passed to Glide and loaded into
 * prize1, prize2 and prize3.
 */
package com.talriro.app.ui.guild.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.talriro.app.databinding.FragmentWeeklyPrizeBinding
import com.talriro.app.ui.guild.GuildStarActivity

class WeeklyPrizeFragment : Fragment() {
    private lateinit var binding: FragmentWeeklyPrizeBinding
    private var index = 0
    companion object {
        /**
         * Puts index in the arguments Bundle so the value comes back when the framework recreates
         * the fragment with its no-argument constructor.
         */
        fun newInstance(index: Int): WeeklyPrizeFragment{
            val args = Bundle()

            val fragment = WeeklyPrizeFragment()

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
        binding = FragmentWeeklyPrizeBinding.inflate(layoutInflater,null,false)
        // Index 0 selects recv_page, and any other value selects send_page.
        index = arguments?.getInt("index") ?: 0
        try {
            // If top_reward has fewer than three entries, get throws and the catch skips the
            // remaining slots. With two rewards, for example, prize1 and prize2 load and prize3
            // keeps its layout default.
            if (index==0){
                context?.let { Glide.with(it).load(GuildStarActivity.guildstarToatl?.now_week?.recv_page?.top_reward?.get(0).toString()).into(binding.prize1) }
                context?.let { Glide.with(it).load(GuildStarActivity.guildstarToatl?.now_week?.recv_page?.top_reward?.get(1).toString()).into(binding.prize2) }
                context?.let { Glide.with(it).load(GuildStarActivity.guildstarToatl?.now_week?.recv_page?.top_reward?.get(2).toString()).into(binding.prize3) }
            }else{
                context?.let { Glide.with(it).load(GuildStarActivity.guildstarToatl?.now_week?.send_page?.top_reward?.get(0).toString()).into(binding.prize1) }
                context?.let { Glide.with(it).load(GuildStarActivity.guildstarToatl?.now_week?.send_page?.top_reward?.get(1).toString()).into(binding.prize2) }
                context?.let { Glide.with(it).load(GuildStarActivity.guildstarToatl?.now_week?.send_page?.top_reward?.get(2).toString()).into(binding.prize3) }
            }
        }catch (e:Exception){
            // missing reward entries are ignored
        }

        return binding.root
    }
}
