/*
 * Shows a full-screen gift panel for a chat room, where the user picks recipients from the
 * occupied mic seats, a gift or backpack item and a count, then pays for it through the Room API.
 * The init block wires every control and loads four things in turn: the coin balance, the member
 * strip, the gift tab pager and the backpack grid. Tapping send branches on isOpenBag into the bag
 * API or the gift API. On success it serializes a SendGiftBean into a custom chat-room message,
 * sends it through NeteaseUtil and also posts it on RxBus. The send flow reads shared state that
 * other handlers fill in: pickUser and pickNick from the member adapter, num from the count
 * picker, the companion pick fields, and the isSending guard. An RxBus subscription resets the
 * count and is released when the window detaches.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.talriro.app.R
import com.talriro.app.bean.croom.MicQueue
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.croom.gift.GiftBag
import com.talriro.app.bean.croom.gift.GiftItem
import com.talriro.app.bean.croom.gift.SendGiftBean
import com.talriro.app.bean.im.CustomMsg
import com.talriro.app.databinding.DialogRoomGiftBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.GiftFragment
import com.talriro.app.ui.croom.adapter.GiftBagAdapter
import com.talriro.app.ui.croom.adapter.GiftMemberAdapter
import com.talriro.app.ui.croom.fragment.RoomPlayFragment
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

/**
 * The dialog keeps the FragmentActivity because the gift pager's adapter needs its
 * supportFragmentManager and lifecycle, and the lucky result dialog checks isDestroyed and
 * isFinishing on it before showing.
 */
