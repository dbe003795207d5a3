/*
 * Builds the about screen: it shows the app version, the stored login uid and a colored website
 * line that copies the site address to the clipboard when tapped. All setup runs in initView,
 * which inflates the view binding first, because every later line and listener reads views through
 * it.
 */
package com.talriro.app.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityAboutBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.utils.TextSpan

class AboutActivity : BaseActivity() {

    /**
     * Resolved on first use: the app's external files directory, or the shared external storage
     * path when that directory is null.
     */
    private val dir by lazy {
        getExternalFilesDir(null)?.absolutePath
            ?: Environment.getExternalStorageDirectory().path
    }

    private lateinit var binding:ActivityAboutBinding

    override fun initView() {
        binding = ActivityAboutBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }

        // Flags 0 request only basic package data, which includes versionName.
        val info = packageManager.getPackageInfo(packageName, 0)
        binding.version.text = "v"+info.versionName
        binding.uid.text = "uid:"+SharePreStore.getLoginResult().uid

        val websiteText = SpannableString("Official website: https://www.website-one.example/")
        try {
            // Index 17 is the space after "Official website:", so the color runs from that space
            // through the end of the URL.
            websiteText.setSpan(
                TextSpan("#149F7F"),
                17, websiteText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }catch (e:Exception){}

        binding.offical.text = websiteText

        binding.offical.setOnClickListener {
            val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The copied text is the site address without the trailing slash that appears in the
            // shown label.
            val clipData = ClipData.newPlainText("label", "https://www.website-one.example")
            manager.setPrimaryClip(clipData)
            ThreadUtils.runOnUiThread {
                ToastUtils.showShort(
                    resources.getString(R.string.copy_success)
                )
            }
        }

        binding.icon.setOnClickListener {
        }
    }
}
