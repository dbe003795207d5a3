package com.talriro.app.ui.croom

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.BroadcastMessage
import com.opensource.svgaplayer.SVGAImageView
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.gift.AllGiftBean
import com.talriro.app.bean.croom.gift.GiftBean
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.bean.croom.pk.RoomPKBean
import com.talriro.app.bean.user.AppBoardcast
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityBaseRoomBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.adapter.LuckyBagAdapter
import com.talriro.app.ui.croom.adapter.RoomMsgAdapter
import com.talriro.app.ui.croom.adapter.RoomSeatAdapter
import com.talriro.app.ui.croom.dialog.GameDialog
import com.talriro.app.ui.croom.dialog.PKResultDialog
import com.talriro.app.ui.croom.dialog.RoomCloseDialog
import com.talriro.app.ui.croom.dialog.RoomFaceDialog
import com.talriro.app.ui.croom.dialog.RoomGiftDialog
import com.talriro.app.ui.croom.dialog.RoomMusicDialog
import com.talriro.app.ui.croom.view.AllGiftView
import com.talriro.app.ui.croom.view.RoomBottomView
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.message.RoomMsg.RoomMsgDialog
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.FaceUtil
import com.talriro.app.utils.SvgaPlayUtil
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import com.talriro.app.view.LuckyBagBoardView
import java.lang.ref.WeakReference
import java.net.URL
import java.util.Timer
import java.util.TimerTask

/**
 * The voice room. Extras: "room_id"; "owner" (the user opened their own room); "rtr" (started from
 * a screen above another room, which is then closed); "isBack" (back from the minimised bubble:
 * the room kept in roomVM is shown again without joining anew).
 * Joining takes the room info from the server, then the IM chat room (RoomViewModel) and the voice
 * channel (AgoraUtil). The room outlives this screen when it is minimised; quit() leaves it.
 */
class BaseRoomActivity : BaseActivity() {

    companion object {
        /** The room the user is in; a new, empty one once the room is left. */
        var roomVM = RoomViewModel()
        /** Effects (SVGA, gift floats, flags) are off while true. */
        var noSvgaMode = false
        /** The minimised room, shown as a bubble by HomeTabActivity; null while none is. */
        var cacheRoomInfo: RoomInfo? = null
        var cacheGiftList: GiftBean? = null
        private var current: WeakReference<BaseRoomActivity>? = null

        /**
         * Called before a room is opened: a room the user is still in (minimised or under this
         * screen) is left first when it is another one.
         */
        fun checkShouldEnterViewRoom(roomId: String?) {
            val now = roomVM.roomInfo?.room_id ?: return
            if (now != roomId) {
                roomVM.quitRoom()
                AgoraUtil().getInstance().leaveChannel()
                roomVM = RoomViewModel()
                cacheRoomInfo = null
            }
        }
    }

    lateinit var binding: ActivityBaseRoomBinding
    var seatAdapter: RoomSeatAdapter? = null
    var msgAdapter: RoomMsgAdapter? = null
    var bagAdapter: LuckyBagAdapter? = null
    var menuView: RoomBottomView? = null
    var charmStartTs = 0L
    var charmEndTs = 0L
    /** Counts the charm mode down in charmTime. */
    var timer: Timer? = null
    /** Set once the seats are laid out; the speaking effects wait for it. */
    var seatSetupFinish = false
    /** The number of seats; a new number lays the seat grid out again. */
    var seatnum = 0
        set(value) {
            field = value
            setupSeats()
        }
    /** Cross-room gift floats waiting to be shown, the one on screen first. */
    val cacheFlagList = ArrayList<AllGiftBean>()
    var isShowingFlag = false
    private var roomId = ""
    private var subscription: Observer? = null
    /** The user the message being written is aimed at (event 14); avatar holds the quoted text of a reply. */
    private var atUser: UserInfo? = null
    /** App-wide broadcasts (big lucky-gift wins) for the strip, the one on screen first. */
    private val boardcastList = ArrayList<AppBoardcast>()
    private val boardcastObserver = com.netease.nimlib.sdk.Observer<BroadcastMessage> { onBoardcast(it) }

