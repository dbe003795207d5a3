/*
 * Lists the room members whose chat room member type is LIMITED, using the chat room service of
 * the NIM SDK directly. initView reads the room id that start puts in the intent and calls
 * getData. getData fetches members and filters them. On the UI thread it then shows "nodata" when
 * nothing matches, or binds a BlackListAdapter.
 */
package com.talriro.app.ui.croom

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType
import com.netease.nimlib.sdk.chatroom.constant.MemberType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityRoomBlackListBinding
import com.talriro.app.ui.croom.adapter.BlackListAdapter

class RoomBlackListActivity : BaseActivity() {
    private lateinit var binding: ActivityRoomBlackListBinding
    private var roomId = ""
    override fun initView() {
        binding = ActivityRoomBlackListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }

        // A missing extra gives the text "null" as the room id.
        roomId = intent.getStringExtra("room_id").toString()
        getData()

    }

    private fun getData() {


        // Asks for at most 1000 members of the NORMAL query type, so a room with more members than
        // that is only partly scanned.
        NIMClient.getService(ChatRoomService::class.java).fetchRoomMembers(roomId, MemberQueryType.NORMAL, 0, 1000)
            .setCallback(
                object : RequestCallbackWrapper<List<ChatRoomMember>>() {
                    // The result code and the exception are not checked. A failed call arrives
                    // with a null result, leaves the list empty and so shows "nodata".
                    override fun onResult(code: Int, result: List<ChatRoomMember>?, exception: Throwable?) {
                        val list = ArrayList<ChatRoomMember>()
                        result?.let {
                            for (item in it) {
                                // Only members of type LIMITED are kept. Every other member type
                                // is dropped.
                                if (item.memberType == MemberType.LIMITED) {
                                    list.add(item)
                                }
                            }
                        }
                        // The SDK callback thread is not assumed, so the views are updated on the
                        // UI thread.
                        ThreadUtils.runOnUiThread {
                            if (list.size==0){
                                binding.nodata.visibility = View.VISIBLE
                            }else{
                                binding.nodata.visibility = View.GONE

                                binding.rvUser.layoutManager = LinearLayoutManager(this@RoomBlackListActivity)
                                // The room id and the flag false are passed on to BlackListAdapter
                                // with the filtered members.
                                var adapter = BlackListAdapter(this@RoomBlackListActivity,roomId, list,false)
                                binding.rvUser.adapter = adapter
                            }

                        }

                    }
                }
            )

    }



    companion object {
        fun start(context: Context, roomId: String) {
            val starter = Intent(context, RoomBlackListActivity::class.java)
            starter.putExtra("room_id", roomId)
            context.startActivity(starter)
        }
    }
}
