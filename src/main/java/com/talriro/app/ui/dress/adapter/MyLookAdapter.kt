/*
 * Binds a list of owned dress items to rows that show an icon, a name, the remaining lease and a
 * toggle button. Tapping the button sends Decorate.useDress with type 1 to put the item on or 0 to
 * take it off. On success the callback clears `used` on every item in plist, sets the tapped
 * item's new state, redraws the whole list and passes false to setDontFresh on HomeFragment and
 * MeFragment. Network callbacks are moved onto the UI thread before they touch views or the list.
 */
package com.talriro.app.ui.dress.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.decorate.MyDressBean
import com.talriro.app.databinding.ItemMyLookBinding
import com.talriro.app.network.request.Decorate
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.home.Hfragment.MeFragment
import com.talriro.app.utils.DateFormatUtil

/**
 * plist is shared, mutable state: click callbacks rewrite `used` on its items, and `used == 1`
 * marks the item currently worn.
 */
class MyLookAdapter(val context: Context, var plist: ArrayList<MyDressBean.MyDress>) :
    RecyclerView.Adapter<MyLookAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemMyLookBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMyLookBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Any exception from Glide is swallowed so a bad icon never stops the row from
            // binding; the default avatar shows until the image loads.
            Glide.with(context).load(plist.get(position).icon).placeholder(R.drawable.icon_default_avatar).into(holder.binding.icon)
        } catch (e: Exception) {}

        holder.binding.title.text = plist.get(position).name
        // end_time is in seconds, and the 1000L factor turns it into Long milliseconds, e.g.
        // 1700000000 becomes 1700000000000.
        holder.binding.leaseDay.text = DateFormatUtil().getLastDays(context, plist.get(position).end_time * 1000L)
        // A worn item gets the gray button with the not_use label, which offers to take it off;
        // any other value gets the purple use button.
        if (plist.get(position).used == 1) {
            holder.binding.use.setBackgroundResource(R.drawable.bg_gray_radius25)
            holder.binding.use.text = context.resources.getString(R.string.not_use)
        } else {
            holder.binding.use.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
            holder.binding.use.text = context.resources.getString(R.string.use)
        }

        // The listener keeps the position from this bind and reads plist at that index when tapped
        // and again when the response arrives.
        holder.binding.use.setOnClickListener({
            var type = 1
            // The request inverts the current state: used 1 sends 0 (take off), anything else
            // sends 1 (put on).
            if (plist.get(position).used == 1) type = 0
            Decorate.useDress(
                plist.get(position).dress_id,
                type,
                object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            if (response.isSuccess) {
                                // Every item is cleared first, so after a successful call at most
                                // one item, the tapped one, can be marked used.
                                for (dress in plist) {
                                    dress.used = 0
                                }
                                ToastUtils.showShort(context.resources.getString(R.string.success))
                                // type 0 means the clicked item was in use and has now been taken off
                                if (type == 0) {
                                    holder.binding.use.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
                                    holder.binding.use.text =
                                        context.resources.getString(R.string.use)
                                    plist.get(position).used = 0
                                } else {
                                    holder.binding.use.setBackgroundResource(R.drawable.bg_gray_radius25)
                                    holder.binding.use.text =
                                        context.resources.getString(R.string.not_use)
                                    plist.get(position).used = 1
                                }
                                // A full redraw is needed because the row that was worn before may
                                // be a different row and must rebind to show the use button again.
                                notifyDataSetChanged()
                                HomeFragment.setDontFresh(false)
                                MeFragment.setDontFresh(false)
                            } else {
                                // On an unsuccessful response the server message is shown and both
                                // the list and the button stay unchanged.
                                ToastUtils.showShort(response.msg)
                            }
                        }
                    }

                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread {
                            val failReason = context.resources.getString(R.string.fail_)
                            // The fail_ resource is a format template that gets the exception
                            // message.
                            val exceptionMessage = String.format(failReason, exception.message)
                            ToastUtils.showShort(exceptionMessage)
                        }
                    }
                })
        })
    }
}
