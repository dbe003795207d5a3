/*
 * Shows a full-screen one-to-one chat dialog with the user identified by uid. On creation it
 * clears that session's unread count, loads the nickname and the message history into a
 * RecyclerView, and wires the text, image, gift, report and hold-to-talk voice controls. Every
 * message shown lives in plist: the history loads replace it, while text sends, bus events and
 * successful voice sends append to it, each followed by an adapter refresh. Text and image
 * messages are only added locally as drafts here, whereas voice messages are sent through the
 * message service. The bus subscription, the recorder and the player are released in
 * onDetachedFromWindow.
 */
package com.talriro.app.ui.message.RoomMsg

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.media.player.AudioPlayer
import com.netease.nimlib.sdk.media.player.OnPlayListener
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogRoomChatBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.message.adapter.MsgAdapter
import com.talriro.app.ui.message.adapter.OfficalMsgAdapter
import com.talriro.app.ui.message.dialog.ChatGiftDialog
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.io.File
import java.util.ArrayList
import java.util.Objects
import java.util.Timer
import java.util.TimerTask

/**
 * The context must be an Activity for the photo and permission calls, and a FragmentActivity for
 * the gift dialog, because those paths cast it directly.
 */
class RoomChatDialog(private val context: Context, val uid: String) : Dialog(context, R.style.progress_dialog) {
    /**
     * Inflated without a parent and set as the dialog's content view at the start of init.
     */
    private val binding: DialogRoomChatBinding = DialogRoomChatBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Stays empty until the user-info request returns; an adapter built earlier receives the new
     * value through setAvatar.
     */
    private var avatar = ""
    private var mUserInfo: UserInfo? = null
    /**
     * Remains null for the official account, which uses officalAdapter instead, so every adapter?.
     * call becomes a no-op there.
     */
    var adapter: MsgAdapter? = null
    private var officalAdapter: OfficalMsgAdapter? = null
    /**
     * Shared message list behind the adapter; both history loads reassign it, so later appends go
     * to whichever list was loaded last.
     */
    private var plist = ArrayList<IMMessage>()
    /**
     * Drives the one-second recording countdown; it is replaced on each press and cancelled on
     * release, at the time cap, or when it runs out.
     */
    var timer: Timer? = null
    private var recorder: AudioRecorder? = null
    /**
     * Created on the first voice-item tap and then reused for later taps.
     */
    var player: AudioPlayer? = null
    /**
     * True while the hold-to-talk button replaces the text field.
     */
    private var volMode = false
    /**
     * Set when a text draft is queued and cleared by the status callback for the logged-in
     * account's messages; while it is true, send taps are ignored.
     */
    private var sending = false //正在发送中

    private var subscriptions: Observer? = null

