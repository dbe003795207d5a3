/*
 * Binds CPWall entries to rows with an icon, up to five stage stars with their threshold numbers,
 * a progress bar and the current have_num. onBindViewHolder compares have_num with each entry of
 * stages: stars and labels appear only for stages that exist, and reached stages are selected. The
 * count of reached stars drives the bar, and the row background turns to the finished drawable
 * once the last stage is met.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talriro.app.R
import com.talriro.app.bean.user.CPWall
import com.talriro.app.databinding.ItemCoupleWallBinding
import com.talriro.app.utils.GlideUtil

import java.util.ArrayList

class CPWallAdapter(val context: Context, var mlist : ArrayList<CPWall>) : RecyclerView.Adapter<CPWallAdapter.ViewHolder>(){

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val mbinding: ItemCoupleWallBinding = ItemCoupleWallBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(mbinding)
    }

    override fun getItemCount(): Int {
        return mlist.size
    }

    override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
        val imglist: ArrayList<ImageView> = arrayListOf(p0.binding.star1, p0.binding.star2, p0.binding.star3, p0.binding.star4, p0.binding.star5)
        val numlist: ArrayList<TextView> = arrayListOf(p0.binding.num1, p0.binding.num2, p0.binding.num3, p0.binding.num4, p0.binding.num5)
        GlideUtil.loadImg(context, mlist[p1].icon, p0.binding.icon)
        var count : Int = 0
        // Only the first five stages get a star; e.g. stages [10,20,30] with have_num 25 selects
        // stars 1 and 2, leaves star 3 visible but unselected, hides stars 4 and 5 and leaves
        // count at 2.
        for (i in 0..4) {
            if (mlist[p1].stages.size>=i+1) {
                imglist[i].visibility = View.VISIBLE
                if (mlist[p1].have_num>=mlist[p1].stages[i]) {
                    imglist[i].isSelected = true
                    count++
                } else {
                    imglist[i].isSelected = false
                }
            } else {
                imglist[i].visibility = View.GONE
            }
        }
        var endpos: Int = mlist[p1].stages.size-1
        // Labels are cleared first because holders are reused, so a row with fewer stages keeps no
        // numbers from an earlier bind.
        for (tv in numlist) {
            tv.text = ""
        }
        if (endpos>=0) {
            // Fills labels for indexes 0 to endpos, and stops at five even when stages is longer.
            for (i in 0 until numlist.size) {
                numlist[i].text = mlist[p1].stages[i].toString()
                if (i == endpos) {
                    break
                }
            }
        }
        // all stages reached when have_num meets the last stage
        if (endpos>=0 && mlist[p1].have_num>=mlist[p1].stages[mlist[p1].stages.size-1]) {
            p0.binding.body.setBackgroundResource(R.drawable.bg_cp_gift_finish)
        } else {
            p0.binding.body.setBackgroundResource(R.drawable.bg_cp_gift_unfinish)
        }
        p0.binding.progressbar.max = 100
        // Each reached star adds 20 out of 100, so the count of 2 in the example above gives 40.
        p0.binding.progressbar.progress = (count)*20
p0.binding.tvNow.text =  context.resources.getString(R.string.now) + ": " + mlist[p1].have_num
    }

    inner class ViewHolder(val binding: ItemCoupleWallBinding) : RecyclerView.ViewHolder(binding.root)

}
