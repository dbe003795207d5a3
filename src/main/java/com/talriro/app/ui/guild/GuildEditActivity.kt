/*
 * Lets the user rename a guild and change its avatar, then save both to the server. Tapping the
 * avatar starts a chain: checkPermission, openPhoto, onActivityResult with code 2,
 * startCroupImage, onActivityResult with the crop code, getImageFile, and UploadImage. UploadImage
 * stores the returned link in url. Save then sends the guild id, url and the edited name through
 * Guild.updateFamily. Because url starts as the avatar extra, saving without picking a new image
 * sends the original link again.
 */
package com.talriro.app.ui.guild

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.yalantis.ucrop.UCrop
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.UploadBean
import com.talriro.app.databinding.ActivityGuildEditBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.network.request.User

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class GuildEditActivity :BaseActivity(){
    private lateinit var binding : ActivityGuildEditBinding
    /**
     * The avatar link sent on save; replaced by the server's link once an upload succeeds.
     */
    private var url:String =""

    override fun initView() {
        binding = ActivityGuildEditBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        url = intent.getStringExtra("avatar").toString()
        // Glide errors are swallowed here; the placeholder drawable shows until the image loads.
        try {
            Glide.with(this)
                .load(url)
                .placeholder(R.drawable.icon_default_avatar)
                .into(binding.avatar)
        } catch (e: Exception) {
        }
        binding.etName.setText(intent.getStringExtra("nick"))
        binding.avatar.setOnClickListener {
            checkPermission()
        }
        binding.save.setOnClickListener {
            showProgressDialog()
            // Every "%" is removed and the cleaned text is written back into the field, so the
            // name sent matches what the user now sees.
            if(binding.etName.text.toString().contains("%")){
                binding.etName.setText(binding.etName.text.toString().replace("%",""))
            }
            // Sends the current url, which is still the original avatar unless an upload has
            // finished.
            Guild.updateFamily(intent.getStringExtra("guild_id"),url,binding.etName.text.toString(),object : ApiCallback{
                override fun onFailure(request: Request, e: Exception) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                    }
                }

                override fun onResponse(apiResponse: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        // On failure the server's msg fills the placeholder in the fail_ string;
                        // on success the screen closes.
                        if (apiResponse.isSuccess) {
                            ToastUtils.showShort(getString(R.string.success))
                            finish()
                        } else {
                            ToastUtils.showShort(String.format(getString(R.string.fail_),apiResponse.msg))
                        }
                    }
                }
            })
        }
    }

    companion object {
        /**
         * Puts the three extras that initView reads; the key strings must match those used there.
         */
        fun start(context: Context, guildId: String, avatar:String, nick:String) {
            val starter = Intent(context, GuildEditActivity::class.java)
            starter.putExtra("guild_id", guildId)
            starter.putExtra("avatar", avatar)
            starter.putExtra("nick", nick)
            context.startActivity(starter)
        }
    }

    private fun checkPermission() {
        // From API 33 (TIRAMISU) image access is checked with READ_MEDIA_IMAGES, and before that
        // with WRITE_EXTERNAL_STORAGE. When permission is missing, only the request (code 1) is
        // made; openPhoto is reached from here only if permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 1)
            } else {
                openPhoto()
            }
        } else {
            // Android 12 及以下
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            } else {
                openPhoto()
            }
        }
    }

    private fun openPhoto() {
        // Opens the system content picker filtered to any image type; request code 2 routes the
        // result in onActivityResult.
        val it = Intent(Intent.ACTION_GET_CONTENT)
        it.type = "image/*"
        startActivityForResult(it, 2)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result without an Intent is ignored, and resultCode is not checked.
        if (data == null) {
            return
        }
        when (requestCode) {
            // A picked image is first sent to cropping; the crop result arrives in this method
            // again under UCrop.REQUEST_CROP.
            2 ->
                data.data?.let {
                    startCroupImage(it)
                };
            UCrop.REQUEST_CROP -> {
                val file = getImageFile(UCrop.getOutput(data))
                file?.let {
                    UploadImage(it)
                }
            }
        }
    }
    private fun startCroupImage(it: Uri) {
        // Crop output goes to a JPEG in the external cache directory, named with the current
        // millisecond timestamp. Its size is capped at 1000 by 1618 pixels.
        val fileName = System.currentTimeMillis().toString()+".jpg"
        val path = externalCacheDir!!.absolutePath
        UCrop.of(it,Uri.fromFile(File(path,fileName)))
            .withMaxResultSize(1000,1618)
            .start(this,UCrop.REQUEST_CROP)
    }
    /**
     * Decodes the image at the given uri and re-encodes it as a JPEG at quality 80 into a new
     * timestamp-named file in the external cache directory. Returns null if the uri is null, the
     * stream cannot be opened or decoded, or writing throws an IOException.
     */
    fun getImageFile(it: Uri?): File? {
        var file: File? = null
        try {
            val inputStream = it?.let {
                contentResolver?.openInputStream(it)
            }
            // use closes the input stream after decoding; a null stream or null bitmap returns
            // null before any file is created.
            val bitmap: Bitmap = inputStream?.use { stream -> BitmapFactory.decodeStream(stream) } ?: return null
            val externalStoragePublicDirectory = externalCacheDir
            file = File(externalStoragePublicDirectory?.absolutePath+"/"+System.currentTimeMillis() + ".jpg")
            val fileOutputStream = FileOutputStream(file)
            val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream)
            bufferedOutputStream.flush()
            bufferedOutputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            file = null
        } catch (e: IOException) {
            e.printStackTrace()
            file = null
        }
        return file
    }
    /**
     * Uploads the file with a progress dialog shown. On success the returned link is loaded into
     * the avatar view and stored in url, so the next save sends it.
     */
    private fun UploadImage(it: File) {
        showProgressDialog()
        User.UploadPhoto(it,object : ApiCallback{
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(getString(R.string.update_fail))
                }
            }

            override fun onResponse(apiResponse: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    // The same Gson round trip as elsewhere; a null bean shows the failure toast
                    // and leaves url unchanged.
                    var bean = Gson().fromJson(Gson().toJson(apiResponse.data), UploadBean::class.java) ?: run {
                        ToastUtils.showShort(getString(R.string.update_fail))
                        return@runOnUiThread
                    }
                    try {
                        Glide.with(this@GuildEditActivity)
                            .load(bean.link)
                            .into(binding.avatar)
                    } catch (e: Exception) {
                    }
                    // Stored after the Glide call, so a Glide error does not stop url from being
                    // updated.
                    url = bean.link
                }
            }
        })
    }
}
