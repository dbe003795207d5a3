/*
 * Lists the users currently in a chat room, sorted by member level, and opens a user's profile
 * when a row is tapped. initView reads the room id from the intent and asks NeteaseUtil for the
 * member list. The list is sorted in place, and the adapter is bound on the UI thread. The adapter
 * reports a tapped position back through a callback, which starts UserInfoActivity.
 */
package com.talriro.app.ui.croom

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityRoomOnlineBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.adapter.RoomOnlineAdapter
import com.talriro.app.ui.user.UserInfoActivity

class RoomOnlineActivity : BaseActivity() {

    private var roomId: String? = null
    private lateinit var binding: ActivityRoomOnlineBinding
    override fun initView() {
        binding = ActivityRoomOnlineBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            finish()
        }


        roomId = intent.getStringExtra("room_id")
        binding.rvUser.layoutManager = LinearLayoutManager(this)

        // Without a "room_id" extra nothing is requested, and the list stays empty.
        roomId?.let {
            NeteaseUtil().getChatRoomUserList(it,object : NeteaseUtil.ObjectCallback<ArrayList<ChatRoomMember>> {
                override fun onBack(objects: ArrayList<ChatRoomMember>) {
                    // The sort is ascending by memberLevel and changes the same list the adapter
                    // later shows. Tapped positions therefore index into the sorted order.
                    objects.sortBy { it.memberLevel }
                    ThreadUtils.runOnUiThread {
                        val adapter =
                            RoomOnlineAdapter(this@RoomOnlineActivity, objects, object :
                                NeteaseUtil.ObjectCallback<Int> {
                                override fun onBack(position: Int) {
                                    ThreadUtils.runOnUiThread {
                                        val intent = Intent(this@RoomOnlineActivity,UserInfoActivity::class.java)
                                        // The tapped member's account is passed as "uid". For
                                        // example, position 0 is the member with the lowest
                                        // memberLevel.
                                        intent.putExtra("uid", objects.get(position).account)
                                        startActivity(intent)
                                    }

                                }


                            })
                            binding.rvUser.adapter = adapter
                    }
                }

            })
        }
    }
}
