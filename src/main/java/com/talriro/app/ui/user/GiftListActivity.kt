/*
 * Shows, as a five-column grid, the gifts of the user whose id arrives in the "uid" extra,
 * requesting them in pages of 50 by cursor. getData loads the first page under a progress dialog
 * and attaches the adapter. If that page returns a non-empty cursor, it hands off to loadMoreData,
 * which keeps requesting and calling itself until an empty cursor comes back. Both loaders merge
 * each incoming item into the shared plist by icon and sum num, so the grid shows one cell per
 * icon. Network callbacks post all list and view changes to the UI thread.
 */
package com.talriro.app.ui.user

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.gift.GiftIncomeBean
import com.talriro.app.databinding.ActivityGiftListBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.guild.adapter.GuildMemberGiftAdapter

class GiftListActivity : BaseActivity() {
    private lateinit var binding: ActivityGiftListBinding
    /**
     * Read from the intent with no default, so it is null if the activity is opened without
     * start(); it is passed to the request unchanged.
     */
    private var uid: String? = null
    private var adapter: GuildMemberGiftAdapter? = null
    /**
     * The single merged list owned by this activity; the adapter is given this same instance, so
     * in-place changes appear after notifyDataSetChanged.
     */
    private val plist = ArrayList<GiftIncomeBean.GiftIncomeItem>()
    /**
     * Cursor sent with the next request; it starts empty for the first page and takes each
     * non-empty cursor returned.
     */
    private var curor = ""

    override fun initView() {
        binding = ActivityGiftListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        uid = intent.getStringExtra("uid")
        binding.back.setOnClickListener { finish() }
        getData()
    }

    private fun getData() {
        showProgressDialog()
        User.getUserGift(uid, 50, curor, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    val bean = response.getDataWithClass(GiftIncomeBean::class.java) as GiftIncomeBean
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        // gifts with the same icon are merged into one entry with a count
                        for (i in 0..bean.items.size - 1) {
                            if (plist.size == 0) {
                                plist.add(bean.items[i])
                            } else {
                                var isDuplicate = false
                                for (k in 0..plist.size - 1) {
                                    if (plist[k].icon.equals(bean.items[i].icon)) {
                                        isDuplicate = true
                                        // A duplicate adds its own num to the kept entry. For
                                        // example, three items with one icon, with nums 1, 2 and 4,
                                        // end as one entry with num 7.
                                        plist[k].num += bean.items[i].num
                                        break
                                    }
                                }
                                if (!isDuplicate) {
                                    plist.add(bean.items[i])
                                }
                            }
                        }
                        // The grid and adapter are set up only when the first page has items, so
                        // an empty first page leaves the list blank and requests nothing more.
                        if (bean.items.size > 0) {
                            binding.rvGift.layoutManager = GridLayoutManager(this@GiftListActivity, 5)
                            adapter = GuildMemberGiftAdapter(this@GiftListActivity, plist)
                            binding.rvGift.adapter = adapter
                            // A further page is requested only when the returned cursor is both
                            // non-null and non-empty.
                            if (bean.cursor != null) {
                                if (bean.cursor.isNotEmpty()) {
                                    curor = bean.cursor
                                    loadMoreData()
                                }
                            }
                        }
                    }
                } else {
                    showLoadError()
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                showLoadError()
            }
        })
    }

    private fun loadMoreData() {
        User.getUserGift(uid, 50, curor, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    val bean = response.getDataWithClass(GiftIncomeBean::class.java) as GiftIncomeBean
                    ThreadUtils.runOnUiThread {
                        // The same merge as the first page; for example, if plist holds icon A
                        // with num 7 and this page brings A with num 3 and B with num 1, A becomes
                        // 10 and B is appended.
                        for (i in 0..bean.items.size - 1) {
                            var isDuplicate = false
                            for (k in 0..plist.size - 1) {
                                if (plist[k].icon.equals(bean.items[i].icon)) {
                                    isDuplicate = true
                                    plist[k].num += bean.items[i].num
                                    break
                                }
                            }
                            if (!isDuplicate) {
                                plist.add(bean.items[i])
                            }
                        }
                        // The adapter is already set here, because loadMoreData is reached only
                        // from a first page that created it.
                        adapter?.notifyDataSetChanged()
                        if (bean.cursor != null) {
                            if (bean.cursor.isNotEmpty()) {
                                curor = bean.cursor
                                // Each page with a non-empty cursor starts the next request, so
                                // the pages load one after another until the cursor runs out.
                                loadMoreData()
                            } else {
                                curor = ""
                            }
                        }

                    }
                }
            }

            // A failure on a later page shows the error, but the items already merged stay in the
            // grid.
            override fun onFailure(request: Request, e: Exception) {
                showLoadError()
            }
        })
    }

    /**
     * Callers run on network callback threads, so the progress dialog is dismissed and the toast
     * shown on the UI thread.
     */
    private fun showLoadError() {
        ThreadUtils.runOnUiThread {
            dissmissProgressDialog()
            Toast.makeText(this@GiftListActivity, "Failed to load gifts", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * The entry point for this screen; it puts the uid into the extra that initView reads.
         */
        fun start(context: Context,uid:String) {
            val intent = Intent(context, GiftListActivity::class.java)
            intent.putExtra("uid",uid)
            context.startActivity(intent)
        }
    }
}
