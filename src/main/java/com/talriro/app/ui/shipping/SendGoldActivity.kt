/*
 * Transfers coins from the current wallet. When the target uid is the logged-in user's own uid it
 * exchanges them for shopping coins; otherwise it gives gold to another user. initView reads the
 * target from intent extras, shows the avatar, nickname and a highlighted agency_gold balance,
 * then checks the entered amount before opening a password dialog. The dialog's callback runs
 * verify, which reads the amount field again and picks one of two User API calls. Both callbacks
 * switch to the UI thread, close the dialog and the progress indicator, and show a toast; on
 * success they also refresh the wallet and finish.
 */
package com.talriro.app.ui.shipping

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivitySendGoldBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.shipping.dialog.EnterPasswordDialog
import com.talriro.app.utils.TextSpan
import java.util.Locale

class SendGoldActivity : BaseActivity() {

    companion object {
        /**
         * Puts four extras under the keys that initView reads back, so the keys must match on both
         * sides.
         */
        fun start(context: Context, uid: String, nick: String, avatar: String, pretty: String) {
            val intent = Intent(context, SendGoldActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("nickname", nick)
            intent.putExtra("avatar", avatar)
            intent.putExtra("pretty", pretty)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySendGoldBinding
    private var dialog: EnterPasswordDialog? = null
    private var uid = ""
    private var nickname = ""
    private var avatar = ""
    private var pretty = ""
    override fun initView() {
        binding = ActivitySendGoldBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // A missing extra makes getStringExtra return null, and null.toString() stores the text
        // "null" rather than an empty string.
        uid = intent.getStringExtra("uid").toString()
        nickname = intent.getStringExtra("nickname").toString()
        avatar = intent.getStringExtra("avatar").toString()
        pretty = intent.getStringExtra("pretty").toString()

        binding.back.setOnClickListener {
            finish()
        }

        // Any exception thrown by Glide is ignored; the placeholder stands in while the image
        // loads.
        try {
            Glide.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .into(binding.avatar)
        } catch (e: Exception) {
        }
        binding.nickname.text = nickname
        binding.idText.text = "UID:" + pretty
        val str: String = String.format(Locale.ENGLISH, resources.getString(R.string.coins_balance_), HomeTabActivity.walletInfo?.agency_gold)
        val spanStr = SpannableString(str)//创建一个SpannableString对象
        try {
            // Finds the last occurrence of the balance text in the formatted string and colours
            // it. For example, with a balance of 20000 the span covers those five digits. If the
            // text is not found, lastIndexOf returns -1, setSpan throws, and the catch leaves the
            // text uncoloured.
            spanStr.setSpan(TextSpan("#149F7F"), str.lastIndexOf(HomeTabActivity.walletInfo?.agency_gold.toString()), str.lastIndexOf(HomeTabActivity.walletInfo?.agency_gold.toString()) + HomeTabActivity.walletInfo?.agency_gold.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
        }
        binding.coinsNum.text = spanStr

        // Created once per screen; the password it returns goes to verify, which reads the amount
        // from the field again at that point.
        dialog = EnterPasswordDialog(this, 0, object : NeteaseUtil.ObjectCallback<String> {
            override fun onBack(objects: String) {
                verify(objects)
            }
        })

        binding.submit.setOnClickListener {
            hidSoft()
            // An empty field does nothing.
            if (binding.etUser.text.toString().isNotEmpty()) {
                // Text that is not a number, or is too large for a Long, becomes Long.MAX_VALUE
                // and so fails the balance check; a missing walletInfo counts as a balance of 0.
                // Example: input 20000 with balance 50000 passes this check and the 15000 minimum,
                // so the dialog opens; input 10000 reaches the minimum-amount toast.
                if ((binding.etUser.text.toString().toLongOrNull() ?: Long.MAX_VALUE) > (HomeTabActivity.walletInfo?.agency_gold ?: 0L)) {
                    ToastUtils.showShort("Not enough coins")
                } else if (binding.etUser.text.toString().toLong() < 15000) {
                    ToastUtils.showShort("Must more than 15000")
                } else {
                    dialog?.show()
                }
            }
        }
    }

    private fun verify(pass: String) {
        showProgressDialog()
        // Your own uid means an exchange, which sends the amount as a Long; any other uid means a
        // gift to that uid, which sends it as an Int.
        if (uid == SharePreStore.getLoginResult().uid) {
            User.exchangeShoppingCoin(binding.etUser.text.toString().toLong(), pass, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    // UI work is posted to the UI thread, because toasts and dialog changes must
                    // happen there.
                    ThreadUtils.runOnUiThread {
                        dialog?.dismiss()
                        dissmissProgressDialog()
                        if (response.isSuccess) {
                            ToastUtils.showShort(resources.getString(R.string.success))
                            // The shared wallet is refreshed before the screen closes, so the
                            // screen that opened this one shows the new balance.
                            HomeTabActivity.updateWallect()
                            finish()
                        } else {
                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), response.msg))
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    ThreadUtils.runOnUiThread {
                        dialog?.dismiss()
                        dissmissProgressDialog()
                        ToastUtils.showShort(String.format(resources.getString(R.string.fail_), e.message))
                    }
                }

            })
        } else {
            // Amounts that passed the Long checks but do not fit in an Int, such as 3000000000,
            // fail here and show the raw text in the failure message.
            val amount = binding.etUser.text.toString().toIntOrNull()
            if (amount == null) {
                dialog?.dismiss()
                dissmissProgressDialog()
                ToastUtils.showShort(String.format(resources.getString(R.string.fail_), binding.etUser.text.toString()))
                return
            }
            User.giveGold(uid, amount, pass, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        dialog?.dismiss()
                        dissmissProgressDialog()
                        if (response.isSuccess) {
                            ToastUtils.showShort(resources.getString(R.string.success))
                            HomeTabActivity.updateWallect()
                            finish()
                        } else {
                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), response.msg))
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    ThreadUtils.runOnUiThread {
                        dialog?.dismiss()
                        dissmissProgressDialog()
                        ToastUtils.showShort(String.format(resources.getString(R.string.fail_), e.message))
                    }
                }

            })
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hidSoft() {
        // Clears focus from the amount field, then hides the keyboard using that field's window
        // token.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.etUser.clearFocus()
        imm.hideSoftInputFromWindow(binding.etUser.windowToken, 0)
    }
}
