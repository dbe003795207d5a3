/*
 * Each row opens its own screen with a plain Intent that carries no extras. Logout instead passes
 * this activity to LoginActivity.needRelogin. The only state kept is the binding.
 */
package com.talriro.app.ui.user

import android.content.Intent
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivitySettingBinding
import com.talriro.app.ui.login.LoginActivity
import com.talriro.app.ui.login.LoginPasswordActivity

/**
 * Settings, opened from the "Me" tab: login password, blacklist, language, about, account
 * deletion and logout.
 */
class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding

    override fun initView() {
        // The layout is inflated without a parent and set as the content view before any listener
        // is attached, so every row view exists when it is wired.
        binding = ActivitySettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.rlPhonePassword.setOnClickListener { startActivity(Intent(this, LoginPasswordActivity::class.java)) }
        binding.tvBlack.setOnClickListener { startActivity(Intent(this, BlalckListActivity::class.java)) }
        binding.tvLanguage.setOnClickListener { startActivity(Intent(this, SelectLanguageActivity::class.java)) }
        binding.tvAbout.setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        binding.tvDelete.setOnClickListener { startActivity(Intent(this, DeleteActivity::class.java)) }
        // Logout opens no activity directly. What is cleared and shown next is decided inside
        // needRelogin.
        binding.tvLogout.setOnClickListener { LoginActivity.needRelogin(this) }
    }
}
