/*
 * Lists the admins of a room. initView reads the room id from the intent that start builds and
 * calls getData. getData requests the room's member list, keeps the members whose role is "admin"
 * and, on the UI thread, either shows "nodata" or binds an AdminListAdapter. A failed request
 * shows "nodata". A response that is not a success leaves the screen unchanged.
 */
package com.talriro.app.ui.croom

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityRoomAdminBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.adapter.AdminListAdapter

class RoomAdminActivity : BaseActivity() {
    private lateinit var binding: ActivityRoomAdminBinding
    private var roomId = ""
    override fun initView() {
        binding = ActivityRoomAdminBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }

        // If the extra is absent, roomId becomes the text "null", and that text is sent as the
        // room id.
        roomId = intent.getStringExtra("room_id").toString()
        getData()

    }

    private fun getData() {
        Room.getMemberList(roomId, object : ApiCallback {
            override fun onResponse(baseResponse: ApiResponse) {
                if (baseResponse.isSuccess) {
                    // Gson needs a TypeToken to keep the generic argument UserInfo, because
                    // BaseListBean<UserInfo>::class cannot express it. The cast below is unchecked
                    // for the same reason.
                    val type = object :
                        TypeToken<BaseListBean<UserInfo>>() {}.type
                    val baseBean =
                        baseResponse.getDataWithType<Any>(type) as BaseListBean<UserInfo>

                    var list = ArrayList<UserInfo>()

                    // When items is null the list stays empty, so "nodata" is shown.
                    baseBean.items?.apply {
                        for (i in this.indices){
                            // For example, with roles "admin", "member", "admin", two users are
                            // listed.
                            if (this[i].role=="admin"){
                                list.add(this[i])
                            }
                        }
                    }


                    // The callback thread is not known, so the views are touched only on the UI
                    // thread.
                    ThreadUtils.runOnUiThread {
                        if (list.size==0){
                            binding.nodata.visibility = View.VISIBLE
                        }else{
                            binding.nodata.visibility = View.GONE

                            binding.rvUser.layoutManager = LinearLayoutManager(this@RoomAdminActivity)
                            // The room id and the flag true are passed on to AdminListAdapter
                            // together with the filtered users.
                            var adapter = AdminListAdapter(this@RoomAdminActivity,roomId, list,true)
                            binding.rvUser.adapter = adapter
                        }

                    }



                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.nodata.visibility = View.VISIBLE
                }

            }


        })
    }

    companion object {
        fun start(context: Context, roomId: String) {
            val starter = Intent(context, RoomAdminActivity::class.java)
            starter.putExtra("room_id", roomId)
            context.startActivity(starter)
        }
    }
}
