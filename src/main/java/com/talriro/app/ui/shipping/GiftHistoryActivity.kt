/*
 * Shows a list of gift records, either sent or received, chosen by the "type" extra that start
 * puts in the intent. initView sets the title from that type and then calls getData. getData
 * fetches the records for the logged-in uid and type and installs a GiftHisAdapter. An empty list
 * leaves the RecyclerView with no adapter, so nothing is shown.
 */
package com.talriro.app.ui.shipping

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.gift.GiftIncomeBean
import com.talriro.app.databinding.ActivityGiftHistoryBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.shipping.adapter.GiftHisAdapter

class GiftHistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityGiftHistoryBinding
    private var type: String = ""

    override fun initView() {
        binding = ActivityGiftHistoryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        // If the extra is absent, Kotlin's toString on null yields the string "null", which then
        // selects the received title.
        type = intent.getStringExtra("type").toString()

        // Only the exact string "give" picks the sent title; every other value shows the received
        // title.
        if (type == "give") {
            binding.title.text = resources.getString(R.string.record_send_gift)
        } else {
            binding.title.text = resources.getString(R.string.record_rec_gift)

        }
        getData()


    }

    private fun getData() {
        // The same type string goes to the server and to the adapter. A network failure
        // shows its message in a toast.
        User.getSendGift(SharePreStore.getLoginResult().uid,type,object :ApiCallback{
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    Toast.makeText(this@GiftHistoryActivity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
                }
            }

            // An unsuccessful response does nothing visible. Parsing happens on the callback
            // thread, and only the view changes are posted to the UI thread.
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess){
                    val bean=response.getDataWithClass(GiftIncomeBean::class.java)!!
                    ThreadUtils.runOnUiThread {

                        if(bean.items.size>0){
                            binding.rvGift.layoutManager=LinearLayoutManager(this@GiftHistoryActivity)
                            val adapter=GiftHisAdapter(this@GiftHistoryActivity,bean.items,type)
                            binding.rvGift.adapter=adapter
                        }
                    }
                }
            }

        })
    }

    companion object {
        /**
         * start is the entry point that stores the type under the same "type" key that initView
         * reads.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, GiftHistoryActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

}
