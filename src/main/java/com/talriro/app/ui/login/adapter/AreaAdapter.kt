/*
 * Shows a list of Country rows, each with the English name, the short name in parentheses and the
 * dialing code. Tapping a row posts the row's tel on RxBus as a MessageEvent with code 2, then
 * calls clickback with 1. setNewData swaps in a new list and redraws everything. The two letter
 * lookups compare firstLatter values across the list, so they give useful answers only when rows
 * sharing a letter sit next to each other.
 */
package com.talriro.app.ui.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.bean.user.Country
import com.talriro.app.databinding.ItemAreaBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import java.util.Locale

class AreaAdapter(private val context: Context, private var plist:ArrayList<Country>, private val clickback: NeteaseUtil.ObjectCallback<Int>)
    : RecyclerView.Adapter<AreaAdapter.ViewHolder>() {

    inner class ViewHolder(val binding:ItemAreaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding= ItemAreaBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int=plist.size

    fun setNewData(newList:ArrayList<Country>){
        plist = newList
        notifyDataSetChanged()
    }

    /**
     * Scans from the top and returns the first index whose uppercased firstLatter starts with the
     * char code section, so section 66 matches "b". Returns -1 when nothing matches.
     */
    fun getPositionForSection(section: Int): Int {
        val count=itemCount
        for(i in 0 until count){
            val s=plist[i].firstLatter.uppercase(Locale.getDefault())
            val sortStr = s.toCharArray()[0]
            if (sortStr.code == section) {
                return i
            }
        }
        return -1
    }

    /**
     * Returns the first visible row's letter only at a group edge: when sliding up, if the row is
     * row 0 or the row before it has a different letter; otherwise, if it is the last row or the
     * next row differs. With letters A,A,B and sliding up, first=2 gives "B" and first=1 gives "".
     * Out-of-range positions give "".
     */
    fun getCurrentLetter(firstVisiblePosition: Int, lastVisiblePosition: Int, isFingerSlideUp: Boolean): String {
        if (firstVisiblePosition in 0 until plist.size && lastVisiblePosition >= 0 && lastVisiblePosition < plist.size) {
            if (isFingerSlideUp) {
                if (firstVisiblePosition == 0) return plist[0].firstLatter
                if (plist[firstVisiblePosition].firstLatter == plist[firstVisiblePosition - 1].firstLatter) {
                    return ""
                }
            } else if (firstVisiblePosition + 1 >= plist.size) {
                return plist[firstVisiblePosition].firstLatter
            } else {
                if (plist[firstVisiblePosition].firstLatter == plist[firstVisiblePosition + 1].firstLatter) {
                    return ""
                }
            }
             return plist[firstVisiblePosition].firstLatter
        }
        return ""
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.countryName.text=plist[position].en.plus("(").plus(plist[position].shortName).plus(")")
        holder.binding.countryCode.text=plist[position].tel
        // The click uses the position captured when the row was bound.
        holder.binding.root.setOnClickListener {
            RxBus.getDefault().post(MessageEvent(2,plist[position].tel))
            clickback.onBack(1)
        }
    }


}
