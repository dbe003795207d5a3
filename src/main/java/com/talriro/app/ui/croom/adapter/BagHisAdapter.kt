/*
 * Lists lucky bag history rows, each showing start time, gold, member count and a collapsible
 * detail list. The first time a row is expanded, getDetail calls Room.getBagDetail and installs a
 * BagDetailAdapter. Later toggles only show or hide the list. Each bind resets the detail state
 * because holders are recycled. isBoundTo checks late responses so they only touch a holder that
 * still shows the same bag.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.bean.croom.gift.LuckyBagDetail
import com.talriro.app.bean.croom.gift.LuckyBagHisBean
import com.talriro.app.databinding.ItemLuckyBagHisBinding
import com.talriro.app.network.request.Room
import com.talriro.app.utils.DateFormatUtil

/**
 * plist is read only; every row's detail fetch is keyed by its bag_id.
 */
class BagHisAdapter(val context:Context, val plist:ArrayList<LuckyBagHisBean>
) : RecyclerView.Adapter<BagHisAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLuckyBagHisBinding.inflate(LayoutInflater.from(context),null,false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // start_ts is multiplied by 1000 before formatting, so 1700000000 is passed as
        // 1700000000000.
        holder.binding.date.text= DateFormatUtil().getDateFormat("yyyy/MM/dd HH:mm",
                plist[position].start_ts * 1000)
        holder.binding.coins.text=plist[position].gold.toString()
        holder.binding.num.text=plist[position].member.toString()
        // Clearing the adapter and collapsing the row stop a recycled holder from showing another
        // bag's details or open state.
        holder.binding.rvDetail.layoutManager=LinearLayoutManager(context)
        holder.binding.rvDetail.adapter=null
        holder.binding.rlDetail.visibility = View.GONE
        holder.binding.show.isSelected=false
        holder.binding.show.setOnClickListener {
            // isSelected doubles as the expanded flag: true means the detail panel is showing.
            if (holder.binding.show.isSelected) {
                holder.binding.rlDetail.visibility = View.GONE
            } else {
                holder.binding.rlDetail.visibility = View.VISIBLE
                // Load the detail list only once per row
                if (holder.binding.rvDetail.adapter == null) {
                    getDetail(plist[position].bag_id,holder)
                }
            }
            // Flipped after the branch, so the branch above sees the state from before the tap.
            holder.binding.show.isSelected=!holder.binding.show.isSelected
        }
    }


    /**
     * Runs asynchronously; both outcomes switch to the UI thread before touching views.
     */
    private fun getDetail(bid:String,holder: ViewHolder){
        Room.getBagDetail(bid,object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // Skips the update if the holder has been recycled to another bag while the
                    // request was pending.
                    if (response.isSuccess && isBoundTo(holder, bid)) {
                        // On success the data is expected to be present; its result list becomes
                        // the rows of the nested adapter.
                        val detail = response.getDataWithClass(LuckyBagDetail::class.java)!!
                        holder.binding.rvDetail.adapter=BagDetailAdapter(context,detail.result)
                    }
                }
            }

            // Collapsing on failure leaves rvDetail.adapter null, so the next expand sends the
            // request again.
            override fun onFailure(request: Request, exception: java.lang.Exception) {
                ThreadUtils.runOnUiThread {
                    if (isBoundTo(holder, bid)) {
                        holder.binding.rlDetail.visibility = View.GONE
                        holder.binding.show.isSelected=false
                    }
                }
            }
        })
    }

    /**
     * Returns true only if the holder's current position is valid and still points at bid; for
     * example, if position 3 now holds bag "b7" while bid is "b2", it returns false.
     */
    private fun isBoundTo(holder: ViewHolder, bid: String): Boolean {
        val pos = holder.adapterPosition
        return pos != RecyclerView.NO_POSITION && pos < plist.size && plist[pos].bag_id == bid
    }

    inner class ViewHolder(val binding: ItemLuckyBagHisBinding) : RecyclerView.ViewHolder(binding.root)
}
