package com.talriro.app.ui.croom

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.databinding.ActivityRoomSettingBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.dialog.InputDialog

/**
 * Settings of the room given by the "room_id" extra: its name, topic and password, and its admins
 * and blacklist. With "is_admin" (an admin rather than the owner) the admins and the password are
 * left out.
 */
class RoomSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityRoomSettingBinding
    private var roomId = ""
    private var info: RoomInfo? = null

    override fun initView() {
        binding = ActivityRoomSettingBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        roomId = intent.getStringExtra("room_id").toString()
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
            InputDialog(this, getString(R.string.tip_set_password), object : NeteaseUtil.ObjectCallback<String> {
                override fun onBack(objects: String) {
                    update(objects)
                }
            }).show()
        }
        binding.saveRoomSetting.setOnClickListener { update(null) }
        Room.getRoomInfo(roomId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                val room = if (response.isSuccess) response.getDataWithClass(RoomInfo::class.java) else null
                ThreadUtils.runOnUiThread {
                    if (room != null && !isDestroyed) {
                        info = room
                        binding.etRoomTitle.setText(room.title)
                        binding.roomPassword.setText(if (room.isHas_pwd) R.string.password_ else R.string.non_password)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
            }
        })
    }

    /** Saves the name (and the password when one is given; an empty one removes it). */
    private fun update(password: String?) {
        val room = info ?: return
        val title = binding.etRoomTitle.text.toString()
        val callback = object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if (response.isSuccess) {
                        ToastUtils.showShort(getString(R.string.success))
                        room.title = title
                        if (password != null) {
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
        if (password == null) {
            Room.UpdateRoom(room.thumbnail, title, roomId, room.announcement, callback)
        } else {
            Room.UpdateRoomByPassword(room.thumbnail, title, roomId, room.announcement, password, callback)
        }
    }
}
