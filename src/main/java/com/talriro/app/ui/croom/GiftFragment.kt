/*
 * Shows one category of room gifts in a four-column grid, using the gift list cached on
 * BaseRoomActivity or, if that cache is empty, fetching it once and storing it there. newInstance
 * puts the category into the arguments, onCreateView reads it back, and getData then hands the
 * full list to initGood. initGood keeps only the gifts whose gift_type equals the category and
 * binds them on the UI thread. The "nodata" view is shown when the request fails or no gift
 * matches.
 */
package com.talriro.app.ui.croom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.bean.croom.gift.GiftBean
import com.talriro.app.bean.croom.gift.GiftItem
import com.talriro.app.databinding.FragmentGiftBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.adapter.GiftItemAdapter

class GiftFragment : Fragment() {
    private lateinit var binding: FragmentGiftBinding
    private var giftAdapter: GiftItemAdapter? = null

    private var type = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentGiftBinding.inflate(layoutInflater, null, false)
        // If no "type" argument was given, toString turns the null into the text "null", and that
        // text is then compared with each gift_type.
        type = arguments?.getString("type").toString()
        binding.rvGift.layoutManager = GridLayoutManager(context, 4)
        getData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Redraws the cells already bound each time the fragment comes back. Nothing happens
        // before initGood has created the adapter.
        giftAdapter?.notifyDataSetChanged()
    }

    private fun getData() {
        // The cache is shared by every GiftFragment, so only the first one to find it empty makes
        // the request. The others filter the same GiftBean.
        val giftBean = BaseRoomActivity.cacheGiftList
        if (giftBean != null) initGood(giftBean)
        else Room.getGiftList("room", object : ApiCallback {
                override fun onResponse(baseResponse: ApiResponse) {
                    if (baseResponse.isSuccess){
                        val bean = baseResponse.getDataWithClass(GiftBean::class.java) as GiftBean
                        BaseRoomActivity.cacheGiftList = bean
                        // The cache is filled even when the fragment has been detached, and only
                        // the binding step is skipped. isAdded also guards the failure path, so a
                        // late callback never touches a view that is gone.
                        if (isAdded) initGood(bean)
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    if (isAdded) ThreadUtils.runOnUiThread {
                        binding.nodata.visibility = View.VISIBLE
                    }
                }


            })
    }

    private fun initGood(giftbean: GiftBean) {
        // The request callback may run off the main thread, so the filtering and all view updates
        // are posted to the UI thread.
        ThreadUtils.runOnUiThread {

            // When the list is empty, no adapter is set and "nodata" stays as it was.
            if (giftbean.items.size > 0) {
                val items = ArrayList<GiftItem>()
                for (item in giftbean.items) {
                    // For example, with gift types "1", "2", "1" and type "1", the grid gets two
                    // cells.
                    if (item.gift_type == type) {
                        items.add(item)
                    }
                }
                // When the fragment has no context, giftAdapter stays null and the RecyclerView is
                // left without an adapter.
                giftAdapter = context?.let {
                    GiftItemAdapter(it,
                        items
                    )
                }
                binding.rvGift.adapter = giftAdapter

                // "nodata" is only ever made visible here and is never hidden again.
                if (items.size <= 0)
                    binding.nodata.visibility = View.VISIBLE

            }
        }

    }

    companion object {
        fun newInstance(type: String) =
            GiftFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                }
            }
    }

}
