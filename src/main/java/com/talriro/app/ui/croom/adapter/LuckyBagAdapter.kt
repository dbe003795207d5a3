/*
 * Shows lucky bags with their count, a countdown refreshed every second, and a tap that opens
 * NewBagDialog for that bag. There are five Timer slots, one for each of five gold values. Binding
 * a row whose gold matches a slot cancels that slot's old timer and starts a new one. Each tick
 * runs on the timer thread and posts the text update to the UI thread. Rows with any other gold
 * value get no countdown.
 */
package com.talriro.app.ui.croom.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.databinding.ItemLuckyBagRoomBinding
import com.talriro.app.ui.croom.dialog.NewBagDialog
import com.talriro.app.utils.DateFormatUtil
import java.util.Timer
import java.util.TimerTask

class LuckyBagAdapter(val context: Activity, var plist: ArrayList<LuckyBag>):
    RecyclerView.Adapter<LuckyBagAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemLuckyBagRoomBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only one timer per gold value can run at a time, so two bags with the same gold share one
     * slot and the later bind wins.
     */
    private var timer1: Timer? = null
    private var timer2: Timer? = null
    private var timer3: Timer? = null
    private var timer4: Timer? = null
    private var timer5: Timer? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemLuckyBagRoomBinding.inflate(LayoutInflater.from(context),null,false))
    }

    /**
     * Keeps the given list itself rather than a copy, and the full rebind restarts the timers for
     * matching rows.
     */
    fun setNewData(newlist: ArrayList<LuckyBag>){
        plist=newlist
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int { return plist.size }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.num.text=plist[position].bag_num.toString()
        // one countdown timer per bag tier, restarted on each bind
        if (plist[position].gold==1999L){
            // Cancelled before being replaced so the old task stops writing to a recycled row.
            timer1?.cancel()
            timer1=null
            timer1= Timer()
            startCount(timer1,holder.binding.lastTime,position)
        }else if (plist[position].gold==4999L){
            timer2?.cancel()
            timer2=null
            timer2= Timer()
            startCount(timer2,holder.binding.lastTime,position)
        }else if (plist[position].gold==9999L){
            timer3?.cancel()
            timer3=null
            timer3= Timer()
            startCount(timer3,holder.binding.lastTime,position)
        }else if (plist[position].gold==19999L){
            timer4?.cancel()
            timer4=null
            timer4= Timer()
            startCount(timer4,holder.binding.lastTime,position)
        }else if (plist[position].gold==99999L){
            timer5?.cancel()
            timer5=null
            timer5= Timer()
            startCount(timer5,holder.binding.lastTime,position)
        }

        holder.binding.root.setOnClickListener {
            // Reads plist at click time, so the dialog gets whatever bag is at this index then.
            NewBagDialog(context,plist[position]).show()
        }
    }

    private fun startCount(timer: Timer?, textview: TextView, position: Int){
        if(timer==null){return}
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer cancels itself once the activity is finishing or destroyed.
                if (!context.isFinishing && !context.isDestroyed) {
                    // An empty list stops this timer for good; only a later bind starts a new one.
                    if (plist.size == 0) {
                        timer.cancel()
                        return
                    }
                    // An index past the end skips this tick but keeps the timer alive, in case the
                    // list grows again.
                    if (position >= plist.size) { return }
                    val i = position
                    ThreadUtils.runOnUiThread {
                        // Checked again on the UI thread because the list can be replaced between
                        // the tick and the posted block.
                        if (i >= plist.size) { return@runOnUiThread }
                        // start_ts is multiplied by 1000 before it is formatted, e.g. 60 becomes
                        // 60000.
                        textview.text =
                            DateFormatUtil().getLastMins(plist[i].start_ts * 1000)
                    }
                } else { timer.cancel() }
            }
        }, 0, 1000)
    }
}
