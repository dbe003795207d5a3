/*
 * Lets a signed-in user set a new login password by typing it twice and sending it to the server.
 * The screen shows the stored username and gives each password field an eye toggle to mask or
 * reveal it. Submitting first checks that both entries match. It then calls User.resetPassword
 * with a progress dialog shown, and handles the callback on the UI thread. On success it marks the
 * cached user info as having a password and closes the screen. On failure it shows the server or
 * exception message.
 */
package com.talriro.app.ui.login

import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivitySetLoginPasswordBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User

class SetLoginPasswordActivity : BaseActivity() {
    private lateinit var binding: ActivitySetLoginPasswordBinding

    /**
     * Read from the "fresh" intent extra in initView; it is false when the extra is absent.
     */
    private var fresh = false
    override fun initView() {
        binding = ActivitySetLoginPasswordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            finish()
        }

        // A selected eye icon means the field is masked
        binding.hide1.isSelected = true
        binding.hide2.isSelected = true

        // Both fields start masked to agree with the selected eye icons set just above.
        binding.etPassword.transformationMethod = PasswordTransformationMethod()
        binding.etConfirm.transformationMethod = PasswordTransformationMethod()

        binding.hide1.setOnClickListener {
            // Flips the icon first so the new state decides the mode; a null transformation method
            // shows the text in plain form.
            binding.hide1.isSelected = !binding.hide1.isSelected
            if (binding.hide1.isSelected) {
                binding.etPassword.transformationMethod = PasswordTransformationMethod()
            } else {
                binding.etPassword.transformationMethod = null
            }
        }

        binding.hide2.setOnClickListener {
            binding.hide2.isSelected = !binding.hide2.isSelected
            if (binding.hide2.isSelected) {
                binding.etConfirm.transformationMethod = PasswordTransformationMethod()
            } else {
                binding.etConfirm.transformationMethod = null
            }
        }

        fresh = intent.getBooleanExtra("fresh", false)

        // The username comes from the stored login result and fills the id_ format string.
        binding.tvId.text =
            String.format(resources.getString(R.string.id_), SharePreStore.getLoginResult().username)

        binding.submit.setOnClickListener {
            // Exact, case-sensitive string match; two empty fields count as equal and go on to the
            // request.
            if (binding.etPassword.text.toString()
                    .equals(binding.etConfirm.text.toString()).not()
            ) {
                ToastUtils.showShort(resources.getString(R.string.toast_password_not_same))
                return@setOnClickListener
            }

            // Both callback paths dismiss this dialog, so it closes whatever the outcome.
            showProgressDialog()
            User.resetPassword(
                binding.etPassword.text.toString(),
                object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        // Dialog and toast work touch views, so it is posted to the UI thread.
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            if (response.isSuccess) {
                                // Updates the cached user info so other code reading it sees that
                                // a password now exists.
                                SharePreStore.getUserInfo().isHas_pwd = true
                                ToastUtils.showShort(resources.getString(R.string.success))
                                finish()
                            } else {
                                ToastUtils.showShort(
                                    String.format(
                                        resources.getString(R.string.fail_),
                                        response.msg
                                    )
                                )
                            }
                        }

                    }

                    // Reached when the request itself fails rather than the server rejecting it;
                    // the exception message fills the fail_ format.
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
                })
        }
    }
}
