/*
 * Edits the profile through a chain of async steps that share state held in two fields. A click
 * sets forAvatar and photoRid, and the image picker (request 2) then hands off to UCrop
 * (REQUEST_CROP). The crop is re-encoded as a file and uploaded, and a second request stores the
 * returned link. That field state must still describe the original click when the upload finishes,
 * since it decides whether the link becomes the avatar, a new photo or a replacement. Album
 * changes always end by reloading the list from the server with getPhotos. The progress dialog
 * opened before an upload or delete is closed on every outcome, through saved or updateFail.
 */
package com.talriro.app.ui.user

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yalantis.ucrop.UCrop
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.PhotosBean
import com.talriro.app.bean.user.UploadBean
import com.talriro.app.databinding.ActivityModifyInfoBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.home.Hfragment.HomeFragment
import com.talriro.app.ui.home.Hfragment.MeFragment
import com.talriro.app.ui.user.adapter.InfoPhotoAdapter
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Edits the own profile (UserInfoActivity "edit"): the avatar, the nickname and bio (in
 * InfoTextEditActivity, type 0 and 1) and the photo album of at most nine photos. A picked image is
 * cropped, uploaded (User.UploadPhoto) and its link then set as the avatar, added to the album or
 * put in place of one album photo.
 */
class ModifyInfoActivity : BaseActivity() {
    private lateinit var binding: ActivityModifyInfoBinding
    private var adapter: InfoPhotoAdapter? = null
    /**
     * Replaced as a whole by each getPhotos reload rather than edited in place.
     */
    private var plist = ArrayList<PhotosBean.UserPhotoItem>()

    // What the picked image is for: the avatar, or else the album (photoRid 0 adds a photo, any
    // other rid replaces that photo).
    private var forAvatar = false
    private var photoRid = 0L