    override fun initView() {
        binding = ActivityBaseRoomBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        if (intent.getBooleanExtra("rtr", false)) {
            current?.get()?.finish()
        }
        current = WeakReference(this)
        roomId = intent.getStringExtra("room_id") ?: ""
        val room = roomVM.roomInfo
        if (room != null && (intent.getBooleanExtra("isBack", false) || room.room_id == roomId)) {
            cacheRoomInfo = null
            roomId = room.room_id
            showRoom(room)
            binding.rvMsg.scrollToPosition(roomVM.getMsgList().size - 1)
            roomVM.freshRoomInfo()
            roomVM.freshOnlineList()
            roomVM.getBagList()
        } else if (roomId.isEmpty()) {
            finish()
            return
        } else {
            checkShouldEnterViewRoom(roomId)
            binding.rlLoading.visibility = View.VISIBLE
            loadRoom()
        }
        subscribe()
    }

    private fun loadRoom() {
        Room.getRoomInfo(roomId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                val info = if (response.isSuccess) response.getDataWithClass(RoomInfo::class.java) else null
                ThreadUtils.runOnUiThread {
                    if (isFinishing || isDestroyed) return@runOnUiThread
                    if (info == null) {
                        ToastUtils.showShort(response.msg)
                        finish()
                    } else {
                        enterRoom(info)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    ToastUtils.showShort(e.message)
                    finish()
                }
            }
        })
    }

    private fun enterRoom(info: RoomInfo) {
        if (info.room_id == null) info.room_id = roomId
        val owner = intent.getBooleanExtra("owner", false)
        roomVM.setRoomInfo(info)
        roomVM.isOwner = owner || info.owner?.uid == SharePreStore.getLoginResult().uid
        showRoom(info)
        if (owner) roomVM.OwnerIn()
        roomVM.EnterChatRoom()
        roomVM.getAdminList()
        roomVM.getBagList()
        roomVM.freshOnlineList()
        roomVM.freshRoomInfo()
        if (info.micro_mode?.contains("pk") == true) {
            val pk = info.activity?.room_pk
            if (pk != null && pk.timeout_ts > System.currentTimeMillis() / 1000) {
                roomVM.setPkMode(true)
                pkStart(pk)
            } else {
                pkReady(info.micro_mode)
            }
        }
        AgoraUtil().getInstance().init(this)
        AgoraUtil().getInstance().checkAgoraPermissions(this)
        AgoraUtil().getInstance().joinChannel(info.agora_token, roomId, SharePreStore.getLoginResult().uid.toIntOrNull() ?: 0)
    }

    /** Views of the room, for a new entry and for the return from the bubble alike. */
    private fun showRoom(info: RoomInfo) {
        roomVM.setNeteaseListener(RoomNeteaseCallback(this, info))
        menuView = RoomBottomView(this, roomId, roomVM.isOwner, menuListener)
        binding.containerMenu.addView(menuView)
        msgAdapter = RoomMsgAdapter(this, roomId, roomVM.getMsgList(), info.owner ?: UserInfo())
        binding.rvMsg.layoutManager = LinearLayoutManager(this)
        binding.rvMsg.adapter = msgAdapter
        binding.rvMsg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) binding.newMsg.visibility = View.GONE
            }
        })
        binding.newMsg.setOnClickListener {
            binding.newMsg.visibility = View.GONE
            binding.rvMsg.scrollToPosition(roomVM.getMsgList().size - 1)
        }
        binding.rvLuckyBag.layoutManager = LinearLayoutManager(this)
        binding.btnSendMsg.setOnClickListener {
            val text = binding.etMessage.text.toString().trim()
            val at = atUser
            if (at != null && text.startsWith("@" + at.nickname)) {
                roomVM.sendRoomAtMsg(text, at.uid, at.nickname, at.avatar ?: "")
            } else if (text.isNotEmpty()) {
                roomVM.sendRoomMsg(text)
            }
            atUser = null
            binding.llMsg.visibility = View.GONE
            KeyboardUtils.hideSoftInput(this)
        }
        binding.followRoom.setOnClickListener {
            Room.followRoom(roomId, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) BagFinishCallback(this@BaseRoomActivity).Result(true)
                }

                override fun onFailure(request: Request, e: Exception) {
                }
            })
        }
        binding.llOnline.setOnClickListener {
            startActivity(Intent(this, RoomOnlineActivity::class.java).putExtra("room_id", roomId))
        }
        binding.btnRoomGonggao.setOnClickListener {
            NotifyDialog(this, getString(R.string.room_notice), roomVM.roomInfo?.announcement ?: "").show()
        }
        binding.charmTime.setOnClickListener {
            if (roomVM.isOwner || roomVM.isAdmin(SharePreStore.getLoginResult().uid)) {
                SingleChoseDialog(this, "", getString(R.string.stop_charm_tip), object : NeteaseUtil.ObjectCallback<Int> {
                    override fun onBack(objects: Int?) {
                        roomVM.stopCharm()
                    }
                }).show()
            }
        }
        binding.btnRoomQuit.setOnClickListener { showCloseDialog() }
        binding.llMusic.setOnClickListener { RoomMusicDialog(this).show() }
        infoUpdate()
    }

    private val menuListener = object : RoomBottomView.MenuViewListener {
        override fun clickMessage() {
            menuView?.setMsgDot(false)
            RoomMsgDialog(this@BaseRoomActivity).show()
        }

        override fun clickMore() {
        }

        override fun clickSendGift() {
            roomVM.roomInfo?.let { RoomGiftDialog(this@BaseRoomActivity, it).show() }
        }

        override fun clickGame() {
            GameDialog(this@BaseRoomActivity).show()
        }

        override fun clickEmoji() {
            RoomFaceDialog(this@BaseRoomActivity, object : NeteaseUtil.ObjectCallback<String> {
                override fun onBack(objects: String) {
                    roomVM.sendFace(objects)
                }
            }).show()
        }

        override fun clickEditText() {
            atUser = null
            binding.llMsg.visibility = View.VISIBLE
            binding.etMessage.requestFocus()
            KeyboardUtils.showSoftInput(binding.etMessage)
        }
    }

    private fun subscribe() {
        NIMClient.getService(MsgServiceObserve::class.java).observeBroadcastMessage(boardcastObserver, true)
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<Any> {
            override fun onEvent(event: MessageEvent<Any>) {
                val data = event.data
                ThreadUtils.runOnUiThread {
                    when (event.eventCode) {
                        1 -> menuView?.setMsgDot(true)
                        18 -> noSvgaMode = !noSvgaMode
                        19 -> if (data is RoomPKBean) pkStart(data)
                        20 -> if (data is RoomPKBean) pkEnd(data)
                        21 -> if (data is RoomPKBean && binding.seatShaderView.pkMode) binding.seatShaderView.updatePKValue(data)
                        22 -> pkReady(data.toString())
                        14 -> if (data is UserInfo) openAtInput(data)
                        17 -> if (data is LuckyBag) showLuckyBagBoard(data)
                        27 -> {
                            if (boardcastList.isNotEmpty()) boardcastList.removeAt(0)
                            nextBoardcast()
                        }
                    }
                }
            }
        })
    }

    /** A lucky bag started anywhere in the app: its board crosses the top of the room, as on home; a tap enters its room. */
    private fun showLuckyBagBoard(bag: LuckyBag) {
        val board = LuckyBagBoardView(this, bag)
        board.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimensionConvert.dip2px(this, 50f))
        crossOnce(binding.root, board, R.anim.boardcast_anim) {}
    }

    /** Adds view to parent and runs the animation anim on it once; at its end view is removed and then runs. */
    private fun crossOnce(parent: ViewGroup, view: View, anim: Int, then: () -> Unit) {
        parent.addView(view)
        val animation = AnimationUtils.loadAnimation(this, anim)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                parent.post {
                    parent.removeView(view)
                    then()
                }
            }
        })
        view.startAnimation(animation)
    }

    /** Opens the input aimed at user ("@nick "), for a mention or a reply. */
    private fun openAtInput(user: UserInfo) {
        atUser = user
        binding.llMsg.visibility = View.VISIBLE
        binding.etMessage.setText("@${user.nickname} ")
        binding.etMessage.setSelection(binding.etMessage.text.length)
        binding.etMessage.requestFocus()
        KeyboardUtils.showSoftInput(binding.etMessage)
    }

    /** An app-wide broadcast: one with an AppBoardcast (not a lucky bag) waits its turn in the strip. */
    private fun onBoardcast(message: BroadcastMessage) {
        val bean = try {
            Gson().fromJson(message.content, AppBoardcast::class.java)
        } catch (e: Exception) {
            null
        }
        if (bean?.action.isNullOrEmpty() || bean!!.action == "lucky_bag_start" || bean.nickname == null) return
        boardcastList.add(bean)
        if (boardcastList.size == 1) nextBoardcast()
    }

    /** Shows the first waiting broadcast; the strip hides when none waits. */
    private fun nextBoardcast() {
        if (boardcastList.isEmpty()) {
            binding.boardcast.visibility = View.GONE
            return
        }
        binding.boardcast.visibility = View.VISIBLE
        binding.boardcast.addFly(boardcastList[0])
    }

    /** A PK was chosen (duration like "pk_5"): the score board waits for the owner to start it. */
    private fun pkReady(duration: String) {
        binding.seatShaderView.visibility = View.VISIBLE
        roomVM.roomInfo?.micro_queue?.let { binding.seatShaderView.initSeat(it) }
        binding.seatShaderView.PKModeReady(duration)
    }

    private fun pkStart(bean: RoomPKBean) {
        binding.seatShaderView.visibility = View.VISIBLE
        roomVM.roomInfo?.micro_queue?.let {
            binding.seatShaderView.initSeat(it)
            binding.seatShaderView.startPKMode(bean.timeout_ts)
            binding.seatShaderView.updatePKValue(bean)
        }
        seatAdapter?.setPkMode(true)
    }

    private fun pkEnd(bean: RoomPKBean) {
        roomVM.setPkMode(false)
        binding.seatShaderView.endPKMode()
        seatAdapter?.setPkMode(false)
        if (charmEndTs == 0L) binding.seatShaderView.visibility = View.GONE
        if (bean.pk_id != null && !isFinishing) PKResultDialog(this, bean).show()
    }

    /** Header of the room: title, id, cover, background and the follow button. */
    fun infoUpdate() {
        val info = roomVM.roomInfo ?: return
        if (isDestroyed) return
        binding.tvRoomTitle.text = info.title
        binding.tvRoomId.text = "ID:${info.room_code}"
        Glide.with(this).load(info.thumbnail).placeholder(R.drawable.icon_default_avatar).into(binding.ivRoomAvatar)
        if (!info.bg_url.isNullOrEmpty()) Glide.with(this).load(info.bg_url).into(binding.roomBg)
        binding.followRoom.visibility = if (roomVM.isOwner || info.isIs_follow) View.GONE else View.VISIBLE
    }

    private fun setupSeats() {
        seatSetupFinish = false
        // Ten, fifteen and twenty seats take five columns, two take two, others four; with an odd
        // count (but fifteen) the host seat has a row of its own.
        val span = when (seatnum) {
            10, 15, 20 -> 5
            2 -> 2
            else -> 4
        }
        val manager = GridLayoutManager(this, span)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (position == 0 && seatnum % 2 == 1 && seatnum != 15) span else 1
        }
        binding.rvSeat.layoutManager = manager
        if (seatAdapter == null) seatAdapter = RoomSeatAdapter(this, roomVM)
        binding.rvSeat.adapter = seatAdapter
        binding.rvSeat.post { seatSetupFinish = true }
    }

    fun findItemView(position: Int, viewId: Int): View? =
        binding.rvSeat.layoutManager?.findViewByPosition(position)?.findViewById(viewId)

    /** Shows the charm mode: seat scores and the countdown to charmEndTs. */
    fun setCharm() {
        roomVM.charmMode = true
        binding.charmTime.visibility = View.VISIBLE
        binding.seatShaderView.visibility = View.VISIBLE
        roomVM.roomInfo?.micro_queue?.let { binding.seatShaderView.initSeat(it) }
        if (timer == null) {
            timer = Timer()
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    ThreadUtils.runOnUiThread {
                        if (charmEndTs * 1000 <= System.currentTimeMillis()) {
                            timer?.cancel()
                            timer = null
                        } else {
                            binding.charmTime.text = DateFormatUtil().getLastMins(charmEndTs * 1000)
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    /** A lucky gift's effect (an SVGA) on the seat at pos, with the number won. */
    fun setLucky(pos: Int, url: String, num: Int, size: Int) {
        if (pos < 0 || pos >= size) return
        val view = findItemView(pos, R.id.lucky_view) as SVGAImageView? ?: return
        SvgaPlayUtil.LoadSvgaInf(view, this, URL(url))
        (findItemView(pos, R.id.tv_lucky) as TextView?)?.text = "x$num"
    }

    /**
     * A face on the seat at pos: a new face is a picture URL, a classic face the index of a
     * FaceUtil face (result is the dice roll).
     */
    fun setShowFace(pos: Int, face: String, result: Int, isNew: Boolean) {
        val view = findItemView(pos, R.id.face) as ImageView? ?: return
        view.visibility = View.VISIBLE
        if (isNew) {
            Glide.with(this).load(face).into(view)
            view.postDelayed({ view.setImageDrawable(null) }, 3200)
        } else {
            FaceUtil().getInstance().loadFace(this, face.toInt(), view, result, object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int?) {
                    view.setImageDrawable(null)
                }
            })
        }
    }

    fun showSvga(url: URL) {
        SvgaPlayUtil.LoadSvgaInf(binding.svgaView, this, url)
    }

    /** Plays an mp4 effect over the room; the view hides again when it ends. */
    fun loadAnim(view: VideoView, url: String) {
        view.visibility = View.VISIBLE
        view.setOnCompletionListener { view.visibility = View.GONE }
        view.setOnErrorListener { _, _, _ ->
            view.visibility = View.GONE
            true
        }
        view.setVideoURI(Uri.parse(url))
        view.start()
    }

    /** Floats bean across the room, then the next one waiting in cacheFlagList. */
    fun showGiftFloat(bean: AllGiftBean) {
        isShowingFlag = true
        crossOnce(binding.llRoomGift, AllGiftView(this, bean, roomId), R.anim.all_gift) {
            cacheFlagList.remove(bean)
            if (cacheFlagList.isNotEmpty() && !noSvgaMode) showGiftFloat(cacheFlagList[0]) else isShowingFlag = false
        }
    }

    /** Leaves the room: chat room, server and voice channel. */
    fun quit() {
        timer?.cancel()
        timer = null
        roomVM.quitRoom()
        AgoraUtil().getInstance().leaveChannel()
        roomVM = RoomViewModel()
        cacheRoomInfo = null
    }

    private fun showCloseDialog() {
        RoomCloseDialog(this, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int?) {
                when (objects) {
                    0 -> WebViewActivity.start(
                        this@BaseRoomActivity,
                        "https://h5.voiceroom.example/static/report.html?catlog=room&ReportUid=" + roomId + "&uid=" + SharePreStore.getLoginResult().uid,
                        getString(R.string.report)
                    )
                    1 -> startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
                                Intent.EXTRA_TEXT,
                                "${roomVM.roomInfo?.title} ID:${roomVM.roomInfo?.room_code}"
                            ), null
                        )
                    )
                    2 -> {
                        // The room goes on (voice and chat); HomeTabActivity shows it as a bubble.
                        cacheRoomInfo = roomVM.roomInfo
                        finish()
                    }
                    3 -> {
                        quit()
                        finish()
                    }
                }
            }
        }).show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        showCloseDialog()
    }

    /** A picture picked for a custom room background (RoomBgDialog asks with code 2). */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2 && resultCode == RESULT_OK) {
            data?.data?.let { UriUtils.uri2File(it) }?.let { RxBus.getDefault().post(MessageEvent(24, it)) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.release()
        NIMClient.getService(MsgServiceObserve::class.java).observeBroadcastMessage(boardcastObserver, false)
        timer?.cancel()
        timer = null
        if (current?.get() === this) current = null
    }
}
