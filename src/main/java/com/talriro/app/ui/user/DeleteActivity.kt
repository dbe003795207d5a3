/*
 * Shows a screen for deleting the signed-in account: a confirmation dialog must report 1 before
 * the delete request is sent. On success it saves freshly constructed user info and login result
 * objects, then opens the login screen as a new task. A server error or a failed request shows a
 * short failure toast. Network callbacks post every toast and activity start back to the UI thread
 * through ThreadUtils.
 */
package com.talriro.app.ui.user

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityDeleteBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.login.LoginActivity

class DeleteActivity : BaseActivity() {
    private lateinit var binding: ActivityDeleteBinding

    override fun initView() {
        binding = ActivityDeleteBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.delete.setOnClickListener {
            SingleChoseDialog(this, resources.getString(R.string.tip_delete_dialog),
                "", object : NeteaseUtil.ObjectCallback<Int> {
                    override fun onBack(objects: Int) {
                        // Only a dialog result of 1 leads to the delete request; any other value
                        // closes the dialog with the account untouched.
                        if (objects == 1) {
                            delete()
                        }
                    }
                }).show()
        }
    }

    private fun delete() {
        User.deleteAccount(object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    // Both stored records are overwritten with newly constructed objects before
                    // the screen changes, so the next screen reads these new values.
                    SharePreStore.saveUserInfo(UserInfo())
                    SharePreStore.saveLoginResult(LoginResult())
                    ThreadUtils.runOnUiThread {
                        val intent = Intent(this@DeleteActivity, LoginActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK removes the existing task, so pressing
                        // back from the login screen cannot return here or to earlier screens.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                    }
                } else {
                    ThreadUtils.runOnUiThread {
                        ToastUtils.showShort(resources.getString(R.string.fail))
                    }
                }
            }

            // A transport failure shows the same toast as a server-side failure.
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(resources.getString(R.string.fail))
                }
            }
        })
    }
}
