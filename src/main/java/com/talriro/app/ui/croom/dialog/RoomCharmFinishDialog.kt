/*
 * Shows the charm ranking result of a room in a full-screen dialog. Its constructor requests the
 * room's charm history through Room.getRoomCharmHis. The callback fills the views on the UI thread
 * from the first history record only: the top item goes to the no1 views, and the whole item list
 * goes to a RecyclerView. An empty result shows the nodata view. Unsuccessful or failed requests
 * leave the views as inflated.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomCharmBean
import com.talriro.app.databinding.DialogCharmFinishBinding
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.adapter.RoomCharmAdapter
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.SvgaPlayUtil
import java.util.Locale

/**
 * roomId is used only once, for the history request in init.
 */
class RoomCharmFinishDialog(context: Context, roomId: String) :
    Dialog(context, R.style.progress_dialog) {
    val binding: DialogCharmFinishBinding =
        DialogCharmFinishBinding.inflate(LayoutInflater.from(context), null, false);

    init {
        setContentView(binding.root)
        initWindow()

        binding.close.setOnClickListener {
            dismiss()
        }
        // The layout manager is set now; the adapter is attached later, inside the response
        // callback.
        binding.rvCharm.layoutManager = LinearLayoutManager(context)
        Room.getRoomCharmHis(roomId, object : ApiCallback {
            override fun onResponse(p0: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    // When isSuccess is false nothing is changed, not even nodata.
                    if (p0.isSuccess) {
                        var bean = p0.getDataWithClass(RoomCharmBean::class.java) as RoomCharmBean
                        if (bean.record_list.size > 0) {
                            // Only the first entry of record_list is shown; any others are
                            // ignored.
                            var charm = bean.record_list[0]
                            if (charm.items.size > 0) {
                                SvgaPlayUtil.loadAvatar(
                                    context,
                                    charm.items[0].avatar,
                                    binding.no1Avatar
                                )
                                // Both limits are strict. For example, 2,500,000 shows "2.50M",
                                // 1,500 shows "1.50K", and exactly 1,000 shows "1000".
                                // Locale.ENGLISH keeps '.' as the decimal separator whatever the
                                // device language.
                                if (charm.items[0].score > 1000000) {
                                    binding.no1Value.text =
                                        String.format(
                                            Locale.ENGLISH,
                                            "%.2fM",
                                            (charm.items[0].score / 1000000.00)
                                        )
                                } else if (charm.items[0].score > 1000) {
                                    binding.no1Value.text =
                                        String.format(
                                            Locale.ENGLISH,
                                            "%.2fK",
                                            (charm.items[0].score / 1000.00)
                                        )
                                } else {
                                    binding.no1Value.text = charm.items[0].score.toString()
                                }
                                binding.no1Nick.text = charm.items[0].nickname
                                // The lambda captures charm, so a tap opens the profile of the
                                // first item's uid.
                                binding.no1Avatar.setOnClickListener {
                                    UserInfoActivity.start(context, charm.items[0].uid)
                                }
                                // The adapter gets the full items list, including the first entry
                                // already shown above. It is attached only when there are at least
                                // two items, so a single item appears only in the no1 views.
                                if (charm.items.size > 1) {
                                    val adapter = RoomCharmAdapter(context, charm.items, true)
                                    binding.rvCharm.adapter = adapter
                                }
                            } else {
                                // nodata is shown in two cases: the first record has no items, or
                                // record_list is empty.
                                binding.nodata.visibility = View.VISIBLE
                            }
                        } else {
                            binding.nodata.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Failures are ignored, so the dialog keeps its inflated, empty views.
            override fun onFailure(p0: Request, p1: Exception) {

            }

        })

    }

    /**
     * Same window setup as the room charm dialog: no padding, full-screen size, centered and
     * cancelable.
     */
    private fun initWindow() {
        val w: Window? = window
        w?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = w?.attributes

        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        w?.attributes = lp

        w?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
