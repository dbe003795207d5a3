/*
 * Binds chat room messages from a shared list into rows of a RecyclerView, choosing the layout
 * from the NIM message type and, for custom messages, from the type field of the JSON attachment
 * parsed with Gson. Each bind first resets the parts of a recycled row that earlier binds may have
 * changed. It then fills in level, badge and nick-color views from the message's remote extension,
 * and then runs one branch per message kind. The list is held by reference and the adapter never
 * calls notify itself, so callers that change it must do so. Listeners read plist[position] when
 * they fire. Avatar taps open a moderation dialog whose choices call the chat room service or the
 * Room API, and long presses post event 14 on RxBus with a UserInfo. Bubble backgrounds are
 * downloaded as files and applied as nine-patch drawables.
 */
package com.talriro.app.ui.croom.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.talriro.app.R
import com.talriro.app.bean.croom.customMsg.ShireScreenMsg
import com.talriro.app.bean.croom.customMsg.UserAtBean
import com.talriro.app.bean.croom.customMsg.UserFaceBean
import com.talriro.app.bean.croom.gift.SendGiftBean
import com.talriro.app.bean.im.CustomMsg
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemRoomMsgBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil.ObjectCallback
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.dialog.RoomMsgUserDialog
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.NinePatchChunk
import com.talriro.app.utils.TextSpan
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale

/**
 * Adapter over a caller-owned list of chat room messages; one view type is used for every row, and
 * each bind shows or hides sections of the same layout.
 */
class RoomMsgAdapter : RecyclerView.Adapter<RoomMsgAdapter.ViewHolder> {

    /**
     * Used for inflation, Glide requests, string and color resources, dialogs, the clipboard
     * service and starting UserInfoActivity.
     */
    val context: Context
    /**
     * Room passed to the kick call and to Room.setAdmin from the avatar dialog.
     */
    private val roomId: String

    /**
     * The same list object the caller holds, not a copy, so additions made there appear here once
     * the caller notifies the adapter. Gift rows also write isChecked onto its messages, so the
     * list carries per-message display state across rebinds.
     */
    val plist: ArrayList<ChatRoomMessage>
    /**
     * Room owner: its nickname and avatar are shown on member-join rows, and its uid is handed to
     * the avatar dialog.
     */
    private val owner: UserInfo

    /**
     * Stores all four arguments as given; nothing is validated or copied.
     */
    constructor(context: Context, roomId: String, plist: ArrayList<ChatRoomMessage>, owner: UserInfo) {
        this.context = context
        this.roomId = roomId
        this.plist = plist
        this.owner = owner
    }

