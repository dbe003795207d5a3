/*
 * Shows a one-to-one chat with the account in uid. The session history is loaded through
 * NeteaseUtil into plist, custom messages are filtered, and that same list is handed to either
 * OfficalMsgAdapter or MsgAdapter, so later additions only need a notify call on whichever adapter
 * exists. New entries reach plist from typed text, a picked and cropped image, a hold-to-talk
 * voice recording and RxBus events, while a P2P status listener reports failed sends from the
 * logged-in user. initView must run first because it inflates binding and starts the history load.
 * onPause clears the unread count and stops playback, and onDestroy releases the bus subscription,
 * the recorder and the status listener.
 */
package com.talriro.app.ui.message

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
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
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.yalantis.ucrop.UCrop
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.im.OfficalMsg
import com.talriro.app.databinding.ActivityPrivateChatBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.message.adapter.MsgAdapter
import com.talriro.app.ui.message.adapter.OfficalMsgAdapter
import com.talriro.app.ui.message.dialog.ChatGiftDialog
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.CheckUserPermisssion
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class PrivateChatActivity : BaseActivity() {

    /**
     * Assigned in initView, and every view access in the class goes through it, so no listener or
     * callback that touches binding may run before initView inflates the layout.
     */
    lateinit var binding: ActivityPrivateChatBinding

    /**
     * Peer account id, read from the intent in getUserData. It is the session id for history,
     * messages, unread clearing, blocking and reporting, and comparing it with "10001" picks the
     * adapter branch and the custom-message filter.
     */
    var uid = ""
    /**
     * Filled only in the non-"10001" branch of getUserData and passed to MsgAdapter, so it stays
     * empty for that one session.
     */
    private var avatar = ""
    /**
     * Used in the block menu text, the block confirmation and the blacklist toast; like avatar it
     * is left empty when uid is "10001".
     */
    var nick = ""

    /**
     * getChatHistory creates only one of adapter and officalAdapter, and the other stays null,
     * which is why every notify goes through ?.; until the history callback runs both are null and
     * notifications are silently dropped.
     */
    var adapter: MsgAdapter? = null
    private var officalAdapter : OfficalMsgAdapter? = null

    /**
     * Backing list shared by reference with the adapter built in getChatHistory, so appending here
     * and then notifying is enough to show a message. FreshHistory swaps in a new list and passes
     * it to the adapter through setNewData.
     */
    private var plist = ArrayList<IMMessage>()

    /**
     * Set true when a text message is queued and cleared when the status listener reports a
     * message from the logged-in user; while it is true, further send taps are ignored.
     */
    private var sending = false
    /**
     * False shows the text field and true shows the hold-to-talk button; only the chatVoice click
     * toggles it.
     */
    private var volMode = false

    private var subscriptions: Observer? = null
    /**
     * Created on the first voice playback and then reused for later clips; onPause stops it.
     */
    var player: AudioPlayer? = null
    private var recorder: AudioRecorder? = null
    /**
     * One-second countdown shown during recording; startCount replaces it on each press, and it is
     * cancelled on release or when the recorder reaches its maximum time.
     */
    var timer: Timer? = null

    override fun initView() {
        binding = ActivityPrivateChatBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            finish()
        }
        AgoraUtil().getInstance().checkAgoraPermissions(this)
        // getUserData must come before getChatHistory, because the history query and the adapter
        // choice both read uid.
        getUserData()
        getChatHistory()
        setClickFunc()
        // Only status updates for messages sent by the logged-in user matter here; updates for any
        // other account leave everything unchanged, including the sending flag.
        NeteaseUtil().registerP2PMsgStatus(object : NeteaseUtil.ObjectCallback<IMMessage> {
            override fun onBack(objects: IMMessage) {
                try {
                    if (objects.fromAccount.equals(SharePreStore.getLoginResult().uid)) {
                        sending = false
                        if (objects.status == MsgStatusEnum.fail) {
                            ThreadUtils.runOnUiThread {
                                // For a blacklisted failure the last entry of plist is overwritten
                                // with the callback's message, treating it as the one just sent,
                                // and only that row is redrawn; other failures only show a toast.
                                if (objects.isInBlackList) {
                                    var tip = resources.getString(R.string._has_block_u)
                                    // The resource string holds a format placeholder that
                                    // String.format fills with the peer's nick.
                                    tip = String.format(tip, nick)
                                    ToastUtils.showShort(tip)
                                    if (plist.size > 0) {
                                        plist[plist.size - 1] = objects
                                        adapter?.notifyItemChanged(plist.size - 1)
                                    }
                                } else {
                                    ToastUtils.showShort("Send Fail")
                                }
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                /**
                                 * 发送成功,不需要操作
                                 */
                            }
                        }
                    }
                } catch (ex: Exception) {

                }
            }
        })
        // RxBus events are told apart by eventCode; any event with null data is ignored, and a
        // cast that does not match the code is swallowed by the surrounding try.
        subscriptions = RxBus.getDefault().subscribe(object : ISubcribe<Any?> {
            override fun onEvent(event: MessageEvent<Any?>) {
                if (event.data == null) return
                // Code 1 carries a list of messages, and only those whose fromAccount equals uid
                // are appended, so traffic from other conversations is dropped. For example, three
                // incoming messages of which one is from this peer grow plist by one before the
                // full refresh and the scroll to the last row.
                if (event.eventCode == 1) {
                    ThreadUtils.runOnUiThread {
                        try {
                            val list = event.data as List<IMMessage>
                            for (i in list.indices) {
                                if (list[i].fromAccount.equals(uid)) {
                                    plist.add(list[i])
                                }
                            }
                            adapter?.notifyDataSetChanged()
                            binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                        } catch (ry: Exception) {

                        }
                    }
                } else if (event.eventCode == 15) {
                    try {
                        // Code 15 carries an Int account id; the local uid shadows the field, so
                        // the field is reached through this@PrivateChatActivity and compared as
                        // text before the history is reloaded.
                        val uid = event.data as Int
                        if (this@PrivateChatActivity.uid.equals(uid.toString())) {
                            ThreadUtils.runOnUiThread {
                                FreshHistory()
                            }
                        }
                    } catch (ex: Exception) {

                    }

                } else if (event.eventCode == 23) {
                    try {
                        // Code 23 carries a single IMMessage that is appended without any account
                        // check.
                        val message = event.data as IMMessage
                        plist.add(message)
                        adapter?.notifyDataSetChanged()
                        binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                    } catch (ey: Exception) {

                    }
                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the subscription and unregistering the status listener stop callbacks from
        // touching binding and plist after the activity is gone.
        subscriptions?.release()
        recorder?.destroyAudioRecorder()
        NeteaseUtil().unRegisterP2PMsgStatus()
    }

    override fun onPause() {
        super.onPause()
        // Clearing on every pause means the session shows no unread count for messages that
        // arrived while this screen was open.
        NIMClient.getService(MsgService::class.java)
                .clearUnreadCount(uid, SessionTypeEnum.P2P)
        player?.stop()
    }

    private fun getUserData() {
        // toString on a missing extra yields the text "null" rather than a null value, so uid is
        // never null.
        uid = intent.getStringExtra("uid").toString()
        val is_official = uid.equals("10001")
        if (is_official) {
            binding.chatNick.text = "PartyU Offical"
        } else {
            avatar = intent.getStringExtra("avatar").toString()
            nick = intent.getStringExtra("nick").toString()
            binding.chatNick.text = nick
        }
    }

    /**
     * Re-queries history up to the current time and replaces plist as returned, without the
     * custom-message filter used in getChatHistory; only adapter, not officalAdapter, receives the
     * new list.
     */
    private fun FreshHistory() {
        NeteaseUtil().checkP2PHisory(uid, System.currentTimeMillis(), object : NeteaseUtil.ObjectCallback<List<IMMessage>> {
            override fun onBack(objects: List<IMMessage>) {
                ThreadUtils.runOnUiThread {
                    try {
                        // If the cast throws, the exception is swallowed and plist and the adapter
                        // keep their previous contents.
                        plist = objects as ArrayList<IMMessage>
                        adapter?.setNewData(plist)
                    } catch (exx: Exception) {

                    }
                }
            }
        })
    }

    private fun getChatHistory() {
        // The first history load, anchored at the current time; on the UI thread it filters the
        // result into plist, then creates the layout manager and the adapter.
        NeteaseUtil().checkP2PHisory(uid, System.currentTimeMillis(), object : NeteaseUtil.ObjectCallback<List<IMMessage>> {
            override fun onBack(objects: List<IMMessage>) {
                ThreadUtils.runOnUiThread {
                    for (msg in objects) {
                        // Custom messages are parsed from attachStr into OfficalMsg with Gson. For
                        // uid "10001" they are kept only when the action is in the list below, and
                        // for any other peer only "send_gift" is kept; a parse failure drops just
                        // that message. Every non-custom message is kept.
                        if (msg.msgType == MsgTypeEnum.custom) {

                            val is_official = uid.equals("10001")
                            try {
                                if (is_official) {
                                    val customMsg = Gson().fromJson<OfficalMsg>(msg.attachStr, OfficalMsg::class.java)
                                    if (customMsg.action.equals("guild_apply")
                                            || customMsg.action.equals("guild_invite")
                                            || customMsg.action.equals("apply_join_family")
                                            || customMsg.action.equals("invite_join_family")
                                            || customMsg.action.equals("guild_apply_quit")
                                            || customMsg.action.equals("online_remind")
                                            || customMsg.action.equals("charm_upgrade")
                                            || customMsg.action.equals("wealth_upgrade")
                                            || customMsg.action.equals("dress_expire")
                                            || customMsg.action.equals("create_family")
                                            || customMsg.action.equals("vip_purchase")
                                            || customMsg.action.equals("vip_official_give")
                                            || customMsg.action.equals("vip_expire")
                                            || customMsg.action.equals("apply_result_family")
                                            || customMsg.action.equals("invite_result_family")
                                            || customMsg.action.equals("remove_family")
                                            || customMsg.action.equals("family_role_change")
                                            || customMsg.action.equals("disband_family")
                                            || customMsg.action.equals("single_text")
                                            || customMsg.action.equals("guild_apply_quit_pass")
                                            || customMsg.action.equals("guild_apply_quit_reject")
                                            || customMsg.action.equals("system_msg_tip")) {
                                        plist.add(msg)
                                    }
                                } else {
                                    val customMsg = Gson().fromJson<OfficalMsg>(msg.attachStr, OfficalMsg::class.java)
                                    if (customMsg.action.equals("send_gift")) {
                                        plist.add(msg)
                                    }
                                }
                            } catch (ex: Exception) {
                            }
                        } else {
                            plist.add(msg)
                        }
                    }
                    val manager = LinearLayoutManager(this@PrivateChatActivity)
                    // With 7 or more messages the list is laid out from the bottom so it opens on
                    // the newest entry. For example, 5 messages fill from the top, while 12 start
                    // scrolled to the end.
                    if (plist.size >= 7) {
                        manager.stackFromEnd = true
                    }
                    binding.rvMsg.layoutManager = manager
                    if (uid.equals("10001")) {
                        officalAdapter = OfficalMsgAdapter(this@PrivateChatActivity, plist)
                        binding.rvMsg.adapter = officalAdapter
                    } else {
                        // MsgAdapter reports a row position and an audio source string when a
                        // voice row is tapped; playback goes through the single shared player.
                        adapter = MsgAdapter(this@PrivateChatActivity, avatar, plist, uid, object : NeteaseUtil.PosObjCallback<String> {
                            override fun onBack(pos: Int, obj: String) {
                                // Reusing the player means stopping the current clip, pointing it
                                // at the new source and replacing the listener, so that completion
                                // and interruption redraw the newly tapped row pos rather than the
                                // old one.
                                if (player != null) {
                                    player?.stop()
                                    player?.setDataSource(obj)
                                    player?.setOnPlayListener(object : OnPlayListener {
                                        override fun onPrepared() {

                                        }

                                        override fun onCompletion() {
                                            ThreadUtils.runOnUiThread {
                                                // Completion is reported off the UI thread, so the
                                                // redraw of row pos is posted back to it.
                                                adapter?.notifyItemChanged(pos)
                                            }
                                        }

                                        override fun onInterrupt() {
                                            ThreadUtils.runOnUiThread { adapter?.notifyItemChanged(pos) }
                                        }

                                        override fun onError(p0: String?) {}

                                        override fun onPlaying(p0: Long) {

                                        }
                                    })
                                    player?.start(AudioManager.STREAM_MUSIC)
                                } else {
                                    // On the first tap the player is built with the source and the
                                    // listener, and start is then called on the music stream;
                                    // later taps take the reuse branch above.
                                    player = AudioPlayer(this@PrivateChatActivity, obj, object : OnPlayListener {
                                        override fun onPrepared() {
                                            Log.e("ytm", "Audio onPrepared")
                                        }

                                        override fun onCompletion() {
                                            Log.e("ytm", "Audio onCompletion $pos")
                                            ThreadUtils.runOnUiThread {
                                                adapter?.notifyItemChanged(pos)
                                            }
                                        }

                                        override fun onInterrupt() {
                                            Log.e("ytm", "Audio onInterrupt() $pos")
                                            ThreadUtils.runOnUiThread { adapter?.notifyItemChanged(pos) }
                                        }

                                        override fun onError(p0: String?) {
                                            Log.e("ytm", "Audio onError: $p0")
                                        }

                                        override fun onPlaying(p0: Long) {

                                        }

                                    })
                                    player?.setDataSource(obj)
                                    player?.start(AudioManager.STREAM_MUSIC)
                                }
                            }
                        })
                        binding.rvMsg.adapter = adapter
                    }
                }
            }
        })
    }

    /**
     * Wires the input bar: the send icon state, text send, the report and block menu, image
     * picking, the voice toggle, the gift dialog and hold-to-talk recording, and creates the
     * recorder used by the touch handler.
     */
    private fun setClickFunc() {
        val animationDrawable = ContextCompat.getDrawable(this, R.drawable.anim_speak_wave)
        binding.wave.setImageDrawable(animationDrawable)
        (animationDrawable as AnimationDrawable).start()
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                ThreadUtils.runOnUiThread {
                    // The send icon shows the enabled image whenever the field holds at least one
                    // character.
                    if (p0.toString().length > 0) {
                        binding.sendMsg.setImageResource(R.drawable.icon_send_msg)
                    } else {
                        binding.sendMsg.setImageResource(R.mipmap.icon_cantsend_msg)
                    }
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        // Every action button first checks the P2P chat ban and stops with a toast when it
        // applies.
        binding.sendMsg.setOnClickListener {
            if (CheckUserPermisssion().checkBanP2PChat()) {
                ToastUtils.showShort("You have been banned from chatting")
                return@setOnClickListener
            }
            val sendText = binding.etMessage.text.toString()
            // An empty field or a send already in flight makes the tap do nothing; otherwise the
            // keyboard is hidden and the text becomes a new message.
            if (sendText.isNotEmpty()) {
                if (sending) {
                    return@setOnClickListener
                }
                sending = true
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etMessage.windowToken, 0)
                val message = MessageBuilder.createTextMessage(uid, SessionTypeEnum.P2P, binding.etMessage.text.toString())
                // The sender's own avatar rides along in remoteExtension on each text and image
                // message built in this class.
                val map: MutableMap<String, Any> = mutableMapOf("avatar" to SharePreStore.getUserInfo().avatar)
                message.remoteExtension = map
                // The message is appended as a draft and both adapter references are notified,
                // since only one of them exists; the field is then cleared and the list scrolls to
                // the new last row.
                message.status = MsgStatusEnum.draft
                plist.add(message)
                adapter?.notifyDataSetChanged()
                officalAdapter?.notifyDataSetChanged()
                binding.etMessage.setText("")
                binding.etMessage.clearFocus()
                binding.rvMsg.smoothScrollToPosition(plist.size - 1)
            }
        }
        binding.more.setOnClickListener {
            val list = ArrayList<String>()
            list.add(resources.getString(R.string.report))
            list.add("Block $nick")
            // Option 0 opens the report page in WebViewActivity, with the peer uid and the
            // logged-in uid as query parameters; any other index asks to confirm blocking the
            // peer.
            SimpleChoseDialog(this, list, Gravity.BOTTOM, object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int) {
                    ThreadUtils.runOnUiThread {
                        if (objects == 0) {
                            val reportUrl = "https://h5.chatapp.example/static/report.html" + "?catlog=user&ReportUid=" + uid + "&uid=" + SharePreStore.getLoginResult().uid
                            WebViewActivity.start(this@PrivateChatActivity, reportUrl, "Report")
                        } else {
                            SingleChoseDialog(this@PrivateChatActivity, "Confirm", "Are you sure to block $nick?", object : NeteaseUtil.ObjectCallback<Int> {
                                override fun onBack(objects: Int) {
                                    ThreadUtils.runOnUiThread {
                                        // The progress dialog is shown before the block request
                                        // and dismissed on both the response and the failure path,
                                        // so it cannot stay on screen after the call ends.
                                        showProgressDialog()
                                    }
                                    User.blockUser(uid, object : ApiCallback {
                                        override fun onResponse(response: ApiResponse) {
                                            ThreadUtils.runOnUiThread {
                                                dissmissProgressDialog()
                                                if (response.isSuccess) {
                                                    ToastUtils.showShort(resources.getString(R.string.success))
                                                } else {
                                                    var tip = resources.getString(R.string.fail_)
                                                    // The fail_ resource string is formatted with the
                                                    // server's message text.
                                                    tip = String.format(tip, response.msg)
                                                    ToastUtils.showShort(tip)
                                                }
                                            }

                                        }

                                        override fun onFailure(request: Request, exception: Exception) {
                                            ThreadUtils.runOnUiThread {
                                                dissmissProgressDialog()
                                            }
                                        }

                                    })
                                }

                            }).show()
                        }
                    }
                }

            }).show()
        }
        binding.sendImg.setOnClickListener {
            if (CheckUserPermisssion().checkBanP2PChat()) {
                ToastUtils.showShort("You have been banned from chatting")
                return@setOnClickListener
            }
            // Access is checked only when sendImg is tapped; if it is missing, only the request is
            // made, and the picker opens on a tap made after access has been granted.
            checkPermission()
        }
        binding.chatVoice.setOnClickListener {
            if (CheckUserPermisssion().checkBanP2PChat()) {
                ToastUtils.showShort("You have been banned from chatting")
                return@setOnClickListener
            }
            // Switching to voice mode uses INVISIBLE rather than GONE for the text field, so the
            // input bar keeps its layout while the speak button shows.
            if (volMode) {
                volMode = false
                binding.chatVoice.setImageResource(R.mipmap.icon_chatvoice)
                binding.etMessage.visibility = View.VISIBLE
                binding.voiceSpeaker.visibility = View.GONE
            } else {
                volMode = true
                binding.chatVoice.setImageResource(R.mipmap.icon_keyborad)
                binding.etMessage.visibility = View.INVISIBLE
                binding.voiceSpeaker.visibility = View.VISIBLE
            }
        }
        binding.sendGift.setOnClickListener {
            if (CheckUserPermisssion().checkBanP2PChat()) {
                ToastUtils.showShort("You have been banned from chatting")
                return@setOnClickListener
            }
            val chatGiftDialog = ChatGiftDialog(this, uid)
            chatGiftDialog.show()
        }
        // AAC recorder with the value 30, matching the 30-step countdown in startCount and the
        // 30000 passed when the maximum time is reached.
        recorder = AudioRecorder(this, RecordType.AAC, 30, object : IAudioRecordCallback {
            override fun onRecordReady() {

            }

            override fun onRecordStart(p0: File?, p1: RecordType?) {
                Log.e("ytm", "开始录音")
                ThreadUtils.runOnUiThread { binding.rlVoice.visibility = View.VISIBLE }
            }

            override fun onRecordSuccess(p0: File?, p1: Long, p2: RecordType?) {
                ThreadUtils.runOnUiThread { binding.rlVoice.visibility = View.GONE }
                // A successful recording hides the overlay and, when a file was produced, is sent
                // with its reported duration.
                if (p0 != null) {
                    sendVolMsg(p0, p1)
                }
            }

            override fun onRecordFail() {
                Log.e("ytm", "录音失败")
                ThreadUtils.runOnUiThread { binding.rlVoice.visibility = View.GONE }
            }

            override fun onRecordCancel() {
                Log.e("ytm", "录音取消")
                ThreadUtils.runOnUiThread { binding.rlVoice.visibility = View.GONE }

            }

            // On reaching the maximum time the countdown is stopped, the overlay hidden and the
            // recording ended through handleEndRecord with 30000.
            override fun onRecordReachedMaxTime(p0: Int) {
                Log.e("ytm", "录音时长到")
                timer?.cancel()
                ThreadUtils.runOnUiThread { binding.rlVoice.visibility = View.GONE }
                recorder?.handleEndRecord(true, 30000)
            }
        })
        // Pressing starts the countdown and then the recording; lifting completes the recording
        // and stops the timer. Returning true consumes the gesture so the button receives the
        // ACTION_UP that ends it.
        binding.voiceSpeaker.setOnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.e("ytm", "按下录音")
                    startCount()
                    recorder?.startRecord()
                }
                MotionEvent.ACTION_UP -> {
                    Log.e("ytm", "结束录音")
                    recorder?.completeRecord(false)
                    timer?.cancel()
                }
            }
            true
        }
    }

    private fun checkPermission() {
        // From API 33 on, READ_MEDIA_IMAGES is requested, and below that WRITE_EXTERNAL_STORAGE,
        // both with request code 1; when access is already granted the picker opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES
                ), 1)
            } else {
                openPhoto()
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 1)
            } else {
                openPhoto()
            }
        }
    }

    private fun openPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // Request code 2 is the one onActivityResult matches to start cropping the picked image.
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent, as on a cancelled pick, is ignored. A picked image goes to UCrop,
        // and the cropped result is re-encoded by getImageFile and appended to plist as a draft
        // image message.
        if (data != null) {
            when (requestCode) {
                2 -> {
                    val uri = data.data
                    if (uri != null) {
                        startCroupImage(uri)
                    }
                }
                UCrop.REQUEST_CROP -> {
                    val imageFile = getImageFile(UCrop.getOutput(data))
                    if (imageFile != null) {
                        val imgMessage = MessageBuilder.createImageMessage(uid, SessionTypeEnum.P2P, imageFile, imageFile.name)
                        val map: MutableMap<String, Any> = mutableMapOf("avatar" to SharePreStore.getUserInfo().avatar)
                        imgMessage.remoteExtension = map
                        imgMessage.status = MsgStatusEnum.draft
                        ThreadUtils.runOnUiThread {
                            plist.add(imgMessage)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    private fun startCroupImage(uri: Uri) {
        // The crop destination is a file in external cache named with the current time in
        // milliseconds; !! throws if no external cache directory is available. UCrop limits the
        // output to at most 1000 by 1618 pixels.
        val cachePath = externalCacheDir!!.absolutePath
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(cachePath, fileName)
        val desUri = Uri.fromFile(file)
        UCrop.of(uri, desUri)
                .withMaxResultSize(1000, 1618)
                .start(this, UCrop.REQUEST_CROP)
    }

    /**
     * Decodes the image and writes it back out as JPEG at quality 80 under a timestamped name. If
     * the file open or write throws, null is returned.
     */
    fun getImageFile(uri: Uri?): File? {
        var file: File? = null
        try {
            // A null uri, or a stream that cannot be opened, leaves stream null, and the next line
            // returns null.
            val stream = uri?.let { contentResolver?.openInputStream(it) }
            // use closes the input stream after decoding, and a bitmap that fails to decode also
            // ends the method with null.
            val bitmap: Bitmap = stream?.use { BitmapFactory.decodeStream(it) } ?: return null
            val fileUrl = externalCacheDir?.absolutePath
            val fileName = fileUrl + "/" + System.currentTimeMillis().toString() + ".jpg"
            file = File(fileName)
            val bos = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            bos.flush()
            bos.close()
        } catch (fe: FileNotFoundException) {
            fe.printStackTrace()
            file = null
        } catch (io: IOException) {
            io.printStackTrace()
            file = null
        }
        return file
    }

    private fun sendVolMsg(file: File, duration: Long) {
        // Voice messages take a different path from text and images: they go to MsgService right
        // away with resend set to false, and are appended to plist only in onSuccess.
        val audioMessage: IMMessage = MessageBuilder.createAudioMessage(uid, SessionTypeEnum.P2P, file, duration)
        NIMClient.getService(MsgService::class.java).sendMessage(audioMessage, false).setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(p0: Void?) {
                Log.e("ytm", "发送录音成功")
                ThreadUtils.runOnUiThread {
                    plist.add(audioMessage)
                    adapter?.notifyDataSetChanged()
                    binding.rvMsg.smoothScrollToPosition(plist.size - 1)
                }
            }

            // Both failure callbacks show the same toast, and the recording is not added to the
            // list.
            override fun onFailed(p0: Int) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort("Send Fail") }
            }

            override fun onException(p0: Throwable) {
                ThreadUtils.runOnUiThread { ToastUtils.showShort("Send Fail") }
            }
        })
    }

    private fun startCount() {
        // Any earlier countdown is cancelled first, so a quick second press does not leave two
        // timers writing to waveCount.
        timer?.cancel()
        timer = Timer()
        var count = 0
        // The task runs at once and then every 1000 ms. With count 0 it shows "30s", with count 29
        // it shows "1s", and on the 31st run count is 30, so the timer cancels itself; count lives
        // only in this closure and changes only on the timer thread.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                if (count < 30) {
                    val text = (30 - count).toString() + "s"
                    ThreadUtils.runOnUiThread { binding.waveCount.text = text }
                    count += 1
                } else {
                    timer?.cancel()
                }
            }
        }, 0, 1000)
    }
}
