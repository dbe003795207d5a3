/*
 * Shows a room's ranking. The first three entries go to fixed podium slots with nickname,
 * shortened gold value and avatar, and the remaining entries go to a RecyclerView. The integer
 * index picks which ranking period is requested, and the room id comes from the arguments. Data is
 * fetched again on every onResume. Each successful response is also posted on RxBus as
 * MessageEvent 6, and then views are filled through ThreadUtils.runOnUiThread. newInstance must
 * supply both arguments, because no request is made without room_id.
 */
package com.talriro.app.ui.ranking.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.FragmentRoomRankBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.game.adapter.LudoRankAdapter
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.ValueChangeUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus

class RoomRankFragment : Fragment() {
    private lateinit var binding: FragmentRoomRankBinding
    /**
     * Only the value 1 changes behaviour, by selecting the last-seven-days ranking; every other
     * value requests the recent ranking.
     */
    private var index = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRoomRankBinding.inflate(layoutInflater)
        // getInt already returns 0 for a missing key, and the elvis operator covers arguments
        // being null.
        index = arguments?.getInt("index") ?: 0

        // The three podium frame images are loaded once per view creation. If the fragment has no
        // context, the context?.let skips them.
        try {
            context?.let {
                Glide.with(it).load("https://cdn.example/rank_no1_frame.png")
                    .into(binding.frame1)
                Glide.with(it).load("https://cdn.example/rank_no2_frame.png")
                    .into(binding.frame2)
                Glide.with(it).load("https://cdn.example/rank_no3_frame.png")
                    .into(binding.frame3)
            }
        } catch (e: Exception) {

        }
        return binding.root
    }

    /**
     * Refetching on every resume refreshes the ranking when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        arguments?.let {
            val roomId = it.getString("room_id")
            if (roomId != null) {
                getData(roomId)
            }
        }
    }


    private fun getData(roomId: String) {
        // Example: index 1 sends "room_user_last_7"; index 0 or 2 sends "room_user_recent".
        Room.getRoomRank(if (index == 1) "room_user_last_7" else "room_user_recent",roomId,
            object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    // isAdded drops responses that arrive after the fragment is detached. A failed
                    // request leaves the views as they were, because onFailure does nothing.
                    if (isAdded && response.isSuccess) {
                        val data =
                            response.getDataWithClass(RoomRankListBean::class.java) as RoomRankListBean
                        // This is posted before the top three are removed from data.items below,
                        // so at posting time the event carries the complete list.
                        RxBus.getDefault().post(MessageEvent(6, data))
                        // The callback's thread is not assumed to be the main thread, so all view
                        // changes go through ThreadUtils.runOnUiThread.
                        ThreadUtils.runOnUiThread {
                            // Each slot is guarded by the list size. With only one or two entries,
                            // the later slots keep whatever they showed before.
                            if (data.items.size > 0) {
                                // uid and avatar are copied into locals so the click listener
                                // opens the profile of the user shown in this slot.
                                val uid0 = data.items[0].uid
                                val avatar0 = data.items[0].avatar
                                binding.no1Nick.text = data.items[0].nickname
                                binding.no1Value.text =
                                    ValueChangeUtil.setShortStr(data.items[0].gold)
                                try {
                                    context?.let {
                                        Glide.with(it).load(avatar0)
                                            .placeholder(R.drawable.icon_default_avatar)
                                            .into(binding.no1Avatar)
                                    }
                                    binding.no1Avatar.setOnClickListener {
                                        context?.let {
                                            UserInfoActivity.start(it, uid0)
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                            if (data.items.size > 1) {
                                val uid1 = data.items[1].uid
                                val avatar1 = data.items[1].avatar
                                binding.no2Nick.text = data.items[1].nickname
                                binding.no2Value.text =
                                    ValueChangeUtil.setShortStr(data.items[1].gold)
                                try {
                                    context?.let {
                                        Glide.with(it).load(avatar1)
                                            .placeholder(R.drawable.icon_default_avatar)
                                            .into(binding.no2Avatar)
                                    }
                                    binding.no2Avatar.setOnClickListener {
                                        context?.let {
                                            UserInfoActivity.start(it, uid1)
                                        }
                                    }
                                } catch (e: Exception) {

                                }
                            }
                            if (data.items.size > 2) {
                                val uid2 = data.items[2].uid
                                val avatar2 = data.items[2].avatar
                                binding.no3Nick.text = data.items[2].nickname
                                binding.no3Value.text =
                                    ValueChangeUtil.setShortStr(data.items[2].gold)
                                try {
                                    context?.let {
                                        Glide.with(it).load(avatar2)
                                            .placeholder(R.drawable.icon_default_avatar)
                                            .into(binding.no3Avatar)
                                    }
                                    binding.no3Avatar.setOnClickListener {
                                        context?.let {
                                            UserInfoActivity.start(it, uid2)
                                        }
                                    }
                                } catch (e: Exception) {

                                }
                            }
                            // The list only gets an adapter when there are entries beyond the
                            // podium. With three or fewer, the RecyclerView keeps its previous
                            // adapter, if any.
                            if (data.items.size > 3) {
                                val list = data.items
                                // Three removals at index 0 strip the podium entries from
                                // data.items itself. For example, 5 items leave the original 4th
                                // and 5th entries, which become 2 rows.
                                list.removeAt(0)
                                list.removeAt(0)
                                list.removeAt(0)
                                // A new layout manager and adapter are created on every successful
                                // response.
                                binding.rvRank.layoutManager = LinearLayoutManager(context)
                                val adapter =
                                    context?.let { LudoRankAdapter(it, list,"room") }
                                binding.rvRank.adapter = adapter
                            }
                        }
                    }
                }

                override fun onFailure(request: Request, exception: Exception) {

                }
            })
    }


    companion object {
        /**
         * Both keys must match the reads in onCreateView and onResume.
         */
        fun newInstance(index: Int, roomId: String): RoomRankFragment {
            val args = Bundle()
            val fragment = RoomRankFragment()
            args.putInt("index", index)
            args.putString("room_id", roomId)
            fragment.arguments = args
            return fragment
        }
    }
}
