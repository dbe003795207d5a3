/*
 * Loads the room once on open and fills in the name, seat count, cover and password state. The
 * loaded RoomInfo is kept in info, and every later save reads its thumbnail and announcement from
 * there. Each server call answers off the main thread, so every result is moved to the UI thread
 * before views are touched. A cover change goes gallery pick, crop, upload, then a save of the
 * room; the seat count has its own call; the name and password go through update.
 */
package com.talriro.app.ui.croom

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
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
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.user.UploadBean
import com.talriro.app.databinding.ActivityRoomSettingBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Settings of the room given by the "room_id" extra: its name, cover, seat count, topic and
 * password, and its admins and blacklist. The cover is picked from the gallery, cropped square and
 * uploaded (User.UploadPhoto); its link is saved as the room's thumbnail. With "is_admin" (an
 * admin rather than the owner) the admins and the password are left out.
 */
class RoomSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityRoomSettingBinding
    private var roomId = ""
    /**
     * Null until getRoomInfo succeeds; while it is null, update does nothing and a finished cover
     * upload only shows the server message.
     */
    private var info: RoomInfo? = null

    override fun initView() {
        binding = ActivityRoomSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        // Passed on to the topic, admin and blacklist screens and to every room call here.
        roomId = intent.getStringExtra("room_id").toString()
        // Hiding the rows also removes their click targets, so an admin cannot open these screens
        // from here.
        if (intent.getBooleanExtra("is_admin", false)) {
            binding.rlAdmin.visibility = View.GONE
            binding.llPassword.visibility = View.GONE
        }
        binding.llTopic.setOnClickListener {
            startActivity(
                Intent(this, RoomTopicActivity::class.java)
                    .putExtra("url", info?.thumbnail)
                    .putExtra("title", info?.title)
                    .putExtra("room_id", roomId)
            )
        }
        binding.rlAdmin.setOnClickListener { RoomAdminActivity.start(this, roomId) }
        binding.rlBlacklist.setOnClickListener { RoomBlackListActivity.start(this, roomId) }
        binding.llPassword.setOnClickListener {
            // Whatever is typed, even an empty string, goes to update as the password, so this
            // dialog always takes the password path.
            InputDialog(this, getString(R.string.tip_set_password), object : NeteaseUtil.ObjectCallback<String> {
                override fun onBack(objects: String) {
                    update(objects)
                }
            }).show()
        }
        binding.saveRoomSetting.setOnClickListener { update(null) }
        binding.ivRoomCover.setOnClickListener { pickCover() }
        binding.num.setOnClickListener {
            // The dialog reports a row index, which picks the count from this list: tapping the
            // third row gives index 2 and sends "9". The 120 is each row's height in pixels.
            val counts = arrayListOf("2", "5", "9", "10", "15", "20")
            SimpleChoseDialog(this, counts, 120, object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int) {
                    changeSeats(counts[objects])
                }
            }).show()
        }
        Room.getRoomInfo(roomId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // The body is read on the callback's thread; a failed response gives null and
                // falls through to the message toast below.
                val room = if (response.isSuccess) response.getDataWithClass(RoomInfo::class.java) else null
                ThreadUtils.runOnUiThread {
                    // The activity may have closed while the request ran, so nothing is drawn once
                    // it is destroyed.
                    if (room != null && !isDestroyed) {
                        info = room
                        binding.etRoomTitle.setText(room.title)
                        // The seat count shown is the length of the room's seat queue.
                        binding.num.text = room.micro_queue?.size?.toString()
                        Glide.with(this@RoomSettingActivity).load(room.thumbnail).placeholder(R.drawable.icon_default_avatar).into(binding.ivRoomCover)
                        binding.roomPassword.setText(if (room.isHas_pwd) R.string.password_ else R.string.non_password)
                    } else if (!isDestroyed) {
                        ToastUtils.showShort(response.msg)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(getString(R.string.fail_), e.message)) }
            }
        })
    }

    private fun pickCover() {
        // Android 13 (TIRAMISU) and later read images with READ_MEDIA_IMAGES; older versions ask
        // for WRITE_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission only the request is made; the picker is not opened in the
            // same tap.
            ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        } else {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or crop can come back without data, so nothing follows.
        if (data == null) return
        when (requestCode) {
            2 -> data.data?.let {
                // Each crop gets its own file named by the current time in milliseconds, so an
                // earlier crop is not overwritten.
                val destination = Uri.fromFile(File(externalCacheDir!!.absolutePath, System.currentTimeMillis().toString() + ".jpg"))
                // The crop is square and at most 500 by 500 pixels; its result comes back here
                // under UCrop.REQUEST_CROP.
                UCrop.of(it, destination).withAspectRatio(1f, 1f).withMaxResultSize(500, 500).start(this, UCrop.REQUEST_CROP)
            }
            UCrop.REQUEST_CROP -> UCrop.getOutput(data)?.path?.let { uploadCover(File(it)) }
        }
    }

    /** Uploads the cropped cover and saves its link as the room's thumbnail. */
    private fun uploadCover(file: File) {
        User.UploadPhoto(file, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // response.data has no fixed type, so it is written to JSON and read back as an
                // UploadBean.
                val bean = Gson().fromJson(Gson().toJson(response.data), UploadBean::class.java)
                ThreadUtils.runOnUiThread {
                    if (bean?.link.isNullOrEmpty() || info == null) {
                        ToastUtils.showShort(response.msg)
                    } else {
                        // Only the local copy changes here; update(null) then sends it with the
                        // current title field, so an unsaved name edit is saved along with the
                        // cover.
                        info!!.thumbnail = bean.link
                        Glide.with(this@RoomSettingActivity).load(bean.link).into(binding.ivRoomCover)
                        update(null)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(getString(R.string.fail_), e.message)) }
            }
        })
    }

    /** The room gets count seats (Room.changeRoomMic); the room's members see them through the IM room. */
    private fun changeSeats(count: String) {
        Room.changeRoomMic(roomId, count, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // The shown count only changes once the server accepts it.
                    if (response.isSuccess) binding.num.text = count
                    ToastUtils.showShort(if (response.isSuccess) getString(R.string.success) else response.msg)
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(getString(R.string.fail_), e.message)) }
            }
        })
    }

    /** Saves the name (and the password when one is given; an empty one removes it). */
    private fun update(password: String?) {
        // Nothing is sent before the room has loaded.
        val room = info ?: return
        // The title is read when the save starts, and that same value is kept in room.title only
        // after the server accepts it.
        val title = binding.etRoomTitle.text.toString()
        val callback = object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if (response.isSuccess) {
                        ToastUtils.showShort(getString(R.string.success))
                        room.title = title
                        if (password != null) {
                            // Example: "1234" marks the room as having a password and shows
                            // password_; "" clears the mark and shows non_password.
                            room.isHas_pwd = password.isNotEmpty()
                            binding.roomPassword.setText(if (room.isHas_pwd) R.string.password_ else R.string.non_password)
                        }
                    } else {
                        ToastUtils.showShort(response.msg)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(getString(R.string.fail_), e.message)) }
            }
        }
        // Both calls send the stored thumbnail and announcement, so saving the name keeps the
        // stored cover and announcement as they are.
        if (password == null) {
            Room.UpdateRoom(room.thumbnail, title, roomId, room.announcement, callback)
        } else {
            Room.UpdateRoomByPassword(room.thumbnail, title, roomId, room.announcement, password, callback)
        }
    }
}
