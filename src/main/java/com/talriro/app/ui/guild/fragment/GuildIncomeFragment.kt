/*
 * Shows a guild's member diamond income for one period (a day, a Monday–Sunday week, half a month
 * or a month) and lets the user pick another date. The period key passed at creation sets the
 * header label, the adapter mode and the first startTS/endTS range. getWeek and getHalfMonth
 * return a label and also set those range fields as a side effect. startFit sends the range to the
 * guild income request and, on the UI thread, replaces the list and writes the summed diamonds
 * into the summary text. Because the request reads the range fields directly, they must be set
 * before startFit runs.
 */
package com.talriro.app.ui.guild.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.guild.GuildIncomeBean
import com.talriro.app.databinding.FragmentFamilyIncomeBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.adapter.GuildIncomeAdapter
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.view.DatePickerView
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.Year
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Locale

class GuildIncomeFragment : Fragment() {

	companion object {
		/**
		 * The index is expected to be "Today", "Week", "halfMonth" or "Month". Any other key
		 * leaves startTS and endTS empty and falls through to adapter mode 2.
		 */
		fun newInstance(index: String, guildId : String) : GuildIncomeFragment {
			val fragment = GuildIncomeFragment()
			val args = Bundle()
			args.putString("index", index)
			args.putString("guild_id", guildId)
			fragment.arguments = args
			return fragment
		}
	}

	lateinit var binding: FragmentFamilyIncomeBinding
	private var adapter: GuildIncomeAdapter? = null
	private var guildId: String? = null
	private var index = "Today"
	/**
	 * These are yyyy-MM-dd date strings, passed as they are as the start and end of the requested
	 * range.
	 */
	var startTS = ""
	var endTS = ""
	/**
	 * Holds the rows currently shown. Each response with members replaces it as a whole.
	 */
	private var plist : ArrayList<GuildIncomeBean.GuildIncomeMember> = ArrayList()
	private var picker: DatePickerView? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = FragmentFamilyIncomeBinding.inflate(layoutInflater, null, false)
		// A missing argument becomes the text "null", which matches no branch below.
		index = arguments?.getString("index").toString()
		guildId = arguments?.getString("guild_id")
		when (index) {
			"Today" ->{
				// For Today only the label is set here. The range is set further down, and the
				// summary text waits for the first response.
				binding.tvFilter.text = DateFormatUtil().getDateFormat("yyyy\nMM/dd", System.currentTimeMillis())
			}"Week" ->{
				binding.tvFilter.text = getWeek(System.currentTimeMillis())
				binding.tvValue.text = context?.resources?.getString(R.string.week_total_diamond)?.let { String.format(Locale.ENGLISH, it, 0) }
			}"halfMonth"->{
				binding.tvFilter.text = getHalfMonth(System.currentTimeMillis())
				binding.tvValue.text = context?.resources?.getString(R.string.month_total_diamond)?.let { String.format(Locale.ENGLISH, it, 0) }
				val nowDate = DateFormatUtil().timestampToDate(System.currentTimeMillis())
				// Days 1–15 form the first half and 16 to month end the second. For example, day
				// 20 gives 16 through the month's last day.
				if (nowDate.dayOfMonth > 15) {
					startTS = DateFormatUtil().getDateFormat("yyyy-MM-16", System.currentTimeMillis())
					endTS = DateFormatUtil().getDateFormat("yyyy-MM-"+DateFormatUtil().getDaysOfMonth(nowDate.monthValue), System.currentTimeMillis())
				} else {
					startTS = DateFormatUtil().getDateFormat("yyyy-MM-01", System.currentTimeMillis())
					endTS = DateFormatUtil().getDateFormat("yyyy-MM-15", System.currentTimeMillis())
				}
			}
			"Month" ->{
				binding.tvFilter.text = DateFormatUtil().getDateFormat("yyyy\nMM", System.currentTimeMillis())
				binding.tvValue.text = context?.resources?.getString(R.string.month_total_diamond)?.let { String.format(Locale.ENGLISH, it, 0) }
				startTS = DateFormatUtil().getDateFormat("yyyy-MM-01", System.currentTimeMillis())
				// The first Month range ends at today's date rather than at the month's end.
				// Picking a month later uses its full length.
				endTS = DateFormatUtil().getDateFormat("yyyy-MM-dd", System.currentTimeMillis())
			}
		}

