/*
 * Shows a guild's income per member and a diamond total for a period picked by the "index"
 * argument: "Today", "Week", "halfMonth" or "Month". onCreateView reads the arguments, sets the
 * period label and the startTS/endTS range, builds the adapter and calls startFit. Tapping the
 * filter opens a date picker whose callback resets the label and range, then calls startFit again.
 * startTS and endTS are shared fields written by onCreateView, getWeek, getHalfMonth and the
 * picker callback, and read by startFit, so each range must be set before a fetch.
 */
package com.talriro.app.ui.guild.fragment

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
import com.talriro.app.R
import com.talriro.app.bean.guild.GuildIncomeBean
import com.talriro.app.databinding.FragmentFamilyIncomeBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.adapter.SelfIncomeAdapter
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.view.DatePickerView
import java.time.DayOfWeek
import java.time.Instant
import java.time.Year
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Locale

class LiveIncomeFragment : Fragment() {
    /**
     * Holds the period mode. It is replaced from the arguments in onCreateView and compared by
     * exact string in every branch below.
     */
    private var index = "Today"
    private var guildId:String?=null
    private var picker : DatePickerView?=null
    internal lateinit var binding : FragmentFamilyIncomeBinding
    private var adapter : SelfIncomeAdapter?=null
    /**
     * Starts empty and is replaced by the member list of each successful response, not appended
     * to.
     */
    private var plist : ArrayList<GuildIncomeBean.GuildIncomeMember> = ArrayList()
    /**
     * Both range fields hold "yyyy-MM-dd" style strings sent as the query bounds by startFit.
     */
    internal var startTS = ""
    internal var endTS = ""

