/*
 * A full-window dialog that lists recent contacts through ContactListAdapter and shows a no-data
 * view when the list is empty. The constructor does all setup in a fixed order: content, window,
 * adapter, then an RxBus subscription followed by a first load. Every load asks NeteaseUtil for
 * the recent list and applies the result on the UI thread. The subscription is released when the
 * dialog leaves the window.
 */
package com.talriro.app.ui.message.RoomMsg

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomMsgListBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.message.adapter.ContactListAdapter
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

class RoomMsgDialog(private val context: Activity) : Dialog(context,R.style.progress_dialog) {

    private val binding=DialogRoomMsgListBinding.inflate(LayoutInflater.from(context),null,false)
    private var plist=ArrayList<RecentContact>()
    private var adapter:ContactListAdapter?=null
    private var subscriptions: Observer? = null


    init {
        setContentView(binding.root)
        initWindow()
        // Tapping disView closes the dialog.
        binding.disView.setOnClickListener { dismiss() }
        binding.rvMsg.layoutManager = LinearLayoutManager(context)
        adapter= ContactListAdapter(context,plist,1)
        binding.rvMsg.adapter=adapter
        // Every event received from the default RxBus triggers a full reload, whatever its code or
        // payload.
        subscriptions= RxBus.getDefault().subscribe(object : ISubcribe<Any?> {
            override fun onEvent(event: MessageEvent<Any?>) {
                getData()
            }
        })
        getData()
    }


    /**
     * Releasing here stops reloads from reaching a dialog that is no longer shown.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (subscriptions != null) {
            subscriptions!!.release()
        }
    }

    private fun getData(){
        NeteaseUtil().checkRecentList(object : NeteaseUtil.ObjectCallback<List<RecentContact?>> {
            override fun onBack(objects: List<RecentContact?>) {
                // The result is applied on the UI thread because it changes the adapter and views.
                ThreadUtils.runOnUiThread {
                    // The cast expects checkRecentList to hand back an ArrayList.
                    plist= objects as ArrayList<RecentContact>
                    adapter?.setNewData(plist)
                    // nodata is shown for an empty list and hidden otherwise.
                    if(plist.size<1){
                        binding.nodata.visibility=View.VISIBLE
                    } else {
                        binding.nodata.visibility=View.GONE
                    }
                }
            }
        })
    }


    /**
     * Clears the decor padding and sets the width and height to MATCH_PARENT, so the dialog fills
     * the window. Back can cancel it.
     */
    private fun initWindow() {
        val dialogWindow: Window = this.window!!

        dialogWindow.decorView.setPadding(0, 0, 0, 0)

        val lp = dialogWindow.attributes
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT

        dialogWindow.attributes = lp

        dialogWindow.setGravity(Gravity.CENTER)
        setCancelable(true)
    }

}