class RoomGiftDialog(private val mContext: FragmentActivity, private val roomInfo: RoomInfo) :
    Dialog(
        mContext,
        R.style.progress_dialog
    ) {

    /**
     * The binding is inflated without a parent, and the init block then makes its root the whole
     * content view, so every view lookup goes through this one binding.
     */
    val binding = DialogRoomGiftBinding.inflate(LayoutInflater.from(mContext), null, false)
    private var giftBagAdapter: GiftBagAdapter? = null
    /**
     * This flag is true while the backpack grid is shown instead of the gift pager. It decides
     * which API the send button calls and which companion pick it reads.
     */
    private var isOpenBag = false
    /**
     * This is a re-entry guard for send. It is set before the request and cleared on the callback
     * thread in both onResponse and onFailure, so a second tap during a request does nothing.
     */
    var isSending = false
    private var memberAdapter: GiftMemberAdapter? = null
    /**
     * This holds only the mic-queue entries that have a user. It is filled once by getData and
     * shared with GiftMemberAdapter.
     */
    private val plist = ArrayList<MicQueue>()
    private var owner = ""
    /**
     * This is the quantity per send. It starts at 1, is set by the count picker, and goes back to
     * 1 on each page change and on RxBus event code 8.
     */
    var num = 1
    /**
     * This holds the recipient uid string from the member adapter. The send flow treats a length
     * of 1 or less as no target, and treats "all" or a comma-separated list as several recipients.
     */
    var pickUser = ""
    var pickNick = ""

    /**
     * This is kept so onDetachedFromWindow can release the RxBus listener registered at the end of
     * init.
     */
    private var subscription: Observer? = null

    /**
     * These picks live in the companion object, so they are shared by every RoomGiftDialog and
     * keep their value after a dialog closes. This class reads them but never assigns them.
     */
    companion object {
        var pickGiftItem: GiftItem? = null
        var pickBagItem: GiftBag.GiftBagItem? = null
    }

    init {
        setContentView(binding.root)
        initWindow()
        // A tap on any part of the root that no child consumes closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        // The empty listener makes the gift panel clickable, so taps inside it are consumed and do
        // not fall through to the root's dismiss listener.
        binding.rlGift.setOnClickListener {

        }
        // Send needs a target (pickUser longer than one character) and a selected item for the
        // open mode. If either is missing, it shows the choose-target toast instead.
        binding.giftSend.setOnClickListener {
            if (isOpenBag) {//选中的bag
                if (pickUser.length > 1 && pickBagItem != null) {
                    // These copies are taken before the request, so the chat message describes
                    // what was actually sent even if the user changes the target, count or item
                    // while the request is still running.
                    val pickItem = pickBagItem
                    val sentNum = num
                    val sentUser = pickUser
                    val sentNick = pickNick
                    // The guard is checked after the target check, so a tap with no target still
                    // gets the toast even while a request is in flight.
                    if (isSending) return@setOnClickListener
                    isSending = true
                    binding.progress.visibility = View.VISIBLE
                    // The button text is blanked to spaces while the progress spinner is shown
                    // over it. Both callbacks restore R.string.send.
                    binding.giftSend.text = "        "
                    // A comma in pickUser, or the literal "all", marks a multi-recipient send. For
                    // backpack items both branches call the same sendBagGift with pickUser passed
                    // as it is.
                    if (pickUser.contains(",") || pickUser == "all") {
                        Room.sendBagGift(
                            pickBagItem?.goods_id,
                            num,
                            pickUser,
                            roomInfo.room_id,
                            object : ApiCallback {
                                // isSending is cleared on the callback thread at once, and the
                                // view changes are posted to the UI thread.
                                override fun onResponse(response: ApiResponse) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                        if (response.isSuccess) {
                                            // The backpack is reloaded after a successful send so
                                            // the grid shows the new item counts, or the no-data
                                            // view if the last item was used up.
                                            initBag()
                                            ToastUtils.showShort(
                                                mContext.resources.getString(R.string.success)
                                            )
                                            //送道具的消息
                                            val gson = Gson()
                                            // The backpack item is wrapped in a GiftItem with
                                            // "bag" in its last two fields, so the room message
                                            // carries the same gift type as a normal gift. Its
                                            // gold defaults to 0 when the pick is null.
                                            val giftItem = GiftItem(
                                                pickItem?.icon,
                                                pickItem?.effect_icon,
                                                pickItem?.title,
                                                pickItem?.gold ?: 0L,
                                                pickItem?.goods_id,
                                                "bag",
                                                "bag"
                                            )
                                            // The arguments are, in order: recipient nick, sender
                                            // nickname, item, count, sender avatar and recipient
                                            // uid. The sender data is read from SharePreStore at
                                            // the time of the response.
                                            val sendGiftBean = SendGiftBean(
                                                sentNick,
                                                SharePreStore.getUserInfo().nickname,
                                                giftItem,
                                                sentNum,
                                                SharePreStore.getUserInfo().avatar,
                                                sentUser
                                            )
                                            // The message is a CustomMsg with type code 5. Gson
                                            // turns it into JSON, which is wrapped in a
                                            // NotificationAttachment so the chat-room SDK can
                                            // carry it as a custom message.
                                            val customMsg = CustomMsg(5, sendGiftBean)
                                            var msgStr = gson.toJson(customMsg)
                                            val notificationAttachment =
                                                NotificationAttachment(msgStr)
                                            val message =
                                                ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                    roomInfo.room_id,
                                                    notificationAttachment
                                                )
                                            // The message goes to the room through NeteaseUtil.
                                            // The same message object is then posted on RxBus with
                                            // event code 3 for listeners in this process.
                                            NeteaseUtil().SendRoomCustomMsg(message)
                                            RxBus.getDefault().post(MessageEvent(3, message))
                                        } else {
                                            ToastUtils.showShort(
                                                response.msg
                                            )
                                        }
                                    })
                                }

                                // On a transport failure the exception message is put into the
                                // fail_ format string, and the button and spinner are reset. No
                                // message is sent.
                                override fun onFailure(request: Request?, exception: Exception) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        ToastUtils.showShort(

                                            String.format(
                                                mContext.resources.getString(R.string.fail_),
                                                exception.message
                                            )
                                        )
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                    })
                                }
                            })
                    } else {
                        // This single-recipient path has the same request and the same success
                        // handling as the multi-recipient branch above.
                        Room.sendBagGift(
                            pickBagItem?.goods_id,
                            num,
                            pickUser,
                            roomInfo.room_id,
                            object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                        if (response.isSuccess) {
                                            initBag()
                                            ToastUtils.showShort(
                                                mContext.resources.getString(R.string.success)
                                            )
                                            //送道具的消息
                                            val gson = Gson()
                                            val giftItem = GiftItem(
                                                pickItem?.icon,
                                                pickItem?.effect_icon,
                                                pickItem?.title,
                                                pickItem?.gold ?: 0L,
                                                pickItem?.goods_id,
                                                "bag",
                                                "bag"
                                            )
                                            val sendGiftBean = SendGiftBean(
                                                sentNick,
                                                SharePreStore.getUserInfo().nickname,
                                                giftItem,
                                                sentNum,
                                                SharePreStore.getUserInfo().avatar,
                                                sentUser
                                            )
                                            val customMsg = CustomMsg(5, sendGiftBean)
                                            val msgStr = gson.toJson(customMsg)
                                            val notificationAttachment =
                                                NotificationAttachment(msgStr)
                                            val message =
                                                ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                    roomInfo.room_id,
                                                    notificationAttachment
                                                )
                                            NeteaseUtil().SendRoomCustomMsg(message)
                                            RxBus.getDefault().post(MessageEvent(3, message))
                                        } else {
                                            ToastUtils.showShort(
                                                response.msg
                                            )
                                        }
                                    })
                                }

                                override fun onFailure(request: Request?, exception: Exception) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        ToastUtils.showShort(
                                            String.format(
                                                mContext.resources.getString(R.string.fail_),
                                                exception.message
                                            )
                                        )
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                    })
                                }
                            })
                    }
                } else {
                    ToastUtils.showShort(mContext.resources.getString(R.string.toast_chose_target))
                }
            } else {//选中的礼物
                // Normal gifts are checked in this order: target and pick, then VIP level, then
                // the lucky-gift self-send rule, and only then the isSending guard.
                if (pickUser.length > 1 && pickGiftItem != null) {
                    // A gift whose gift_type is "vip" needs a user with vip_info whose lev is at
                    // least 3. If the user has no vip_info, or a level of 1 or 2, the same tip
                    // toast is shown and nothing is sent.
                    if (pickGiftItem?.gift_type == "vip") {
                        if (SharePreStore.getUserInfo().vip_info == null) {
                            ToastUtils.showShort(
                                mContext.resources.getString(R.string.tip_vip_gift)
                            )
                            return@setOnClickListener
                        } else {
                            if (SharePreStore.getUserInfo().vip_info.lev < 3) {
                                ToastUtils.showShort(
                                    mContext.resources.getString(R.string.tip_vip_gift)
                                )
                                return@setOnClickListener
                            }
                        }
                    }
                    val pickItem = pickGiftItem
                    val sentNum = num
                    val sentUser = pickUser
                    val sentNick = pickNick
                    // A lucky gift cannot go to oneself. This compares the whole pickUser string
                    // with the login uid, so it matches only when the user alone is picked.
                    if(pickItem?.gift_type == "lucky"){
                        if(pickUser == SharePreStore.getLoginResult().uid){
                            ToastUtils.showShort("Can't send Lucky Gift for youself")
                            return@setOnClickListener
                        }
                    }
                    if (isSending) return@setOnClickListener
                    isSending = true
                    binding.progress.visibility = View.VISIBLE
                    binding.giftSend.text = "        "

                    // Several recipients go through giveAllGift and a single recipient through
                    // giveGift. Both return a map that may hold "multiples" and "gold".
                    if (pickUser.contains(",") || pickUser == "all") {
                        Room.giveAllGift(
                            pickUser,
                            pickGiftItem?.gift_id,
                            roomInfo.room_id,
                            num,
                            object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                        if (response.isSuccess) {
                                            // The TypeToken makes Gson read the response data as a
                                            // map of string to Long, so data["gold"] and
                                            // data["multiples"] come back as Long values.
                                            val type = object :
                                                TypeToken<MutableMap<String?, Long?>?>() {
                                            }.type
                                            val data =
                                                response.getDataWithType<Any>(type) as MutableMap<String, Long>
                                            ToastUtils.showShort(
                                                mContext.resources.getString(R.string.success)
                                            )
                                            //送礼物的消息
                                            val gson = Gson()
                                            // Normal gifts send the GiftItem that was picked,
                                            // unchanged, with the count that was captured.
                                            val sendGiftBean = SendGiftBean(
                                                sentNick,
                                                SharePreStore.getUserInfo().nickname,
                                                pickItem,
                                                sentNum,
                                                SharePreStore.getUserInfo().avatar,
                                                sentUser
                                            )
                                            val customMsg = CustomMsg(5, sendGiftBean)
                                            var msgStr = gson.toJson(customMsg)
                                            val notificationAttachment =
                                                NotificationAttachment(msgStr)
                                            val message =
                                                ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                    roomInfo.room_id,
                                                    notificationAttachment
                                                )
                                            NeteaseUtil().SendRoomCustomMsg(message)
                                            RxBus.getDefault().post(MessageEvent(3, message))

                                            //礼物倍数
                                            if (pickItem?.gift_type == "lucky") {
                                                // For a lucky gift, a positive "multiples" value
                                                // starts a second announcement. For example, if
                                                // multiples is 10, LuckyWinDialog shows 10 and a
                                                // second message carries 10 as its count, while the
                                                // first message still carries sentNum.
                                                if (data["multiples"] != null) {
                                                    val newNum =
                                                        data["multiples"]!!.toInt()
                                                    // The result dialog is shown only while the host
                                                    // activity is neither destroyed nor finishing,
                                                    // because showing a dialog on a dead activity's
                                                    // window throws.
                                                    if (newNum > 0 && !mContext.isDestroyed && !mContext.isFinishing) {
                                                        var luckyDialog =
                                                            LuckyWinDialog(mContext, newNum)
                                                        luckyDialog.show()
                                                        val luckyGiftBean = SendGiftBean(
                                                            sentNick,
                                                            SharePreStore.getUserInfo().nickname,
                                                            pickItem,
                                                            newNum,
                                                            SharePreStore.getUserInfo().avatar,
                                                            sentUser
                                                        )
                                                        // The lucky announcement uses type code 10 and is
                                                        // posted locally with event code 13, unlike the
                                                        // normal gift message, which uses 5 and 3.
                                                        val luckyMsg =
                                                            CustomMsg(10, luckyGiftBean)
                                                        val luckyMsgStr = Gson().toJson(luckyMsg)
                                                        val luckyAttachment =
                                                            NotificationAttachment(luckyMsgStr)
                                                        val luckyMessage =
                                                            ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                                roomInfo.room_id,
                                                                luckyAttachment
                                                            )
                                                        NeteaseUtil().SendRoomCustomMsg(luckyMessage)
                                                        RxBus.getDefault()
                                                            .post(MessageEvent(13, luckyMessage))
                                                    }
                                                }
                                            }
                                            //更新金币
                                            if (data["gold"] != null) {
                                                //更新金币
                                                if (HomeTabActivity.walletInfo != null) {
                                                    // When the response includes "gold", the shared
                                                    // wallet in HomeTabActivity is updated and the
                                                    // balance label is refreshed without a new wallet
                                                    // request.
                                                    HomeTabActivity.walletInfo!!.gold =
                                                        data["gold"]!!
                                                }
                                                binding.tvCoins.text =
                                                    HomeTabActivity.walletInfo?.gold.toString()
                                            }

                                        } else {
                                            ToastUtils.showShort(
                                                response.msg
                                            )
                                        }
                                    })
                                }

                                override fun onFailure(request: Request?, exception: Exception) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        ToastUtils.showShort(
                                            String.format(
                                                mContext.resources.getString(R.string.fail_),
                                                exception.message
                                            )
                                        )
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                    })
                                }
                            })
                    } else {
                        // This single-recipient gift path has the same success handling as the
                        // giveAllGift branch: a gift message, an optional lucky announcement, and
                        // an update of the gold balance.
                        Room.giveGift(
                            pickUser,
                            pickGiftItem?.gift_id,
                            roomInfo.room_id,
                            num,
                            object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                        if (response.isSuccess) {
                                            // This path reads the response data as a read-only
                                            // Map, which is enough because this branch only reads
                                            // from it.
                                            val type = object : TypeToken<Map<String, Long>?>() {}.type
                                            val data = response.getDataWithType<Any>(type) as Map<String, Long>
                                            ToastUtils.showShort(
                                                mContext.resources.getString(R.string.success)
                                            )
                                            //送礼物的消息
                                            val gson = Gson()
                                            val sendGiftBean = SendGiftBean(
                                                sentNick,
                                                SharePreStore.getUserInfo().nickname,
                                                pickItem,
                                                sentNum,
                                                SharePreStore.getUserInfo().avatar,
                                                sentUser
                                            )
                                            val customMsg = CustomMsg(5, sendGiftBean)
                                            var msgStr = gson.toJson(customMsg)
                                            val notificationAttachment =
                                                NotificationAttachment(msgStr)
                                            val message =
                                                ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                    roomInfo.room_id,
                                                    notificationAttachment
                                                )
                                            NeteaseUtil().SendRoomCustomMsg(message)
                                            RxBus.getDefault().post(MessageEvent(3, message))

                                            //礼物倍数
                                            if (pickItem?.gift_type == "lucky") {
                                                // The multiples value is converted from Long to Int
                                                // before it is used as the message count and the
                                                // dialog value.
                                                if (data["multiples"] != null) {
                                                    val newNum =
                                                        data["multiples"]!!.toInt()
                                                    if (newNum > 0 && !mContext.isDestroyed && !mContext.isFinishing) {
                                                        var luckyDialog =
                                                            LuckyWinDialog(mContext, newNum)
                                                        luckyDialog.show()
                                                        val luckyGiftBean = SendGiftBean(
                                                            sentNick,
                                                            SharePreStore.getUserInfo().nickname,
                                                            pickItem,
                                                            newNum,
                                                            SharePreStore.getUserInfo().avatar,
                                                            sentUser
                                                        )
                                                        val luckyMsg =
                                                            CustomMsg(10, luckyGiftBean)
                                                        val luckyMsgStr = Gson().toJson(luckyMsg)
                                                        val luckyAttachment =
                                                            NotificationAttachment(luckyMsgStr)
                                                        val luckyMessage =
                                                            ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                                roomInfo.room_id,
                                                                luckyAttachment
                                                            )
                                                        NeteaseUtil().SendRoomCustomMsg(luckyMessage)
                                                        RxBus.getDefault()
                                                            .post(MessageEvent(13, luckyMessage))
                                                    }
                                                }
                                            }
                                            //更新金币
                                            if (data["gold"] != null) {
                                                //更新金币
                                                if (HomeTabActivity.walletInfo != null) {
                                                    // The shared wallet is changed only when it already
                                                    // exists. The label is refreshed in either case.
                                                    HomeTabActivity.walletInfo!!.gold =
                                                        data["gold"]!!
                                                }
                                                binding.tvCoins.text =
                                                    HomeTabActivity.walletInfo?.gold.toString()
                                            }

                                        } else {
                                            ToastUtils.showShort(
                                                response.msg
                                            )
                                        }
                                    })
                                }

                                override fun onFailure(request: Request?, exception: Exception) {
                                    isSending = false
                                    ThreadUtils.runOnUiThread(Runnable {
                                        ToastUtils.showShort(
                                            String.format(
                                                mContext.resources.getString(R.string.fail_),
                                                exception.message
                                            )
                                        )
                                        binding.giftSend.text = mContext.resources.getString(R.string.send)
                                        binding.progress.visibility = View.GONE
                                    })
                                }
                            })
                    }
                } else {
                    ToastUtils.showShort(mContext.resources.getString(R.string.toast_chose_target))
                }
            }

        }
        // Tapping the coin balance opens the charge screen and leaves this dialog open behind it.
        binding.tvCoins.setOnClickListener {
            val intent = Intent(mContext, PTUChargeActivity::class.java)
            mContext.startActivity(intent)
        }
        // This shows the lucky-gift explanation text in a NotifyDialog with an empty title.
        binding.tvLucky.setOnClickListener {
            var notifyDialog = NotifyDialog(
                mContext, "",
                mContext.resources.getString(R.string.lucky_context)
            )
            notifyDialog.show()
        }

        // These are the fixed quantity choices, kept as strings so one list can serve as the
        // dialog labels and be parsed for num.
        binding.tvGiftNum.setOnClickListener {
            var nameList = ArrayList<String>()
            nameList.add("1")
            nameList.add("7")
            nameList.add("17")
            nameList.add("77")
            nameList.add("177")
            nameList.add("777")
            // The callback returns the chosen index. For example, index 3 selects "77", which sets
            // the label to 77 and num to 77.
            val choseDialog = SimpleChoseDialog(mContext, nameList, 120, object :
                NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int) {
                    ThreadUtils.runOnUiThread(Runnable {
                        binding.tvGiftNum.text = nameList[objects].toString()
                        num = nameList[objects].toInt()
                    })
                }
            })
            choseDialog.show()
        }
        // This toggles between the backpack grid and the gift pager. The pager and tabs are made
        // INVISIBLE rather than GONE, so they keep their layout space while hidden.
        binding.bag.setOnClickListener {
            if (isOpenBag) {
                isOpenBag = false
                binding.rlBag.visibility = View.GONE
                binding.pager.visibility = View.VISIBLE
                binding.tab.visibility = View.VISIBLE
            } else {
                isOpenBag = true
                binding.rlBag.visibility = View.VISIBLE
                binding.pager.visibility = View.INVISIBLE
                binding.tab.visibility = View.INVISIBLE
            }
        }
        // The backpack grid uses 4 columns. The layout manager is set before initBag, so the
        // adapter set later has a layout to use.
        binding.rvBag.layoutManager = GridLayoutManager(mContext, 4)
        // The start-up steps are independent: the wallet refresh, the member strip built from
        // roomInfo, the gift pager and the backpack request.
        freshCoin()
        getData()
        initGood()
        initBag()

        // Any RxBus event with code 8 resets the count to 1 on the UI thread. Other event codes
        // are ignored here.
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<GiftItem> {
            override fun onEvent(event: MessageEvent<GiftItem>) {
                if (event.eventCode == 8) {
                    ThreadUtils.runOnUiThread(Runnable {
                        binding.tvGiftNum.text = "1"
                        num = 1
                    })

                }
            }
        })
    }

    /**
     * The subscription is released when the dialog's window detaches, so the bus stops calling
     * into a dialog that is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.release()
    }

    /**
     * This asks HomeTabActivity to refresh the shared wallet. The callback value is ignored, and
     * the label shows walletInfo.gold once the refresh reports back.
     */
    private fun freshCoin() {
        HomeTabActivity.updateWallect(object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int?) {
                ThreadUtils.runOnUiThread {
                    binding.tvCoins.text = HomeTabActivity.walletInfo?.gold.toString()
                }
            }
        })

    }

    /**
     * The titles and fragments line up by index, so both lists must keep the same order and
     * length. The first tab's title is hot, but its fragment loads the "game" category.
     */
    private fun initGood() {
        val titles = arrayOf(
            context.resources.getString(R.string.hot),
            context.resources.getString(R.string.lucky),
            context.resources.getString(R.string.customized),
            "CP",
            context.resources.getString(R.string.flag),
            context.resources.getString(R.string.room),
            "VIP"
        )
        val fragmentlist = ArrayList<Fragment>()
        fragmentlist.add(GiftFragment.newInstance("game"))
        fragmentlist.add(GiftFragment.newInstance("lucky"))
        fragmentlist.add(GiftFragment.newInstance("customized"))
        fragmentlist.add(GiftFragment.newInstance("cp"))
        fragmentlist.add(GiftFragment.newInstance("flag"))
        // The sixth page hosts RoomPlayFragment instead of a gift category, so it has no pick to
        // send.
        fragmentlist.add(RoomPlayFragment())
        fragmentlist.add(GiftFragment.newInstance("vip"))
        val pagerAdapter =
            VIPActivity.TabHostFragmentPagerAdapter(
                mContext.supportFragmentManager,
                mContext.lifecycle,
                fragmentlist
            )
        binding.pager.adapter = pagerAdapter
        // The mediator labels each tab from titles by position. A fragment list longer than titles
        // would index past the end of the array.
        TabLayoutMediator(
            binding.tab, binding.pager
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
        // Every page change resets the count to 1. The lucky-info button is shown only at position
        // 1, which is the lucky category page.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tvGiftNum.text = "1"
                num = 1
                if (position == 1) {
                    binding.tvLucky.visibility = View.VISIBLE
                } else {
                    binding.tvLucky.visibility = View.GONE
                }
            }
        })
        //缓存固定数
        binding.pager.offscreenPageLimit = 7
    }

    /**
     * This loads the user's backpack. It is public and is called both at start-up and after each
     * successful bag send, so it replaces the adapter instead of updating it.
     */
    fun initBag() {
        Room.getGiftBag(object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread(Runnable {
                    if (response.isSuccess) {
                        // The response data is parsed as a GiftBag, and its goods list feeds the
                        // grid.
                        var data = response.getDataWithClass(GiftBag::class.java) as GiftBag
                        if (data.goods.size > 0) {
                            giftBagAdapter = GiftBagAdapter(context, data.goods)
                            binding.rvBag.adapter = giftBagAdapter
                            binding.nodata.visibility = View.GONE
                        } else {
                            // With no goods the adapter is cleared and the no-data view is shown,
                            // so a grid emptied by the last send does not keep showing stale
                            // items.
                            giftBagAdapter = null
                            binding.rvBag.adapter = null
                            binding.nodata.visibility = View.VISIBLE
                        }
                    } else {
                        // If the server reports an error, the no-data view is shown but the
                        // current adapter is kept. A transport failure changes nothing.
                        binding.nodata.visibility = View.VISIBLE
                    }
                })
            }

            override fun onFailure(request: Request?, exception: Exception?) {

            }
        })
    }

    /**
     * This builds the member strip. Seats with no user are left out, every kept seat starts
     * unpicked, and the adapter reports choices through two callbacks.
     */
    private fun getData() {
        // When micro_queue is empty, idx is -1 and the loop is skipped. The same pattern protects
        // the isPick reset below.
        val idx = roomInfo.micro_queue.size - 1
        if (idx >= 0) {
            for (i in 0..idx) {
                if (roomInfo.micro_queue[i].user != null) {
                    plist.add(roomInfo.micro_queue[i])
                }
            }
        }
        // The owner uid goes to the adapter so the room owner can be told apart from the seated
        // members.
        owner = roomInfo.owner.uid
        val pickIdx = plist.size - 1
        if (pickIdx >= 0) {
            for (i in 0..pickIdx) {
                plist[i].isPick = false
            }
        }
        // The adapter sets the target through these callbacks. The !! means a null value throws,
        // so the adapter must pass a non-null string, such as "all" or comma-joined uids for
        // several picks.
        var uidBack = object : NeteaseUtil.ObjectCallback<String> {
            override fun onBack(objects: String?) {
                pickUser = objects!!
                Log.e("ytm", "pickUid: " + pickUser)
            }

        }
        var nickBack = object : NeteaseUtil.ObjectCallback<String> {
            override fun onBack(objects: String?) {
                pickNick = objects!!
                Log.e("ytm", "pickNick:" + pickNick)
            }

        }

        // The adapter gets the same plist instance, so the isPick flags reset above are the ones
        // it shows.
        memberAdapter = GiftMemberAdapter(
            context,
            plist,
            owner,
            uidBack,
            nickBack
        )
        // The members are laid out in one horizontal scrolling row.
        binding.rvMember.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMember.adapter = memberAdapter
    }

    /**
     * The window is made full-screen in both directions with no decor padding, so the root view
     * covers the screen and its dismiss-on-tap listener can catch taps outside the panel.
     */
    private fun initWindow() {
        val window = window

        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)

        // Cancelable lets the back key close the dialog, in addition to the root tap listener.
        setCancelable(true)
    }

}
