/*
 * Shows a full-screen dialog listing the lucky bag history of the current room. The request starts
 * in the constructor, before show is called, using the room id from the shared room view model.
 * Its callbacks switch to the UI thread and hide the spinner. They then fill the list, reveal the
 * empty-state view, or show a toast with the error text. Only the close button and Back dismiss
 * the dialog, since the root has no click handler.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.R
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.croom.gift.LuckyBagHisBean
import com.talriro.app.databinding.DialogBagHisBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.adapter.BagHisAdapter

class BagHisDialog(context: Context) :
    Dialog(context, R.style.progress_dialog) {
    private val binding: DialogBagHisBinding

    init {
        binding = DialogBagHisBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        initWindow()

        binding.close.setOnClickListener {
            dismiss()
        }

        // The adapter is set only once data arrives, so the list stays blank until then.
        binding.rvHis.layoutManager = LinearLayoutManager(context)

        // When no room info is loaded, a null room id is passed on unchanged.
        Room.getBagHis(
            BaseRoomActivity.roomVM.roomInfo?.room_id,
            object : ApiCallback {
                override fun onFailure(request: Request, e: java.lang.Exception) {
                    // View updates are posted to the UI thread because the network callback's
                    // thread is not assumed to be the main one.
                    ThreadUtils.runOnUiThread {
                        binding.progress.visibility = View.GONE
                        // The toast fills the placeholder in the fail_ string with the exception
                        // message.
                        ToastUtils.showShort(
                            String.format(
                                context.resources.getString(R.string.fail_),
                                e.message
                            )
                        )
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        binding.progress.visibility = View.GONE
                        if (response.isSuccess) {
                            // The TypeToken keeps the generic element type, so Gson parses the
                            // items as LuckyBagHisBean rather than as untyped maps.
                            val type =
                                object :
                                        TypeToken<BaseListBean<LuckyBagHisBean>>() {}.type
                            val data = response.getDataWithType<BaseListBean<LuckyBagHisBean>>(type)!!
                            // An empty item list shows the no-data view instead of setting an
                            // adapter.
                            if (data.items.size > 0) {
                                binding.rvHis.adapter =
                                    BagHisAdapter(context, data.items)
                            } else {
                                binding.nodata.visibility = View.VISIBLE
                            }
                        } else {
                            // A server-side failure shows the response message in the same failure
                            // text.
                            ToastUtils.showShort(
                                String.format(
                                    context.resources.getString(R.string.fail_),
                                    response.msg
                                )
                            )
                        }
                    }
                }

            })
    }

    /**
     * Uses the same window setup as BagFinishDialog: no decor padding, full width and height,
     * pinned to the top, and cancelable with Back.
     */
    private fun initWindow() {
        val win = window
        if (win != null) {
            val v = win.decorView
            if (v != null) {
                v.setPadding(0, 0, 0, 0)
            }
        }

        val lp = win?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        win?.attributes = lp
        window?.setGravity(Gravity.TOP)

        setCancelable(true)
    }
}
