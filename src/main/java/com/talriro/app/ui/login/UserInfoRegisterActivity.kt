/*
 * Collects a nickname, a gender and an avatar, saves them to the server, then moves on to the home
 * screen. Tapping the avatar checks the gallery permission and opens a picker. The picked image
 * goes to UCrop, and the crop is re-encoded as a JPEG in the external cache and uploaded. The
 * returned URL is kept in `link`. The next button is enabled from two places: the nickname watcher
 * and the upload callback. Its click sends the nickname, `link` and `sex` through
 * User.UserInfoUpdate. Every network result is posted to the UI thread through ThreadUtils before
 * any view is touched.
 */
package com.talriro.app.ui.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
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
import com.talriro.app.databinding.ActivityUserInfoRegisterBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.HomeTabActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class UserInfoRegisterActivity:BaseActivity() {
    lateinit var binding: ActivityUserInfoRegisterBinding
    /**
     * URL returned by the photo upload. It stays empty until an upload succeeds, and a non-empty
     * value is one condition for enabling next.
     */
    var link:String=""
    // "1" 男, "2" 女
    private var sex = "1"
    override fun initView() {
        binding=ActivityUserInfoRegisterBinding.inflate(layoutInflater,null,false)
        setContentView(binding.root)
        val act = this
        binding.ivAvatar.setOnClickListener {
            act.checkPermission()
        }
        binding.etNick.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Typing before an avatar is uploaded leaves next disabled, and clearing the text
            // always disables it. The `s!!` assumes the platform never passes null here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               if(s!!.isNotEmpty()){
                   if(link.isNotEmpty()){
                       binding.next.isEnabled=true
                   }
               }else{
                   binding.next.isEnabled=false
               }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.male.setOnClickListener{
            sex = "1"
            act.binding.male.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
            act.binding.female.setBackgroundResource(R.drawable.bg_gray_radius25)
        }
        binding.female.setOnClickListener{
            sex = "2"
            act.binding.female.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
            act.binding.male.setBackgroundResource(R.drawable.bg_gray_radius25)
        }
        binding.next.setOnClickListener {
            // Guards the request so it is only sent while the button is enabled.
            if(binding.next.isEnabled){
                User.UserInfoUpdate(binding.etNick.text.toString(),link,"",0,sex ,object :ApiCallback{
                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            // Copies the values just sent into the locally stored user info, so it
                            // matches the server without a new fetch.
                            SharePreStore.getUserInfo().avatar=link
                            SharePreStore.getUserInfo().nickname=binding.etNick.text.toString()
                            val intent= Intent(act,HomeTabActivity::class.java)
                            // With CLEAR_TOP plus SINGLE_TOP, an existing HomeTabActivity in the
                            // task is reused and the activities above it are removed. finish()
                            // then closes this screen.
                            intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                            finish()
                        }
                    }

                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread {
                            // The exception message is inserted into the fail_ format string. The
                            // user stays on this screen and can tap next again.
                            ToastUtils.showShort(String.format(getString(R.string.fail_),exception.message))
                        }
                    }
                })
            }
        }
    }

    /**
     * Android 13 and later need READ_MEDIA_IMAGES; older versions check WRITE_EXTERNAL_STORAGE.
     * When a request is made, openPhoto is not called here, so the picker opens only on a tap made
     * after the permission is granted.
     */
    private fun checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 检查是否有相册权限
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有相册权限，请求权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                    1
                )
            } else {
                // 已经有相册权限，打开相册
                openPhoto()
            }
        } else {
            // 检查是否有读写外部存储权限
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 没有权限，请求权限
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    1
                )
            } else {
                // 已经有权限，打开相册
                openPhoto()
            }
        }
    }

    private fun openPhoto() {
        // 打开相册选择照片
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // Request code 2 is the one matched in onActivityResult to start cropping.
        this.startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or crop usually returns null data and ends here. resultCode itself is
        // never checked.
        if (data == null) {
            return
        }
        when(requestCode){
            2->{
                val uri = data.data
                if (uri != null) {
                    startCroupImage(uri)
                }
            }
            // Cropped result: it is re-encoded to a file, and the file is uploaded only if
            // encoding succeeded.
            UCrop.REQUEST_CROP->{
                val imageFinal = getImageFile(UCrop.getOutput(data))
                if(imageFinal!=null) {
                    UploadImage(imageFinal)
                }
            }
        }
    }

    private fun startCroupImage(sourceUri: Uri) {
        // 获取缓存目录路径
        val currentTime = System.currentTimeMillis().toString()
        val filename = "${currentTime}.jpg"
        // The name comes from the current millisecond, so each crop writes a new cache file.
        // `externalCacheDir!!` throws if external storage is unavailable.
        val destinationUri =
            Uri.fromFile(File(this.externalCacheDir!!.absolutePath, filename))
        // An aspect of 3:3 forces a square crop. The 1000×1618 cap limits the output size, so in
        // practice a square is at most 1000 px on each side.
        UCrop.of(sourceUri, destinationUri).withAspectRatio(3f, 3f)
            .withMaxResultSize(1000, 1618).start(this, UCrop.REQUEST_CROP)
    }

    /**
     * Re-encodes the cropped image as a JPEG at quality 80 into a new cache file named by the
     * current millisecond. Returns null when the source cannot be opened or decoded before the file
     * is named.
     */
    fun getImageFile(imageUri: Uri?): File? {
        var file: File? = null
        var outputStream: BufferedOutputStream? = null

        try {
            // `use` closes the input stream right after decoding, whether or not the decode
            // succeeds.
            val bitmap: Bitmap = imageUri?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } } ?: return null
            file = File(externalCacheDir?.absolutePath + "/" + System.currentTimeMillis() + ".jpg")
            outputStream = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            outputStream.flush()
            // The stream is closed here on success and closed again in finally. The second close
            // covers an exception thrown before this line.
            outputStream.close()

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // On a write error the caller gets null and skips the upload. A partly written file
            // may stay in the cache.
            file = null
        } catch (e: IOException) {
            e.printStackTrace()
            file = null
        } finally {
            try {
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }
    private fun UploadImage(file: File){
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog()
        User.UploadPhoto(file,object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    binding.avatarError.visibility= View.GONE
                    binding.avatarErrorCover.visibility= View.GONE
                    // response.data is serialized back to JSON and parsed as UploadBean to read
                    // its `link`. A null result shows a toast and returns, leaving `link` and the
                    // button unchanged.
                    val bean= Gson().fromJson(Gson().toJson(response.data),UploadBean::class.java) ?: run {
                        ToastUtils.showShort(getString(R.string.update_fail))
                        return@runOnUiThread
                    }
                    try {
                        // A Glide error is swallowed so that `link` is still stored below.
                        Glide.with(this@UserInfoRegisterActivity).load(bean.link).into(binding.ivAvatar)
                    } catch (e: Exception) {

                    }
                    link=bean.link
                    // This check needs more than one character, which is stricter than the
                    // non-empty check in the watcher. With the nickname "A", an upload does not
                    // enable next, but typing after the upload does.
                    if (binding.etNick.text.toString().length > 1) {
                        binding.next.isEnabled = true
                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    // On failure the error views are shown and `link` keeps its previous value, so
                    // an earlier successful avatar still counts.
                    binding.avatarError.visibility= View.VISIBLE
                    binding.avatarErrorCover.visibility= View.VISIBLE
                }
            }

        })
    }
}