    /**
     * Holds the generated binding so onBindViewHolder can reach every view of the row layout.
     */
    inner class ViewHolder(val binding: ItemRoomMsgBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captures the nick color state list as inflated, before any bind changes it. Type-3 rows
         * turn this text gold, and each bind restores this value first so a reused row does not
         * stay gold.
         */
        val memberNickColors = binding.tvMsgMemberNick.textColors
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With no parent passed, the root's layout_ attributes from the XML are not applied, and
        // RecyclerView supplies default layout params instead.
        val binding: ItemRoomMsgBinding =
            ItemRoomMsgBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    /**
     * Cancels pending Glide loads for the avatar and gift icon when a row goes back to the pool,
     * so an image for an old message cannot land in the row after it is reused. Glide.with can
     * throw when the context's activity is already destroyed, and such errors are swallowed here.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.binding.roomMsgAvatar != null) {
            try {
                Glide.with(context).clear(holder.binding.roomMsgAvatar)
            } catch (e: Exception) {
            }
        }
        if (holder.binding.giftIcon != null) {
            try {
                Glide.with(context).clear(holder.binding.giftIcon)
            } catch (e: Exception) {
            }
        }

    }

    /**
     * Row count is the live size of the shared list, read on every call.
     */
    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * Resets the reused row, then applies extension data, then picks a branch by msgType:
     * notification, text or custom. Every listener installed here reads plist[position] when it
     * fires, not when it is bound. Message types outside these three, and custom types outside the
     * handled set, only get the reset and extension steps, so the rest of the row keeps what the
     * previous bind left.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips the bind when position is past the end of the list, for example when the list has
        // shrunk before the adapter was notified.
        if (plist.size <= position) {
            return
        }
        // Undoes the changes that the branches below make, because a reused row may last have
        // shown another kind of message. The next two lines also restore the nick color and clear
        // any bubble download whose target was stored in the content view's tag by loadBubble.
        holder.binding.roomMsgAvatar.visibility = VISIBLE
        holder.binding.roomMsgNick.visibility = VISIBLE
        holder.binding.replyView.visibility = GONE
        holder.binding.tvMsgMemberNick.setTextColor(holder.memberNickColors)
        (holder.binding.roomMsgContent.tag as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
        // A tap on the avatar opens the moderation dialog for the sender of this message.
        holder.binding.roomMsgAvatar.setOnClickListener {
            clickAvatar(plist[position].fromAccount)
        }
        // A long press on another user's avatar posts their account and a display name. The name
        // is senderNick if present, else fromNick, else the account id itself. Long presses on
        // one's own avatar do nothing, but true is still returned, so the press is consumed either
        // way.
        holder.binding.roomMsgAvatar.setOnLongClickListener {
            if (plist[position].fromAccount != SharePreStore.getLoginResult().uid) {
                if (plist[position].chatRoomMessageExtension.senderNick != null) {
                    longClickAvatar(
                        plist[position].fromAccount,
                        plist[position].chatRoomMessageExtension.senderNick
                    )
                } else if (plist[position].fromNick != null) {
                    longClickAvatar(plist[position].fromAccount, plist[position].fromNick)
                } else {
                    longClickAvatar(plist[position].fromAccount, plist[position].fromAccount)
                }
            }
            return@setOnLongClickListener true
        }
        // Replaces any content click listener left from an earlier bind, such as the
        // profile-opening one set for join notifications, with a no-op.
        holder.binding.roomMsgContent.setOnClickListener {

        }
        // Remote extension fields drive the wealth and charm level views, two badges and the nick
        // color. Any exception in this block skips its remaining steps without failing the bind.
        try {
            // The value is turned to a string and parsed as Int, so "12" gives 12. A form such as
            // "12.0" makes toInt throw, which ends the block. The first and last arguments to
            // setData are fixed per view.
            if (plist[position].remoteExtension != null && plist[position].remoteExtension["wealth"] != null) {
                holder.binding.wealthView.visibility = View.VISIBLE
                holder.binding.wealthView.setData(
                    0,
                    plist[position].remoteExtension["wealth"].toString().toInt(),
                    27
                )
            } else {
                holder.binding.wealthView.visibility = View.GONE
            }
            // Same as wealth, but with first argument 1 and the charm key.
            if (plist[position].remoteExtension != null && plist[position].remoteExtension["charm"] != null) {
                holder.binding.charmView.visibility = View.VISIBLE
                holder.binding.charmView.setData(
                    1,
                    plist[position].remoteExtension["charm"].toString().toInt(),
                    27
                )
            } else {
                holder.binding.charmView.visibility = View.GONE
            }
            // The badge must be a String; otherwise the cast throws, the inner catch swallows it,
            // and the view stays visible with no new image. For example "a/b.svga" is loaded as
            // "a/b.png"; replace changes every ".svga" in the string, not only the suffix.
            if (plist[position].remoteExtension != null && plist[position].remoteExtension["badge1"] != null) {
                holder.binding.badge1.visibility = View.VISIBLE
                try {
                    // SVGA badges are shown through their PNG counterpart
                    if ((plist[position].remoteExtension["badge1"] as String).endsWith(".svga")) {
                        Glide.with(context).load((plist[position].remoteExtension["badge1"] as String).replace(".svga", ".png"))
                            .into(holder.binding.badge1)
                    } else {
                        Glide.with(context).load((plist[position].remoteExtension["badge1"] as String))
                            .into(holder.binding.badge1)
                    }
                } catch (e: Exception) {

                }
            } else {
                holder.binding.badge1.visibility = View.GONE
            }
            // Same handling as badge1 for the second badge slot.
            if (plist[position].remoteExtension != null && plist[position].remoteExtension["badge2"] != null) {
                holder.binding.badge2.visibility = View.VISIBLE
                try {
                    if ((plist[position].remoteExtension["badge2"] as String).endsWith(".svga")) {
                        Glide.with(context).load((plist[position].remoteExtension["badge2"] as String).replace(".svga", ".png"))
                            .into(holder.binding.badge2)
                    } else {
                        Glide.with(context).load((plist[position].remoteExtension["badge2"] as String))
                            .into(holder.binding.badge2)
                    }
                } catch (e: Exception) {

                }

            } else {
                holder.binding.badge2.visibility = View.GONE
            }
            // Nick text falls back to white first, so a color from an earlier message does not
            // carry over. font_color then overrides it, and Color.parseColor accepts forms like
            // "#RRGGBB" or "#AARRGGBB". An unparsable value throws into the outer catch, which
            // leaves white.
            holder.binding.roomMsgNick.setTextColor(Color.WHITE)
            if (plist[position].remoteExtension != null && plist[position].remoteExtension["font_color"] != null) {
                holder.binding.roomMsgNick.setTextColor(Color.parseColor(plist[position].remoteExtension["font_color"] as String))
            }
        } catch (e: java.lang.Exception) {
        }
        // The attachment is cast to NotificationAttachment, so it must be one for notification
        // messages. Member-join notifications get a welcome bubble; every other notification type
        // gets a one-line member row.
        if (plist[position].msgType == MsgTypeEnum.notification) {
            // Only ChatRoomMemberIn takes the welcome path; targetNicks[0] and targets[0] are
            // read, so the attachment needs at least one target.
            if ((plist[position].attachment as NotificationAttachment).type == NotificationType.ChatRoomMemberIn) {
                val attachment = plist[position].attachment as ChatRoomNotificationAttachment
                holder.binding.llRoomMsgMember.visibility = GONE
                holder.binding.llRoomGift.visibility = GONE
                holder.binding.roomMsgContent.visibility = VISIBLE
                // Builds the welcome text from room_welcome with the first target's nick, after
                // every '%' in the nick is removed. Locale.ENGLISH keeps number and text
                // formatting the same on every device locale.
                val msg = String.format(
                    Locale.ENGLISH,
                    context.resources.getString(R.string.room_welcome),
                    attachment.targetNicks[0].replace("%", "")
                )
                val tsp = SpannableString(msg)
                // If the nick cannot be found in msg, lastIndexOf returns -1 and setSpan throws;
                // the catch then leaves the text without color.
                try {
                    // The span is looked up with '%' removed from the nick, the same way the
                    // message was built. For a nick like "50%off" the text holds "50off".
                    tsp.setSpan(
                        TextSpan("#36BB9A"),
                        msg.lastIndexOf(attachment.targetNicks[0].replace("%", "")),
                        msg.lastIndexOf(attachment.targetNicks[0].replace("%", "")) + attachment.targetNicks[0].replace("%", "").length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {

                }

                holder.binding.roomMsgContent.text = tsp
                holder.binding.roomMsgContent.setBackgroundResource(R.drawable.bg_room_msg)
                // A tap on the welcome text opens the profile of the joined member, passed as
                // "uid".
                holder.binding.roomMsgContent.setOnClickListener {
                    val intent = Intent(context, UserInfoActivity::class.java)
                    intent.putExtra("uid", attachment.targets[0])
                    context.startActivity(intent)
                }

                // Join rows show the room owner's nick and avatar beside the text, not the joining
                // member's.
                holder.binding.roomMsgNick.text = owner.nickname
                try {
                    Glide.with(context).load(owner.avatar)
                        .into(holder.binding.roomMsgAvatar)
                } catch (e: Exception) {
                }
            } else {
                // Other notification types hide the avatar, nick, gift and content views and show
                // only the first target's nick in the member line.
                holder.binding.llRoomMsgMember.visibility = VISIBLE
                holder.binding.roomMsgAvatar.visibility = GONE
                holder.binding.roomMsgNick.visibility = GONE
                holder.binding.llRoomGift.visibility = GONE
                holder.binding.roomMsgContent.visibility = GONE
                val attachment = plist[position].attachment as ChatRoomNotificationAttachment
                holder.binding.tvMsgMemberNick.text = attachment.targetNicks[0]
            }

        } else if (plist[position].msgType == MsgTypeEnum.text) {
            holder.binding.llRoomMsgMember.visibility = GONE
            holder.binding.llRoomGift.visibility = GONE
            holder.binding.roomMsgContent.visibility = VISIBLE
            holder.binding.roomMsgContent.text = plist[position].content
            holder.binding.roomMsgContent.setBackgroundResource(R.drawable.bg_room_msg)
            // loadBubble replaces the default background only once the download finishes and the
            // image holds a nine-patch chunk; until then bg_room_msg stays.
            if (plist[position].remoteExtension != null && plist[position].remoteExtension["bubble"] != null) {
                loadBubble(
                    holder.binding.roomMsgContent,
                    plist[position].remoteExtension["bubble"].toString()
                )
            }
            // One's own messages take the nickname and avatar from the locally stored profile
            // rather than from the message extension.
            if (plist[position].fromAccount == SharePreStore.getLoginResult().uid) {
                holder.binding.roomMsgNick.text = SharePreStore.getUserInfo().nickname
                try {
                    Glide.with(context).load(SharePreStore.getUserInfo().avatar)
                        .into(holder.binding.roomMsgAvatar)
                } catch (e: Exception) {
                }
            } else {
                // For other senders, name and avatar come from the message extension; if that is
                // null, the catch leaves the previous row's values in place.
                try {
                    holder.binding.roomMsgNick.text =
                        plist[position].chatRoomMessageExtension.senderNick
                    Glide.with(context).load(plist[position].chatRoomMessageExtension.senderAvatar)
                        .placeholder(R.drawable.icon_default_avatar)
                        .into(holder.binding.roomMsgAvatar)
                } catch (e: Exception) {
                }
            }
            // Long press offers Copy only on one's own messages and Copy plus Reply on others'.
            // The dialog returns the chosen index: 0 is always Copy, and 1 is Reply, which can
            // only appear for others' messages.
            holder.binding.roomMsgContent.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    val dialog =
                        SimpleChoseDialog(
                            context,
                            if (plist[position].fromAccount == SharePreStore.getLoginResult().uid) arrayListOf(
                                context.resources.getString(R.string.copy)
                            ) else arrayListOf(
                                context.resources.getString(R.string.copy),
                                context.resources.getString(R.string.reply)
                            ),
                            80,
                            object : ObjectCallback<Int> {
                                override fun onBack(objects: Int) {
                                    if (objects == 0) {
                                        // Copies the raw message content as plain text under a
                                        // fixed clip label.
                                        val cmb =
                                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        cmb.setPrimaryClip(
                                            ClipData.newPlainText(
                                                "label",
                                                plist[position].content
                                            )
                                        )
                                        // The toast is posted through ThreadUtils.runOnUiThread,
                                        // so it shows on the main thread whichever thread delivers
                                        // the dialog callback.
                                        ThreadUtils.runOnUiThread {
                                            ToastUtils.showShort(
                                                context.resources.getString(
                                                    R.string.copy_success
                                                )
                                            )
                                        }

                                    } else if (objects == 1) {
                                        // Reply posts event 14 with the sender's account, a
                                        // display name chosen by the same fallback as the avatar
                                        // long press, and the message content as the third field.
                                        ThreadUtils.runOnUiThread {
                                            if (plist[position].chatRoomMessageExtension.senderNick != null) {
                                                RxBus.getDefault().post(
                                                    MessageEvent(
                                                        14,
                                                        UserInfo(
                                                            plist[position].fromAccount,
                                                            plist[position].chatRoomMessageExtension.senderNick,
                                                            plist[position].content
                                                        )
                                                    )
                                                )
                                            } else if (plist[position].fromNick != null) {
                                                RxBus.getDefault().post(
                                                    MessageEvent(
                                                        14,
                                                        UserInfo(
                                                            plist[position].fromAccount,
                                                            plist[position].fromNick,
                                                            plist[position].content
                                                        )
                                                    )
                                                )
                                            } else {
                                                RxBus.getDefault().post(
                                                    MessageEvent(
                                                        14,
                                                        UserInfo(
                                                            plist[position].fromAccount,
                                                            plist[position].fromAccount,
                                                            plist[position].content
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }

                            })
                    // Returning true consumes the long press, so no click is delivered after it.
                    dialog.show()
                    return true
                }

            })
        } else if (plist[position].msgType == MsgTypeEnum.custom) {

            // Custom messages store JSON in attachStr; its type field selects the row layout
            // below. Every branch except 2, 3 and 13 converts data to its own bean.
            var customMsg = Gson().fromJson(plist[position].attachStr, CustomMsg::class.java)
            // Type 2 shows a one-line row with the room_notice string; nothing from data is shown.
            if (customMsg.type == 2) {
                holder.binding.llRoomMsgMember.visibility = View.VISIBLE
                holder.binding.roomMsgAvatar.visibility = View.GONE
                holder.binding.roomMsgNick.visibility = View.GONE
                holder.binding.roomMsgContent.visibility = View.GONE
                holder.binding.llRoomGift.visibility = View.GONE
                holder.binding.tvMsgMemberNick.text = context.resources.getString(R.string.room_notice)
            } else if (customMsg.type == 3) {
                // Type 3 shows data's string form in gold in the member line. The color stays on
                // this view until the next bind restores memberNickColors.
                holder.binding.llRoomMsgMember.visibility = View.VISIBLE
                holder.binding.roomMsgContent.visibility = View.GONE
                holder.binding.llRoomGift.visibility = View.GONE
                holder.binding.roomMsgAvatar.visibility = View.GONE
                holder.binding.roomMsgNick.visibility = View.GONE
                holder.binding.tvMsgMemberNick.setTextColor(context.resources.getColor(R.color.gold))
                holder.binding.tvMsgMemberNick.text = customMsg.data.toString()
            } else if (customMsg.type == 5) {
                // Type 5 is a gift row with a count. data is written back to JSON and parsed again
                // as SendGiftBean, which turns whatever Gson built for the untyped field into the
                // typed bean.
                holder.binding.llRoomGift.visibility = View.VISIBLE
                holder.binding.tvGiftNum.visibility = View.VISIBLE
                holder.binding.llRoomMsgMember.visibility = View.GONE
                holder.binding.roomMsgContent.visibility = View.GONE
                val sendGiftBean = Gson().fromJson(
                    Gson().toJson(customMsg.data),
                    SendGiftBean::class.java
                )
                if (sendGiftBean != null) {

                    // The nick line shows send_uid from the bean, and the avatar comes from the
                    // bean, not from the message extension.
                    holder.binding.roomMsgNick.text = sendGiftBean.send_uid
                    try {
                        Glide.with(context).load(sendGiftBean.avatar)
                                .placeholder(R.drawable.icon_default_avatar)
                                .into(holder.binding.roomMsgAvatar)
                        Glide.with(context).load(sendGiftBean.gift.icon)
                                .into(holder.binding.giftIcon)
                        // The "User" default is applied before msg is formatted, so both the
                        // displayed text and the span search below use it.
                        if (sendGiftBean.uid == null) {
                            sendGiftBean.uid = "User"
                        }
                        // The sender text is send_gift_text filled with uid, and the last
                        // occurrence of uid is colored. Any failure from here on is caught by the
                        // surrounding try, and later steps are skipped.
                        val msg = String.format(
                                Locale.ENGLISH,
                                context.resources.getString(R.string.send_gift_text),
                                sendGiftBean.uid
                        )
                        val tsp = SpannableString(msg)
                        try {
                            tsp.setSpan(
                                    TextSpan("#F9C246"),
                                    msg.lastIndexOf((sendGiftBean.uid)),
                                    msg.lastIndexOf((sendGiftBean.uid)) + sendGiftBean.uid.length,
                                    SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } catch (e: Exception) {

                        }
                        holder.binding.tvGiftSender.text = tsp
                        // Count is shown as "x" plus num, so num 3 gives "x3".
                        holder.binding.tvGiftNum.text = "x" + sendGiftBean.num
                        // Gives the gift section a no-op click listener.
                        holder.binding.llRoomGift.setOnClickListener {
                        }

                        // animate the gift count only the first time this message is shown
                        if (plist[position].isChecked == null) {
                            // The flag lives on the message in plist, so after it is set a later
                            // bind of the same message, for example after scrolling back, skips
                            // the animation.
                            plist[position].isChecked = true
                            val scaleAnim: Animation =
                                    AnimationUtils.loadAnimation(context, R.anim.scale_anim)
                            holder.binding.tvGiftNum.startAnimation(scaleAnim)
                        }
                    }catch (e :Exception){
                    }

                }
            } else if (customMsg.type == 10) {
                // Type 10 reuses the gift layout without the count view, with sender and gift
                // fields taken from SendGiftBean.
                holder.binding.llRoomGift.visibility = View.VISIBLE
                holder.binding.llRoomMsgMember.visibility = View.GONE
                holder.binding.roomMsgContent.visibility = View.GONE
                holder.binding.tvGiftNum.visibility = View.GONE
                val sendGiftBean = Gson().fromJson(
                    Gson().toJson(customMsg.data),
                    SendGiftBean::class.java
                )
                holder.binding.roomMsgNick.text = sendGiftBean.send_uid
                try {
                    Glide.with(context).load(sendGiftBean.avatar)
                            .placeholder(R.drawable.icon_default_avatar)
                            .into(holder.binding.roomMsgAvatar)
                    Glide.with(context).load(sendGiftBean.gift.icon).into(holder.binding.giftIcon)
                } catch (e: Exception) {

                }
                // The text is send_ filled with the gift title, then a space, the wing_coin
                // string, and " x" plus num. For num 2 it ends in wing_coin followed by " x2".
                // Only the last occurrence of wing_coin is colored.
                val msg = String.format(
                        Locale.ENGLISH,
                        context.resources.getString(R.string.send_),
                        sendGiftBean.gift.title
                )
                val tsp =
                        SpannableString(msg + " " + context.resources.getString(R.string.wing_coin) + " x${sendGiftBean.num}")
                try {
                    tsp.setSpan(
                            TextSpan("#eaf13e"),
                            tsp.lastIndexOf((context.resources.getString(R.string.wing_coin))),
                            tsp.lastIndexOf((context.resources.getString(R.string.wing_coin))) + (context.resources.getString(
                                    R.string.wing_coin
                            )).length,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {

                }
                holder.binding.tvGiftSender.text = tsp
            } else if (customMsg.type == 30) {
                // Type 30 reuses the gift layout for ShireScreenMsg: sender name and avatar, the
                // image at endUrl in the gift icon, and content as the text.
                holder.binding.llRoomGift.visibility = View.VISIBLE
                holder.binding.llRoomMsgMember.visibility = View.GONE
                holder.binding.roomMsgContent.visibility = View.GONE
                holder.binding.tvGiftNum.visibility = View.GONE
                val shareMsg = Gson().fromJson(
                    Gson().toJson(customMsg.data),
                    ShireScreenMsg::class.java
                )
                holder.binding.roomMsgNick.text = shareMsg.sender
                try {
                    Glide.with(context).load(shareMsg.senderAvatar)
                            .placeholder(R.drawable.icon_default_avatar)
                            .into(holder.binding.roomMsgAvatar)
                    Glide.with(context).load(shareMsg.endUrl).into(holder.binding.giftIcon)
                } catch (e: Exception) {

                }
                holder.binding.tvGiftSender.text = shareMsg.content
            } else if (customMsg.type == 12) {
                // Type 12 is a text bubble built from UserAtBean. The whole str is shown, and a
                // reply line is added above it when reply is present.
                val atMsg = Gson().fromJson(Gson().toJson(customMsg.data), UserAtBean::class.java)
                holder.binding.llRoomMsgMember.visibility = GONE
                holder.binding.llRoomGift.visibility = GONE
                holder.binding.roomMsgContent.visibility = VISIBLE
                // The reply line appears only for a non-empty reply, as nickname, a colon, then
                // reply; for nickname "Ann" and reply "ok" it reads "Ann:ok".
                if (atMsg.reply == null) {
                    holder.binding.replyView.visibility = View.GONE
                }  else{
                    if(atMsg.reply.isNotEmpty()){
                        holder.binding.replyView.visibility = View.VISIBLE
                        holder.binding.replyView.text =  atMsg.nickname+":"+atMsg.reply
                    }else{
                        holder.binding.replyView.visibility = View.GONE
                    }
                }
                // Colors from the start of str through the end of the first occurrence of
                // nickname. For str "@Ann hi" and nickname "Ann", indexOf is 1, so the span covers
                // 0 to 4, which is "@Ann". Exceptions from setSpan are swallowed.
                val tsp =
                        SpannableString(atMsg.str)
                try {
                    tsp.setSpan(
                            TextSpan("#ffba00"),
                            0,
                            0 + atMsg.str.indexOf(atMsg.nickname) + atMsg.nickname.length,
                            SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {

                }
                holder.binding.roomMsgContent.text = tsp
                holder.binding.roomMsgContent.setBackgroundResource(R.drawable.bg_room_msg)
                // Same optional bubble as plain text messages.
                if (plist[position].remoteExtension != null && plist[position].remoteExtension["bubble"] != null) {
                    loadBubble(
                            holder.binding.roomMsgContent,
                            plist[position].remoteExtension["bubble"].toString()
                    )
                }
                // Sender name and avatar follow the same own-versus-other rule as plain text
                // messages.
                if (plist[position].fromAccount == SharePreStore.getLoginResult().uid) {
                    holder.binding.roomMsgNick.text = SharePreStore.getUserInfo().nickname
                    try {
                        Glide.with(context).load(SharePreStore.getUserInfo().avatar)
                                .into(holder.binding.roomMsgAvatar)
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        holder.binding.roomMsgNick.text =
                                plist[position].chatRoomMessageExtension.senderNick
                        Glide.with(context)
                                .load(plist[position].chatRoomMessageExtension.senderAvatar)
                                .placeholder(R.drawable.icon_default_avatar)
                                .into(holder.binding.roomMsgAvatar)
                    } catch (e: Exception) {
                    }
                }
                // Same Copy and Reply menu as plain text, but both the copied text and the reply's
                // third field are atMsg.str instead of the message content.
                holder.binding.roomMsgContent.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        val dialog =
                                SimpleChoseDialog(
                                        context,

                                        if (plist[position].fromAccount == SharePreStore.getLoginResult().uid) arrayListOf(
                                                context.resources.getString(R.string.copy)
                                        ) else arrayListOf(
                                                context.resources.getString(R.string.copy),
                                                context.resources.getString(R.string.reply)
                                        ),
                                        80,
                                        object : ObjectCallback<Int> {
                                            override fun onBack(objects: Int) {
                                                if (objects == 0) {
                                                    val cmb =
                                                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                                    cmb.setPrimaryClip(
                                                            ClipData.newPlainText(
                                                                    "label",
                                                                    atMsg.str
                                                            )
                                                    )
                                                    ThreadUtils.runOnUiThread {
                                                        ToastUtils.showShort(
                                                                context.resources.getString(
                                                                        R.string.copy_success
                                                                )
                                                        )
                                                    }

                                                } else if (objects == 1) {
                                                    ThreadUtils.runOnUiThread {
                                                        if (plist[position].chatRoomMessageExtension.senderNick != null) {
                                                            RxBus.getDefault().post(
                                                                    MessageEvent(
                                                                            14,
                                                                            UserInfo(
                                                                                    plist[position].fromAccount,
                                                                                    plist[position].chatRoomMessageExtension.senderNick,
                                                                                    atMsg.str
                                                                            )
                                                                    )
                                                            )
                                                        } else if (plist[position].fromNick != null) {
                                                            RxBus.getDefault().post(
                                                                    MessageEvent(
                                                                            14,
                                                                            UserInfo(
                                                                                    plist[position].fromAccount,
                                                                                    plist[position].fromNick,
                                                                                    atMsg.str
                                                                            )
                                                                    )
                                                            )
                                                        } else {
                                                            RxBus.getDefault().post(
                                                                    MessageEvent(
                                                                            14,
                                                                            UserInfo(
                                                                                    plist[position].fromAccount,
                                                                                    plist[position].fromAccount,
                                                                                    atMsg.str
                                                                            )
                                                                    )
                                                            )
                                                        }
                                                    }
                                                }
                                            }

                                        })
                        dialog.show()
                        return true
                    }

                })
            } else if (customMsg.type == 13) {
                // Type 13 shows data's string form in the default bubble, with the sender's name
                // and avatar chosen like plain text; no custom bubble is loaded here.
                holder.binding.llRoomMsgMember.visibility = GONE
                holder.binding.llRoomGift.visibility = GONE
                holder.binding.roomMsgContent.visibility = VISIBLE
                holder.binding.roomMsgContent.text = customMsg.data.toString()
                holder.binding.roomMsgContent.setBackgroundResource(R.drawable.bg_room_msg)
                if (plist[position].fromAccount == SharePreStore.getLoginResult().uid) {
                    holder.binding.roomMsgNick.text = SharePreStore.getUserInfo().nickname
                    try {
                        Glide.with(context).load(SharePreStore.getUserInfo().avatar)
                            .into(holder.binding.roomMsgAvatar)
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        holder.binding.roomMsgNick.text =
                            plist[position].chatRoomMessageExtension.senderNick
                        Glide.with(context).load(plist[position].chatRoomMessageExtension.senderAvatar)
                            .placeholder(R.drawable.icon_default_avatar)
                            .into(holder.binding.roomMsgAvatar)
                    } catch (e: Exception) {
                    }
                }
            } else if (customMsg.type == 9) {
                // Type 9 shows a dice result as the sender's name, " Throw Dice ", then result
                // from UserFaceBean. For a sender "Ann" and result 4 it reads "Ann Throw Dice 4".
                val userFaceBean = Gson().fromJson(
                    Gson().toJson(customMsg.data),
                    UserFaceBean::class.java
                )
                holder.binding.llRoomMsgMember.visibility = GONE
                holder.binding.llRoomGift.visibility = GONE
                holder.binding.roomMsgContent.visibility = VISIBLE
                // When fromAccount is null, none of the nick, content or avatar views are set by
                // this branch.
                if (plist[position].fromAccount != null) {
                    if (plist[position].fromAccount == SharePreStore.getLoginResult().uid) {
                        holder.binding.roomMsgNick.text = SharePreStore.getUserInfo().nickname
                        holder.binding.roomMsgContent.text = SharePreStore.getUserInfo().nickname + " Throw Dice " + userFaceBean.result
                        try {
                            Glide.with(context).load(SharePreStore.getUserInfo().avatar)
                                .into(holder.binding.roomMsgAvatar)
                        } catch (e: Exception) {
                        }
                    } else {
                        try {
                            holder.binding.roomMsgNick.text =
                                    plist[position].chatRoomMessageExtension.senderNick
                            holder.binding.roomMsgContent.text = plist[position].chatRoomMessageExtension.senderNick + " Throw Dice " + userFaceBean.result
                            Glide.with(context)
                                    .load(plist[position].chatRoomMessageExtension.senderAvatar)
                                    .placeholder(R.drawable.icon_default_avatar)
                                    .into(holder.binding.roomMsgAvatar)
                        } catch (e: Exception) {
                        }
                    }
                }

            }
        }


    }

    /**
     * Opens RoomMsgUserDialog for the tapped user, passing the owner's uid along. The dialog
     * reports the chosen action as an Int, and only the three codes handled below cause calls.
     * Results of the kick call are ignored.
     */
    private fun clickAvatar(uid: String) {
        // dialog actions: 2 = kick, 4 = set admin, 5 = blacklist
        RoomMsgUserDialog(context, uid, owner.uid, object : ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                if (objects == 2) {
                    // Kick goes through the NIM chat room service with a one-entry extension map;
                    // success, failure and exception callbacks are all empty, so the user sees no
                    // result.
                    NIMClient.getService(ChatRoomService::class.java)
                        .kickMember(
                            roomId, uid,
                            mapOf(
                                "resaon" to "kick"
                            )
                        )
                        .setCallback(object : RequestCallback<Void?> {
                            override fun onSuccess(param: Void?) {
                            }

                            override fun onFailed(code: Int) {

                            }

                            override fun onException(exception: Throwable?) {
                            }

                        })
                } else if (objects == 4) {
                    // Sets the user's role through the Room API with "admin"; the success toast is
                    // posted to the UI thread, and failures are dropped silently.
                    Room.setAdmin(roomId, uid, "admin", object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            if (response.isSuccess) {
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(
                                        context.resources.getString(
                                            R.string.success
                                        )
                                    )
                                }
                            }
                        }

                        override fun onFailure(request: Request, exception: java.lang.Exception) {
                        }

                    })
                } else if (objects == 5) {
                    // Same Room.setAdmin call, with "blacklist" as the role value.
                    Room.setAdmin(roomId, uid, "blacklist", object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            if (response.isSuccess) {
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(
                                        context.resources.getString(
                                            R.string.success
                                        )
                                    )
                                }
                            }
                        }

                        override fun onFailure(request: Request, exception: java.lang.Exception) {
                        }

                    })
                }
            }
        }).show()

    }

