/*
 * Shows the user's invite code, invite coin total and invitee list, and offers ways to share the
 * invite link. Every value comes from the user info and login result cached in SharePreStore. The
 * share, Facebook and copy buttons are wired only when the invite code is non-null and non-empty.
 * initView builds the views and then calls getData, which requests the first page of the invite
 * list and, on the UI thread, either fills the RecyclerView through InviteHisAdapter or shows the
 * empty view.
 */
package com.talriro.app.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.ActivityInviteBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.adapter.InviteHisAdapter
import com.talriro.app.ui.wb.WebViewActivity

class InviteActivity : BaseActivity() {
    private lateinit var binding: ActivityInviteBinding
    private var page = 1
    override fun initView() {
        binding = ActivityInviteBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.what.setOnClickListener {
            // The rule page URL carries the uid and access token from the stored login result as
            // query parameters.
            WebViewActivity.start(
                this,
                "https://h5.sample-app.example/static/invite_rule.html?uid=" + SharePreStore.getLoginResult().uid + "&token=" + SharePreStore.getLoginResult().access_token,
                ""
            )
        }
        // The label is the localized invite_code string, a colon, then the code.
        binding.myCode.text =
            resources.getString(R.string.invite_code) + ":" + SharePreStore.getUserInfo().invite_code
        // When there is no code, the three share buttons get no listener here, so the check guards
        // every link built below.
        if (SharePreStore.getUserInfo().invite_code != null && SharePreStore.getUserInfo().invite_code.isNotEmpty()) {
            binding.share.setOnClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // invite_ is used as a format string whose placeholder receives the full invite
                // link. The copy button builds the same text.
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(
                        resources.getString(R.string.invite_),
                        "https://www.sample-app.example/invite/" + SharePreStore.getUserInfo().invite_code
                    )
                )
                startActivity(intent)
            }

            binding.jumpFb.setOnClickListener {
                try {
                    // Unlike the share button, this text is fixed in code rather than built from
                    // invite_.
                    val textIntent = Intent(Intent.ACTION_SEND)
                    textIntent.type = "text/plain"
                    textIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "SampleApp - Invite you to play games and chat together, register successfully, and help friends get reward coins: https://www.sample-app.example/invite/" + SharePreStore.getUserInfo().invite_code
                    )
                    // setPackage limits the intent to the Facebook app. If that app is absent,
                    // startActivity throws ActivityNotFoundException, which the catch logs instead
                    // of letting it propagate.
                    textIntent.setPackage("com.facebook.katana")
                    startActivity(textIntent)
                } catch (ex: java.lang.Exception) {
                    Log.e("ytm", "没有安装fb")
                    ex.printStackTrace()
                }
            }
            binding.copy.setOnClickListener {
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                // The copied text matches the share text, so pasting gives the same message as
                // sharing.
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "label",
                        String.format(
                            resources.getString(R.string.invite_),
                            "https://www.sample-app.example/invite/" + SharePreStore.getUserInfo().invite_code
                        )
                    )
                )
                ToastUtils.showShort(resources.getString(R.string.copy_success))
            }
        }
        getData()
    }

    private fun getData() {
        // The coin total comes from cached user info, not from the invite list response.
        binding.inviteCoin.text = String.format(
            resources.getString(R.string._coins),
            SharePreStore.getUserInfo().invite_gold.toString()
        )
        // Requests page 1 only.
        User.getInviteList(1, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // A non-success response leaves the screen unchanged.
                if (response.isSuccess) {
                    // The TypeToken supplies the parameterized list type for parsing, and !!
                    // throws NullPointerException if no data is returned.
                    val result: BaseListBean<RoomRankListBean.RoomRankBean> =
                        response.getDataWithType(BaseListRoomRankTypeToken().type)!!
                    // Parsing runs on the callback's thread; only the view changes are posted to
                    // the UI thread.
                    ThreadUtils.runOnUiThread {
                        // An empty list shows the nodata view and leaves the RecyclerView without
                        // an adapter.
                        if (result.items.size > 0) {
                            binding.rvInvite.layoutManager = LinearLayoutManager(this@InviteActivity)
                            val adapter =
                                InviteHisAdapter(this@InviteActivity, result.items)
                            binding.rvInvite.adapter = adapter
                        } else {
                            binding.nodata.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // A failed request also leaves the screen unchanged.
            override fun onFailure(request: Request, exception: Exception) {}
        })
    }
}
