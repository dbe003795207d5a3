/*
 * Shows a single badge using the launching intent's "title", "url" and optional "desc" extras.
 * initView loads the badge's SVGA animation from the url into the icon, and onPause clears the
 * icon.
 */
package com.talriro.app.ui.user

import android.view.View
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityBadgeViewBinding
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class BadgeViewActivity:BaseActivity() {

    private lateinit var binding:ActivityBadgeViewBinding

    override fun initView() {
        binding = ActivityBadgeViewBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)

        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        binding.back.setOnClickListener { finish() }
        binding.title.text = title
        try {
            // A null or malformed url makes URL throw, and the catch leaves the icon empty.
            SvgaPlayUtil.LoadSvgaInf(binding.icon,this, URL(url))
        }catch (e: Exception){}

        // Without a "desc" extra, the description keeps the visibility set in its layout.
        if (intent.getStringExtra("desc") != null){
            binding.desc.visibility = View.VISIBLE
            binding.desc.text = intent.getStringExtra("desc")
        }

    }

    /**
     * This runs on every pause, so the icon is cleared each time the activity leaves the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        try {
            ThreadUtils.runOnUiThread {
                binding.icon.clear()
            }
        }catch (e: Exception){}

    }
}
