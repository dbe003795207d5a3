/*
 * Shows the CP rules screen with a translucent status bar and light status icons, and loads the
 * rules image from a fixed remote address into imgCpGift.
 */
package com.talriro.app.ui.user

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityCpruleBinding

class CPRuleActivity : BaseActivity() {

    private lateinit var binding: ActivityCpruleBinding

    /**
     * super runs first, so the ImmersionBar settings below override whatever the base class
     * applied.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        binding = ActivityCpruleBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        try {
            // Glide loads asynchronously and ties the request to this activity's lifecycle.
            Glide.with(this).load("https://file.files-two.example/cp/img_cp_lev_dress_list.png").into(binding.imgCpGift)
        }catch (e:Exception){}

    }
}
