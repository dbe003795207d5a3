/*
 * Binds a list of chat messages to rows of one inflated item layout, showing a text, custom gift,
 * image or audio section depending on the message type. Inside each section, the row shows a
 * "self" or "other" sub-layout, chosen by comparing the sender with the logged-in uid. The message
 * list and the other party's avatar are shared adapter state, and replacing either redraws every
 * row. Binding also has side effects. Draft text and image messages are sent from
 * onBindViewHolder, and a voice row's long press can revoke the message and remove it from the
 * list. Voice taps are passed to Audiocallback as a position and a file path.
 */
package com.talriro.app.ui.message.adapter

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils.runOnUiThread
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.talriro.app.R
import com.talriro.app.bean.im.OfficalMsg
import com.talriro.app.bean.im.P2PGiftBean
import com.talriro.app.databinding.ItemMsgBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.netease.NeteaseUtil.ObjectCallback
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.message.PhotoActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.DateFormatUtil
import com.talriro.app.utils.SvgaPlayUtil

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Full-list refreshes are used by setNewData, setAvatar and the revoke path, so item-level notify
 * calls never occur.
 */
@SuppressLint("NotifyDataSetChanged")
class MsgAdapter(private val context: Context, avatar: String, plist: ArrayList<IMMessage>, private val uid: String, val Audiocallback: NeteaseUtil.PosObjCallback<String>) : RecyclerView.Adapter<MsgAdapter.ViewHolder>() {
    /**
     * These are vars so setAvatar and setNewData can replace them after construction.
     */
    private var avatar: String
    private var plist: ArrayList<IMMessage>

    init {
        this.avatar = avatar
        this.plist = plist
    }

    /**
     * A holder carries one binding that contains every message layout, so each bind must set
     * visibility on all sections it does not use.
     */
    inner class ViewHolder(val binding: ItemMsgBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The parent only supplies the layout params, so the view is not attached here.
         * RecyclerView attaches it when the holder is added.
         */
        val view = ItemMsgBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(view)
    }

    /**
     * The count includes messages without a sender; those rows are still created but hidden in
     * onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * The list reference itself is stored, so later status changes and revoke removals made here
     * act on the caller's list.
     */
    fun setNewData(newlist: ArrayList<IMMessage>) {
        plist = newlist
        notifyDataSetChanged()
    }

