/*
 * Searches for users by typed text and lists the matches, with a separate button that opens
 * BiShangTeamActivity. A search click sends the query through User.searchUser, and the callback
 * switches to the UI thread. A successful result then replaces plist, installs a fresh
 * SendBlessSearchAdapter over it, and toggles the empty-state view.
 */
package com.talriro.app.ui.paymen

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.databinding.ActivitySendBlessBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.paymen.adapter.SendBlessSearchAdapter
import com.talriro.app.ui.shipping.BiShangTeamActivity
import java.lang.reflect.Type

class SendBlessActivity : BaseActivity() {
    lateinit var binding: ActivitySendBlessBinding

    var adapter: SendBlessSearchAdapter?=null
    /**
     * Replaced wholesale on each successful search rather than edited in place.
     */
    var plist = ArrayList<GuildMember>()
    override fun initView() {
        binding = ActivitySendBlessBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        binding.rvUser.layoutManager = LinearLayoutManager(this)

        binding.search.setOnClickListener {
            // An empty search box sends nothing and leaves the current results on screen.
            if (binding.etSearch.text.toString().length>0){
                showProgressDialog()
                User.searchUser("user",binding.etSearch.text.toString(),object :
                    ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        // The callback may arrive off the main thread, so closing the dialog and
                        // changing views are posted to the UI thread.
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            if (response.isSuccess){
                                val type: Type =
                                    object : TypeToken<BaseListBean<GuildMember>>() {}.type
                                val page = response.getDataWithType<BaseListBean<GuildMember>>(type) as BaseListBean<GuildMember>
                                plist = page.items
                                // A new adapter is built for each search instead of updating the
                                // old one, so the previous results are dropped.
                                adapter = SendBlessSearchAdapter(this@SendBlessActivity,plist)
                                binding.rvUser.adapter = adapter
                                if (plist.size>0){
                                    binding.nodata.visibility=View.GONE
                                }else{
                                    binding.nodata.visibility=View.VISIBLE
                                }
                            }
                        }
                    }

                    override fun onFailure(request: Request, e: Exception) {
                        // On failure, as on a response that is not successful, only the progress
                        // dialog is closed; the old list and empty-state view stay as they were.
                        ThreadUtils.runOnUiThread { dissmissProgressDialog() }
                    }
                })
            }

        }

        binding.team.setOnClickListener {
            startActivity(Intent(this,BiShangTeamActivity::class.java))
        }

    }
}
