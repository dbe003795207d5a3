/*
 * Builds the explore screen: a VIP-room button, a search button and a two-page pager tied to a tab
 * bar. The room button sends guests a toast; for others it asks the server to open a room, turns
 * the reply into a RoomInfo and starts BaseRoomActivity as owner. The pager holds HomeRoomFragment
 * and MyRoomFragment, titled from string resources. The companion flag inpage is set in onResume
 * and cleared in onPause.
 */
package com.talriro.app.ui.home.Hfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.databinding.FragmentPyqBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.explore.fragment.HomeRoomFragment
import com.talriro.app.ui.explore.fragment.MyRoomFragment
import com.talriro.app.ui.user.SearchActivity
import com.talriro.app.ui.vip.VIPActivity

class ExploreFragment : Fragment() {
    private lateinit var binding: FragmentPyqBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPyqBinding.inflate(layoutInflater)
        // Kept so the network callback can check whether this fragment is still attached when the
        // reply arrives.
        var fragment = this

        binding.vipRoom.setOnClickListener {

            // A uid of "visitor" marks a guest login, so no request is sent.
            if(SharePreStore.getLoginResult().uid.equals("visitor")){

                ToastUtils.showShort("Coming soon")
                return@setOnClickListener;
            }
            Room.OpenRoom(object : ApiCallback {
                override fun onResponse(result: ApiResponse) {
                    // Skips the reply if the fragment was detached meanwhile or the call failed.
                    if (fragment.isAdded && result.isSuccess) {
                        try {
                            // Serializes result.data back to JSON and parses it again, turning
                            // whatever shape data has into a typed RoomInfo.
                            var info =
                                Gson().fromJson(Gson().toJson(result.data), RoomInfo::class.java)
                            // An empty room_id means no room was opened, so nothing starts.
                            if (info.room_id.isNotEmpty()) {
                                BaseRoomActivity.checkShouldEnterViewRoom(info.room_id)
                                ThreadUtils.runOnUiThread {
                                    val intent = Intent(fragment?.context, BaseRoomActivity::class.java)
                                    intent.putExtra("room_id", info.room_id)
                                    // Opens the room as its owner.
                                    intent.putExtra("owner", true)
                                    fragment?.context?.startActivity(intent)
                                }
                            }
                        } catch (e: Exception) {
                            // malformed room data is ignored
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    ThreadUtils.runOnUiThread { ToastUtils.showShort("Open Room Fail") }
                }
            })
        }
        binding.search.setOnClickListener {

            val intent =
                Intent(fragment?.context, SearchActivity::class.java)

            fragment?.context?.startActivity(intent)
        }


        // Titles are indexed by pager position: 0 is explore for HomeRoomFragment, 1 is my for
        // MyRoomFragment.
        val mTitles = arrayOf(
            resources.getString(R.string.explore),
            resources.getString(R.string.my)
        )


        val fragments = ArrayList<Fragment>()
        fragments.add(HomeRoomFragment())
        fragments.add(MyRoomFragment())
        // childFragmentManager ties the pages to this fragment's lifecycle.
        val adapter = VIPActivity.TabHostFragmentPagerAdapter(
            childFragmentManager,
            lifecycle, fragments
        )
        binding.pager.setAdapter(adapter)
        // Swiping is off, so pages change only by tapping tabs.
        binding.pager.setUserInputEnabled(false)

        TabLayoutMediator(binding!!.tab, binding!!.pager) { tab, position ->
            tab.text = mTitles[position]
        }.attach()




        return binding.getRoot()
    }

    companion object {
        /**
         * Shared by all instances; true only while this screen is resumed and userVisibleHint is
         * set.
         */
        var inpage:Boolean = false
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            inpage = true
        }
    }

    override fun onPause() {
        super.onPause()
        inpage = false
    }
}