    /**
     * Incoming text, gift, image and voice rows all read avatar at bind time, so every row is
     * redrawn.
     */
    fun setAvatar(m: String) {
        this!!.avatar = m
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // A message without a sender account gets no binding, and its row is hidden.
        if (null == plist[position].fromAccount) {
            holder.binding.root.visibility = View.GONE
            return
        }
        holder.binding.root.visibility = View.VISIBLE
        // A time header appears on the first row, or when more than ten minutes have passed since
        // the previous message. Times are compared in milliseconds: a gap from 12:00:00 to
        // 12:10:01 is 601000 > 600000, so the header shows; a gap of exactly ten minutes does not.
        if (position == 0) {
            holder.binding.time.visibility = View.VISIBLE
            holder.binding.time.text = DateFormatUtil().ShowChatDate(context, plist[position].time)
        } else if (plist[position].time - plist[position - 1].time > 10 * 60 * 1000) {
            holder.binding.time.visibility = View.VISIBLE
            holder.binding.time.text = DateFormatUtil().ShowChatDate(context, plist[position].time)
        } else {
            holder.binding.time.visibility = View.GONE
        }

        // The blacklist marker is set on both branches so a recycled row does not keep another
        // message's state.
        if (plist[position].isInBlackList) {
            holder.binding.isBlack.visibility = View.VISIBLE
        } else {
            holder.binding.isBlack.visibility = View.GONE
        }

        // Text messages hide the image, voice and gift sections and show only the text section.
        if (plist[position].msgType == MsgTypeEnum.text) {
            holder.binding.rlImg.visibility = View.GONE
            holder.binding.voiceText.visibility = View.GONE
            holder.binding.rlGift.visibility = View.GONE
            holder.binding.normalText.visibility = View.VISIBLE
            // getLoginResult is force-unwrapped, so binding throws if no login result is stored.
            if (plist[position].fromAccount == SharePreStore.getLoginResult()!!.uid) {
                holder.binding.rlMsgText.visibility = View.GONE
                holder.binding.rlSelfMsg.visibility = View.VISIBLE
                holder.binding.msgSelfContent.text = plist[position].content
                holder.binding.selfNick.text = SharePreStore.getUserInfo().nickname
                // The status moves from draft to sending before the send call. A later rebind of
                // this row then takes the else branch instead of sending again. Only a callback
                // for completion is given; its Int value is ignored, and it marks the message
                // success and hides the spinner on the UI thread.
                if (plist[position].status === MsgStatusEnum.draft) {
                    holder.binding.sending.visibility = View.VISIBLE
                    plist[position].status = MsgStatusEnum.sending
                    NeteaseUtil().sendP2PTextMsg(uid, plist[position].content, object : ObjectCallback<Int> {
                        override fun onBack(`object`: Int) {
                            plist[position].status = MsgStatusEnum.success
                            runOnUiThread {
                                holder.binding.sending.visibility = View.GONE
                            }
                        }
                    })
                } else {
                    holder.binding.sending.visibility = View.GONE
                }
            } else {
                holder.binding.rlMsgText.visibility = View.VISIBLE
                holder.binding.rlSelfMsg.visibility = View.GONE
                // A new circular image view is created on every bind. The container is emptied
                // first so that it holds only one avatar child.
                val avatarIView = CircleImageView(context)
                avatarIView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                avatarIView.scaleType = ImageView.ScaleType.CENTER_CROP
                holder.binding.msgAvatar.removeAllViews()
                holder.binding.msgAvatar.addView(avatarIView)
                SvgaPlayUtil.loadAvatar(context, avatar, avatarIView)
                if (plist[position].fromNick != null) {
                    holder.binding.roomMsgNick.text = plist[position].fromNick
                }
                holder.binding.msgContent.text = plist[position].content
            }
            // A long press opens a bottom dialog whose only entry is "copy". The selected index is
            // not checked, and the message content goes to the clipboard as plain text.
            holder.binding.normalText.setOnLongClickListener {
                val list = arrayListOf<String>(context.resources.getString(R.string.copy))
                SimpleChoseDialog(context, list, Gravity.BOTTOM, object : ObjectCallback<Int> {
                    override fun onBack(`object`: Int) {
                        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.setPrimaryClip(ClipData.newPlainText("label", plist[position].content))
                        runOnUiThread {
                            ToastUtils.showShort(context.resources.getString(R.string.copy_success))
                        }
                    }
                }).show()
                true
            }
        } else if (plist[position].msgType == MsgTypeEnum.custom) {
            holder.binding.normalText.visibility = View.GONE
            holder.binding.rlImg.visibility = View.GONE
            holder.binding.voiceText.visibility = View.GONE
            holder.binding.rlGift.visibility = View.VISIBLE
            val msg = Gson().fromJson(plist[position].attachStr, OfficalMsg::class.java)
            when (msg.action) {
                "send_gift" -> {
                    // msg.data is serialised back to JSON and parsed again to turn it into
                    // P2PGiftBean.
                    val bean = Gson().fromJson(Gson().toJson(msg!!.data), P2PGiftBean::class.java)
                    // For gifts, the side is chosen by the sender field inside the payload, not by
                    // the message's fromAccount.
                    if (bean.sender == SharePreStore.getLoginResult()!!.uid) {
                        holder.binding.rlGiftOther.visibility = View.GONE
                        holder.binding.rlGiftSelf.visibility = View.VISIBLE
                        holder.binding.giftSelfContent.text = String.format(context.resources.getString(R.string.p2p_send_gift), bean.giftNum)
                        holder.binding.giftSelfNick.text = SharePreStore.getUserInfo().nickname
                        // Image load errors are swallowed so the rest of the row still binds.
                        try {
                            Glide.with(context).load(bean.giftUrl).into(holder.binding.giftSelfIcon)
                        } catch (e: Exception) {
                        }
                    } else {
                        holder.binding.rlGiftOther.visibility = View.VISIBLE
                        holder.binding.rlGiftSelf.visibility = View.GONE
                        if (plist[position].fromNick != null) {
                            holder.binding.giftOtherNick.text = plist[position].fromNick
                        }
                        // giftNum is formatted into the received-gift string; the incoming side
                        // shows the adapter's avatar and the gift icon.
                        holder.binding.giftOtherContent.text = String.format(context.resources.getString(R.string.p2p_rec_gift), bean.giftNum)
                        try {
                            Glide.with(context).load(avatar).into(holder.binding.giftOtherAvatar)
                            Glide.with(context).load(bean.giftUrl).into(holder.binding.giftOtherIcon)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } else if (plist[position].msgType == MsgTypeEnum.image) {
            holder.binding.normalText.visibility = View.GONE
            holder.binding.voiceText.visibility = View.GONE
            holder.binding.rlGift.visibility = View.GONE
            holder.binding.rlImg.visibility = View.VISIBLE
            if (plist[position].status == MsgStatusEnum.draft) {
                holder.binding.selfImg.visibility = View.VISIBLE
                holder.binding.recImg.visibility = View.GONE
                //发送图片
                plist[position].status = MsgStatusEnum.sending
                // Setting status to sending first keeps a rebind before the callback from sending
                // the same message again.
                NIMClient.getService(MsgService::class.java).sendMessage(plist[position], false)
                        .setCallback(object : RequestCallback<Void?> {
                            // On success, the image shown is reloaded from the server url in the
                            // attachment, and the loading indicator is hidden on the UI thread.
                            override fun onSuccess(param: Void?) {
                                plist[position].status = MsgStatusEnum.success
                                runOnUiThread {
                                    holder.binding.imgLoading.visibility = View.GONE
                                    holder.binding.selfImgNick.text = SharePreStore.getUserInfo().nickname
                                    val attachment = plist[position].attachment as FileAttachment
                                    try {
                                        Glide.with(context).load(attachment.url).placeholder(R.drawable.icon_default_avatar).into(holder.binding.ivSelfImg)
                                    } catch (e: Exception) {
                                    }

                                }
                            }

                            // Failure and exception both mark the message fail and only hide the
                            // loading indicator; there is no retry here.
                            override fun onFailed(code: Int) {
                                plist[position].status = MsgStatusEnum.fail
                                runOnUiThread {
                                    holder.binding.imgLoading.visibility = View.GONE
                                }
                            }

                            override fun onException(exception: Throwable) {
                                plist[position].status = MsgStatusEnum.fail
                                runOnUiThread {
                                    holder.binding.imgLoading.visibility = View.GONE
                                }
                            }
                        })
            } else {
                // The whole block is inside try, so a failed FileAttachment cast or Glide error
                // leaves the image views as they were.
                try {
                    if (plist[position].fromAccount == SharePreStore.getLoginResult()!!.uid) {
                        holder.binding.imgLoading.visibility = View.GONE
                        holder.binding.recImg.visibility = View.GONE
                        holder.binding.selfImg.visibility = View.VISIBLE
                        holder.binding.selfImgNick.text = SharePreStore.getUserInfo().nickname
                        val attachment = plist[position].attachment as FileAttachment
                        // An image sent by the logged-in user loads from the local file path, or
                        // from the url when there is no local path.
                        Glide.with(context).load(attachment.path ?: attachment.url).placeholder(R.drawable.icon_default_avatar).into(holder.binding.ivSelfImg)
                    } else {
                        holder.binding.recImg.visibility = View.VISIBLE
                        if (plist[position].fromNick != null) {
                            holder.binding.recImgNick.text = plist[position].fromNick
                        }
                        holder.binding.selfImg.visibility = View.GONE
                        val attachment = plist[position].attachment as FileAttachment
                        Glide.with(context).load(avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.recImgAvatar)
                        Glide.with(context).load(attachment.url).placeholder(R.drawable.icon_default_avatar).into(holder.binding.ivRecImg)
                    }
                } catch (e: Exception) {
                }
            }
            // Tapping the image opens PhotoActivity with the attachment's remote url, not the
            // local path used for display.
            holder.binding.rlImg.setOnClickListener {
                val attachment = plist[position].attachment as FileAttachment
                val intent = Intent(context, PhotoActivity::class.java)
                intent.putExtra("url", attachment.url)
                context.startActivity(intent)
            }
            // This avatar opens the sender's profile through UserInfoActivity.start, while
            // msgAvatar below uses an explicit intent.
            holder.binding.recImgAvatar.setOnClickListener {
                UserInfoActivity.start(context, plist[position].fromAccount)
            }
        } else if (plist[position].msgType == MsgTypeEnum.audio) {
            holder.binding.normalText.visibility = View.GONE
            holder.binding.rlImg.visibility = View.GONE
            holder.binding.voiceText.visibility = View.VISIBLE
            holder.binding.rlGift.visibility = View.GONE
            holder.binding.selfWave.setImageDrawable(null)
            holder.binding.voiceWave.setImageDrawable(null)
            holder.binding.selfWave.setImageResource(R.drawable.ic_audio3)
            holder.binding.voiceWave.setImageResource(R.drawable.ic_audio3)
            if (plist[position].fromAccount == SharePreStore.getLoginResult()!!.uid) {

                holder.binding.rlSelfVoice.visibility = View.VISIBLE
                holder.binding.rlVoice.visibility = View.GONE
                // The duration is divided by 1000 with integer division, so 4500 ms shows as "4"
                // followed by a quote mark and trailing spaces.
                holder.binding.msgSelfVoice.text = ((plist[position].attachment as AudioAttachment).duration / 1000).toString() + " \"          "
                holder.binding.selfVoiceNick.text = SharePreStore.getUserInfo().nickname
                // A tap hands the position and local path to Audiocallback, then starts the wave
                // animation. The cast requires anim_audio to inflate as an AnimationDrawable.
                holder.binding.msgSelfVoice.setOnClickListener {
                    Audiocallback.onBack(position, (plist[position].attachment as AudioAttachment).path)
                    val waveAnimation = ContextCompat.getDrawable(context, R.drawable.anim_audio)
                    holder.binding.selfWave.setImageDrawable(waveAnimation)
                    (waveAnimation as AnimationDrawable).start()
                }
                // Revoking is offered only while less than two minutes have passed since the
                // message time. At 119 s the dialog opens; at 120 s or later, the long press is
                // consumed and nothing appears.
                holder.binding.msgSelfVoice.setOnLongClickListener {
                    //在两分钟内可以撤回
                    var l = System.currentTimeMillis() - plist[position].time
                    if (l < 2 * 60 * 1000) {
                        val list = arrayListOf<String>(context.resources.getString(R.string.revoke))
                        SimpleChoseDialog(context, list, 88, object : ObjectCallback<Int> {
                            override fun onBack(`object`: Int) {
                                // The message object is captured when the dialog callback runs, so
                                // removal matches by object rather than by index.
                                val msg = plist[position]
                                NIMClient.getService(MsgService::class.java).revokeMessage(msg)
                                        .setCallback(object : RequestCallback<Void?> {
                                            // On success, the message is removed on the UI thread
                                            // and all rows are redrawn; failure and exception are
                                            // ignored.
                                            override fun onSuccess(param: Void?) {
                                                runOnUiThread {
                                                    plist.remove(msg)
                                                    notifyDataSetChanged()
                                                }
                                            }

                                            override fun onFailed(code: Int) {
                                            }

                                            override fun onException(exception: Throwable) {
                                            }
                                        })
                            }
                        }).show()
                    }
                    // Returning true consumes the long press even when no dialog was shown.
                    true
                }
            } else {
                holder.binding.rlSelfVoice.visibility = View.GONE
                holder.binding.rlVoice.visibility = View.VISIBLE
                // The nick is assigned directly here, unlike the other sections, which skip a null
                // fromNick.
                holder.binding.roomVoiceNick.text = plist[position].fromNick
                holder.binding.voiceContent.text = ((plist[position].attachment as AudioAttachment).duration / 1000).toString() + " \"          "
                try {
                    Glide.with(context).load(avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.voiceAvatar)
                } catch (e: Exception) {
                }
                // An incoming voice message plays only when its attachment has a local path;
                // otherwise the tap does nothing.
                holder.binding.voiceContent.setOnClickListener {
                    if ((plist[position].attachment as AudioAttachment).path != null) {
                        Audiocallback.onBack(position, (plist[position].attachment as AudioAttachment).path)
                        val waveAnimation = ContextCompat.getDrawable(context, R.drawable.anim_audio)
                        holder.binding.voiceWave.setImageDrawable(waveAnimation)
                        (waveAnimation as AnimationDrawable).start()
                    }
                }
            }
        }
        // This listener is set for every visible row of any type and opens the sender's profile
        // with the account in the "uid" extra.
        holder.binding.msgAvatar.setOnClickListener {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("uid", plist[position].fromAccount)
            context.startActivity(intent)
        }
    }

}