		binding.rvIncome.layoutManager = LinearLayoutManager(context)
		if (index == "Today"){
			// Adapter mode 0 is Today, 1 is Week, and 2 covers halfMonth and Month. No adapter is
			// made when the context is null.
			adapter = context?.let { GuildIncomeAdapter(it, 0,plist) }
			startTS = DateFormatUtil().getDateFormat("yyyy-MM-dd", System.currentTimeMillis())
			endTS = DateFormatUtil().getDateFormat("yyyy-MM-dd", System.currentTimeMillis())
		}else if (index == "Week"){
			adapter = context?.let { GuildIncomeAdapter(it, 1, plist) }
		}else adapter = context?.let { GuildIncomeAdapter(it, 2, plist) }
		binding.rvIncome.adapter = adapter
		// Runs only after the range fields above are filled, because the request reads them
		// directly.
		getData()

		binding.rlFilter.setOnClickListener {
			openPicker(index)
		}
		return binding.root
	}

	private fun getData() {
		startFit()
	}

	private fun openPicker(type: String) {
		// After a pick, the label and range are rebuilt for the same period type, then the data is
		// fetched again.
		picker = DatePickerView(context, object : DatePickerView.Callback {
			override fun onTimeSelected(timestamp: Long) {
				if (type == "Today")
				{
					binding.tvFilter.text = DateFormatUtil().getDateFormat("yyyy\nMM/dd", timestamp)
					startTS = DateFormatUtil().getDateFormat("yyyy-MM-dd", timestamp)
					// Today asks for a single day, so start and end are equal.
					endTS = startTS
				}
				else if (type == "Week")
				{
					// The week and half-month helpers set startTS and endTS themselves, so only
					// the label is assigned here.
					binding.tvFilter.text = getWeek(timestamp)
				}
				else if (type == "halfMonth")
				{
					binding.tvFilter.text = getHalfMonth(timestamp)
				}
				else if (type == "Month")
				{
					binding.tvFilter.text = DateFormatUtil().getDateFormat("yyyy\nMM", timestamp)
					startTS = DateFormatUtil().getDateFormat("yyyy-MM-01", timestamp)
					// Months with 31 days end on day 31, February on day 28 or 29, and the rest on
					// day 30.
					endTS = if ((DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 1
							|| (DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 3
							|| (DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 5
							|| (DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 7
							|| (DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 8
							|| (DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 10
							|| (DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 12)
					{
						DateFormatUtil().getDateFormat("yyyy-MM-31", timestamp)
					}
					else if ((DateFormatUtil().getDateFormat("MM", timestamp)).toInt() == 2)
					{
						// The year is parsed from the picked date and tested with Year.isLeap, so
						// a leap year ends February on 29 and any other year on 28.
						DateFormatUtil().getDateFormat("yyyy-MM-"+(if (Year.isLeap(DateFormatUtil().getDateFormat("yyyy", timestamp).toLong())) 29 else 28), timestamp)
					}
					else DateFormatUtil().getDateFormat("yyyy-MM-30", timestamp)

				}
				startFit()
			}

		}, 0L, System.currentTimeMillis(), System.currentTimeMillis())
		picker?.setCancelable(true)
		picker?.setCanShowPreciseTime(false)
		picker?.setScrollLoop(false)
		if (type == "Month")
		{
			// For months only year and month are chosen, so the day column is hidden.
			picker?.setHideDay()
		}
		picker?.show(System.currentTimeMillis())
	}

	fun startFit() {
		Guild.getFamilyIncome(guildId, "", startTS, endTS, object : ApiCallback {
			override fun onFailure(request: Request, e: Exception) {
				ThreadUtils.runOnUiThread {
					// The toast is skipped once the fragment is detached, since resources would
					// not be reachable.
					if (isAdded) ToastUtils.showShort(String.format(resources.getString(R.string.fail_), e.message))
				}
			}

			override fun onResponse(response: ApiResponse) {
				if (isAdded){
					val income = response.getDataWithClass(GuildIncomeBean::class.java) as GuildIncomeBean
					ThreadUtils.runOnUiThread {
						var total = 0
						// A null member list leaves the old rows on screen, but the total shown
						// becomes 0. An empty list clears the rows.
						if (income.members != null) {
							if (income.members.size > 0) {
								plist = income.members
								adapter?.setNewData(plist)
								for (i in 0 until plist.size)
									// Each member's diamonds_income is converted to Int and added
									// up. For example, rows of 120 and 35 show 155.
									total += plist[i].diamonds_income.toInt()
							} else {
								plist = ArrayList()
								adapter?.setNewData(plist)
							}
						}
						// halfMonth and Month use the same month total string.
						if (index == "Today")
							binding.tvValue.text = context?.resources?.getString(R.string.today_total_diadmond)?.let { String.format(Locale.ENGLISH, it, total) }
						else if (index == "Week")
							binding.tvValue.text = context?.resources?.getString(R.string.week_total_diamond)?.let { String.format(Locale.ENGLISH, it, total) }
						else if (index == "halfMonth")
							binding.tvValue.text = context?.resources?.getString(R.string.month_total_diamond)?.let { String.format(Locale.ENGLISH, it, total) }
						else if (index == "Month")
							binding.tvValue.text = context?.resources?.getString(R.string.month_total_diamond)?.let { String.format(Locale.ENGLISH, it, total) }
					}
				}

			}
		})
	}

	fun getWeek(tsp: Long) :String {
		val monday: LocalDate
		val sunday: LocalDate
		// The day boundary follows the device's default time zone.
		val date = Instant.ofEpochMilli(tsp).atZone(ZoneId.systemDefault()).toLocalDate()
		// For a Wednesday this gives the Monday two days earlier and the Sunday four days later.
		// If the date is itself Monday or Sunday, that day is kept.
		monday = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
		sunday = date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY))
		// The helper's result is multiplied by 1000 before formatting, so it is treated as
		// seconds.
		startTS = DateFormatUtil().getDateFormat("yyyy-MM-dd", DateFormatUtil().getTimeStampWithDate(monday.year, monday.monthValue, monday.dayOfMonth)*1000)
		endTS = DateFormatUtil().getDateFormat("yyyy-MM-dd", DateFormatUtil().getTimeStampWithDate(sunday.year, sunday.monthValue, sunday.dayOfMonth)*1000+8640000)
		// Month and day are not zero-padded here, for example "yyyy\n3/4-3/10".
		return "${monday.year}\n${monday.monthValue}/${monday.dayOfMonth}-${sunday.monthValue}/${sunday.dayOfMonth}"
	}


	fun getHalfMonth(tsp: Long) :String {
		val nowDate = DateFormatUtil().timestampToDate(tsp)
		if (nowDate.dayOfMonth > 15) {
			startTS = DateFormatUtil().getDateFormat("yyyy-MM-16", tsp)
			endTS = DateFormatUtil().getDateFormat("yyyy-MM-"+DateFormatUtil().getDaysOfMonth(nowDate.monthValue), tsp)
		} else {
			startTS = DateFormatUtil().getDateFormat("yyyy-MM-01", tsp)
			endTS = DateFormatUtil().getDateFormat("yyyy-MM-15", tsp)
		}
		// The label joins both full dates with a dash. For example, day 10 gives the 01 date, a
		// dash, then the 15 date.
		return startTS +"-"+ endTS
	}


}
