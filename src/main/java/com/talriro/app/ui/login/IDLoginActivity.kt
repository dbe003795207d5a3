/*
 * Signs a user in with an ID and password. The next button sends both fields to User.IDLogin. On
 * success it stores the parsed LoginResult, starts a separate user-info fetch and logs in to the
 * chat server with the returned uid and token. The progress dialog stays up until a request
 * failure, a non-success response or the chat-login result arrives, and each of these dismisses it
 * on the UI thread. Only a successful chat login opens HomeTabActivity and closes this screen. The
 * user-info fetch runs on its own, so its result may be stored before or after navigation.
 */
package com.talriro.app.ui.login

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.talriro.app.MainActivity
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.LoginResult
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityIdloginBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.ranking.dialog.NotifyDialog

class IDLoginActivity : BaseActivity() {

    /**
     * Assigned at the start of initView, and every listener reads views through it, so no handler
     * can run before initView has set it.
     */
    private lateinit var binding: ActivityIdloginBinding

    override fun initView() {
        binding = ActivityIdloginBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)

        // The eye toggle starts selected to match the masked field set on the next line; selected
        // means the password is hidden.
        binding.hide1.isSelected = true
        binding.etCode.transformationMethod = PasswordTransformationMethod()

        binding.hide1.setOnClickListener {
            // Flipping the selection chooses the mode: selected restores
            // PasswordTransformationMethod, and unselected sets null so the text shows as typed.
            binding.hide1.isSelected = !binding.hide1.isSelected
            if (binding.hide1.isSelected) {
                binding.etCode.transformationMethod = PasswordTransformationMethod()
            } else {
                binding.etCode.transformationMethod = null
            }
        }

        binding.back.setOnClickListener(View.OnClickListener {
            finish()
        })
        binding.noId.setOnClickListener(View.OnClickListener {
            // Notice dialog with an empty title and the no-ID explanation taken from string
            // resources.
            val dlg = NotifyDialog(this, "", resources.getString(R.string.context_no_id))
            dlg.show()
        })
        binding.forget.setOnClickListener(View.OnClickListener {
            val intent = Intent(this, PhoneVerifyActivity::class.java)
            startActivity(intent)
        })

        binding.next.setOnClickListener {

            if (binding.etPhone.text.toString().length < 6) {
                if (binding.etCode.text.toString().length < 1) {
                    return@setOnClickListener
                }
            }

            // Nothing is sent while the agreement box is unchecked; the user only gets a toast.
            if (!binding.checkboxAgreement.isChecked) {
                ToastUtils.showShort("You must agree to our privacy policy")
                return@setOnClickListener
            }

            // Shown here and dismissed on every failure path or in the chat-login result, so any
            // new branch below must also call dissmissProgressDialog.
            showProgressDialog()
            User.IDLogin(
                binding.etPhone.text.toString(),
                binding.etCode.text.toString(),
                object : ApiCallback {
                    // The callback may arrive off the UI thread, so the dismissal and toast are
                    // posted to it; the exception message fills the fail_ format string.
                    override fun onFailure(request: Request, e: Exception) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            ToastUtils.showShort(
                                String.format(
                                    resources.getString(R.string.fail_),
                                    e.message
                                )
                            )
                        }
                    }

                    override fun onResponse(response: ApiResponse) {

                        //先保存LoginResult，异网络请求完成保存UserInfo
                        ThreadUtils.runOnUiThread {
                            // response.data is turned back into a string and parsed by Gson into
                            // LoginResult, which is saved before either follow-up call starts.
                            if (response.isSuccess) {
                                var loginResult: LoginResult = Gson().fromJson(
                                    response.data.toString(),
                                    LoginResult::class.java
                                )
                                SharePreStore.saveLoginResult(loginResult)

                                //重新获取个人信息
                                User.getUserInfo(
                                    loginResult.uid,0,
                                    0,0,
                                    0, 0,
                                    0,
                                    1, 1, 0,
                                    object : ApiCallback {
                                        // A failed user-info fetch is ignored; login still
                                        // continues through the chat-server step.
                                        override fun onFailure(request: Request, e: Exception) {}
                                        override fun onResponse(response: ApiResponse) {
                                            // Stored UserInfo is replaced only on a success
                                            // response, parsed with getDataWithClass.
                                            if (response.isSuccess) {
                                                SharePreStore.saveUserInfo(
                                                    response.getDataWithClass(UserInfo::class.java)
                                                )
                                            }
                                        }
                                    })

                                //登录网易聊天服务器
                                NeteaseUtil().doLogin(
                                    this@IDLoginActivity,
                                    loginResult.uid,
                                    loginResult.netease_token,
                                    object : NeteaseUtil.BoolCallback {
                                        // Receives the outcome of the chat-server login made with
                                        // loginResult's uid and netease_token; the progress dialog
                                        // is dismissed for both outcomes.
                                        override fun Result(isSucess: Boolean) {
                                            ThreadUtils.runOnUiThread {
                                                dissmissProgressDialog()
                                                if (isSucess) {
                                                    // Sets MainActivity's static flag for chat login,
                                                    // then copies the login username onto the object
                                                    // returned by SharePreStore.getUserInfo().
                                                    MainActivity.neteaseLogin = true
                                                    SharePreStore.getUserInfo().username =
                                                        loginResult.username
                                                    startActivity(Intent(
                                                            this@IDLoginActivity,
                                                            HomeTabActivity::class.java).apply {
                                                            // CLEAR_TOP together with SINGLE_TOP reuses a
                                                            // HomeTabActivity already in the task and removes
                                                            // the activities above it, instead of stacking a new
                                                            // copy.
                                                            addFlags(
                                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                                    or
                                                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                            )
                                                        }
                                                    )
                                                    // Closes this screen so that back does not return to
                                                    // it.
                                                    finish()
                                                } else {
                                                    ToastUtils.showShort("Login Fail")
                                                }
                                            }
                                        }
                                    }
                                )
                            } else {
                                // Non-success response: the server's msg fills the fail_ format
                                // string. This branch already runs on the UI thread, so the nested
                                // post only defers the toast.
                                ThreadUtils.runOnUiThread {
                                    dissmissProgressDialog()
                                    ToastUtils.showShort(
                                        String.format(
                                            resources.getString(R.string.fail_),
                                            response.msg
                                        )
                                    )
                                }
                            }
                        }

                    }

                })
        }
    }

}
