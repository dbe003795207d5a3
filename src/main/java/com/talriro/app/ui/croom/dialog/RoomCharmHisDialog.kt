/*
 * Fetches a room's charm history from the server and lists each record in a full-screen dialog.
 * The dialog opens with its progress view showing and starts the request at once in init. Both the
 * success and failure callbacks switch to the UI thread before touching views, and both hide the
 * progress view. A successful response with records fills a RoomCharmHisAdapter list, and an empty
 * record list shows the no-data view.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomCharmBean
import com.talriro.app.databinding.DialogRoomCharmHisBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.user.adapter.RoomCharmHisAdapter

/**
 * Each new instance sends its own request, so building the dialog twice loads the history twice.
 */
class RoomCharmHisDialog(context: Context, roomId: String) : Dialog(context, R.style.progress_dialog) {
    val binding = DialogRoomCharmHisBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()

        binding.back.setOnClickListener { dismiss() }

        Room.getRoomCharmHis(roomId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // The callback may arrive off the main thread, and view changes must be posted to
                // the UI thread.
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE
                    // A response that is not a success only hides the progress view, leaving an
                    // empty screen with neither the list nor the no-data view.
                    if (response.isSuccess) {
                        val plist = response.getDataWithClass(RoomCharmBean::class.java)!!
                        // The list is wired up only when record_list has entries, which keeps the
                        // list and the no-data view exclusive.
                        if (plist.record_list.size > 0) {
                            binding.rvHis.layoutManager = LinearLayoutManager(context)
                            val adapter = RoomCharmHisAdapter(context, plist.record_list)
                            binding.rvHis.adapter = adapter
                        } else {
                            binding.nodata.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // On a network failure the spinner is removed, but no message or no-data view is
            // shown.
            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE
                }
            }
        })
    }

    private fun initWindow() {
        val window = window
        /*去掉dialog默认的padding */
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT   //设置宽度
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        this.setCancelable(true)
    }


}