    /**
     * Posts event 14 with an empty third field, whereas the Reply actions put the message text
     * there; listeners on RxBus can tell the two apart by that field.
     */
    private fun longClickAvatar(uid: String, nickname: String) {
        RxBus.getDefault().post(
            MessageEvent(
                14, UserInfo(uid, nickname, "")
            )
        )
    }

    /**
     * Downloads the bubble image as a file, not a decoded drawable, because the nine-patch chunk
     * has to be read from the decoded Bitmap. The returned target is stored in the view's tag so
     * the next bind of this row can clear it before a late result lands on another message.
     */
    private fun loadBubble(textView: TextView, url: String) {
        Log.e("ytm", "load Bubble：$url")
        textView.tag = Glide.with(context)
            .asFile()
            .load(url)
            .into(object : CustomTarget<File?>() {
                // Clearing leaves the current background in place; the bind that clears it sets
                // its own background before loading.
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File?>?
                ) {
                    // Decodes the downloaded file into a Bitmap and hands it to setNinePathImage;
                    // decodeStream returns null for undecodable data, which setNinePathImage
                    // ignores.
                    val fInput: FileInputStream
                    try {
                        fInput = FileInputStream(resource)
                        setNinePathImage(
                            context,
                            textView,
                            BitmapFactory.decodeStream(fInput)
                        )
                        // The stream is closed only when decoding and applying succeed without
                        // throwing.
                        fInput.close()
                    } catch (e: FileNotFoundException) {
                        Log.e("ytm", "load Bubble Fail")
                        e.printStackTrace()
                    } catch (e: IOException) {
                        Log.e("ytm", "load Bubble Fail")
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Sets the view's background to a NinePatchDrawable when the bitmap carries a valid nine-patch
     * chunk, and otherwise leaves the background unchanged. getNinePatchChunk is non-null only for
     * PNGs that hold a compiled chunk, so a plain PNG keeps the default bubble.
     */
    fun setNinePathImage(context: Context, imageView: View, bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        // The same chunk bytes give both the stretch regions, through the NinePatchDrawable
        // constructor, and the padding rect, through NinePatchChunk.deserialize.
        val ninePatchChunk = bitmap.ninePatchChunk
        if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
            // The padding rect passed here becomes the drawable's padding, which the view takes as
            // its own once the drawable is its background, so text sits inside the bubble's
            // content area.
            imageView.background = NinePatchDrawable(
                context.resources,
                bitmap,
                ninePatchChunk,
                NinePatchChunk.deserialize(ninePatchChunk).mPaddings,
                null
            )
        }
    }
}
