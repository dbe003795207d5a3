/*
 * Shows one leaderboard page. It reads a ranking type and an index from its arguments and styles
 * the header for that type. It then asks Room.getRoomRank for the entries. On a successful
 * response, the first three entries fill fixed header slots with a name, a shortened gold value,
 * an avatar and a tap-to-profile action. Any entries after the third go into a RecyclerView
 * through LudoRankAdapter. The signed-in user's avatar and nickname come from SharePreStore at
 * once, before the request answers. Everything happens inside onCreateView, and it relies on the
 * arguments set by newInstance.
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
import com.talriro.app.databinding.FragmentRankListBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Room
import com.talriro.app.ui.game.adapter.LudoRankAdapter
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.SvgaPlayUtil
import com.talriro.app.utils.ValueChangeUtil
import java.util.Locale

class RankListFragment : Fragment() {

    companion object {
        /**
         * Stores type and index under the keys "type" and "index", which onCreateView reads back.
         * A fragment built without this has null arguments, and both fields then become the string
         * "null".
         */
        fun newInstance(type: String, index: String): RankListFragment {
            val fragment = RankListFragment()
            val args = Bundle()
            args.putString("type", type)
            args.putString("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView. The response callback also writes to it later, so it must be set
     * before Room.getRoomRank is called.
     */
    private lateinit var binding: FragmentRankListBinding
    private var index: String = ""
    private var type: String = ""
    /**
     * Holds the last successful response, and is set only while the fragment is added. It points
     * at the same list that is trimmed further down, so after more than three entries arrive it no
     * longer contains the top three.
     */
    private var plist: RoomRankListBean? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with no parent and attachToRoot false, because the fragment manager attaches
        // the returned root view itself.
        binding = FragmentRankListBinding.inflate(layoutInflater, null, false)
        // toString() on a nullable String turns a missing key into the literal text "null" instead
        // of failing.
        index = arguments?.getString("index").toString()
        type = arguments?.getString("type").toString()
        // Only the two gift types restyle the header here. Any other type, for example "room_gift"
        // or "null", keeps the layout's default images and backgrounds.
        when(type){
            "user_gift_give" ->{
                binding.space.setImageResource(R.mipmap.image_rank_space)
                binding.rvList.setBackgroundResource(R.drawable.bg_orange_head_alpha_radius20)
                binding.ll1.setBackgroundResource(R.drawable.bg_rank_value)
                binding.ll2.setBackgroundResource(R.drawable.bg_rank_value)
                binding.ll3.setBackgroundResource(R.drawable.bg_rank_value)
            }
            "user_gift_recv" ->{
                binding.space.setImageResource(R.mipmap.rank_charm_bg)
                binding.rvList.setBackgroundResource(R.drawable.bg_pink_head_alpha_radius)
                binding.no1Icon.setImageResource(R.mipmap.icon_diamond)
                binding.no2Icon.setImageResource(R.mipmap.icon_diamond)
                binding.no3Icon.setImageResource(R.mipmap.icon_diamond)
                binding.ll1.setBackgroundResource(R.drawable.bg_rank_charm_value)
                binding.ll2.setBackgroundResource(R.drawable.bg_rank_charm_value)
                binding.ll3.setBackgroundResource(R.drawable.bg_rank_charm_value)
            }
        }
        // One try covers every Glide call, so an exception skips the remaining frame loads with no
        // message. The nickname below is still set.
        try {
            context?.let {
                Glide.with(it).load(SharePreStore.getUserInfo().avatar).into(binding.selfAvatar)
                // Frames around the top three avatars depend on the ranking type
                if (type == "user_gift_give") {
                    Glide.with(it).load("https://files.example/one_wealth_rank_no1_frame.png")
                        .into(binding.frame1)
                    Glide.with(it).load("https://files.example/one_wealth_rank_no2_frame.png")
                        .into(binding.frame2)
                    Glide.with(it).load("https://files.example/one_wealth_rank_no3_frame.png")
                        .into(binding.frame3)
                } else if (type == "user_gift_recv") {
                    Glide.with(it).load("https://files.example/one_charm_rank_no1_frame.png")
                        .into(binding.frame1)
                    Glide.with(it).load("https://files.example/one_charm_rank_no2_frame.png")
                        .into(binding.frame2)
                    Glide.with(it).load("https://files.example/one_charm_rank_no3_frame.png")
                        .into(binding.frame3)
                } else {
                    Glide.with(it).load("https://files.example/one_room_rank_no1_frame.png")
                        .into(binding.frame1)
                    Glide.with(it).load("https://files.example/one_room_rank_no2_frame.png")
                        .into(binding.frame2)
                    Glide.with(it).load("https://files.example/one_room_rank_no3_frame.png")
                        .into(binding.frame3)
                }

            }
        }catch (e:Exception){

        }
        // Set at once from local storage, unlike the ranked entries, which wait for the network
        // response.
        binding.selfNick.text = SharePreStore.getUserInfo().nickname

        // The request is keyed by the type and index arguments. onFailure does nothing, so on
        // failure the header and list keep their layout defaults.
        Room.getRoomRank(type,index,object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
            }

            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    // The !! throws if the response data cannot be turned into a RoomRankListBean,
                    // and nothing below runs.
                    val bean = response.getDataWithClass(RoomRankListBean::class.java)!!
                    // The response can arrive after the fragment has been removed. This check then
                    // drops it, so no views or contexts of a detached fragment are touched.
                    if (isAdded) {
                        plist = bean
                        // Room entries carry their picture and name as thumbnail and title
                        if (type == "room_gift") {
                            // This rewrite runs before any view code, so the header slots and the
                            // adapter can read avatar and nickname for every type. For example, a
                            // room item with title "Lounge" ends with nickname "Lounge".
                            for (i in 0..bean.items.size - 1) {
                                bean.items[i].avatar = bean.items[i].thumbnail
                                bean.items[i].nickname = bean.items[i].title
                            }
                        }
                        // The view updates run inside ThreadUtils.runOnUiThread, not straight in
                        // the callback.
                        ThreadUtils.runOnUiThread {
                            // The own coin text is filled only when my_item is present. Otherwise
                            // it keeps the layout default.
                            if (bean.my_item != null) {
                                try {
                                    // Puts the shortened gold value into the _coins format string.
                                    // Locale.ENGLISH keeps the formatting the same whatever the
                                    // device locale is. If context is null, the text becomes null,
                                    // and a failing format leaves the old text in place.
                                    binding.selfCoin.text = context?.resources?.getString(R.string._coins)
                                        ?.let { it1 -> String.format(Locale.ENGLISH, it1, ValueChangeUtil.setShortStr(bean.my_item.gold)) }
                                } catch (e: Exception) {
                                }
                            }

                            // Each header slot checks the list size, so a short list fills only
                            // the slots it has. With two entries, slots one and two are filled and
                            // slot three keeps its defaults.
                            if (bean.items.size > 0) {
                                binding.no1Nick.text = bean.items[0].nickname
                                binding.no1Value.text =
                                    ValueChangeUtil.setShortStr(bean.items[0].gold)


                                val path = bean.items[0].avatar
                                try {
                                    context?.let {
                                        SvgaPlayUtil.loadAvatar(
                                            it, path,
                                            binding.no1Avatar
                                        )
                                    }

                                    // Entries with a uid open that user's profile. Otherwise
                                    // owner_uid is used, which is the case for room entries. The
                                    // value is captured when the slot is filled, not when it is
                                    // tapped.
                                    val target = if (bean.items[0].uid != null) {
                                        bean.items[0].uid
                                    } else {
                                        bean.items[0].owner_uid
                                    }
                                    // The context is looked up at tap time, so a tap after the
                                    // fragment has detached does nothing.
                                    binding.no1Avatar.setOnClickListener {
                                        context?.let {
                                            UserInfoActivity.start(
                                                it,
                                                target
                                            )
                                        }
                                    }
                                } catch (e: Exception) {

                                }
                            }

                            // Same steps as slot one, for the second entry.
                            if (bean.items.size > 1) {
                                binding.no2Nick.text = bean.items[1].nickname
                                binding.no2Value.text =
                                    ValueChangeUtil.setShortStr(bean.items[1].gold)


                                val path = bean.items[1].avatar
                                try {
                                    context?.let {
                                        SvgaPlayUtil.loadAvatar(
                                            it, path,
                                            binding.no2Avatar
                                        )
                                    }

                                    val target = if (bean.items[1].uid != null) {
                                        bean.items[1].uid
                                    } else {
                                        bean.items[1].owner_uid
                                    }
                                    binding.no2Avatar.setOnClickListener {
                                        context?.let {
                                            UserInfoActivity.start(
                                                it,
                                                target
                                            )
                                        }
                                    }
                                } catch (e: Exception) {

                                }
                            }

                            // Same steps as slot one, for the third entry.
                            if (bean.items.size > 2) {
                                binding.no3Nick.text = bean.items[2].nickname
                                binding.no3Value.text =
                                    ValueChangeUtil.setShortStr(bean.items[2].gold)

                                val path = bean.items[2].avatar
                                try {
                                    context?.let {
                                        SvgaPlayUtil.loadAvatar(
                                            it, path,
                                            binding.no3Avatar
                                        )
                                    }
                                    val target = if (bean.items[2].uid != null) {
                                        bean.items[2].uid
                                    } else {
                                        bean.items[2].owner_uid
                                    }
                                    binding.no3Avatar.setOnClickListener {
                                        context?.let {
                                            UserInfoActivity.start(
                                                it,
                                                target
                                            )
                                        }
                                    }
                                } catch (e: Exception) {

                                }
                            }

                            // The top three are shown in the header; the rest go into the list
                            if (bean.items.size > 3) {
                                // Three removals at index 0 drop the first three entries, which
                                // the header already shows. With five entries, the list keeps the
                                // old fourth and fifth, now at indexes 0 and 1.
                                bean.items.removeAt(0)
                                bean.items.removeAt(0)
                                bean.items.removeAt(0)
                                // The layout manager and adapter are set only inside this branch.
                                // With three or fewer entries, rvList gets no adapter and stays
                                // empty.
                                binding.rvList.layoutManager = LinearLayoutManager(context)
                                // If context is null, this gives a null adapter, and the list
                                // shows nothing.
                                var adapter = context?.let {
                                    LudoRankAdapter(
                                        it,
                                        bean.items,
                                        type
                                    )
                                }
                                binding.rvList.adapter = adapter
                            }
                        }
                    }
                }
            }

        })
        // The root is returned before the request answers. The header and list are filled later by
        // the callback.
        return binding.root
    }
}
