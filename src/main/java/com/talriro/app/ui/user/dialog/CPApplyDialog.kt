/*
 * Shows a full-screen request to form a CP pairing with another user and sends that request only
 * when the cached wallet holds enough gold. The init block loads both avatars, shows the gold
 * balance and wires every button. Tapping apply either calls User.bindCPApply or, when gold is
 * short, offers a recharge dialog. Server responses switch back to the UI thread before any toast,
 * dialog or dismiss runs.
 */
package com.talriro.app.ui.user.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.databinding.DialogCpApplyBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.ranking.dialog.NotifyDialog

class CPApplyDialog(
    context:Context,
    pickUid:String,
    pickNick:String,
    pickAvatar:String): Dialog(context, R.style.progress_dialog) {
    private val binding = DialogCpApplyBinding.inflate(LayoutInflater.from(context),null,false)
    init {
        setContentView(binding.root)
        initWindow()
        // Any exception thrown while starting the avatar loads is swallowed, so the dialog still
        // opens, possibly without images.
        try {
            Glide.with(context).load(SharePreStore.getUserInfo().avatar).into(binding.selfAvatar)
            Glide.with(context).load(pickAvatar).into(binding.otherAvatar)
        }catch (e:java.lang.Exception){}

        // The balance is read once, when the dialog is built. If walletInfo is null, the safe call
        // yields null and toString() renders that null as text.
        binding.jumpStore.text = HomeTabActivity.walletInfo?.gold.toString()
        binding.jumpStore.setOnClickListener {
            context.startActivity(Intent(context,PTUChargeActivity::class.java))
        }
        // Tapping the dimmed area outside the card closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }
        // This empty listener consumes taps on the card, so they never reach the root's dismiss
        // listener.
        binding.mainView.setOnClickListener {  }
        binding.jumpWhat.setOnClickListener {
            NotifyDialog(context,context.resources.getString(R.string.cp_apply_what_title),
                context.resources.getString(R.string.cp_apply_what_content)).show()
        }

        binding.apply.setOnClickListener {
            // A missing wallet counts as 0 gold. For example, a balance of 44999 opens the
            // recharge prompt, while 45000 sends the request.
            if((HomeTabActivity.walletInfo?.gold?:0L) >= 45000L){
                User.bindCPApply(pickUid,object :ApiCallback{
                    override fun onResponse(response: ApiResponse) {
                        // The UI work is posted to the main thread, whichever thread delivers the
                        // callback.
                        ThreadUtils.runOnUiThread {
                            if(response.isSuccess){
                                ToastUtils.showShort(context.resources.getString(R.string.success))
                                NotifyDialog(context,context.resources.getString(R.string.applicaiton_send_success),
                                    String.format(context.resources.getString(R.string.cp_apply_success),pickNick)).show()
                                // The dialog closes only on success, so after a failure the user
                                // can tap apply again.
                                dismiss()
                            }else{
                                ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_),response.msg))
                            }
                        }
                    }

                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_),exception.message))
                        }
                    }
                })
            }else{
                SingleChoseDialog(context,context.resources.getString(R.string.insufficient_coin),
                    context.resources.getString(R.string.insufficient_coin),object :NeteaseUtil.ObjectCallback<Int>{
                        override fun onBack(objects: Int) {
                            ThreadUtils.runOnUiThread {
                                // Whatever Int the prompt reports back, the recharge screen is
                                // opened.
                                context.startActivity(Intent(context,PTUChargeActivity::class.java))
                            }
                        }
                    }).show()
            }
        }
    }
    /**
     * Makes the window fill the screen with no padding and centres it. Cancelable lets the back
     * key close the dialog.
     */
    private fun initWindow(){
        window?.decorView?.setPadding(0,0,0,0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
