/*
 * Shows the user's own room header and a two-column grid of rooms loaded page by page from the
 * follow list request, and opens a new room owned by the user from the enter button. onCreateView
 * wires the button; onResume, when the fragment is user-visible, reloads page 1 and the header
 * from stored user info. getData replaces plist, builds a fresh adapter and installs the scroll
 * listener; freshData appends later pages to that same list. Response data is converted through
 * Gson and view changes are posted with ThreadUtils.runOnUiThread.
 */
package com.talriro.app.ui.explore.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.R
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.roomlist.RoomListBean
import com.talriro.app.databinding.FragmentMyRoomBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.explore.adapter.RoomListAdapter

class MyRoomFragment : Fragment() {
    companion object {
    }

    private lateinit var binding: FragmentMyRoomBinding
    private var adapter: RoomListAdapter? = null
    /**
     * Shared by the adapter and freshData: getData swaps in a new list and a new adapter bound to
     * it, while freshData only appends in place, so the current adapter sees the added items.
     */
    var plist: ArrayList<RoomInfo> = ArrayList()
    /**
     * Last page requested; getData resets it to 1 on each reload.
     */
    var pos = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyRoomBinding.inflate(layoutInflater, null, false)

        binding.rvRoom.layoutManager = GridLayoutManager(context, 2)


        // Captured because inside the anonymous callback `this` is the callback, not the fragment.
        val fragment = this

        binding.enter.setOnClickListener {
            Room.OpenRoom(object : ApiCallback {
                override fun onResponse(p0: ApiResponse) {
                    if (fragment.isAdded) {
                        try {
                            val gson = Gson()
                            // The untyped response data is written back to JSON and parsed again
                            // to get a RoomInfo.
                            val jsonStr = gson.toJson(p0.data)
                            val info = gson.fromJson<RoomInfo>(jsonStr, RoomInfo::class.java)
                            // An empty room_id ends the click silently, with no toast and no
                            // navigation.
                            if (info.room_id.length > 0) {
                                BaseRoomActivity.checkShouldEnterViewRoom(info.room_id)

                                ThreadUtils.runOnUiThread(Runnable {
                                    val intent = Intent(fragment.context, BaseRoomActivity::class.java)
                                    intent.putExtra("room_id", info.room_id)
                                    intent.putExtra("owner", true)
                                    fragment.context?.startActivity(intent)
                                })
                            }
                        } catch (e: Exception) {
                            // Parse errors show the same toast as a network failure.
                            ThreadUtils.runOnUiThread(Runnable { ToastUtils.showShort("Open Room Fail") })
                        }
                    }
                }

                override fun onFailure(p0: Request, p1: Exception) {
                    ThreadUtils.runOnUiThread(Runnable { ToastUtils.showShort("Open Room Fail") })
                }
            })
        }

        return binding.root

    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            getData()

            // The avatar and title are set only when both the room and its thumbnail are present;
            // any exception while setting them is ignored.
            if (SharePreStore.getUserInfo().room != null && SharePreStore.getUserInfo().room.thumbnail != null) {
                try {
                    context?.let {
                        Glide.with(it).load(SharePreStore.getUserInfo().room.thumbnail).skipMemoryCache(true)
                                .placeholder(R.drawable.icon_default_avatar).into(binding.avatar)
                    }

                    binding.title.text = SharePreStore.getUserInfo().room.title
                } catch (e: Exception) {
                }
            }
        }

    }

    private   fun getData()
    {

        // Reset before the request so scroll paging restarts from page 2.
        pos = 1
        Room.getFollowList("1", object : ApiCallback {
            override fun onResponse(p0: ApiResponse) {
                if (isAdded) {
                    val gson = Gson()
                    val jsonStr = gson.toJson(p0.data)
                    val myData = gson.fromJson<RoomListBean>(jsonStr, RoomListBean::class.java)
                    plist = myData.items
                    ThreadUtils.runOnUiThread(Runnable {
                        if (plist.size < 1) {                    binding.nodata.visibility=View.VISIBLE
                        } else   {                      binding.nodata.visibility=View.GONE}
                        // If the fragment has no activity, adapter stays null and freshData's
                        // notify does nothing.
                        adapter = activity?.let { RoomListAdapter(it, plist) }
                        binding.rvRoom.layoutManager = GridLayoutManager(context, 2)
                        binding.rvRoom.adapter = adapter
                    })

                }


            }

            override fun onFailure(p0: Request, p1: Exception) {}
        })

        // Load the next page once the scroll view reaches its bottom
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val scrollViewMeasuredHeight = v.getChildAt(0).measuredHeight - v.measuredHeight
            // Fires only at the exact bottom: a child 2000 px tall in an 800 px view triggers at
            // scrollY 1200.
            if (scrollY == scrollViewMeasuredHeight) {
                // Requests the next page before incrementing, e.g. pos 1 sends "2" and becomes 2;
                // repeated hits at the bottom keep requesting new pages.
                freshData((pos + 1).toString())
                pos++
            }
        })


    }
    /**
     * Fetches the given page and appends its items to plist without touching the empty-state view.
     */
    private fun freshData(pos:String) {
        Room.getFollowList(pos, object : ApiCallback {
            override fun onResponse(p0: ApiResponse) {
                if (isAdded) {
                    val gson = Gson()
                    val jsonStr = gson.toJson(p0.data)
                    val myData = gson.fromJson<RoomListBean>(jsonStr, RoomListBean::class.java)
                    ThreadUtils.runOnUiThread(Runnable {
                        // Appending happens on the UI thread, right before the adapter is told to
                        // redraw.
                        plist.addAll(myData.items)
                        adapter?.notifyDataSetChanged()
                    })
                }
            }

            // Failures are ignored, and since pos has already advanced, the failed page is not
            // requested again.
            override fun onFailure(p0: Request, p1: Exception) {
            }
        })
    }
}
