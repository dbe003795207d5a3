/*
 * Lets the user set a six-digit numeric password: it validates the two input fields and sends the
 * value with User.updatePassword. On success it marks the user info from SharePreStore as having a
 * payment password and stores the entered value there. If the activity was started with isfinish
 * set to true, it then closes at once. Otherwise it shows a success toast and a FindUserDialog,
 * and the user picked there opens SendGoldActivity before this screen closes. Server and network
 * failures only show a failure toast.
 */
package com.talriro.app.ui.shipping

import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivitySetPasswordBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.dress.dialog.FindUserDialog

class SetPasswordActivity : BaseActivity() {
    lateinit var binding:ActivitySetPasswordBinding
    override fun initView() {
        binding =
            ActivitySetPasswordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {finish()}
        binding.submit.setOnClickListener {
            // Checks run in order: length, match with the confirmation, then digits only. For
            // example, 12a456 passes the first two and is rejected by the third, with the same
            // message as a wrong length.
            if (binding.etPassword.text.toString().length!=6){
                ToastUtils.showShort(resources.getString(R.string.toast_no_password))
                return@setOnClickListener
            }
            if (!binding.etConfirm.text.toString().equals(binding.etPassword.text.toString())){
                ToastUtils.showShort(resources.getString(R.string.toast_pass_no_same))
                return@setOnClickListener
            }
            if (!isPureNumber(binding.etPassword.text.toString())){
                ToastUtils.showShort(resources.getString(R.string.toast_no_password))
                return@setOnClickListener
            }
            updateNet()

        }
    }
    private fun updateNet(){
        // The value sent here and the value stored in the success branch are both read from
        // etPassword.
        User.updatePassword(binding.etPassword.text.toString(),object :ApiCallback{
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess){
                    SharePreStore.getUserInfo().isHas_payment_pwd = true
                    SharePreStore.getUserInfo().payment_pwd = binding.etPassword.text.toString()
                    // When the starting intent has isfinish set to true, the screen closes without
                    // a toast or a dialog.
                    if (intent.getBooleanExtra("isfinish",false)){
                        finish()
                    }else{
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(resources.getString(R.string.success))
                            // The dialog reports the picked user through onBack; that user's uid,
                            // nickname, avatar and username are passed to SendGoldActivity.start.
                            FindUserDialog(this@SetPasswordActivity, object :
                                NeteaseUtil.ObjectCallback<UserInfo> {
                                override fun onBack(objects: UserInfo) {
                                    ThreadUtils.runOnUiThread {
                                        SendGoldActivity.start(
                                            this@SetPasswordActivity,
                                            objects.uid,
                                            objects.nickname,
                                            objects.avatar,
                                            objects.username
                                        )
                                        // Finishing after starting SendGoldActivity removes this
                                        // screen from the back stack, so going back from the send
                                        // screen does not return here.
                                        finish()
                                    }
                                }

                            }).show()
                        }
                    }
                }else{
                    ThreadUtils.runOnUiThread {
                        ToastUtils.showShort(resources.getString(R.string.fail))
                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(resources.getString(R.string.fail))
                }
            }

        })
    }
    /**
     * Returns true for an empty string too, but the length check runs first. Character.isDigit
     * also accepts non-ASCII Unicode digit characters.
     */
    private fun isPureNumber(input: String): Boolean {
        for (char in input) {
            if (!Character.isDigit(char)) {
                return false
            }
        }
        return true
    }
}
