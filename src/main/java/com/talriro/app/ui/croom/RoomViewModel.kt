/*
 * Keeps the client-side state of one voice chat room and routes room events to a single
 * NeteaseListener. Callers set the RoomInfo and the listener, then call EnterChatRoom, which
 * subscribes two RxBus observers (room status and room messages) and enters the NIM chat room.
 * Incoming events append to roomMsgList, flip the mic, PK and charm state, and trigger HTTP
 * reloads through Room. The reloads replace roominfo and, through needUpmic, recompute isUpMic and
 * nowMicPos from the mic queue. A one-second Timer started by a successful UpMic reports mic time
 * every 15 ticks; quitRoom cancels it, leaves the mic and the room, and releases both observers.
 */
package com.talriro.app.ui.croom

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.netease.nimlib.sdk.util.Entry
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.customMsg.NewFaceBean
import com.talriro.app.bean.croom.customMsg.UserAtBean
import com.talriro.app.bean.croom.customMsg.UserFaceBean
import com.talriro.app.bean.croom.customMsg.UserFlagBean
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.croom.gift.AllGiftBean
import com.talriro.app.bean.croom.gift.LuckyBag
import com.talriro.app.bean.croom.gift.SendGiftBean
import com.talriro.app.bean.croom.pk.RoomPKBean
import com.talriro.app.bean.im.CustomMsg
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.CheckUserPermisssion
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import io.agora.rtc2.IRtcEngineEventHandler
import java.util.Timer
import java.util.TimerTask

/**
 * Holds all state in plain fields with no synchronization. The Timer task started by startCount
 * reads isUpMic, nowMicPos and roominfo from the Timer's own thread, while RxBus handlers and API
 * callbacks write them.
 */
class RoomViewModel {

    /**
     * Log tag used by the status and send-status logs; several other log calls pass the same
     * literal directly.
     */
    val TAG = "ytm"

    /**
     * True while the current user holds a mic seat with voice. It is set by UpMic (only when
     * micOn) and by needUpmic, cleared by DownMic and at the start of needUpmic, and polled by the
     * Timer task.
     */
    var isUpMic = false
        private set
    var isOwner = false
    private var isFollow = false
    private var isCharmMode = false
    /**
     * Decides how a room_pk_update is announced: the first update while false posts event 19 and
     * sets it, later updates post event 21. room_pk_stop clears it.
     */
    private var isPKMode = false
    /**
     * Seat index of the current user, taken from UpMic's pos or from the position found by
     * needUpmic. selfDownMic treats 0 as "not seated".
     */
    private var nowMicPos=0
    /**
     * Start timestamp of the gift race, read from a start_ts entry. Gson parses untyped numbers as
     * Double, so 1700 arrives as 1700.0, becomes the string "1700.0", then 1700.0, and is stored
     * as 1700L.
     */
    private var charmStartTs:Long = 0
    /**
     * Replaced as a whole by freshRoomUI, freshRoomInfo and freshRoomCharmScore; getQueue swaps
     * only its micro_queue, and a PK update writes only activity.room_pk.
     */
    private var roominfo: RoomInfo? = null
    /**
     * Kept so that quitRoom can release the status subscription made in EnterChatRoom.
     */
    private var statusObserver:Observer?=null
    /**
     * Kept so that quitRoom can release the message subscription made in EnterChatRoom.
     */
    private var subscribiton: Observer?=null
    /**
     * Chat history shown by the UI. The same list instance is passed to FreshMsgList each time, so
     * the listener sees later appends and clears.
     */
    private var roomMsgList=ArrayList<ChatRoomMessage>()
    /**
     * Replaced, not merged, whenever freshOnlineList gets a member list back.
     */
    var onlineList=ArrayList<ChatRoomMember>()
        private set
    /**
     * Admin users of the room, replaced by getAdminList and scanned by isAdmin.
     */
    private var adminList=ArrayList<UserInfo>()
    /**
     * Stops UpMic from starting a second Timer. DownMic clears it, and so does the Timer task when
     * it stops itself.
     */
    private var startingTimer = false
    private var timer: Timer? = null

    /**
     * Only one listener is held, and every call is made through a null-safe reference. Events that
     * arrive before setNeteaseListener still update the fields and roomMsgList but notify nobody.
     */
    interface NeteaseListener{
        fun joinRoomStatus(status: StatusCode)
        fun FreshMsgList(plist:ArrayList<ChatRoomMessage>)
        fun SendMsgStatus(chatRoomMessage: ChatRoomMessage)
        fun RoomQueueChange()
        fun isTalking(speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>)
        fun joinRoomSuccess()
        fun joinRoomFail(code:Int)
        fun freshOnline()
        /**
         * pos is 99 when a lucky gift targets all seats; otherwise it is the seat position of a
         * receiver.
         */
        fun showLucky(pos:Int, url:String,num:Int,sender:String)
        fun showSvga(url: String)
        fun updateRoomUI()
        fun showUserFlag(flagBean:UserFlagBean)
        fun showFace(pos: Int, index:Int,result:Int)
        fun newBag(bean: LuckyBag)
        fun luckyBagWin(value:Double,sender:String)
        fun luckyBagChange(plist: ArrayList<LuckyBag>)
        fun showInviteDialog(nickname: String,pos:Int)
        fun showNewFace(pos: Int, url: String)
        fun showAllGift(bean: AllGiftBean)
        fun freshRoomScore()
        fun showBigWinFlag(giftBean: SendGiftBean)
    }

    /**
     * When true, every gift message (custom type 5 or event code 3) also triggers
     * freshRoomCharmScore.
     */
    var charmMode:Boolean
        get() = isCharmMode
        set(value) { isCharmMode = value }