    init {
        setContentView(binding.getRoot())

        initWindow()

        binding.back.setOnClickListener { dismiss() }

        binding.disView.setOnClickListener {
            dismiss()
        }
        // The unread count is cleared here on open and again on detach, so messages that arrive
        // while the dialog is open are not left counted as unread.
        NIMClient.getService(MsgService::class.java).clearUnreadCount(uid, SessionTypeEnum.P2P)
        // The user-info and history requests run in parallel, so the avatar may arrive before or
        // after the adapter exists; both orders are handled.
        getUserData()
        getChatHistory()
        setClickFunc()

        val neteaseUtil = NeteaseUtil()
        // Reacts only to status updates for messages sent from the logged-in account. It clears
        // the sending flag on the UI thread, and for a blacklisted message it overwrites the last
        // list entry with the reported message.
        neteaseUtil.registerP2PMsgStatus(object : NeteaseUtil.ObjectCallback<IMMessage> {
            override fun onBack(objects: IMMessage) {
                try {
                    if (objects.getFromAccount() != null && objects.getFromAccount().equals(SharePreStore.getLoginResult().uid)) {
                        ThreadUtils.runOnUiThread {
                            sending = false
                            if (objects != null && objects.isInBlackList()) {
                                plist[plist.size - 1] = objects
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        })

        // Bus events: code 1 carries incoming messages, 15 a user id to reload for, 23 an already
        // built outgoing message, and 24 an image file to add as a draft.
        val mSubscription: RxBus = RxBus.getDefault()
        subscriptions =
            mSubscription
                .subscribe(object : ISubcribe<Any?>
                {

                    override fun onEvent(msgevent: MessageEvent<Any?>)
                            {
                        if (msgevent != null && msgevent.getData() != null) {
                            if (msgevent.getEventCode() == 1) {
                                ThreadUtils.runOnUiThread {
                                    try {
                                        // Only messages from this chat's uid are kept; for
                                        // example, a batch of three with one from uid appends one
                                        // and ignores the rest.
                                        val msgs: List<IMMessage> = msgevent.getData() as List<IMMessage>
                                        for (k in msgs.indices) {
                                            if (msgs[k].getFromAccount().equals(uid)) {
                                                plist.add(msgs[k])
                                            }
                                        }
                                        adapter?.notifyDataSetChanged()
                                        binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                                    } catch (e: java.lang.Exception) {
                                    }
                                }
                            } else if (msgevent.getEventCode() == 15) {
                                try {
                                    // The payload is an Int compared as text, so 123 matches a uid
                                    // of "123" and triggers a full history reload.
                                    val clientid: Int = msgevent.getData() as Int

                                    if (uid != null && clientid != null && uid.equals(clientid.toString())) {
                                        ThreadUtils.runOnUiThread { FreshHistory() }
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                            } else if (msgevent.getEventCode() == 23) //我发送的消息
                            {
                                try {
                                    // Unlike codes 1 and 24, this branch updates the list and the
                                    // view on the thread that delivered the event.
                                    val me: IMMessage = msgevent.getData() as IMMessage
                                    plist.add(me)
                                    adapter?.notifyDataSetChanged()
                                    binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                                } catch (e: java.lang.Exception) {
                                }
                            } else if (msgevent.getEventCode() == 24) //我发送的图片消息
                            {
                                try {
                                    val imageFile: File = msgevent.getData() as File
                                    // Builds an image draft carrying the sender avatar in its
                                    // remote extension and appends it without scrolling; nothing
                                    // is sent from this branch.
                                    val msg: IMMessage = MessageBuilder.createImageMessage(uid, SessionTypeEnum.P2P, imageFile, imageFile.name)
                                    val map: Map<String, Any> = mapOf("avatar" to SharePreStore.getUserInfo().avatar)
                                    msg.setRemoteExtension(map)
                                    msg.setStatus(MsgStatusEnum.draft)

                                    ThreadUtils.runOnUiThread {
                                        plist.add(msg)
                                        adapter?.notifyDataSetChanged()
                                    }
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        }
                    }
                })
    }

    private fun getUserData()
    {
        // The official account gets a fixed nickname and no user-info request; any other uid
        // fetches its profile, and a failure leaves the nickname unset.
        if (uid != null && uid.equals("10001")) //官方消息机器人
        {
            binding.chatNick.setText("Demo Official")
        } else {
            User.getUserInfo(uid, 0, 10, 0, 0, 0, 0, 0, 0, 0, object :
                ApiCallback{
                override fun onResponse(response: ApiResponse)
                {
                    mUserInfo = response.getDataWithClass(UserInfo::class.java)!!
                    // The avatar is stored before the UI update so that an adapter created later
                    // is also built with it.
                    avatar = mUserInfo?.getAvatar().toString()
                    ThreadUtils.runOnUiThread {
                        binding.chatNick.setText(mUserInfo?.getNickname())
                        adapter?.setAvatar(avatar)
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                }
            })
        }
    }

    /**
     * Reloads the history up to the current time and passes the new list to the existing adapter
     * without rebuilding the layout manager; any failure, such as the cast, is silently dropped.
     */
    private fun FreshHistory() {
        NeteaseUtil().checkP2PHisory(uid, System.currentTimeMillis(), object : NeteaseUtil.ObjectCallback<List<IMMessage>>{
            override fun onBack(objects: List<IMMessage>)
            {
                ThreadUtils.runOnUiThread {
                    try {
                        plist = objects as ArrayList<IMMessage>
                        adapter?.setNewData(plist)
                    } catch (e: java.lang.Exception) {
                    }
                }
            }
        })
    }

    private fun getChatHistory()
    {
        // First load: the layout manager and adapter are created only once history arrives, so
        // list events before that point update plist but no adapter.
        NeteaseUtil().checkP2PHisory(uid, System.currentTimeMillis(), object :
            NeteaseUtil.ObjectCallback<List<IMMessage>>
            {
            override fun onBack(objects: List<IMMessage>) {
                ThreadUtils.runOnUiThread {
                    // The cast requires the callback to supply an ArrayList, since later appends
                    // mutate this list in place.
                    plist = objects as ArrayList<IMMessage>
                    val manager: LinearLayoutManager = LinearLayoutManager(context)
                    // Stacking from the end starts at seven messages, so short chats start at the
                    // top and longer ones open at the newest message.
                    if (plist.size >= 7) manager.setStackFromEnd(true)
                    binding.rvMsg.setLayoutManager(manager)
                    // The official account uses OfficalMsgAdapter with no voice callback, which
                    // leaves adapter null.
                    if (uid != null && uid.equals("10001")) {
                        officalAdapter = context?.let { OfficalMsgAdapter(it, plist) }
                        binding.rvMsg.setAdapter(officalAdapter)
                    } else {
                        adapter = context?.let { MsgAdapter(it, avatar, plist, uid, object : NeteaseUtil.PosObjCallback<String>{
                            // Receives the tapped row position and its audio source. An existing
                            // player is stopped and given the new source and a listener bound to
                            // this position, so completion or interruption refreshes only that
                            // row.
                            override fun onBack(pos: Int, obj: String) {
                                if (player != null) {
                                    player!!.stop()
                                    player!!.setDataSource(obj)
                                    player!!.setOnPlayListener(object : OnPlayListener {
                                        override fun onPrepared() {}
                                        override fun onCompletion() {
                                            ThreadUtils.runOnUiThread { adapter?.notifyItemChanged(pos) }
                                        }

                                        override fun onInterrupt() {
                                            ThreadUtils.runOnUiThread { adapter?.notifyItemChanged(pos) }
                                        }

                                        override fun onError(error: String) {}
                                        override fun onPlaying(curPosition: Long) {}
                                    })
                                    player!!.start(AudioManager.STREAM_MUSIC)
                                } else {
                                    // The first tap builds the player with a listener that logs
                                    // each stage and refreshes the tapped row when playback ends
                                    // or is interrupted.
                                    player = AudioPlayer(context, obj, object : OnPlayListener {
                                        override fun onPrepared() {
                                            Log.e("ytm", "Audio onPrepared")
                                        }

                                        override fun onCompletion() {
                                            Log.e("ytm", "Audio onCompletion $pos")
                                            ThreadUtils.runOnUiThread { adapter?.notifyItemChanged(pos) }
                                        }

                                        override fun onInterrupt() {
                                            Log.e("ytm", "Audio onInterrupt() $pos")
                                            ThreadUtils.runOnUiThread { adapter?.notifyItemChanged(pos) }
                                        }

                                        override fun onError(error: String) {
                                            Log.e("ytm", "Audio onError: $error")
                                        }

                                        override fun onPlaying(curPosition: Long) {}
                                    })
                                    player!!.setDataSource(obj)
                                    player!!.start(AudioManager.STREAM_MUSIC)
                                }
                            }
                        }) }
                        binding.rvMsg.setAdapter(adapter)
                    }
                }
            }
        })
    }

    private fun setClickFunc()
    {
        //动画
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.anim_speak_wave)
        binding.wave.setImageDrawable(drawable)
        // The cast assumes the wave drawable is an animation-list; it starts once here and keeps
        // running behind the voice overlay.
        val animationDrawable: AnimationDrawable = drawable as AnimationDrawable
        animationDrawable.start()

        //文字输入监听
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
            {

                ThreadUtils.runOnUiThread {

                    // The send icon shows its active form only while the field holds at least one
                    // character.
                    if (s.toString().length > 0) binding.sendMsg.setImageResource(R.drawable.icon_send_msg) else binding.sendMsg.setImageResource(R.mipmap.icon_cantsend_msg)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.sendMsg.setOnClickListener()
        {
            // Empty input does nothing, and the sending guard blocks a second draft until the
            // status callback clears it.
            if (binding.etMessage.getText().toString().length > 0)
            {
                if (sending) return@setOnClickListener
                sending = true
                val imm: InputMethodManager = context!!.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etMessage.getWindowToken(), 0)
                // The text is captured into the draft before the field is cleared below; the draft
                // goes into plist with the avatar extension and draft status and is not sent here.
                val msg: IMMessage = MessageBuilder.createTextMessage(uid, SessionTypeEnum.P2P, binding.etMessage.getText().toString())
                val map: Map<String, Any> = mapOf("avatar" to SharePreStore.getUserInfo().avatar)
                msg.setRemoteExtension(map)
                msg.setStatus(MsgStatusEnum.draft)
                plist.add(msg)
                adapter?.notifyDataSetChanged()
                binding.etMessage.setText("")
                binding.etMessage.clearFocus()
                binding.rvMsg.smoothScrollToPosition(plist.size - 1)
            }
        }

        binding.more.setOnClickListener()
        {
            // Offers a single report entry; the dialog passes the choice as Any, and the overload
            // below converts it to an Int.
            val names: ArrayList<String> = ArrayList<String>()
            names.add(context!!.getResources().getString(R.string.report))

            val sdialog: SimpleChoseDialog = SimpleChoseDialog(context, names, Gravity.BOTTOM, object : NeteaseUtil.ObjectCallback<Any?>{
                // Any selected index opens the report page for this uid together with the
                // logged-in uid; the index itself is not used.
                fun onBack(objects: Int) {
                    ThreadUtils.runOnUiThread {
                        context?.let {
                            WebViewActivity.start(it, "https://h5.example/static/report.html?catlog=user&ReportUid=" + uid + "&uid=" + SharePreStore.getLoginResult().uid, "Report")
                        }
                    }
                }

                override fun onBack(o: Any?) {
                    onBack((o as Number).toInt())
                }
            })
            sdialog.show()
        }

        binding.sendImg.setOnClickListener()
        {
            //用户点击进行发送图片
            checkPermission()
        }

        //发送礼物
        binding.sendGift.setOnClickListener()
        {
            // The cast to FragmentActivity throws if the dialog was created with any other
            // context.
            val sdialog: ChatGiftDialog = ChatGiftDialog(context as FragmentActivity, uid)
            sdialog.show()
        }

        //发送语音
        binding.chatVoice.setOnClickListener()
        {
            // Toggles between typing and hold-to-talk; INVISIBLE keeps the text field's space so
            // the layout does not shift.
            if (volMode) {
                volMode = false
                binding.chatVoice.setImageResource(R.mipmap.icon_chatvoice)
                binding.etMessage.setVisibility(View.VISIBLE)
                binding.voiceSpeaker.setVisibility(View.GONE)
            } else {
                volMode = true
                binding.chatVoice.setImageResource(R.mipmap.icon_keyborad)
                binding.etMessage.setVisibility(View.INVISIBLE)
                binding.voiceSpeaker.setVisibility(View.VISIBLE)
            }
        }

        // AAC recordings are capped at 30 seconds. Every outcome hides the rlVoice overlay, and
        // only a successful recording with a file leads to a send.
        recorder = AudioRecorder(context, RecordType.AAC, 30, object : IAudioRecordCallback {
           override fun onRecordStart(audioFile: File?, recordType: RecordType?) {
                Log.e("ytm", "开始录音")
                ThreadUtils.runOnUiThread { binding.rlVoice.setVisibility(View.VISIBLE) }
            }

            override fun onRecordSuccess(audioFile: File?, audioLength: Long, recordType: RecordType?) {
                ThreadUtils.runOnUiThread { binding.rlVoice.setVisibility(View.GONE) }
                if (audioFile != null) {
                    sendVolMsg(audioFile, audioLength)
                }
            }

            override fun onRecordFail() {
                Log.e("ytm", "录音失败")
                ThreadUtils.runOnUiThread { binding.rlVoice.setVisibility(View.GONE) }
            }

            override fun onRecordCancel() {
                Log.e("ytm", "录音取消")
                ThreadUtils.runOnUiThread { binding.rlVoice.setVisibility(View.GONE) }
            }

            override fun onRecordReachedMaxTime(maxTime: Int) {
                Log.e("ytm", "录音时长到")
                // At the cap, the countdown is stopped and the overlay hidden before the recorder
                // is told to end the recording with the 30000 ms length.
                if (timer != null) timer!!.cancel()
                ThreadUtils.runOnUiThread { binding.rlVoice.setVisibility(View.GONE) }
                recorder?.handleEndRecord(true, 30000)
            }

            override fun onRecordReady() {

            }
        })

        // A press starts the countdown and then recording, and a release completes the recording
        // and stops the countdown. Returning true consumes the press, which keeps the later
        // release coming to this view; other actions are ignored.
        binding.voiceSpeaker.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val action: Int? = event?.getAction()
                if (action == MotionEvent.ACTION_DOWN) {
                    Log.e("ytm", "按下录音")
                    startCount()
                    recorder?.startRecord()
                } else if (action == MotionEvent.ACTION_UP)
                {
                    Log.e("ytm", "结束录音")
                    recorder?.completeRecord(false)
                    if (timer != null)
                    {
                        timer!!.cancel()
                    }
                }
                return true
            }
        })
    }

    /**
     * Below Android 13 it checks the storage write permission, and from 13 the media-images
     * permission. If it is missing, it only requests it with code 1, so the picker opens only when
     * the permission is already granted; the result goes to the host Activity.
     */
    private fun checkPermission() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
            } else {
                openPhoto()
            }
        }else{
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), 1)
            } else {
                openPhoto()
            }
        }

    }
    /**
     * 打开相册
     */
    private fun openPhoto() {
        // Result code 2 is delivered to the host Activity's onActivityResult rather than to this
        // dialog, and an image then returns here through bus event 24.
        val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.setType("image/*")
        (context as Activity).startActivityForResult(intent, 2)
    }

    /**
     * 发送语音消息
     */
    private fun sendVolMsg(file: File, audioLenth: Long)
    {
        // Builds the audio message from the recorded file and its length as reported by the
        // recorder callback.
        val msg: IMMessage = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, audioLenth)

        // Voice messages are sent at once and appended only after success. A failed send leaves
        // the list unchanged and says so.
        NIMClient.getService(MsgService::class.java).sendMessage(msg, false).setCallback(object : RequestCallback<Void?>
        {
            override fun onSuccess(param: Void?)
            {
                Log.e("ytm", "发送录音成功")
                ThreadUtils.runOnUiThread {
                    plist.add(msg)
                    adapter?.notifyDataSetChanged()
                    binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                }
            }

            override fun onFailed(code: Int) {
                // On failure the list is left unchanged, and the toast is shown on the UI thread
                // because the callback thread is not guaranteed.
                ThreadUtils.runOnUiThread { ToastUtils.showShort("Send Fail") }
            }

            override fun onException(exception: Throwable) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort("Send Fail") }
            }
        })
    }

    /**
     * Cancels any earlier countdown so that only one timer updates the label at a time.
     */
    private fun startCount()
    {
        if (timer != null) {
            if (timer != null) {
                timer!!.cancel()
            }
        }
        timer = Timer()
        // Each timer captures its own counter, which runs from 0 for that timer: tick 0 shows
        // "30s", tick 29 shows "1s", and tick 30 cancels the timer.
        var count: Int = 0
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                //具体要执行的操作
                if (count < 30) {
                    val text = "" + (30 - count) + "s"
                    ThreadUtils.runOnUiThread {
                        binding.waveCount.setText(text)
                    }
                    count++
                } else {
                    if (timer != null) timer!!.cancel()
                }
            }
        }, 0, 1000)
    }

    /**
     * Clears unread again, releases the bus subscription so no events reach a detached view,
     * destroys the recorder and stops playback.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NIMClient.getService(MsgService::class.java).clearUnreadCount(uid, SessionTypeEnum.P2P)
        if (subscriptions != null) subscriptions!!.release()
        if (recorder != null) recorder!!.destroyAudioRecorder()
        if (player != null) player!!.stop()
    }

    private fun initWindow() {
        val window: Window? = getWindow()
        // Removing the decor padding together with MATCH_PARENT on both sides makes the dialog
        // cover the whole window.
        Objects.requireNonNull<Window?>(window).getDecorView().setPadding(0, 0, 0, 0)
        val layoutParams: WindowManager.LayoutParams = window!!.getAttributes()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.setAttributes(layoutParams)
        window.setGravity(Gravity.CENTER)
        // Back presses dismiss the dialog, just like the back button and the dismiss area.
        setCancelable(true)
    }
}
