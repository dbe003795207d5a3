/*
 * Lists recharge or exchange records for a time window, fetched page by page with a server cursor.
 * getData resets the cursor, raises requestId and replaces the list and adapter with the first
 * page. freshData runs from the scroll listener at the bottom of the list and appends the next
 * page to plist. requestId lets freshData drop page results that arrive after a newer first-page
 * load. The date picker and the all button rewrite startTs and endTs, in seconds, then reload from
 * the first page.
 */
package com.talriro.app.ui.paymen

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.charge.EventRecordBean
import com.talriro.app.databinding.ActivityEventRecordBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.paymen.adapter.EventRecordAdapter
import com.talriro.app.utils.DateFormatUtil

class EventRecordActivity : BaseActivity() {

    companion object{

        /**
         * Passes type as an extra that initView reads back. The record API and the adapter both
         * use it, and "exchange" also switches the title.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, EventRecordActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityEventRecordBinding
    private var adapter: EventRecordAdapter? = null
    private var type = "recharge"// recharge / exchange
    /**
     * Holds the server's cursor for the next page. While it is empty, the scroll listener loads no
     * more pages.
     */
    private var cursor = ""
    private var loadingMore = false
    /**
     * Raised on every first-page load. freshData captures it and ignores its result once it has
     * changed.
     */
    private var requestId = 0
    private var startTs:Long = 0
    private var endTs:Long = 0

    private var plist = arrayListOf<EventRecordBean>()

    override fun initView() {
        binding = ActivityEventRecordBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        type = intent.getStringExtra("type").toString()
        binding.back.setOnClickListener {
            finish()
        }

        binding.rvList.layoutManager = LinearLayoutManager(this)
        if(type == "exchange") binding.title.text = resources.getString(R.string.record_exchange)
        showProgressDialog()
        endTs = System.currentTimeMillis() / 1000
        getData()

        // Load the next page once the list can no longer scroll down
        binding.rvList.setOnScrollChangeListener { _, _, _, _, _ ->
            if (!binding.rvList.canScrollVertically(1)){
                // The scroll listener fires repeatedly while the list sits at the bottom, so
                // loadingMore blocks a second request until the first one answers.
                if (cursor.isNotEmpty() && !loadingMore) {
                    freshData(startTs, endTs)
                }
            }
        }

        binding.all.setOnClickListener {
            startTs = 0L
            endTs = System.currentTimeMillis() / 1000

            binding.startTs.text = DateFormatUtil().getDateFormat("01/MM/yyyy", System.currentTimeMillis())
            binding.endTs.text = DateFormatUtil().getDateFormat("dd/MM/yyyy", System.currentTimeMillis())

            getData()
        }

        binding.startTs.text = DateFormatUtil().getDateFormat("01/MM/yyyy", System.currentTimeMillis())
        binding.endTs.text = DateFormatUtil().getDateFormat("dd/MM/yyyy", System.currentTimeMillis())

        binding.rlDate.setOnClickListener {
            binding.rlPicker.visibility = View.VISIBLE
        }

        binding.rlPicker.setOnClickListener {
            binding.rlPicker.visibility = View.GONE
        }

        // The empty listener makes the picker clickable, so taps inside it are consumed there
        // instead of reaching rlPicker, whose click hides the overlay.
        binding.picker.setOnClickListener {  }

        binding.picker.setOnDateRangeSelectedListener { view, selectedDate, startDate, endDate ->
            ThreadUtils.runOnUiThread {
                binding.rlPicker.visibility = View.GONE
                binding.startTs.text = DateFormatUtil().getDateFormat("dd/MM/yyyy", startDate.timeInMillis())
                binding.endTs.text = DateFormatUtil().getDateFormat("dd/MM/yyyy", endDate.timeInMillis())

                // Milliseconds are cut to whole seconds for the API, so 1,500,999 ms becomes 1,500
                // s.
                startTs = startDate.timeInMillis() / 1000
                endTs = endDate.timeInMillis() / 1000
                getData()
            }

        }
    }

    private fun getData() {
        // An empty cursor asks for the first page. Raising requestId makes any page load still in
        // flight discard its result.
        cursor = ""
        requestId++
        loadingMore = false
        showProgressDialog()
        User.getEventRecord(cursor, startTs, endTs,type, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (response.isSuccess) {
                        val data = response.getDataWithType<BaseListBean<EventRecordBean>>(object :
                            TypeToken<BaseListBean<EventRecordBean>?>() {}.type)
                        // A null item list becomes an empty one. The new adapter replaces the old
                        // one, so rows from earlier pages disappear.
                        plist = data!!.items ?: arrayListOf()
                        adapter = EventRecordAdapter(this@EventRecordActivity, plist, type)
                        binding.rvList.adapter = adapter
                        // Elvis binds tighter than <, so a null or empty list shows the no-data
                        // view and leaves cursor empty, which stops further page loads.
                        if (data.items?.size ?: 0 < 1){
                            binding.nodata.visibility = View.VISIBLE
                        }else{
                            binding.nodata.visibility = View.GONE
                            if (data.cursor != null) {
                                cursor = data.cursor
                            }
                        }
                    }

                }
            }
            override fun onFailure(request: Request, exception: java.lang.Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()

                }
            }
        })

    }


    private fun freshData(startTs:Long, endTs:Long) {
        loadingMore = true
        val id = requestId

        User.getEventRecord(cursor, startTs, endTs, type, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // A result from before the latest getData would append rows from the old
                    // window, so it is ignored.
                    if (id != requestId) return@runOnUiThread
                    loadingMore = false
                    if (response.isSuccess) {
                        val data = response.getDataWithType<BaseListBean<EventRecordBean>>(object :
                            TypeToken<BaseListBean<EventRecordBean>?>() {}.type)
                        cursor = data!!.cursor
                        val items = data.items ?: arrayListOf<EventRecordBean>()
                        plist.addAll(items)
                        // Only the appended range is reported: with 20 rows and a page of 10,
                        // plist holds 30 and rows 20 to 29 are marked inserted.
                        adapter?.notifyItemRangeInserted(plist.size - items.size, items.size)
                        if (data.items?.size ?: 0 > 0){
                            binding.nodata.visibility = View.GONE
                            if (data.cursor != null) {
                                cursor = data.cursor
                            }
                        }
                    }
                }
            }
            override fun onFailure(request: Request, exception: java.lang.Exception) {
                ThreadUtils.runOnUiThread {
                    // A failure from a superseded request leaves loadingMore alone, because
                    // getData has already reset it for the current load.
                    if (id == requestId) loadingMore = false
                    dissmissProgressDialog()

                }
            }
        })
    }
}