    /**
     * Lets the screen seed PK state, so the next room_pk_update counts as a refresh (event 21) and
     * not as a PK start (event 19).
     */
    fun setPkMode(isPKMode:Boolean){
        this.isPKMode=isPKMode
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getMsgList() = roomMsgList
    fun getMicPos() = nowMicPos
    fun getCharmStartTs()=charmStartTs

    private var neteaseListener:NeteaseListener?=null

    /**
     * Reports the room entry to the backend with an empty second argument. A successful reply is
     * ignored, and only a failure reaches the user, as a toast of the exception message.
     */
    fun OwnerIn(){
        //进入房间的时候
        Room.EnterRoom(roominfo?.room_id,"",
            object : ApiCallback {
                override fun onResponse(response: ApiResponse?) {
                }

                override fun onFailure(request: Request?, e: Exception?) {
                    ThreadUtils.runOnUiThread(Runnable {
                        ToastUtils.showShort(e!!.message)
                    })
                }
            }
        )
    }

    /**
     * Asks the backend to disable the mic at pos with the given role. Both outcomes are ignored;
     * any visible change has to come back through room events.
     */
    fun disMic(pos:Int,role:String){
        Room.disableMic(roominfo?.room_id,pos,role
            ,object : ApiCallback {
                override fun onResponse(response: ApiResponse?) {
                }

                override fun onFailure(request: Request?, e: Exception?) {

                }
            }
        )
    }

    /**
     * Refuses locally if CheckUserPermisssion reports a mic ban, and no request is sent then. On
     * success it starts the report Timer once, sets nowMicPos to pos and sets isUpMic only when
     * micOn; a later needUpmic may overwrite both from the server queue.
     */
    fun UpMic(pos: Int,micOn:Boolean) {
        if (CheckUserPermisssion().checkBanUpMic()){
            ToastUtils.showShort("You have been banned from up mic")
            return
        }
        Room.UpMic(roominfo?.room_id, pos,
            object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess){
                        // Only the first successful UpMic starts a Timer; further ones reuse it
                        // until DownMic or the Timer itself clears startingTimer.
                        if (!startingTimer){
                            startingTimer  =true
                            startCount()
                        }
                        // Seat 0 triggers a full room reload, whose needUpmic then recomputes
                        // isUpMic and nowMicPos from the returned queue.
                        if (pos==0){
                            freshRoomInfo()
                        }
                        // With micOn false, isUpMic keeps its previous value, so the Timer stops
                        // itself at its next 15-tick check if nothing else set it.
                        if (micOn){
                            isUpMic=true
                        }
                        nowMicPos=pos
                    } else {
                        // A rejected request shows the server's msg as a toast on the UI thread
                        // and leaves all mic state unchanged.
                        ThreadUtils.runOnUiThread(Runnable {
                            ToastUtils.showShort(response.msg)
                        })
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    ThreadUtils.runOnUiThread(Runnable {
                        ToastUtils.showShort(e.message)
                    })
                }

            })
    }

    /**
     * Seconds counted by the Timer task since the last report or stop, compared against 15.
     */
    private var count = 0

    /**
     * Sends a mic type change for seat pos. Success is ignored, and a failure shows the exception
     * message.
     */
    fun setMicType(pos: Int,type: String){
        Room.setMicType(roominfo?.room_id,pos,type,
            object : ApiCallback {
                override fun onResponse(response: ApiResponse?) {
                }
                override fun onFailure(request: Request?, e: Exception?) {
                    ThreadUtils.runOnUiThread(Runnable {
                        ToastUtils.showShort(e!!.message)
                    })
                }
            }
        )
    }

    /**
     * Always sends the current user's uid with the seat. Local mic state is reset only when the
     * reply succeeds and pos equals nowMicPos: with nowMicPos 3, DownMic(5) leaves isUpMic,
     * nowMicPos and the Timer as they were.
     */
    fun DownMic(pos: Int) {
        Room.DownMic(roominfo?.room_id, pos,SharePreStore.getLoginResult().uid,
            object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess && nowMicPos==pos){
                        startingTimer  =false
                        timer?.cancel()
                        // Turns the mic off through AgoraUtil before the local flags are cleared.
                        AgoraUtil().getInstance().setUpMic(false)
                        isUpMic=false
                        nowMicPos=0
                    }
                }
                override fun onFailure(request: Request, e: Exception) {
                }
            }
        )
    }

    /**
     * Needs setRoomInfo and, for callbacks, setNeteaseListener first. It installs the Agora
     * speaker listener and both RxBus subscriptions, and only then joins the NIM room, so that the
     * first status event after the join is already observed.
     */
    fun EnterChatRoom() {
        // Forwards speaker volume arrays to the listener's isTalking; isLive is ignored.
        AgoraUtil().getInstance().setLiveListener(object : AgoraUtil.AgoraUtilListener{
            override fun isTalk(speaker: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
                neteaseListener?.isTalking(speaker)
            }

            override fun isLive(bool: Boolean) {
            }
        })

        //房间状态改变
        statusObserver=RxBus.getDefault().subscribe(object : ISubcribe<ChatRoomStatusChangeData> {
            // Handles only event code 10 whose roomId matches the current room, so status changes
            // of any other chat room are dropped.
            override fun onEvent(event: MessageEvent<ChatRoomStatusChangeData>) {
                if (event.eventCode==10 && event.data.roomId==roominfo?.room_id){
                    val status = event.data.status
                    Log.e(TAG, "进入房间："+status.name)
                    // On LOGINED, the welcome (type 2) and announcement (type 3) messages are
                    // built and added to the local list only. The driver (type 6) and flag (type
                    // 8) messages are sent to the room and also shown locally.
                    if (status==StatusCode.LOGINED){
                        //显示欢迎语
                        val groupmsg=Gson().toJson(CustomMsg(type = 2,data = ""))
                        val attachment = NotificationAttachment(groupmsg)
                        var msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, attachment)
                        roomMsgList.add(msg)
                        if (roominfo!!.announcement.isNotEmpty()){
                            //显示群公告
                            val infomsg=Gson().toJson(CustomMsg(type = 3,data = roominfo!!.announcement))
                            val noticeAttachment = NotificationAttachment(infomsg)
                            msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, noticeAttachment)
                            roomMsgList.add(msg)
                        }
                        // Any exception while reading the user's dress or profile skips the
                        // remaining entrance effects, but the list refresh below still runs.
                        try {
                            if (SharePreStore.getUserInfo().dress!=null && SharePreStore.getUserInfo().dress.items!=null){
                                // A non-empty result from findDriver is used as an animation url:
                                // it is sent as type 6 and played here with showSvga, and other
                                // clients play it from their own type 6 branch.
                                if (DressUtil().findDriver(SharePreStore.getUserInfo().dress.items).isNotEmpty()){
                                    val driverMsg=Gson().toJson(CustomMsg(type = 6,data = DressUtil().findDriver(SharePreStore.getUserInfo().dress.items)))
                                    val driverAttachment = NotificationAttachment(driverMsg)
                                    msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, driverAttachment)
                                    NeteaseUtil().SendRoomCustomMsg(msg)
                                    neteaseListener?.showSvga(DressUtil().findDriver(SharePreStore.getUserInfo().dress.items))
                                }
                                // A non-empty findEnter result produces the entrance flag, shown
                                // here and sent to others as type 8.
                                if (DressUtil().findEnter(SharePreStore.getUserInfo().dress.items).isNotEmpty()){
                                    // Falls back to wealth level 1 when any link of user, level,
                                    // wealth or lev is null.
                                    val wealthLeve = SharePreStore.getUserInfo()?.level?.wealth?.lev?.toLong()?:1L
                                    // Stays empty when the user has no cp or the cp has no avatar.
                                    var cp_avatar =""
                                    if (SharePreStore.getUserInfo().cp!=null && SharePreStore.getUserInfo().cp.avatar!=null){
                                        cp_avatar=SharePreStore.getUserInfo().cp.avatar
                                    }
                                    val flagdata = UserFlagBean(
                                        true,
                                        DressUtil().findEnter(SharePreStore.getUserInfo().dress.items),
                                        SharePreStore.getUserInfo().nickname,
                                        wealthLeve,
                                        SharePreStore.getUserInfo().avatar,
                                        cp_avatar
                                    )
                                    val flagmsg=Gson().toJson(CustomMsg(type = 8,data = flagdata))
                                    val flagAttachment = NotificationAttachment(flagmsg)
                                    msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, flagAttachment)
                                    // The flag is shown locally as well, because the other clients
                                    // render it only from the sent type 8 message.
                                    neteaseListener?.showUserFlag(flagdata)
                                    NeteaseUtil().SendRoomCustomMsg(msg)
                                }
                            }
                        }catch (e:Exception){
                        }
                        // Runs for every LOGINED status, even if the dress steps above failed.
                        neteaseListener?.FreshMsgList(roomMsgList)
                    }
                    // Reported for every status of this room, not only LOGINED.
                    neteaseListener?.joinRoomStatus(status)
                }
            }
        })
        //其他消息事件
        subscribiton = RxBus.getDefault().subscribe(object : ISubcribe<ChatRoomMessage> {
            override fun onEvent(event: MessageEvent<ChatRoomMessage>) {
                //接收消息事件
                if (event.eventCode == 11){
                    //如果是文字类型
                    if (event.data.msgType.equals(MsgTypeEnum.text)){
                        roomMsgList.add(event.data)
                        //文字消息
                        neteaseListener?.FreshMsgList(roomMsgList)
                    }
                    //如果消息类型为通知
                    else if (event.data.msgType.equals(MsgTypeEnum.notification)){
                        // Every notification is read as the SDK NotificationAttachment so its type
                        // can select the branch below.
                        val attachment = event.data.attachment as com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
                        // Queue changes carry a key and a JSON content. The key selects the
                        // handler, and an entry with a null key is ignored.
                        if (attachment.getType() == NotificationType.ChatRoomQueueChange){
                            //队列改变
                            if ((event.data.attachment as ChatRoomQueueChangeAttachment).key!=null){
                                // room_floating_gift content is parsed into AllGiftBean and passed
                                // to showAllGift.
                                if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("room_floating_gift")){
                                    Log.e("ytm", "room_float_gift")
                                    val floatingGift = Gson().fromJson(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content,
                                        AllGiftBean::class.java
                                    )
                                    neteaseListener?.showAllGift(floatingGift)
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("lucky_bag_start")){
                                    // lucky_bag_start content is parsed into a LuckyBag and
                                    // announced with newBag.
                                    val newBag = Gson().fromJson(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content,
                                        LuckyBag::class.java
                                    )

                                    neteaseListener?.newBag(newBag)
                                    Log.e("ytm", "lucky_bag_start")
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("lucky_bag_end")){
                                    // The content is parsed as an untyped map. Its result field is
                                    // turned back into text and parsed again as a map keyed by
                                    // uid: with result {"123": 5} and uid "123", Gson yields 5.0,
                                    // so luckyBagWin(5.0, nickname) is called.
                                    val bagback = Gson().fromJson<Any>(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content
                                        ,object : TypeToken<HashMap<String,Any>>(){}.type)
                                    val data=bagback as HashMap<String,Any>
                                    val result=Gson().fromJson<Any>(
                                        data["result"].toString()
                                        ,object : TypeToken<HashMap<String,Any>>(){}.type)
                                    val resultitems=result as HashMap<String,Any>
                                    // The sender name stays empty when nickname is absent.
                                    var from=""
                                    if (data["nickname"]!=null){
                                        from=data["nickname"].toString()
                                    }
                                    // Reports a win of 0.0 when the current uid is missing from
                                    // the result map or maps to null, so luckyBagWin is called
                                    // exactly once per bag end.
                                    if (resultitems.containsKey(SharePreStore.getLoginResult().uid)){
                                        if (resultitems[SharePreStore.getLoginResult().uid]!=null){
                                            neteaseListener?.luckyBagWin(resultitems[SharePreStore.getLoginResult().uid].toString().toDouble(),from)
                                        }
                                        else{
                                            neteaseListener?.luckyBagWin(0.0,from)
                                        }
                                    }
                                    else{
                                        neteaseListener?.luckyBagWin(0.0,from)
                                    }
                                    Log.e("ytm", "lucky_bag_end")
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("lucky_bag_list")){
                                    // The full bag list replaces the listener's list through
                                    // luckyBagChange.
                                    val luckybaglist = Gson().fromJson<BaseListBean<LuckyBag>>(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content
                                        ,object : TypeToken<BaseListBean<LuckyBag>>(){}.type)
                                    neteaseListener?.luckyBagChange(luckybaglist.items)
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("gift_race_start")){
                                    // Records the race start time, then reloads room info so that
                                    // needUpmic and RoomQueueChange follow.
                                    val startdata =Gson().fromJson<Any>(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content
                                        ,object : TypeToken<HashMap<String,Any>>(){}.type)
                                    val dataitem=startdata as HashMap<String,Any>
                                    if (dataitem["start_ts"]!=null){
                                        charmStartTs=dataitem["start_ts"].toString().toDouble().toLong()
                                    }
                                    freshRoomInfo()
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("gift_race_end")){
                                    freshRoomInfo()
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("room_info_update")){
                                    // The raw content is only substring-tested for "micro_queue";
                                    // a match reloads just the mic queue through getQueue.
                                    if (((event.data.attachment as ChatRoomQueueChangeAttachment).content.contains("micro_queue"))){
                                        getQueue()
                                    }
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("room_pk_update")){
                                    // The PK data is written into the current roominfo first, so a
                                    // full reload later replaces it with the server copy.
                                    val pkdata=Gson().fromJson<RoomPKBean>(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content,
                                        RoomPKBean::class.java)

                                    roominfo?.activity?.room_pk=pkdata

                                    // While already in PK mode, only event 21 is posted. The first
                                    // update posts event 19, sets the mode and reloads room info.
                                    if (isPKMode){
                                        //数据刷新
                                        RxBus.getDefault().post(MessageEvent(21,pkdata))
                                    } else {
                                        isPKMode =true
                                        RxBus.getDefault().post(MessageEvent(19,pkdata))
                                        freshRoomInfo()
                                    }
                                }
                                else if ((event.data.attachment as ChatRoomQueueChangeAttachment).key.equals("room_pk_stop")){
                                    // Clears PK mode before posting event 20 with the final PK
                                    // data.
                                    isPKMode=false
                                    val pkstopdata=Gson().fromJson<RoomPKBean>(
                                        (event.data.attachment as ChatRoomQueueChangeAttachment).content,
                                        RoomPKBean::class.java)
                                    RxBus.getDefault().post(MessageEvent(20,pkstopdata))
                                }
                            }

                        }
                        else if (attachment.getType() == NotificationType.ChatRoomInfoUpdated){
                            // Room info changes reload the room and call updateRoomUI.
                            Log.e("ytm", "房间info更新")
                            //刷新ui
                            freshRoomUI()
                        }
                        else if (attachment.getType()== NotificationType.ChatRoomMemberIn){
                            //显示进入房间
                            if (!(roominfo?.owner?.uid==event.data.fromAccount)){
                                roomMsgList.add(event.data)
                                neteaseListener?.FreshMsgList(roomMsgList)
                            }
                            //刷新房间人数
                            freshOnlineList()
                        }
                        else if (attachment.getType()== NotificationType.ChatRoomMemberExit){
                            //刷新房间人数
                            freshOnlineList()
                        }
                        else if (attachment.getType()== NotificationType.ChatRoomMemberKicked){
                            // Kicks, like exits, only refresh the online list; no chat line is
                            // added.
                            freshOnlineList()
                        }
                        else if (attachment.getType()== NotificationType.ChatRoomManagerAdd){
                            //设置为 管理员
                            getAdminList()
                        }
                        else if (attachment.getType()== NotificationType.ChatRoomManagerRemove){
                            //取消 管理员
                            getAdminList()
                        }
                    }
                    else if (event.data.msgType.equals(MsgTypeEnum.custom)){
                        // Custom messages carry a CustomMsg JSON whose type selects the branch
                        // below. Types not handled here are dropped without notice.
                        val msgdata = Gson().fromJson(event.data.attachStr, CustomMsg::class.java)
                        //更新info
                        if (msgdata.type == 1){
                            freshRoomUI()
                        }
                        //发送礼物
                        else if (msgdata.type == 5) {
                            //增加消息
                            roomMsgList.add(event.data)
                            neteaseListener?.FreshMsgList(roomMsgList)

                            val luckyData = Gson().fromJson(Gson().toJson(msgdata.data), SendGiftBean::class.java)

                            try {
                                if (luckyData.gift.gift_type != null) {
                                    if (luckyData.gift.gift_type=="lucky"){
                                        //全麦
                                        if (luckyData.uid=="all"){
                                            luckyData.gift?.effect_icon?.let {
                                                neteaseListener?.showLucky(99,it,luckyData.num,event.data.fromAccount)
                                            }
                                        }
                                        else{
                                            //指定麦
                                            if (roominfo?.micro_queue != null){
                                                // Checks seats with status 1 whose user is named in
                                                // the gift's peer uid list and is not the sender.
                                                // findPosition returns position + 1, so a receiver
                                                // at position 2 gives 3, and showLucky gets 2.
                                                for (item in roominfo!!.micro_queue){
                                                    if (item.status==1){
                                                        //查找这个uid 是传递信息当中的么
                                                        if (luckyData.getmPeerUid().contains(item.user.uid) && (item.user.uid != event.data.fromAccount)){
                                                            //寻找下他是在第几个位置
                                                            if (findPosition(item.user.uid)>0){
                                                                luckyData.gift?.effect_icon?.let { it1 ->
                                                                    neteaseListener?.showLucky(
                                                                        findPosition(item.user.uid) - 1,
                                                                        it1,luckyData.num,event.data.fromAccount)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else{
                                        luckyData.gift?.effect_icon?.let { neteaseListener?.showSvga(it) }
                                    }
                                }
                            }
                            catch (e:Exception){

                            }
                            // In charm mode every gift reloads room info for the new scores.
                            if (isCharmMode){
                                freshRoomCharmScore()
                            }
                        }
                        //发送车标
                        else if (msgdata.type == 6){
                            neteaseListener?.showSvga(msgdata.data.toString())
                        }
                        //发送身份标识
                        else if (msgdata.type == 8){
                            val flagBean = Gson().fromJson(Gson().toJson(msgdata.data), UserFlagBean::class.java)
                            neteaseListener?.showUserFlag(flagBean)
                        }
                        //发送表情
                        else if (msgdata.type == 9){
                            val faceitem = Gson().fromJson(Gson().toJson(msgdata.data), UserFaceBean::class.java)
                            neteaseListener?.showFace(faceitem.pos,faceitem.index,faceitem.result)
                            if (faceitem.index==5){
                                //记录到聊天信息里面
                                roomMsgList.add(event.data)
                                neteaseListener?.FreshMsgList(roomMsgList)
                            }
                        }
                        //发送新的表情
                        else if (msgdata.type == 17){
                            val faceitem = Gson().fromJson(Gson().toJson(msgdata.data), NewFaceBean::class.java)
                            neteaseListener?.showNewFace(faceitem.pos,faceitem.url)
                        }
                        else if (msgdata.type == 10) {
                            //增加消息
                            roomMsgList.add(event.data)
                            neteaseListener?.FreshMsgList(roomMsgList)

                            try {
                                val bigwinData = Gson().fromJson(Gson().toJson(msgdata.data), SendGiftBean::class.java)
                                neteaseListener?.showBigWinFlag(bigwinData)
                            }
                            catch (e:Exception){

                            }
                        }
                        else if (msgdata.type == 30){
                            roomMsgList.add(event.data)
                            neteaseListener?.FreshMsgList(roomMsgList)
                        }
                        //邀请用户上麦
                        else if (msgdata.type==11){
                            var from=""
                            if (event.data!=null && event.data.chatRoomMessageExtension!=null && event.data.chatRoomMessageExtension.senderNick!=null){
                                from = event.data.chatRoomMessageExtension.senderNick!!
                                neteaseListener?.showInviteDialog(from,(msgdata.data as Double).toInt())

                            }
                        }
                        else if (msgdata.type==12){
                            roomMsgList.add(event.data)
                            neteaseListener?.FreshMsgList(roomMsgList)
                        }
                        else if (msgdata.type==14){
                            //房主 - 清理消息列表
                            roomMsgList.clear()
                            val groupmsg=Gson().toJson(CustomMsg(type = 3,data = "The owner has clean the chat"))
                            val attachment = NotificationAttachment(groupmsg)
                            val msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, attachment)
                            roomMsgList.add(msg)
                            neteaseListener?.FreshMsgList(roomMsgList)
                        }
                        else if (msgdata.type==15){
                            // Passes the data on as text through RxBus event 22.
                            RxBus.getDefault().post(MessageEvent(22,msgdata.data.toString()))

                        }
                        //被踢下麦
                        else if (msgdata.type==16){
                            // The toast text is built from the data, which is used as the name of
                            // whoever moved this user off the mic.
                            ToastUtils.showShort(msgdata.data.toString() + " put you down mic")
                        }
                    }
                }
                //发送状态
                else if (event.eventCode == 12){
                    val status = event.data.status
                    Log.e(TAG, "发送消息: "+status)
                    //如果是文字类型
                    if (event.data.msgType.value==MsgTypeEnum.text.value){
                        roomMsgList.add(event.data)
                        //文字消息
                        neteaseListener?.FreshMsgList(roomMsgList)
                    }
                    neteaseListener?.SendMsgStatus(event.data)
                }
                //显示大礼物动画
                else if (event.eventCode == 3){
                    //增加消息
                    roomMsgList.add(event.data)
                    neteaseListener?.FreshMsgList(roomMsgList)

                    val msgdata = Gson().fromJson(event.data.attachStr, CustomMsg::class.java)
                    val luckyData = Gson().fromJson(Gson().toJson(msgdata.data), SendGiftBean::class.java)
                    if (luckyData.gift!=null && luckyData.gift.gift_type != null) {
                        if (luckyData.gift.gift_type=="lucky"){
                            //全麦
                            if (luckyData.uid=="all"){
                                luckyData.gift?.effect_icon?.let {
                                    neteaseListener?.showLucky(99,it,luckyData.num, SharePreStore.getLoginResult().uid)
                                }
                            }
                            else{
                                //指定麦
                                if (roominfo?.micro_queue != null){
                                    for (item in roominfo!!.micro_queue){
                                        if (item.status==1){
                                            //查找这个uid 是传递信息当中的么
                                            if (luckyData.getmPeerUid().contains(item.user.uid) && (item.user.uid != SharePreStore.getLoginResult().uid)){
                                                //寻找下他是在第几个位置
                                                if (findPosition(item.user.uid)>0){
                                                    luckyData.gift?.effect_icon?.let { it1 ->
                                                        neteaseListener?.showLucky(
                                                            findPosition(item.user.uid) - 1,
                                                            it1,luckyData.num,SharePreStore.getLoginResult().uid)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else{
                            luckyData.gift?.effect_icon?.let { neteaseListener?.showSvga(it) }
                        }
                    }

                    if (isCharmMode){
                        freshRoomCharmScore()
                    }
                }
                //接收聊天消息
                else if (event.eventCode == 13){
                    roomMsgList.add(event.data)
                    neteaseListener?.FreshMsgList(roomMsgList)
                }
            }
        })


        // Without a room id the observers are still registered, but the room is not joined.
        if (roominfo?.room_id!=null){
            joinRoom(roominfo?.room_id!!,"","")
        }


    }

    /**
     * Enters the NIM chat room as the current user, with nickname and avatar from SharePreStore.
     * Success and failure go to the listener; onException notifies nobody.
     */
    fun joinRoom(roomId:String,ownerId:String,type: String) {
        var data = EnterChatRoomData(roomId)

        // 放入自定义数据
        var extitem = HashMap<String,String>()
        extitem["fromType"]=type
        extitem["owner"]=ownerId
        extitem["ownerId"]=ownerId

        // The extension map has one entry: the current uid mapped to the fromType, owner and
        // ownerId values.
        data.setExtension(mapOf(SharePreStore.getLoginResult().uid to extitem))

        //设置昵称
        data.setNick(SharePreStore.getUserInfo().nickname)
        //设置头像
        data.setAvatar(SharePreStore.getUserInfo().avatar)
        NIMClient.getService(ChatRoomService::class.java)
            .enterChatRoomEx(data, 1)
            .setCallback(object :
                RequestCallback<EnterChatRoomResultData> {
                override fun onSuccess(param: EnterChatRoomResultData?) {
                    Log.e("ytm", "success:${param?.status?.name}")
                    neteaseListener?.joinRoomSuccess()
                }
                override fun onFailed(code: Int) {
                    Log.e("ytm", "fail:$code")
                    neteaseListener?.joinRoomFail(code)
                }
                override fun onException(exception: Throwable?) {
                }
            })
    }

    /**
     * Reads the current queue once, for state that was set before the user joined. lucky_bag_list
     * and gift_race_start are parsed as in the live handlers, but a race start here calls
     * RoomQueueChange directly and does not reload room info.
     */
    fun getBagList(){
        NIMClient.getService(ChatRoomService::class.java)
            .fetchQueue(roominfo?.room_id)
            .setCallback(object : RequestCallback<List<Entry<String, String>>> {
                override fun onSuccess(param: List<Entry<String, String>>?) {
                    if (param != null) {
                        for (item in param){
                            if (item?.key=="lucky_bag_list"){
                                val data = Gson().fromJson<BaseListBean<LuckyBag>>(item?.value, object : TypeToken<BaseListBean<LuckyBag>>(){}.type)
                                neteaseListener?.luckyBagChange(data.items)
                            }
                            if (item?.key=="gift_race_start"){
                                val startdata =Gson().fromJson<Any>(item?.value,object : TypeToken<HashMap<String,Any>>(){}.type)
                                val dataitem=startdata as HashMap<String,Any>
                                if (dataitem["start_ts"]!=null){
                                    charmStartTs=dataitem["start_ts"].toString().toDouble().toLong()
                                }
                                neteaseListener?.RoomQueueChange()
                            }
                        }
                    }
                }
                override fun onException(exception: Throwable) {
                }
                override fun onFailed(code: Int) {
                }
            })
    }

    /**
     * Does nothing without a room id. The sent text reaches the history later, through the code 12
     * send-status event.
     */
    fun sendRoomMsg(str:String) {
        if (roominfo?.room_id!=null){
            NeteaseUtil().SendChatRoomMsg(str,roominfo?.room_id!!)
        }
    }

    /**
     * Sends a type 12 message and adds it to the local history right away, since custom messages
     * are not added on send status.
     */
    fun sendRoomAtMsg(str:String,uid:String, nickname:String,reply:String) {
        val msgdata=UserAtBean(uid,str,nickname,reply)
        val attachment = NotificationAttachment(Gson().toJson(CustomMsg(type = 12,data = msgdata)))
        val msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, attachment)
        NeteaseUtil().SendRoomCustomMsg(msg)
        //增加消息
        roomMsgList.add(msg)
        neteaseListener?.FreshMsgList(roomMsgList)
    }

    /**
     * DownMic(pos) and kickUser are sent as two independent requests; neither waits for the other.
     */
    fun kickRoom(pos:Int,uid:String) {
        DownMic(pos)
        Room.kickUser(roominfo?.room_id,uid,
            object : ApiCallback {
                override fun onResponse(response: ApiResponse?) {
                }
                override fun onFailure(request: Request?, e: Exception?) {

                }
            }
        )
    }

    /**
     * Order: stop the Timer, leave any held seat, quit the NIM room, report the exit, release both
     * subscriptions. Exceptions from the quit and exit calls are swallowed, so the releases still
     * run.
     */
    fun quitRoom() {
        timer?.cancel()
        selfDownMic()
        try {
            //退出对话
            if (roominfo?.room_id!=null){
                NeteaseUtil().quitChatRoom(roominfo?.room_id!!)
            }
            //退出房间 - 请求接口
            Room.ExitRoom(SharePreStore.getLoginResult().uid,roominfo?.room_id,object :
                ApiCallback {
                override fun onResponse(response: ApiResponse?) {
                }

                override fun onFailure(request: Request?, e: Exception?) {
                }
            }
            )
        }
        catch (e:Exception){

        }
        subscribiton?.release()
        statusObserver?.release()
    }

    /**
     * Does nothing while nowMicPos is 0.
     */
    fun selfDownMic() {
        if (nowMicPos!=0){
            DownMic(nowMicPos)
        }
    }

    fun getFollow() = isFollow

    fun setFollow(follow: Boolean){
        isFollow=follow
    }

    /**
     * Must be called before EnterChatRoom, which reads the room id to subscribe and join.
     */
    fun setRoomInfo(info: RoomInfo) {
        roominfo=info
    }

    fun getRoomInfo(): RoomInfo? = roominfo
    val roomInfo: RoomInfo? @JvmName("roomInfo") get() = roominfo

    fun setNeteaseListener(listener: NeteaseListener){
        neteaseListener=listener
    }

    /**
     * Linear scan of adminList; returns false until getAdminList has succeeded.
     */
    fun isAdmin(uid:String): Boolean {
        adminList.forEach {
            if (it.uid==uid){
                return true
            }
        }
        return false
    }

    /**
     * Replaces only micro_queue from the mic-only endpoint, then recomputes the user's seat with
     * needUpmic on the UI thread.
     */
    fun getQueue() {
        Room.getRoomInfoOnlyMic(roominfo?.room_id,
            object : ApiCallback {
                override fun onResponse(apiResponse: ApiResponse) {
                    if (apiResponse.isSuccess) {
                        ThreadUtils.runOnUiThread(Runnable {
                            val roomData = Gson().fromJson(Gson().toJson(apiResponse.data), RoomInfo::class.java)
                            roominfo?.micro_queue=roomData.micro_queue
                            //判断下麦情况
                            needUpmic()
                        })

                    }
                }
                override fun onFailure(request: Request, e: Exception) {

                }
            }
        )
    }

    /**
     * Owner-side clear: the local history is emptied, a notice is added, and a type 14 message is
     * sent so that receivers do the same.
     */
    fun clearMsg() {
        //清理消息列表
        roomMsgList.clear()
        val groupmsg=Gson().toJson(CustomMsg(type = 3,data = "The owner has clean the chat"))
        val attachment = NotificationAttachment(groupmsg)
        val msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, attachment)
        roomMsgList.add(msg)
        neteaseListener?.FreshMsgList(roomMsgList)
        val clearAttachment = NotificationAttachment(Gson().toJson(CustomMsg(type = 14,data = "")))
        val clearMsg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, clearAttachment)
        NeteaseUtil().SendRoomCustomMsg(clearMsg)
    }

    /**
     * Same request as freshRoomInfo and freshRoomCharmScore; this one follows up with
     * updateRoomUI. A missing room or room id sends nothing.
     */
    fun freshRoomUI() {
        if (roominfo==null){
            return
        }
        if (roominfo?.room_id==null){
            return
        }
        Room.getRoomInfo(roominfo?.room_id,
            object : ApiCallback {
                override fun onResponse(apiResponse: ApiResponse) {
                    if (!apiResponse.isSuccess) return
                    val roomData = Gson().fromJson(Gson().toJson(apiResponse.data), RoomInfo::class.java)
                    roominfo=roomData
                    neteaseListener?.updateRoomUI()
                }
                override fun onFailure(request: Request, e: Exception) {
                }
            }
        )
    }

    /**
     * Reloads the room and recomputes the user's seat with needUpmic, which ends with
     * RoomQueueChange. Failures are ignored.
     */
    fun freshRoomInfo() {
        if (roominfo==null){
            return
        }
        if (roominfo?.room_id==null){
            return
        }
        Room.getRoomInfo(roominfo?.room_id,
            object : ApiCallback {
                override fun onResponse(apiResponse: ApiResponse) {
                    if (apiResponse.isSuccess) {
                        val roomData = Gson().fromJson(Gson().toJson(apiResponse.data), RoomInfo::class.java)
                        roominfo=roomData
                        needUpmic()
                    }
                }
                override fun onFailure(request: Request, e: Exception) {
                }
            }
        )
    }

    /**
     * Reloads the room for new charm scores and calls freshRoomScore.
     */
    fun freshRoomCharmScore() {
        if (roominfo==null){
            return
        }
        if (roominfo?.room_id==null){
            return
        }
        Room.getRoomInfo(roominfo?.room_id,
            object : ApiCallback {
                override fun onResponse(apiResponse: ApiResponse) {
                    if (!apiResponse.isSuccess) return
                    val roomData = Gson().fromJson(Gson().toJson(apiResponse.data), RoomInfo::class.java)
                    roominfo=roomData
                    neteaseListener?.freshRoomScore()
                }

                override fun onFailure(request: Request, e: Exception) {
                }
            }
        )
    }

    /**
     * Resets isUpMic and nowMicPos, then scans every seat for the current uid. A seat with a role
     * other than "slient" sets isUpMic, takes the position and enables the mic through AgoraUtil;
     * a "slient" seat only takes the position. For [owner, other, me as "slient"], this gives
     * isUpMic false and nowMicPos 2.
     */
    private fun needUpmic() {
        isUpMic=false
        nowMicPos=0
        // An empty queue gives the range 0..-1, so nothing matches and both fields stay reset.
        for (i in 0..(roominfo!!.micro_queue.size-1)){
            if (roominfo!!.micro_queue[i].user!=null){
                // An exception on one seat skips only that seat.
                try {
                    if (roominfo!!.micro_queue[i].user.uid==SharePreStore.getLoginResult().uid){
                        if (roominfo!!.micro_queue[i].role!="slient"){
                            isUpMic=true
                            nowMicPos=i
                            AgoraUtil().getInstance().setUpMic(true)
                        }
                    }
                    if (roominfo!!.micro_queue[i].user.uid==SharePreStore.getLoginResult().uid){
                        if (roominfo!!.micro_queue[i].role=="slient"){
                            nowMicPos=i
                        }
                    }
                }catch (e:Exception){
                }
            }
        }

        // Fired after every recompute, whether or not the seat changed.
        neteaseListener?.RoomQueueChange()
    }

    /**
     * Replaces adminList only when the response succeeds with a non-null items list.
     */
    fun getAdminList(){
        Room.getMemberList(roominfo?.room_id, object :
            ApiCallback {
            override fun onResponse(apiResponse: ApiResponse) {
                if (apiResponse.isSuccess){

                    val roomData = apiResponse.getDataWithType<BaseListBean<UserInfo>>(object : TypeToken<BaseListBean<UserInfo>>(){}.type)
                    if (roomData?.items != null){
                        adminList = roomData.items
                    }
                }

            }

            override fun onFailure(request: Request, e: Exception) {
            }
        })
    }

    /**
     * Fetches the member list and replaces onlineList before calling freshOnline.
     */
    fun freshOnlineList(){
        if (roominfo?.room_id!=null){
            NeteaseUtil().getChatRoomUserList(roominfo?.room_id!!,object :
                NeteaseUtil.ObjectCallback<ArrayList<ChatRoomMember>> {
                override fun onBack(objects: ArrayList<ChatRoomMember>) {
                    onlineList= objects
                    neteaseListener?.freshOnline()
                }
            })
        }
    }

    /**
     * Locks the mic seat at pos. Both outcomes are ignored, so any change arrives through room
     * events.
     */
    fun LockRoom(pos:Int) {
        Room.LockMic(roominfo?.room_id,pos,object :
            ApiCallback {
            override fun onResponse(apiResponse: ApiResponse) {

            }

            override fun onFailure(request: Request?, e: Exception?) {

            }
        })
    }

    /**
     * Unlocks the mic seat at pos. Both outcomes are ignored, like LockRoom.
     */
    fun UnLockRoom(pos:Int) {
        Room.UnlockMic(roominfo?.room_id,pos,object : ApiCallback {
            override fun onResponse(apiResponse: ApiResponse) {

            }

            override fun onFailure(request: Request?, e: Exception?) {

            }
        })
    }

    /**
     * Asks the backend to end charm mode; charmMode itself is not changed here.
     */
    fun stopCharm() {
        Room.stopCharmMode(roominfo?.room_id,object : ApiCallback {
            override fun onResponse(response: ApiResponse?) {
            }
            override fun onFailure(request: Request?, e: Exception?) {
            }
        }
        )
    }

    /**
     * Every ".png" in the name is rewritten to ".webp", so "smile.png" becomes "smile.webp". The
     * face is shown at nowMicPos locally and sent as type 17 for the others.
     */
    fun sendFace(index:String) {
        val msgdata=NewFaceBean(nowMicPos,index.replace(".png",".webp"))
        val attachment = NotificationAttachment(Gson().toJson(CustomMsg(type = 17,data = msgdata)))
        val msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roominfo?.room_id, attachment)
        neteaseListener?.showNewFace(nowMicPos,index.replace(".png",".webp"))

        NeteaseUtil().SendRoomCustomMsg(msg)
    }

    /**
     * Returns the seat position + 1 for the first seat holding uid, so a seat at position 0
     * returns 1 and 0 means not found.
     */
    fun findPosition(uid: String): Int {
        for (item in roominfo!!.micro_queue){
            if (item.user!=null && item.user.uid!=null && item.user.uid==uid){
                return item.position+1
            }
        }
        return 0
    }

    /**
     * Ticks once a second, starting at once. Each 15th tick reports 15 seconds for nowMicPos while
     * isUpMic holds; otherwise it clears startingTimer and cancels itself.
     */
    private fun startCount(){
        timer = Timer()
        timer!!.schedule(object : TimerTask(){
            override fun run() {
                count ++
                if (count == 15){
                    if (isUpMic){
                        count = 0
                        //向服务器发送消息
                        try {
                            Room.RoomCount(roominfo?.room_id, nowMicPos,15, object :
                                ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                }

                                override fun onFailure(request: Request?, e: Exception?) {
                                }
                            })
                        }
                        catch (e:Exception){

                        }

                    }else{
                        //停止该定时器
                        count = 0
                        startingTimer  =false
                        timer?.cancel()
                    }
                }
            }
        },0,1000)
    }


    /**
     * Empties the history without adding a notice or calling FreshMsgList.
     */
    fun clearMsgList(){
        roomMsgList.clear()
    }

}
