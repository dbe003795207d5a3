/*
 * Shows one image from the "url" intent extra, loaded by Glide into pic with the default avatar as
 * placeholder. The back button finishes the activity.
 */
package com.talriro.app.ui.message

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityPhotoBinding

class PhotoActivity:BaseActivity() {

    private var url: String? = null
    private lateinit var binding:ActivityPhotoBinding

    override fun initView() {
        binding= ActivityPhotoBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        url=intent.getStringExtra("url")
        binding.back.setOnClickListener { finish() }
        // Any exception thrown while starting the load is swallowed.
        try {
            Glide.with(this).load(url).placeholder(R.drawable.icon_default_avatar)
                .into(binding.pic)
        }catch (e:Exception){

        }

    }

}