    companion object {
        /**
         * The bundle keys set here are the ones onCreateView reads. A fragment made without this
         * factory has no "index", so it falls into the non-Today, non-Week adapter branch with no
         * range set.
         */
        fun newInstance(index: String, guildId: String): LiveIncomeFragment {

            val fragment = LiveIncomeFragment()
            val args = Bundle()
            args.putString("index", index)
            args.putString("guild_id", guildId)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentFamilyIncomeBinding.inflate(layoutInflater,null,false)
        // A missing argument becomes the string "null" through toString(), which matches no
        // branch.
        index =  arguments?.getString("index").toString()
        guildId =  arguments?.getString("guild_id")
        if(index == "Today"){
            binding.tvFilter.setText(DateFormatUtil().getDateFormat("yyyy\nMM/dd",System.currentTimeMillis()))
        }else if(index == "halfMonth"){
            binding.tvFilter.setText(getHalfMonth(System.currentTimeMillis()))
            // The total shows 0 until startFit's response replaces it.
            binding.tvValue.setText(context?.resources?.getString(R.string.month_total_diamond)?.let {
                String.format(
                    Locale.ENGLISH, it, 0
                )
            })
            val date = DateFormatUtil().timestampToDate(System.currentTimeMillis())
            // Splits the month at day 15. On the 20th the range runs from the 16th to the month's
            // last day as given by getDaysOfMonth; on the 10th it runs from the 1st to the 15th.
            if (date.dayOfMonth>15){
                startTS = DateFormatUtil().getDateFormat("yyyy-MM-16",System.currentTimeMillis())
                endTS = DateFormatUtil().getDateFormat("yyyy-MM-"+DateFormatUtil().getDaysOfMonth(date.monthValue),System.currentTimeMillis())
            }else{
                startTS = DateFormatUtil().getDateFormat("yyyy-MM-01",System.currentTimeMillis())
                endTS = DateFormatUtil().getDateFormat("yyyy-MM-15",System.currentTimeMillis())
            }
        }else if(index == "Week"){
            // getWeek sets startTS/endTS for the current Monday-to-Sunday week as well as
            // returning the label.
            binding.tvFilter.setText(getWeek(System.currentTimeMillis()))
            binding.tvValue.setText(context?.resources?.getString(R.string.week_total_diamond)?.let {
                String.format(
                    Locale.ENGLISH, it, 0
                )
            })
        }else if(index == "Month"){
            binding.tvFilter.setText(DateFormatUtil().getDateFormat("yyyy\nMM",System.currentTimeMillis()))
            binding.tvValue.setText(context?.resources?.getString(R.string.month_total_diamond)?.let {
                String.format(
                    Locale.ENGLISH, it, 0
                )
            })
            val date = DateFormatUtil().timestampToDate(System.currentTimeMillis())
            startTS = DateFormatUtil().getDateFormat("yyyy-MM-01",System.currentTimeMillis())
            // The last day comes from getDaysOfMonth with only the month number, unlike the picker
            // path, which checks leap years itself.
            endTS = DateFormatUtil().getDateFormat("yyyy-MM-"+DateFormatUtil().getDaysOfMonth(date.monthValue),System.currentTimeMillis())
        }

        binding.rvIncome.layoutManager = LinearLayoutManager(context)
        // Picks the adapter's int argument: 0 for Today, 1 for Week, and 2 for halfMonth, Month or
        // any other value. If the fragment has no context, adapter stays null.
        if(index == "Today"){
            adapter = context?.let { SelfIncomeAdapter(it, 0, plist) }
            startTS = DateFormatUtil().getDateFormat("yyyy-MM-dd",System.currentTimeMillis())
            // 8*3600*1000*3 is 86,400,000 ms, one day, so the first Today query runs from today's
            // date to tomorrow's.
            endTS =  DateFormatUtil().getDateFormat("yyyy-MM-dd",System.currentTimeMillis()+8*3600*1000*3)
        }else if(index == "Week"){
            adapter = context?.let { SelfIncomeAdapter(it, 1, plist) }
        }else{
            adapter = context?.let { SelfIncomeAdapter(it, 2, plist) }
        }
        binding.rvIncome.adapter = adapter
        getData()
        // The mode is read when the listener is built, so the picker always follows the fragment's
        // own period type.
        binding.rlFilter.setOnClickListener {
            openPicker(index)
        }
        return binding.root
    }

    private fun getData (){
        startFit()
    }

    private fun openPicker(type:String){
        picker = DatePickerView(context, object : DatePickerView.Callback {
            override fun onTimeSelected(timestamp: Long) {

                // After a pick, the Today branch queries a single day, with endTS equal to
                // startTS. The initial load queries up to the next day.
                if(type == "Today"){
                    binding.tvFilter.setText(DateFormatUtil().getDateFormat("yyyy\nMM/dd",timestamp))

                    startTS = DateFormatUtil().getDateFormat("yyyy-MM-dd",timestamp)
                    endTS = startTS
                }else if(type == "Week"){
                    // For Week and halfMonth, the range is set only as a side effect of the label
                    // helpers.
                    binding.tvFilter.setText(getWeek(timestamp))

                }else if(type == "halfMonth"){ //半个月
                    binding.tvFilter.setText(getHalfMonth(timestamp))
                }else if(type == "Month"){
                    binding.tvFilter.setText(DateFormatUtil().getDateFormat("yyyy\nMM",timestamp))
                    startTS = DateFormatUtil().getDateFormat("yyyy-MM-01",timestamp)
                    // Works out the month's last day from the picked timestamp. For February of a
                    // year where Year.isLeap is true, endTS ends on the 29th, otherwise on the
                    // 28th.
                    when(DateFormatUtil().getDateFormat("MM",timestamp).toInt()) {
                        1,3,5,7,8,10,12 -> endTS = DateFormatUtil().getDateFormat("yyyy-MM-31",timestamp)
                        2 -> endTS = DateFormatUtil().getDateFormat("yyyy-MM-"+(if (Year.isLeap(DateFormatUtil().getDateFormat("yyyy",timestamp).toLong())) 29 else 28),timestamp)
                        else -> endTS = DateFormatUtil().getDateFormat("yyyy-MM-30",timestamp)
                    }

                }
                // Fetches again with the range just written in the branch above.
                startFit()
            }

        }, 0L, System.currentTimeMillis(), System.currentTimeMillis()).apply {
            setCancelable(true)
        }
        picker?.setCanShowPreciseTime(false)
        picker?.setScrollLoop(false)
        if(type == "Month"){
            // In Month mode the picker hides the day column, because only the year and month are
            // used.
            picker?.setHideDay()
        }
        picker?.show(System.currentTimeMillis())
    }

    internal fun startFit (){

        Guild.getSelfIncome(guildId,"",startTS,endTS,object : ApiCallback {
            override fun onFailure(request: Request, exception: Exception) {
                // The response may arrive after the fragment has been removed. Returning here
                // keeps the code from touching binding or context without a host.
                if(!isAdded) return
                // UI changes are posted to the main thread through ThreadUtils.
                ThreadUtils.runOnUiThread {
                    binding.nodata.visibility = View.VISIBLE
                }
            }

            override fun onResponse(apiResponse: ApiResponse) {
                if(!isAdded) return
                ThreadUtils.runOnUiThread {
                    if(apiResponse.isSuccess){
                        // The !! throws if a successful response has no data that can be parsed as
                        // GuildIncomeBean.
                        val data = apiResponse.getDataWithClass(GuildIncomeBean::class.java)!!
                        var v = 0
                        // The adapter always takes the new member list, and the no-data view is
                        // shown only when that list is empty.
                        plist = data.members
                        adapter?.setNewData(plist)
                        binding.nodata.visibility = if (plist.size>0) View.GONE else View.VISIBLE
                        // Sums diamonds_income over all members, so an empty list leaves the total
                        // at 0. Three members with 10, 20 and 5 give 35.
                        if(data.members.size>0){

                            for (i in 0..plist.size-1){
                                v+=plist.get(i).diamonds_income.toInt()
                            }
                        }


                        // halfMonth and Month use the same month_total_diamond string. An index
                        // that matches none of these branches leaves tvValue unchanged.
                        if(index == "Today"){
                            val total = v
                            val value = context?.resources?.getString(R.string.today_total_diadmond)?.let {
                                String.format(
                                    Locale.ENGLISH, it, total
                                )
                            }
                            binding.tvValue.setText(value)
                        }else if(index == "Week"){
                            val total = v
                            val value = context?.resources?.getString(R.string.week_total_diamond)?.let {
                                String.format(
                                    Locale.ENGLISH, it, total
                                )
                            }
                            binding.tvValue.setText(value)
                        }else if(index == "halfMonth"){
                            val total = v
                            val value = context?.resources?.getString(R.string.month_total_diamond)?.let {
                                String.format(
                                    Locale.ENGLISH, it, total
                                )
                            }
                            binding.tvValue.setText(value)
                        }else if(index == "Month"){
                            val total = v
                            val value = context?.resources?.getString(R.string.month_total_diamond)?.let {
                                String.format(
                                    Locale.ENGLISH, it, total
                                )
                            }
                            binding.tvValue.setText(value)
                        }
                    }else{
                        // A failed response only shows the no-data view. The previous list and
                        // total stay as they were.
                        binding.nodata.visibility = View.VISIBLE
                    }

                }


            }
        })
    }

    /**
     * For a timestamp on a Wednesday, Monday is two days earlier and Sunday four days later,
     * because both adjusters keep the date itself when it already is that weekday.
     */
    internal fun getWeek( tsp : Long) :String{
        val timestamp = tsp

// 将时间戳转换为 LocalDate 对象（当前日期，不带时间）
        val date = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate()

// 从 LocalDate 获取最近的周一和周日的 LocalDate 对象
        val monday = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val sunday = date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))

// 根据周一和周日计算查询的起止日期
        startTS = DateFormatUtil().getDateFormat("yyyy-MM-dd",DateFormatUtil().getTimeStampWithDate(monday.year,monday.monthValue,monday.dayOfMonth) * 1000L)
        endTS = DateFormatUtil().getDateFormat("yyyy-MM-dd",(DateFormatUtil().getTimeStampWithDate(sunday.year,sunday.monthValue,sunday.dayOfMonth) * 1000L)+8640000)
        // The label uses the Monday's year and unpadded month/day numbers, for example a year, a
        // line break, then "3/4-3/10".
        return "${monday.year}\n${monday.monthValue}/${monday.dayOfMonth}-${sunday.monthValue}/${sunday.dayOfMonth}"
    }


    /**
     * Sets the same half-month range as onCreateView and returns a "MM/dd-MM/dd" label. The second
     * half returns early with the month's last day taken from getDaysOfMonth.
     */
    internal fun getHalfMonth(tsp: Long):String{
        val date = DateFormatUtil().timestampToDate(tsp)
        if (date.dayOfMonth>15){
            startTS = DateFormatUtil().getDateFormat("yyyy-MM-16",tsp)
            endTS = DateFormatUtil().getDateFormat("yyyy-MM-"+DateFormatUtil().getDaysOfMonth(date.monthValue),tsp)
            return DateFormatUtil().getDateFormat("MM/16",tsp) +"-"+ DateFormatUtil().getDateFormat("MM/"+DateFormatUtil().getDaysOfMonth(date.monthValue),tsp)
        }else{
            startTS = DateFormatUtil().getDateFormat("yyyy-MM-01",tsp)
            endTS = DateFormatUtil().getDateFormat("yyyy-MM-15",tsp)
        }
        // Only the first half of the month (day 1 to 15) reaches this return.
        return  DateFormatUtil().getDateFormat("MM/01",tsp) +"-"+ DateFormatUtil().getDateFormat("MM/15",tsp)
    }


}
