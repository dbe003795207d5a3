/*
 * Shows a family's rooms as a list that loads page by page from Room.getRoomList with the "family"
 * type. Each successful response appends its items to plist, which is the same list the adapter
 * shows, then moves page forward and refreshes the adapter on the UI thread. Later pages load from
 * the scroll listener: it fires only when the list cannot scroll further down, the last response
 * set hasMore, and no request is pending.
 */
package com.talriro.app.ui.family.fragment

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
import com.google.gson.Gson
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.roomlist.RoomListBean
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.FragmentFamilyRoomBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.home.adpter.HomeRoomAdapter

class FamilyRoomFragment : Fragment() {

    private lateinit var binding: FragmentFamilyRoomBinding
    /**
     * Holds the next page to request. It starts at 1 and rises only after a successful response,
     * so a failed request asks for the same page again on the next scroll.
     */
    private var page: Int = 1
    /**
     * Stays false until the first successful response, so scrolling does nothing before then.
     */
    private var hasMore = false
    /**
     * True while a page request is pending, so scrolling does not request the same page again.
     */
    @Volatile
    private var isLoading = false
    /**
     * This same instance is passed to the adapter, so calling addAll and then notifyDataSetChanged
     * is enough to show new rows.
     */
    private val plist = arrayListOf<RoomInfo>()
    private var adapter: HomeRoomAdapter? = null

    companion object {
        fun newInstance(familyInfoBean: FamilyInfoBean) =
            FamilyRoomFragment().apply {
                arguments = Bundle().apply {
                    putString("bean", Gson().toJson(familyInfoBean))
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFamilyRoomBinding.inflate(layoutInflater, null, false)

        binding.rvRoom.layoutManager = LinearLayoutManager(context)
        // Without a context the adapter stays null, and the later adapter?.notifyDataSetChanged
        // call is skipped.
        adapter = context?.let { HomeRoomAdapter(it, plist) }
        binding.rvRoom.adapter = adapter

        // Page 1 is requested at once, before any scrolling happens.
        getData()
        binding.rvRoom.setOnScrollChangeListener { _, _, _, _, _ ->
            if (!binding.rvRoom.canScrollVertically(1) && hasMore && !isLoading) {
                // 到达底部
                getData()
            }
        }
        return binding.root
    }

    private fun getData() {
        isLoading = true
        // Sends the page as a string along with the fixed "family" and "" arguments.
        Room.getRoomList(page.toString(),"family","",object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
                isLoading = false
            }

            override fun onResponse(apiResponse: ApiResponse) {
                if (apiResponse.isSuccess) {
                    // Turns the untyped data into a RoomListBean by writing it back to JSON and
                    // parsing it again.
                    val bean = Gson().fromJson(Gson().toJson(apiResponse.data), RoomListBean::class.java)
                    plist.addAll(bean.items)
                    hasMore = bean.has_more
                    // After page 1 succeeds this becomes 2, so the next scroll asks for page 2.
                    page++
                    ThreadUtils.runOnUiThread {
                        // The no-data view is only ever hidden here and never shown again, so an
                        // empty later page leaves it as it was.
                        if (bean.items.size > 0){
                            binding.nodata.visibility = View.GONE
                        }
                        adapter?.notifyDataSetChanged() }
                }
                // Cleared for both successful and unsuccessful responses, so the next scroll can
                // request again.
                isLoading = false
            }

        })
    }
}
