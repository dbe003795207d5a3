/*
 * Builds a family-creation form. The name box mirrors into a preview and has '%' removed, and
 * tapping the cover asks for the image permission and then opens the gallery. A picked image goes
 * through UCrop, is re-encoded to a JPEG in the cache and uploaded, and the returned link is
 * stored in url and shown in the cover view. The create button sends the name, url and
 * introduction only once both the name and url are non-empty, and it closes the screen on success.
 * Request code 2 marks the gallery pick and UCrop.REQUEST_CROP marks the crop result, and both
 * arrive in onActivityResult.
 */
package com.talriro.app.ui.family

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
import com.talriro.app.databinding.ActivityCreateFamilyBinding
import com.talriro.app.network.request.Family
import com.talriro.app.network.request.User
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Creates a family from a name, a cover and an introduction (FamilyCenterActivity "create"). The
 * cover is picked from the gallery, cropped and uploaded before the family can be created.
 */
class CreateFamilyActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateFamilyBinding

    // Link of the uploaded cover; empty until an upload succeeds.
    private var url = ""

    override fun initView() {
        binding = ActivityCreateFamilyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener { finish() }
        binding.avatar.setOnClickListener { checkPermission() }
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // '%' is not allowed in a family name, as on the edit screen.
                if (s.toString().contains("%")) {
                    // Setting the text fires onTextChanged again with the cleaned string, which
                    // takes the else branch and updates the preview, so typing "ab%" ends with
                    // "ab" in both views. setText resets the cursor, so it is moved back to the
                    // end.
                    binding.etName.setText(s.toString().replace("%", ""))
                    binding.etName.setSelection(binding.etName.text.length)
                } else {
                    binding.showName.text = s
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // A TextView only runs a marquee while it is selected or focused, so the preview is kept
        // selected for any marquee ellipsizing its layout sets.
        binding.showName.isSelected = true
        binding.create.setOnClickListener {
            // url is only set by a successful upload, so this also blocks creating before the
            // cover is uploaded; the introduction may be empty.
            if (binding.etName.text.toString().isEmpty() || url.isEmpty()) {
                ToastUtils.showShort("Family name and cover can't be empty")
                return@setOnClickListener
            }
            showProgressDialog()
            Family.CreateFamily(binding.etName.text.toString(), url, binding.etContent.text.toString(), object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        if (response.isSuccess) {
                            ToastUtils.showShort(resources.getString(R.string.success))
                            // The screen closes only on success; on a server error the form stays
                            // filled so the user can try again.
                            finish()
                        } else {
                            ToastUtils.showShort(response.msg)
                        }
                    }
                }

                override fun onFailure(req: Request, e: java.lang.Exception) {
                    ThreadUtils.runOnUiThread {
                        dissmissProgressDialog()
                        ToastUtils.showShort("Failed to create family")
                    }
                }
            })
        }
    }

    private fun checkPermission() {
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES, and earlier versions ask for
        // WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("image/*")
            startActivityForResult(intent, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent, as when the picker or the crop returns nothing, ends the flow here
        // without a toast.
        if (data == null) return
        when (requestCode) {
            2 -> data.data?.let {
                // The crop is written to a time-stamped file in the external cache, and
                // externalCacheDir!! throws if that directory is unavailable.
                val destination = Uri.fromFile(File(externalCacheDir!!.absolutePath, System.currentTimeMillis().toString() + ".jpg"))
                // withMaxResultSize caps the cropped image at 1000 by 1618 pixels, and the result
                // comes back here under UCrop.REQUEST_CROP.
                UCrop.of(it, destination).withMaxResultSize(1000, 1618).start(this, UCrop.REQUEST_CROP)
            }
            // request code used when starting UCrop
            UCrop.REQUEST_CROP -> getImageFile(UCrop.getOutput(data))?.let { uploadImage(it) }
        }
    }

    // Re-encodes the crop as a JPEG (quality 80) in the cache for upload.
    private fun getImageFile(uri: Uri?): File? {
        return try {
            // Returns null when the uri is null, the stream can't be opened or the bytes don't
            // decode to a bitmap; use closes the input stream in every case.
            val bitmap: Bitmap = uri?.let { contentResolver.openInputStream(it) }?.use { BitmapFactory.decodeStream(it) }
                ?: return null
            // A second time-stamped name keeps the re-encoded file apart from UCrop's output.
            val imageFile = File(externalCacheDir?.absolutePath + "/" + System.currentTimeMillis() + ".jpg")
            BufferedOutputStream(FileOutputStream(imageFile)).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it)
            }
            imageFile
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun uploadImage(file: File) {
        showProgressDialog()
        User.UploadPhoto(file, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    // response.data is turned back into JSON and parsed as UploadBean, so whatever
                    // structure the client gave data is mapped onto the bean's fields.
                    val bean = Gson().fromJson(Gson().toJson(response.data), UploadBean::class.java)
                    if (bean?.link.isNullOrEmpty()) {
                        ToastUtils.showShort(resources.getString(R.string.update_fail))
                        return@runOnUiThread
                    }
                    // If a reply has no link, the old url is kept, so a failed re-upload leaves
                    // the earlier cover in use.
                    url = bean.link
                    try {
                        // Exceptions from Glide, such as loading into a destroyed activity, are
                        // ignored because url is already set.
                        Glide.with(this@CreateFamilyActivity).load(url).into(binding.avatar)
                    } catch (e: Exception) {
                    }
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
