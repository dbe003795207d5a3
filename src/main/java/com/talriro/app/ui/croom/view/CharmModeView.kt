/*
 * Shows a live room's seat grid and a two-team PK panel, where red is group 1 and blue is group 2.
 * The room owner starts a contest with the Start button or cancels one with the close button, both
 * through Room API calls. Other code moves the view through its states by calling PKModeReady,
 * then startPKMode, then updatePKValue and freshPKSeat for live data, and finally endPKMode. These
 * share pkMode, the seat list plist, cacheTime and one countdown timer. initSeat has to run first
 * so that the grid has a layout manager and an adapter.
 */
package com.talriro.app.ui.croom.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.ToastUtils.showShort
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils.runOnUiThread
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.MicQueue
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.pk.RoomPKBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.LayoutRoomCharmModeBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM
import com.talriro.app.ui.croom.adapter.RoomSeatShaderAdapter
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.utils.SvgaPlayUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import java.util.Timer
import java.util.TimerTask

class CharmModeView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val binding: LayoutRoomCharmModeBinding
    private var seatAdapter: RoomSeatShaderAdapter? = null
    /**
     * Duration key read when Start is tapped; PKModeReady sets it, and the default "pk_5" maps to
     * 300 seconds.
     */
    private var cacheTime="pk_5"
    /**
     * True only between startPKMode and endPKMode; setData uses it to choose between merging
     * scores and rebuilding the adapter.
     */
    var pkMode=false
    /**
     * At most one countdown runs at a time, because startCount and PKModeReady cancel the previous
     * timer before going on.
     */
    var timer: Timer? = null
    init {
        binding = LayoutRoomCharmModeBinding.inflate(LayoutInflater.from(context),this@CharmModeView,true)
        (binding.rvSeat.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvSeat.setOnClickListener(null)
        // After the dialog is confirmed, a running PK is ended through Room.endPK; otherwise the
        // room mode is reset with an empty mode string.
        binding.closePk.setOnClickListener {
            var roomData=roomVM.roomInfo
            // pk_id is read when the button is tapped, not when the dialog is confirmed.
            var pk_id=roomData?.activity?.room_pk?.pk_id
            SingleChoseDialog(context,"",context.resources.getString(R.string.cancel_pk_tip),object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(obj: Int) {
                    var roomdata=roomVM.roomInfo
                    if (pkMode){
                        Room.endPK(roomdata?.room_id,pk_id,object : ApiCallback {
                            override fun onResponse(response: ApiResponse) {
                                runOnUiThread({

                                })
                            }
                            override fun onFailure(request: Request, e: Exception) {
                                runOnUiThread({
                                    showShort("Fail")
                                })
                            }
                        })
                    }else{
                        Room.UpdateRoomMode("",roomdata?.room_id,object : ApiCallback {
                            override fun onResponse(response: ApiResponse) {
                                if (!response.isSuccess) {
                                    runOnUiThread({
                                        showShort("Fail")
                                    })
                                    return
                                }
                                var roomInfo=roomVM.roomInfo
                                // On success it notifies a queue change for the room, then posts
                                // event code 20 with an empty RoomPKBean on RxBus; this path does
                                // not switch to the UI thread.
                                roomInfo?.room_id?.let { NeteaseUtil().NotifyQueueChange(it) }
                                RxBus.getDefault().post(MessageEvent(20,RoomPKBean()))
                            }
                            override fun onFailure(request: Request, e: Exception) {
                                runOnUiThread({
                                    showShort("Fail")
                                })
                            }
                        })
                    }
                }

            }
            ).show()

        }
        // Returning true consumes every touch, so the seek bar only shows the score ratio and
        // cannot be dragged.
        binding.pkSeekbar.setOnTouchListener(OnTouchListener { v, event -> true })

        binding.timeDown.setOnClickListener {
            var roomInfo:RoomInfo?
            roomInfo=roomVM.roomInfo
            // Only the owner, matched by uid against the logged-in user, can start; for anyone
            // else a tap just shows "Waiting".
            if (roomInfo?.owner?.uid==SharePreStore.getLoginResult().uid){
               Log.e("ytm","cacheTime: "+cacheTime)
                // The button text acts as the state flag: clearing it at once makes a second tap
                // do nothing while the request is in flight.
                if (binding.timeDown.text=="Start"){
                    binding.timeDown.text=""
                    // Maps the cached key to seconds, for example "pk_15" gives 900; an unknown
                    // key keeps 300.
                    var time=300
                    when(cacheTime){
                        "pk_5"->time=300
                        "pk_15"->time=900
                        "pk_30"->time=1800
                        "pk_60"->time=3600
                    }
                        roomInfo=roomVM.roomInfo
                    // On failure the text goes back to "Start" so the owner can retry; on success
                    // it stays empty until startPKMode's countdown fills it.
                    Room.startPK(roomInfo?.room_id,time, object : ApiCallback {
                            override fun onResponse(response: ApiResponse) {
                                runOnUiThread({
                                    if (response.isSuccess){
                                        showShort(context.resources.getString(R.string.success))
                                    }else{
                                        showShort("Fail")
                                        binding.timeDown.text="Start"
                                    }
                                })
                            }
                            override fun onFailure(request: Request, e: Exception) {
                                runOnUiThread({
                                    showShort("Fail")
                                    binding.timeDown.text="Start"
                                })
                            }
                        })

                }
            }else{
                binding.timeDown.text="Waiting"
            }
        }
    }

    /**
     * timeEndTs is an end time in epoch seconds, since startCount compares it times 1000 with
     * currentTimeMillis. Scores are reset to an even 50 split, the start animation plays, and the
     * close button is shown only to the owner.
     */
    fun startPKMode(timeEndTs:Long) {
        pkMode=true
        seatAdapter?.setPKMode(pkMode)
        binding.rvSeat.visibility=View.VISIBLE
        binding.rlPk.visibility=View.VISIBLE
        binding.pkSeekbar.setProgress(50)
        binding.bluePoint.setText("0")
        binding.redPoint.setText("0")
        SvgaPlayUtil.LoadLoacalSvga(binding.svgaView,"pk_start.svga")
        startCount(timeEndTs)
        var roomInfo=roomVM.roomInfo
        if (roomInfo?.owner?.uid==SharePreStore.getLoginResult().uid){
            binding.closePk.visibility=View.VISIBLE
        }else{
            binding.closePk.visibility=View.GONE
        }
    }

    /**
     * Sets up the pre-start panel: it stores the duration key for the Start button and hides the
     * seats. pkMode is left unchanged.
     */
    fun PKModeReady(duration: String) {
        timer?.cancel()
        cacheTime=duration
        binding.rvSeat.visibility=View.GONE
        binding.timeDown.text="Start"
        binding.rlPk.visibility=View.VISIBLE
        binding.pkSeekbar.setProgress(50)
        binding.bluePoint.setText("0")
        binding.redPoint.setText("0")
        var roomInfo=roomVM.roomInfo
        if (roomInfo?.owner?.uid==SharePreStore.getLoginResult().uid){
            binding.closePk.visibility=View.VISIBLE
        }else{
            binding.closePk.visibility=View.GONE
        }
    }


    /**
     * Returns to normal mode and hides the panel. Any exception while clearing Glide loads on the
     * avatars is swallowed.
     */
    fun endPKMode() {
        pkMode=false
        seatAdapter?.setPKMode(pkMode)
        timer?.cancel()
        binding.timeDown.text="Start"
        binding.rlPk.visibility=View.GONE
        binding.pkSeekbar.setProgress(50)
        binding.bluePoint.setText("0")
        binding.redPoint.setText("0")
        try {
            Glide.with(context).clear(this@CharmModeView)
            Glide.with(context).clear(binding.svgaView)
            Glide.with(context).clear(binding.redRank1)
            Glide.with(context).clear(binding.redRank2)
            Glide.with(context).clear(binding.redRank3)

            Glide.with(context).clear(binding.blueRank1)
            Glide.with(context).clear(binding.blueRank2)
            Glide.with(context).clear(binding.blueRank3)

        }catch (e:Exception){

        }
    }


    fun updatePKValue(bean: RoomPKBean) {
        try {
            // Up to three top senders per group are shown; with fewer entries, the remaining
            // avatar views keep whatever they showed before.
            if (bean.group1_top_sender.size>0) Glide.with(context).load(bean.group1_top_sender[0].avatar).override(50, 50).placeholder(R.drawable.icon_default_avatar).into(binding.redRank1)
            if (bean.group1_top_sender.size>1) Glide.with(context).load(bean.group1_top_sender[1].avatar).override(50, 50).placeholder(R.drawable.icon_default_avatar).into(binding.redRank2)
            if (bean.group1_top_sender.size>2) Glide.with(context).load(bean.group1_top_sender[2].avatar).override(50, 50).placeholder(R.drawable.icon_default_avatar).into(binding.redRank3)
            if (bean.group2_top_sender.size>0) Glide.with(context).load(bean.group2_top_sender[0].avatar).override(50, 50).placeholder(R.drawable.icon_default_avatar).into(binding.blueRank1)
            if (bean.group2_top_sender.size>1) Glide.with(context).load(bean.group2_top_sender[1].avatar).override(50, 50).placeholder(R.drawable.icon_default_avatar).into(binding.blueRank2)
            if (bean.group2_top_sender.size>2) Glide.with(context).load(bean.group2_top_sender[2].avatar).override(50, 50).placeholder(R.drawable.icon_default_avatar).into(binding.blueRank3)

            // Equal scores, including 0 against 0, give 50 and avoid dividing by zero; otherwise
            // 30 against 10 gives 30/40*100 = 75 toward red.
            if (bean.group1_score==bean.group2_score){
                binding.pkSeekbar.setProgress(50)
            }else{
                binding.pkSeekbar.setProgress((bean.group1_score/(bean.group1_score.toDouble()+bean.group2_score)*100).toInt())
            }


            binding.bluePoint.setText(bean.group2_score.toString())
            binding.redPoint.setText(bean.group1_score.toString())


        }catch (e:Exception){

        }
        
        // Needs initSeat or setData to have run first, since plist is dereferenced outside the
        // try. Rank scores are copied onto occupied seats by uid.
        for (i in 0..plist!!.size-1){
            if (plist!![i].status==1){
                // The merged rank list is rebuilt for each occupied seat. A seat whose uid is not
                // found keeps its old score, and if a uid appears in both ranks, the group 2 value
                // is written last.
                var roomRankList=ArrayList<UserInfo>()
                roomRankList.addAll(bean.group1_rank)
                roomRankList.addAll(bean.group2_rank)
                roomRankList.forEach {
                    if (plist!![i].user.uid==it.uid){
                        plist!![i].score=it.score
                    }
                }
            }
        }
        
        if (seatAdapter!=null){
            // The same list object, mutated in place, is passed back to the adapter.
            seatAdapter?.setNewData(plist!!)
        }
    }

    /**
     * Carries scores from the old seats into a new mic queue by uid. If the old position was 1, 2,
     * 5 or 6, the score is kept only when the new position is also one of those; otherwise it is
     * kept only when the new position is 3, 4, 7 or 8, and in all other cases it is set to 0. For
     * example, a user with 40 moving from 2 to 6 keeps 40, but moving from 2 to 3 drops to 0.
     * Seats with no earlier match keep the score they came with.
     */
    fun freshPKSeat(micQueue: ArrayList<MicQueue>) {
        if ((plist?.size ?:0)>0){
            for (i in 0..micQueue.size-1){
                if (micQueue[i].status==1) {
                    plist!!.forEach {
                        if (it.status==1 && it.user.uid==micQueue[i].user.uid){
                            if (it.position!=micQueue[i].position){
                                if (it.position==1||it.position==2||it.position==5||it.position==6){
                                    if (micQueue[i].position==1||micQueue[i].position==2||micQueue[i].position==5||micQueue[i].position==6){
                                        micQueue[i].score=it.score
                                    }else{
                                        micQueue[i].score=0
                                    }
                                }else{
                                    if (micQueue[i].position==3||micQueue[i].position==4||micQueue[i].position==7||micQueue[i].position==8){
                                        micQueue[i].score=it.score
                                    }else{
                                        micQueue[i].score=0
                                    }
                                }
                            }else{
                                micQueue[i].score=it.score
                            }
                        }
                    }
                }
            }
        }
        // The new queue always replaces plist, even when there was nothing to merge.
        plist  = micQueue
        if (seatAdapter!=null){
            seatAdapter?.setNewData(plist!!)
        }
    }

    fun showSvga(name:String){
        SvgaPlayUtil.LoadLoacalSvga(binding.svgaView,name)
    }


    private var plist: ArrayList<MicQueue>? = null
    /**
     * The grid uses 5 columns for 10, 15 or 20 seats, 2 for 2 seats and 4 otherwise. With 9 seats,
     * span is 4: the first seat fills a row and the other 8 form two rows of 4.
     */
    fun initSeat(list: ArrayList<MicQueue>) {
        plist = list
        var span = 4
        if (plist?.size == 10 || plist?.size==15 ||plist?.size == 20) {
            span = 5
        }
        if (plist?.size == 2) {
            span = 2
        }
        val layoutManager = GridLayoutManager(context, span)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                try {
                    // Even counts, and 15, give every seat one column, so 15 seats make three rows
                    // of 5.
                    if (plist!!.size%2==0){
                        return 1
                    }else if (plist?.size==15){
                        return 1
                    }
                }catch(e:Exception){}
                // odd seat counts: the first seat spans the whole row
                return if (position == 0) span else 1
            }
        }
        binding.rvSeat.layoutManager = layoutManager
        binding.rvSeat.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        if (plist != null) {
            // The adapter starts with the current pkMode value.
            seatAdapter = RoomSeatShaderAdapter(context, plist!!,pkMode)
            binding.rvSeat.adapter = seatAdapter
        }
    }


    /**
     * Outside PK mode a fresh adapter replaces the old one, while the layout manager from initSeat
     * is kept.
     */
    fun setData(newlist: ArrayList<MicQueue>) {
        if (pkMode){
            freshPKSeat(newlist)
        }else{
            plist = newlist
            seatAdapter = RoomSeatShaderAdapter(context, plist!!,pkMode)
            binding.rvSeat.adapter = seatAdapter
        }


    }

    /**
     * time is the end time in epoch seconds. Each tick runs on the Timer thread and posts its work
     * to the UI thread every 1000 ms, starting at once.
     */
    private fun startCount(time: Long) {
        timer?.cancel()
        timer=null
        timer= Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread({
                    // The timer is cancelled once the end is reached, but the text is still
                    // updated on that final tick.
                    if (System.currentTimeMillis()>=time*1000L) timer?.cancel()
                    // Whole-second arithmetic makes the 10-second animation start on the tick
                    // where exactly 11 seconds remain.
                    if (time-System.currentTimeMillis()/1000==11L){
                        SvgaPlayUtil.LoadLoacalSvga(binding.svgaView,"10_sec_count.svga")
                    }
                    
                    binding.timeDown.text = DateFormatUtil().getLastMins(time * 1000L)
                })
            }
        }, 0L, 1000L)
    }
    

    /**
     * Stopping the timer and clearing Glide requests on detach keeps ticks and image loads from
     * touching a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            Glide.with(context).clear(this@CharmModeView)
        }catch (e:Exception){}
        timer?.cancel()
    }
    
}
