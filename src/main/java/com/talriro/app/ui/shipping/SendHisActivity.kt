/*
 * Shows a paged history list of records fetched with User.getGiveList for a date range that the
 * user can pick. getData starts a fresh query: it clears the cursor, replaces plist and the
 * adapter contents, and shows or hides the empty view. freshData appends the next page when the
 * list can't scroll further down, using the cursor from the previous response. An empty cursor
 * stops further paging. Each date is kept twice: as dd/MM/yyyy text on screen and as a yyyy-MM-dd
 * string sent in requests.
 */
package com.talriro.app.ui.shipping

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.ActivitySendHisBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.shipping.adapter.SendHisAdapter
import com.talriro.app.utils.DateFormatUtil
import java.lang.reflect.Type

class SendHisActivity : BaseActivity() {
    private lateinit var binding:ActivitySendHisBinding
    private var adapter: SendHisAdapter? = null
    /**
     * Backing list shared with the adapter; getData swaps in the response's items list and
     * freshData appends to whichever list it holds at that time.
     */
    private var plist:ArrayList<RoomRankListBean.RoomRankBean> = ArrayList()
    /**
     * Paging token from the last response; it is empty both while a fresh query is pending and
     * when no pages are left, and either way load-more does nothing.
     */
    private var cursor = ""
    private var startTs = ""
    private var endTs = ""
    /**
     * Keeps freshData to one page request at a time; it is cleared on both success and failure.
     */
    private var loadingMore = false
    override fun initView() {
        binding =
            ActivitySendHisBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {finish()}
        binding.rvHis.layoutManager = LinearLayoutManager(this)
        adapter = SendHisAdapter(this,plist)
        binding.rvHis.setAdapter(adapter)
        // The same day is shown in the dd/MM/yyyy pattern but sent in the yyyy-MM-dd pattern, so
        // each date field and its request string must be set together.
        binding.startTs.setText("01/01/2024")
        binding.endTs.setText(DateFormatUtil().getDateFormat("dd/MM/yyyy",System.currentTimeMillis()))
        startTs="2024-01-01"
        endTs=DateFormatUtil().getDateFormat("yyyy-MM-dd",System.currentTimeMillis())
        getData()

        // canScrollVertically(1) stays false at the bottom, so this fires on every scroll event
        // there; freshData's loadingMore flag prevents duplicate requests.
        binding.rvHis.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            if (!binding.rvHis.canScrollVertically(1)) {
                //接口末自动加载更多
                if (cursor.length>0){
                    freshData()
                }
            }
        })
        // Resets the range to the default start and today, then reloads from the first page.
        binding.all.setOnClickListener {
            startTs="2024-01-01"
            endTs=DateFormatUtil().getDateFormat("yyyy-MM-dd",System.currentTimeMillis())
            getData()
        }
        // rlDate shows the picker overlay, and tapping rlPicker hides it again.
        binding.rlDate.setOnClickListener {
            binding.rlPicker.visibility = View.VISIBLE
        }
        binding.rlPicker.setOnClickListener {
            binding.rlPicker.visibility = View.GONE
        }
        binding.picker.setOnClickListener{
        }
        // A chosen range updates both the shown dates and the request dates, then reloads from the
        // first page.
        binding.picker.setOnDateRangeSelectedListener { view, selectedDate, startDate, endDate ->
            ThreadUtils.runOnUiThread {
                binding.rlPicker.visibility = View.GONE
                binding.startTs.setText(DateFormatUtil().getDateFormat("dd/MM/yyyy",startDate.timeInMillis))
                binding.endTs.setText(DateFormatUtil().getDateFormat("dd/MM/yyyy",endDate.timeInMillis))
                startTs=DateFormatUtil().getDateFormat("yyyy-MM-dd",startDate.timeInMillis)
                endTs=DateFormatUtil().getDateFormat("yyyy-MM-dd",endDate.timeInMillis)
                getData()
            }
        }
    }
    /**
     * Loads the first page for the current range behind a progress dialog.
     */
    private fun getData() {
        showProgressDialog()
        // Clearing the cursor before the request stops the scroll listener from paging with a
        // token from the previous range while this query runs.
        cursor = ""
        User.getGiveList(cursor,startTs,endTs, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (response.isSuccess) {
                        val type: Type = object : TypeToken<BaseListBean<RoomRankListBean.RoomRankBean>>() {}.type
                        val bean = response.getDataWithType<BaseListBean<RoomRankListBean.RoomRankBean>>(type) as BaseListBean<RoomRankListBean.RoomRankBean>
                        cursor = bean.cursor
                        // The reference is replaced, not copied, so later appends in freshData go
                        // into the response's own list.
                        plist = bean.items
                        adapter?.setNewData(plist)
                        if (bean.items.size > 0) {
                            binding.nodata.visibility = View.GONE
                        } else {
                            binding.nodata.visibility = View.VISIBLE
                        }
                    }else{
                        // A failed response shows the empty view, but the adapter keeps whatever
                        // items it showed before.
                        binding.nodata.visibility = View.VISIBLE
                    }
                }
            }

            // On a network failure only the dialog is dismissed; the cursor stays empty, so no
            // paging happens.
            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                }
            }

        });
    }
    /**
     * Fetches the next page with the saved cursor and appends it. It does nothing while a page
     * load is pending or when no cursor is left.
     */
    private fun freshData() {
        if (cursor.length > 0 && !loadingMore) {
            loadingMore = true
            User.getGiveList(cursor,startTs,endTs, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        loadingMore = false
                        if (response.isSuccess) {
                            val type: Type = object : TypeToken<BaseListBean<RoomRankListBean.RoomRankBean>>() {}.type
                            val bean = response.getDataWithType<BaseListBean<RoomRankListBean.RoomRankBean>>(type) as BaseListBean<RoomRankListBean.RoomRankBean>
                            // The cursor is updated even when items is empty, so a last page that
                            // returns an empty cursor ends paging.
                            cursor = bean.cursor
                            if (bean.items.size > 0) {
                                plist.addAll(bean.items)
                                adapter?.setNewData(plist)
                            }
                        }
                    }
                }

                override fun onFailure(request: Request, exception: Exception) {
                    ThreadUtils.runOnUiThread {
                        loadingMore = false
                    }
                }

            });
        }

    }
}
