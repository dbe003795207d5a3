/*
 * Screen that offers an app update, downloads the APK and hands it to the package installer.
 * Opening it sets HomeTabActivity.hasPopUpdate. When the update is forced the cancel button is
 * hidden, and back is always ignored. Tapping sure starts APKDownloader with this activity as
 * listener and makes sure inert until a download error.
 */
package com.talriro.app.ui.update

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityUpdateBinding
import com.talriro.app.network.AppGlobal
import com.talriro.app.ui.home.HomeTabActivity
import java.io.File

class UpdateActivity : BaseActivity(), APKDownloader.DownloadListener {
    private lateinit var binding:ActivityUpdateBinding
    private lateinit var sureClickListener: View.OnClickListener

    override fun initView() {
        binding = ActivityUpdateBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)


        HomeTabActivity.hasPopUpdate = true

        // Only the value 1 hides cancel; other values keep it.
        if (AppGlobal.clientCloudConfig.updateConfig.force_update == 1){
            binding.cancel.visibility = View.GONE
        }


        binding.cancel.setOnClickListener {
            finish()
        }

        // Kept in a field so onError can attach it again.
        sureClickListener = View.OnClickListener {
            val apkUrl = AppGlobal.clientCloudConfig.updateConfig.apk_url
            // With a null apk_url the tap does nothing and the button stays active.
            if (apkUrl != null){
                val downloader = APKDownloader(this)
                downloader.downloadApk(apkUrl, this)
                // Ignore further taps once the download has started
                binding.sure.setOnClickListener {}
            }
        }
        binding.sure.setOnClickListener(sureClickListener)


    }

    private fun installApk(apkFile: File) {
        // The authority is packageName plus ".fileprovider", which must match a FileProvider the
        // app declares. The read grant lets the installer open the content URI.
        val apkUri: Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    // Back navigation is disabled on the update screen
    override fun onBackPressed() {

    }

    /**
     * The progress views appear on the first callback, and 42 shows as "42%" with the bar at 42.
     */
    override fun onProgress(progress: Int) {
        binding.tvProgress.visibility = View.VISIBLE
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.text = "$progress%"
        binding.progress.progress = progress
    }

    override fun onError(e: Exception) {
        Log.e("ytm", "download Fail: " + e.message)
        // Attaching the listener again lets the user retry, which downloads the file again from
        // the start.
        binding.sure.setOnClickListener(sureClickListener)
    }

    override fun onSuccess(file: File) {
        installApk(file)
    }
}