    override fun initView() {
        binding = ActivityModifyInfoBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.rlHead.setOnClickListener {
            forAvatar = true
            checkPermission()
        }
        binding.rlNickname.setOnClickListener { editText(0) }
        binding.rlProfile.setOnClickListener { editText(1) }

        binding.rvPhotos.layoutManager = GridLayoutManager(this, 3)
        // The first callback picks an image for the album photo it is given. The second deletes
        // that photo on the server.
        adapter = InfoPhotoAdapter(this, plist, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                forAvatar = false
                // The Int from the adapter is widened to match the Long rid the photo requests
                // take.
                photoRid = objects.toLong()
                checkPermission()
            }
        }, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                deletePhoto(objects.toLong())
            }
        })
        binding.rvPhotos.adapter = adapter
        getPhotos()
    }

    /**
     * Nickname and bio are saved by InfoTextEditActivity into the cached user, so they are read
     * again each time this screen comes back.
     */
    override fun onResume() {
        super.onResume()
        val info = SharePreStore.getUserInfo()
        binding.nickname.text = info.nickname
        // Both null and empty bios show the def_bio placeholder text.
        binding.bio.text = if (info.bio.isNullOrEmpty()) resources.getString(R.string.def_bio) else info.bio
        // Glide.with throws when the activity is already destroyed, and that exception is
        // swallowed so onResume cannot crash.
        try {
            Glide.with(this).load(info.avatar).placeholder(R.drawable.icon_default_avatar).into(binding.avatar)
        } catch (e: Exception) {
        }
    }

    private fun editText(type: Int) {
        val intent = Intent(this, InfoTextEditActivity::class.java)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    private fun getPhotos() {
        // A failed or unsuccessful request leaves the current album as it is and shows nothing.
        User.getUserPhotos(SharePreStore.getLoginResult().uid, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                if (!response.isSuccess) return
                val type = object : TypeToken<BaseListBean<PhotosBean.UserPhotoItem>>() {}.type
                // If the body cannot be read as a list, the method returns without touching the
                // adapter.
                val items = response.getDataWithType<BaseListBean<PhotosBean.UserPhotoItem>>(type)?.items ?: return
                ThreadUtils.runOnUiThread {
                    // The field and the adapter are updated together on the UI thread, so both
                    // keep pointing at the same list.
                    plist = items
                    adapter?.setNewData(plist)
                }
            }

            override fun onFailure(request: Request, e: Exception) {
            }
        })
    }

    private fun deletePhoto(rid: Long) {
        showProgressDialog()
        User.deleteUserPhoto(rid, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (response.isSuccess) {
                        // Success reloads the whole album instead of removing the item locally, so
                        // the grid matches the server.
                        getPhotos()
                    } else {
                        ToastUtils.showShort(String.format(resources.getString(R.string.remove_photo_fail_), response.msg))
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(String.format(resources.getString(R.string.remove_photo_fail_), e.message))
                }
            }
        })
    }

    private fun checkPermission() {
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES. Older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, it is requested with code 1 and the picker is not
            // opened in this call.
            ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("image/*")
            // Request code 2 is the one onActivityResult hands on to UCrop.
            startActivityForResult(intent, 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or crop usually returns no Intent, so both steps stop here.
        if (data == null) return
        when (requestCode) {
            2 -> data.data?.let {
                // A timestamp file name gives each crop a fresh output file in the external cache.
                val destination = Uri.fromFile(File(externalCacheDir!!.absolutePath, System.currentTimeMillis().toString() + ".jpg"))
                // The avatar is cropped square, as at registration.
                val crop = UCrop.of(it, destination).withMaxResultSize(1000, 1618)
                // Only the avatar gets a fixed 1:1 ratio (3:3). Album photos keep whatever ratio
                // the user crops.
                if (forAvatar) crop.withAspectRatio(3f, 3f)
                crop.start(this, UCrop.REQUEST_CROP)
            }
            // request code used when starting UCrop
            UCrop.REQUEST_CROP -> getImageFile(UCrop.getOutput(data))?.let { uploadImage(it) }
        }
    }

    // Re-encodes the crop as a JPEG (quality 80) in the cache for upload.
    private fun getImageFile(uri: Uri?): File? {
        return try {
            // A null uri, a stream that cannot be opened or a failed decode all return null, and
            // then the upload is skipped.
            val bitmap: Bitmap = uri?.let { contentResolver.openInputStream(it) }?.use { BitmapFactory.decodeStream(it) } ?: return null
            // This is a second file, separate from UCrop's output. It holds the quality-80 JPEG
            // that gets uploaded.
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
                // Serialising response.data back to JSON lets Gson map it onto UploadBean,
                // whatever type the framework parsed it into.
                val bean = Gson().fromJson(Gson().toJson(response.data), UploadBean::class.java)
                // A missing or empty link is treated like a failed upload. updateFail also closes
                // the progress dialog opened above.
                if (bean?.link.isNullOrEmpty()) {
                    updateFail()
                    return
                }
                val link = bean.link
                // forAvatar is checked first, so photoRid is ignored for avatar uploads. For the
                // album, rid 0 adds a photo and any other rid replaces that photo.
                when {
                    forAvatar -> User.UserInfoUpdate("", link, "", 0L, "", saved {
                        // The avatar is written into the cached user, so a later onResume loads
                        // the new link and not the old one.
                        SharePreStore.getUserInfo().avatar = link
                        HomeFragment.isDontFresh = false
                        MeFragment.isDontFresh = false
                        try {
                            Glide.with(this@ModifyInfoActivity).load(link).into(binding.avatar)
                        } catch (e: Exception) {
                        }
                    })
                    // Adding and replacing both finish by reloading the album from the server.
                    photoRid == 0L -> User.addUserPhoto(link, saved { getPhotos() })
                    else -> User.replaceUserPhoto(photoRid, link, saved { getPhotos() })
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                updateFail()
            }
        })
    }

    /**
     * Callback of the request that stores an uploaded link: onSuccess runs on the UI thread once
     * the server accepts it, anything else shows update_fail.
     */
    private fun saved(onSuccess: () -> Unit): ApiCallback {
        // The progress dialog is closed in both branches: on success here, and on failure inside
        // updateFail.
        return object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // An answer the server rejects is treated like a network failure and shows the
                // same update_fail toast.
                if (!response.isSuccess) {
                    updateFail()
                    return
                }
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(resources.getString(R.string.success))
                    onSuccess()
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                updateFail()
            }
        }
    }

    /**
     * The callers run in network callbacks, so the dialog and toast are posted to the UI thread.
     */
    private fun updateFail() {
        ThreadUtils.runOnUiThread {
            dissmissProgressDialog()
            ToastUtils.showShort(resources.getString(R.string.update_fail))
        }
    }
}
