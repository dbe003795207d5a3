/*
 * Lets the user edit a family's name, bio and cover image, then save them through
 * Family.UpdateFamily. The launcher passes the id and current values as extras, which prefill the
 * fields. Tapping the cover checks the image permission, opens the system picker, crops the pick
 * with UCrop, re-encodes the crop as a JPEG in the external cache and uploads it. The shared url
 * field holds the cover link: it comes from the intent at first and is replaced by each successful
 * upload, and the save button sends whatever it holds at that moment.
 */
package com.talriro.app.ui.family

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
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
import com.talriro.app.databinding.ActivityFamilyEditBinding
import com.talriro.app.network.request.Family
import com.talriro.app.network.request.User
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class FamilyEditActivity : BaseActivity() {

    private lateinit var binding: ActivityFamilyEditBinding

    companion object {

        /**
         * The extra keys set here must match the ones read back in initView.
         */
        fun start(context: Context, familyId: String, url: String, nick: String, bio: String) {
            val intent = Intent(context, FamilyEditActivity::class.java)
            intent.putExtra("family_id", familyId)
            intent.putExtra("url", url)
            intent.putExtra("nickname", nick)
            intent.putExtra("bio", bio)
            context.startActivity(intent)
        }
    }

    private var familyId = ""
    private var url = ""
    private var nickname = ""
    private var bio = ""

    override fun initView() {
        binding = ActivityFamilyEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra gives null for an absent key, and Kotlin's toString on null gives the
        // text "null", so these fields are never empty because an extra is missing.
        familyId = intent.getStringExtra("family_id").toString()
        url = intent.getStringExtra("url").toString()
        nickname = intent.getStringExtra("nickname").toString()
        bio = intent.getStringExtra("bio").toString()
        // Any exception from Glide here is ignored, so a bad link leaves the avatar unchanged
        // rather than stopping the screen.
        try {
            Glide.with(this).load(url).into(binding.avatar)
        } catch (e: Exception) {
        }
        binding.etName.setText(nickname)
        binding.etContent.setText(bio)
        binding.back.setOnClickListener {
            finish()
        }
        binding.avatar.setOnClickListener {
            checkPermission()
        }
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // setText inside this callback fires the watcher again, and that second pass finds
                // no '%', so the nesting stops after one extra round.
                ThreadUtils.runOnUiThread {
                    // '%' is not allowed in the family name
                    if (binding.etName.text.toString().contains("%")) {
                        binding.etName.setText(binding.etName.text.toString().replace("%", ""))
                    }
                    // Shows the field's current text, which no longer holds '%'.
                    binding.showName.setText(binding.etName.text.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.create.setOnClickListener {
            // The name needs at least one character and url must be non-empty; for example, name
            // "A" with url "" shows the toast and sends nothing.
            if (binding.etName.text.toString().length >= 1 && url.length >= 1) {
                showProgressDialog()

                // On success the screen closes. On failure only the dialog is dismissed, so the
                // user stays with their edits.
                Family.UpdateFamily(familyId, binding.etName.text.toString(), url, binding.etContent.text.toString(), object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            ToastUtils.showShort(resources.getString(R.string.success))
                            finish()
                        }
                    }

                    override fun onFailure(req: Request, e: java.lang.Exception) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                        }
                    }

                })
            } else {
                ToastUtils.showShort("Family name and cover can't be empty")
            }
        }
        binding.showName.isSelected = true
    }
    private fun checkPermission() {
        // On API 33 and up, READ_MEDIA_IMAGES is checked; on older releases,
        // WRITE_EXTERNAL_STORAGE is checked. When it is not granted, the permission is only
        // requested with code 1, and the picker opens from here only when the permission is
        // already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES), 1)
            } else {
                openPhoto()
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            } else {
                openPhoto()
            }
        }
    }

    private fun openPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        // Request code 2 is the one onActivityResult matches to begin cropping.
        startActivityForResult(intent, 2)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a null data intent, as when nothing comes back, skips both
        // branches.
        if (data != null) {
            when (requestCode) {
                2 -> {
                    val uri = data.data
                    uri?.let { startCroupImage(it) }
                }

                // request code used when starting UCrop
                UCrop.REQUEST_CROP -> {
                    val resultUri = UCrop.getOutput(data)
                    val imageFile: File? = getImageFile(resultUri)
                    if (imageFile != null) {
                        UploadImage(imageFile)
                    }
                }
            }
        }
    }

    private fun startCroupImage(uri: Uri) {
        // The crop target is named by the current millisecond in the external cache, and the !!
        // throws if that directory is unavailable.
        val destinationUri =
            Uri.fromFile(File(getExternalCacheDir()!!.absolutePath, System.currentTimeMillis().toString() + ".jpg"))
        UCrop.of(uri, destinationUri)
            .withMaxResultSize(1000, 1618)
            .start(this, UCrop.REQUEST_CROP);
    }

    /**
     * Decodes the cropped image and writes it again as an 80-quality JPEG to a new timestamped
     * cache file. It returns null when the uri is null, when decoding yields no bitmap, or when
     * the write throws an IOException; other exceptions are not caught here.
     */
    fun getImageFile(uri: Uri?): File? {
        var imageFile: File? = null

        try {
            // use closes the input stream even when it is null or decoding fails; a null bitmap
            // returns null before any file is created.
            val bitmap: Bitmap = uri?.let { contentResolver?.openInputStream(it) }.use { BitmapFactory.decodeStream(it) } ?: return null

            val externalCacheDir = externalCacheDir
            val imagePath = externalCacheDir?.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
            // The File is assigned before writing, and an IOException during the write clears it
            // again.
            imageFile = File(imagePath)

            BufferedOutputStream(FileOutputStream(imageFile)).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                outputStream.flush()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            imageFile = null
        } catch (e: IOException) {
            e.printStackTrace()
            imageFile = null
        }
        return imageFile
    }
    /**
     * Shows the progress dialog for the upload; either callback dismisses it on the UI thread.
     */
    private fun UploadImage(file: File) {
        showProgressDialog()
        User.UploadPhoto(file, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    // response.data is turned back into JSON and parsed as UploadBean; a null
                    // result shows the failure toast and leaves url unchanged.
                    val bean = Gson().fromJson(Gson().toJson(response.data), UploadBean::class.java) ?: run {
                        ToastUtils.showShort(resources.getString(R.string.update_fail))
                        return@runOnUiThread
                    }
                    try {
                        Glide.with(this@FamilyEditActivity).load(bean.link).into(binding.avatar)
                    } catch (e: Exception) {
                    }
                    // url is set even when Glide fails to show the new link, so the next save
                    // sends the uploaded cover.
                    url = bean.link
                }
            }

            override fun onFailure(req: Request, e: java.lang.Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(resources.getString(R.string.update_fail))
                }
            }
        })
    }
}
