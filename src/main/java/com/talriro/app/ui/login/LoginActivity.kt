/*
 * Entry screen for signing in: it opens the privacy and service pages in a web view, sends the
 * user to ID or phone login, and ignores the back button.
 */
package com.talriro.app.ui.login

import android.content.Context
import android.content.Intent
import android.text.method.LinkMovementMethod
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityLoginBinding
import com.talriro.app.network.AppGlobal
import com.talriro.app.ui.wb.WebViewActivity

class LoginActivity : BaseActivity() {
    companion object {
        /**
         * Clears the stored login result and starts this screen only when clearLoginResult returns
         * true. NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops the existing
         * back stack so signed-in screens cannot be reached with back.
         */
        public fun needRelogin(ctx: Context) {
            if (AppGlobal.getShareUserStore().clearLoginResult()) {
                val intent = Intent(ctx, LoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                ctx.startActivity(intent)
            }
        }
    }

    private lateinit var binding: ActivityLoginBinding

    override fun onBackPressed() {
        // Back navigation is disabled on the login screen.
    }

    override fun initView() {
        binding = ActivityLoginBinding.inflate(layoutInflater, null, false)
        setContentView(binding!!.root)
        // LinkMovementMethod makes the link spans in the checkbox label clickable.
        binding.checkboxAgreement.movementMethod = LinkMovementMethod.getInstance()

        binding.btnPolicy.setOnClickListener {
            WebViewActivity.start(
                this,
                "https://docs.example/privacy_policy.html",
                resources.getString(R.string.login_agreement_text)
            )
        }

        binding.btnService.setOnClickListener {
            WebViewActivity.start(
                this,
                "https://docs.example/service.html",
                resources.getString(R.string.login_service_text)
            )
        }

        binding.rlIdLogin.setOnClickListener {
            startActivity(Intent(this, IDLoginActivity::class.java))
        }

        binding.phoneLogin.setOnClickListener {
            startActivity(Intent(this, PhoneLoginActivity::class.java))
        }

    }
}
