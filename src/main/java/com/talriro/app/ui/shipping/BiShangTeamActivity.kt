/*
 * Shows the team screen from its view binding and closes the activity when the back control is
 * tapped.
 */
package com.talriro.app.ui.shipping

import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityBiShangTeamBinding

class BiShangTeamActivity : BaseActivity() {
    private lateinit var binding: ActivityBiShangTeamBinding
    override fun initView() {
        binding = ActivityBiShangTeamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
    }
}
