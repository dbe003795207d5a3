/*
 * Fetches the user's block list once when the screen opens and shows it in a vertical
 * RecyclerView. A progress dialog is shown before the User.blockList request, and both callbacks
 * dismiss it. Each callback switches to the UI thread before touching views. A successful,
 * non-empty result goes to UserBlackListAdapter, an empty one reveals the nodata view, and a
 * failed response shows a toast with the server message.
 */
package com.talriro.app.ui.user

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityBlalckListBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.adapter.UserBlackListAdapter

class BlalckListActivity : BaseActivity() {

    private lateinit var binding: ActivityBlalckListBinding

    override fun initView() {
        binding = ActivityBlalckListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Inside the anonymous ApiCallback, this refers to the callback, so the activity is
        // captured here for the adapter.
        val that = this
        binding.back.setOnClickListener { finish() }
        binding.rvUser.layoutManager = LinearLayoutManager(this)

        // Every callback path must dismiss this dialog, or it stays on screen.
        showProgressDialog()
        User.blockList(object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
                // On a network failure only the dialog is dismissed: no message appears and the
                // nodata view stays hidden.
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                }
            }

            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (response.isSuccess) {
                        // The TypeToken carries the full generic type that erasure would otherwise
                        // lose.
                        val data =
                            response.getDataWithType<BaseListBean<UserInfo>>(object : TypeToken<BaseListBean<UserInfo>>() {}.type)!!
                        // If getDataWithType returns null, the !! above throws on the UI thread
                        // before this line is reached.
                        val list = data.getItems()
                        val count = list.count()
                        // An adapter is attached only when there are items, so an empty list
                        // leaves the RecyclerView without one.
                        if (count > 0) {
                            val adpater = UserBlackListAdapter(that,list)
                            binding.rvUser.adapter = adpater
                        }else{
                            binding.nodata.visibility = View.VISIBLE
                        }
                    } else {
                        // fail_ is used as a format string, and response.msg fills its
                        // placeholder.
                        ToastUtils.showShort(
                            String.format(
                                resources.getString(R.string.fail_),
                                response.msg
                            )
                        )
                    }
                }
            }
        })
    }

}
