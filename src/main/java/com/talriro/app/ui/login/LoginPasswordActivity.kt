/*
 * Shows the stored account ID and whether a password is set, both read from the saved UserInfo,
 * and opens phone verification to set a password.
 */
package com.talriro.app.ui.login

import android.content.Intent
import android.view.View
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityLoginPasswordBinding
import com.talriro.app.local.SharePreStore

class LoginPasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityLoginPasswordBinding

    /**
     * The password label is re-read on every resume, so it picks up any change to the stored
     * UserInfo made while another screen was on top.
     */
    override fun onResume() {
        super.onResume()
        if (SharePreStore.getUserInfo().isHas_pwd) {
            binding.tvPass.text = resources.getString(R.string.password_)
        } else {
            binding.tvPass.text = resources.getString(R.string.non_password)
        }
    }

    override fun initView() {
        binding = ActivityLoginPasswordBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)
        binding.back.setOnClickListener(View.OnClickListener {
            finish()
        })
        // The ID text is set only once in initView, unlike the password label.
        binding.tvId.text =
            String.format(resources.getString(R.string.id_), SharePreStore.getUserInfo().username)

        binding.setPassword.setOnClickListener(View.OnClickListener {
            // Passes fresh=true to PhoneVerifyActivity, whereas the forgot-password link in
            // IDLoginActivity opens it without this extra.
            startActivity(Intent(this, PhoneVerifyActivity::class.java).apply {
                putExtra("fresh", true)
            })
        })
    }
}
