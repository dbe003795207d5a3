/*
 * Shows the ranking for one gift in a guild-star week. The page argument picks this week or last
 * week, index picks the received or sent side, and item picks a position in that side's gift_list.
 * The gift_id at that position is sent to Guild.getGuildStarRank. On a successful reply the rows
 * fill rvWeekly through WeeklyRankAdapter, and otherwise the nodata view is shown. The static
 * GuildStarActivity.guildstarToatl must be loaded first, or the !! lookups throw.
 */
package com.talriro.app.ui.guild.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.guild.GuildStarBean
import com.talriro.app.databinding.FragmentWeeklyRankBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.GuildStarActivity
import com.talriro.app.ui.guild.adapter.WeeklyRankAdapter

class WeeklyRankFragment : Fragment() {
    private lateinit var binding: FragmentWeeklyRankBinding
    private var index = 0
    private var page = 0
    private var item = 0
    companion object{
        /**
         * Stores all three selectors in the arguments so they survive recreation of the fragment.
         */
        fun newInstance(index:Int,page:Int,item:Int): WeeklyRankFragment{
            val args = Bundle()
            val fragment = WeeklyRankFragment()
            args.putInt("index",index)
            args.putInt("page",page)
            args.putInt("item",item)

            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWeeklyRankBinding.inflate(layoutInflater,null,false)
        index = arguments?.getInt("index") ?: 0
        page = arguments?.getInt("page") ?: 0
        item = arguments?.getInt("item") ?: 0
        binding.rvWeekly.layoutManager = LinearLayoutManager(context)
        val now: GuildStarBean
        var now_week = ""
        // Page 0 means this week and sends an empty now_week. Any other page uses last_week and
        // sends "last".
        if (page == 0) {
            now = GuildStarActivity.guildstarToatl?.now_week!!
        } else {
            now = GuildStarActivity.guildstarToatl?.last_week!!
            now_week = "last"
        }
        var type = ""
        var pages: GuildStarBean.GuildStar

        // Index 0 reads recv_page with type "recv". Any other index reads send_page and leaves
        // type empty.
        if (index == 0) {

            type = "recv"
            pages = now.recv_page
        } else {

            pages = now.send_page
        }
        // An item past the end of gift_list skips the request. For example, with 3 gifts and item
        // 3, only nodata is shown.
        if (pages.gift_list.size > item) {
            val gift_id = pages.gift_list?.get(item)?.gift_id



            Guild.getGuildStarRank(now_week, gift_id, type, object : ApiCallback {

                override fun onResponse(response: ApiResponse) {
                    // The callback may arrive off the main thread, so this switches to the UI
                    // thread before touching binding views.
                    ThreadUtils.runOnUiThread {
                        if (response.isSuccess) {
                            // A TypeToken keeps the generic BaseListBean<GuildStarRank> type so
                            // the response can parse the items into GuildStarRank objects.
                            val type = object : TypeToken<BaseListBean<GuildStarBean.GuildStarRank>>() {}.type

                            var data: BaseListBean<GuildStarBean.GuildStarRank> = response.getDataWithType(type)!!

                            if (data.items.size > 0) {

                                // If the fragment has no context by then, the adapter is set to
                                // null and the list stays empty.
                                binding.rvWeekly.adapter =
                                    context?.let {
                                        WeeklyRankAdapter(
                                            it, data.items
                                        )
                                    }
                                binding.nodata.visibility = View.GONE

                            } else {
                                binding.nodata.visibility = View.VISIBLE
                            }
                        }

                    }
                }

                // A failed request, like an unsuccessful response, leaves both the list and nodata
                // unchanged.
                override fun onFailure(request: Request, e: Exception) {

                }

            })
        } else {
            binding.nodata.visibility = View.VISIBLE
        }

        return binding.root
    }
}
