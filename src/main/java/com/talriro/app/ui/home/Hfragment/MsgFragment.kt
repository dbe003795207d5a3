package com.talriro.app.ui.home.Hfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.talriro.app.databinding.FragmentMsgBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.message.adapter.ContactListAdapter
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

/**
 * Recent-conversation list. It reloads on resume and on every RxBus event.
 */
class MsgFragment : Fragment() {

    private lateinit var binding: FragmentMsgBinding

    private var adapter: ContactListAdapter?=null
    private var plist:ArrayList<RecentContact> = ArrayList()
    private var subscriptions: Observer? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMsgBinding.inflate(layoutInflater)

        var fragment = this
        // Clears the home tab's red dot and all unread counts, then reloads so rows show no
        // unread.
        binding!!.clearUnread.setOnClickListener{
                val msgPoint = HomeTabActivity.msgPoint
                msgPoint?.setRedPoint(false,0)
            NIMClient.getService(MsgService::class.java).clearAllUnreadCount()
            fragment.loadData()
        }


        binding!!.rvMsg.setLayoutManager(LinearLayoutManager(context))
        // The adapter stays null if no activity is attached yet. Later calls use ?. and skip it.
        adapter = activity?.let { ContactListAdapter(it, plist, 0) }
        adapter?.setHasStableIds(true);

        binding!!.rvMsg.setAdapter(adapter)

        // Any bus event triggers a reload. The subscription is released in onDestroy.
        subscriptions = RxBus.getDefault().subscribe(object : ISubcribe<Any?> {
            override fun onEvent(messageEvent: MessageEvent<Any?>) {//更新消息界面
                loadData()
            }
        })





        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            loadData()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (subscriptions != null) {
            subscriptions!!.release()
        }
    }
    private fun loadData(){
        NeteaseUtil().checkRecentList(object : NeteaseUtil.ObjectCallback<List<RecentContact>> {
            override fun onBack(objects: List<RecentContact>) {
                plist.clear()
                // plist now points to the callback's list, which setNewData hands to the adapter.
                plist = objects as ArrayList<RecentContact>

                ThreadUtils.runOnUiThread {
                    adapter?.setNewData(plist)

                    val size = plist.size
                    // An empty result shows the no-data view.
                    if (size < 1) {
                        binding!!.nodata.visibility= View.VISIBLE;
                    } else {
                        binding!!.nodata.visibility= View.GONE;
                    }
                }
            }
        })
    }
}
