/*
 * Each button passes its language code, "en" or "ar", to LanguageUtil.changeLanguage along with
 * MainActivity's class, then closes this screen.
 */
package com.talriro.app.ui.user

import com.talriro.app.MainActivity
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivitySelectLanguageBinding
import com.talriro.app.utils.LanguageUtil

/**
 * Picks the app language, English or Arabic (the two that LanguageUtil.getCurrentLanguage tells
 * apart).
 */
class SelectLanguageActivity : BaseActivity() {
    private lateinit var binding: ActivitySelectLanguageBinding

    override fun initView() {
        binding = ActivitySelectLanguageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.english.setOnClickListener { choose("en") }
        binding.ar.setOnClickListener { choose("ar") }
    }

    private fun choose(lan: String) {
        // A new LanguageUtil is made on each choice, so no state is kept between calls.
        LanguageUtil().changeLanguage(this, lan, MainActivity::class.java)
        // Closing here takes the picker off the back stack once the change has been requested.
        finish()
    }
}
