/*
 * Shows a full-screen profile card for one room member and turns its buttons into numbered actions
 * that the room screen handles. The constructor sets which buttons appear, using the viewer's
 * login uid, the room owner, both admin flags and the seat role, and counts them to choose one or
 * two grid rows. getData then fetches the member's profile, fills in the card on the main thread
 * and only then binds the chat and moderation buttons. Each moderation button passes an Int code
 * to the listener and closes the dialog. A failed request shows a toast and closes the card.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogRoomUserBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.dress.DecorateActivity
import com.talriro.app.ui.family.FamilyInfoActivity
import com.talriro.app.ui.message.PrivateChatActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.SvgaPlayUtil
import de.hdodenhof.circleimageview.CircleImageView
import java.net.URL

/**
 * uid is the member shown on the card, ownerId is the room owner, isAdmin is about the viewer and
 * peerIsAdmin is about the member. Each moderation tap calls listener.onBack with 0 (down mic), 1
 * (kick from mic), 2 (kick from room), 3 (disable or enable mic), 4 (set admin) or 5 (blacklist).
 */
class RoomUserDialog(private val context: Context, private val uid: String, private val ownerId: String, val seatRole: String, val isAdmin: Boolean, val peerIsAdmin: Boolean,private var listener: NeteaseUtil.ObjectCallback<Int>) : Dialog(context, R.style.progress_dialog) {
    /**
     * Inflated without a parent and handed to setContentView in init, so the dialog's window holds
     * the layout root.
     */
    private val binding = DialogRoomUserBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Count of buttons shown in the bottom grid, starting from the 4 the layout shows by default;
     * init adds and subtracts as it shows or removes buttons, and only the final value is used, to
     * pick the row count.
     */
    private var bottomCount = 4

    init {
        setContentView(binding.root)
        initWindow()
        // With an empty uid no request is sent, so the card keeps the layout's placeholders and
        // the action buttons get no click handlers.
        if (uid.isNotEmpty()) {
            getData()
        }

        // The owner keeps the tag's layout text. For an admin who is not the owner, the same tag
        // is reused with the text replaced.
        if (ownerId == uid) {
            binding.tagOwner.visibility = View.VISIBLE
        } else if (peerIsAdmin) {
            binding.tagOwner.visibility = View.VISIBLE
            binding.tagOwner.text = "Admin"
        } else {
            binding.tagOwner.visibility = View.GONE
        }

        // Compares the member with the logged-in user; this branch covers viewing someone else,
        // the else branch covers viewing your own card.
        if (uid != SharePreStore.getLoginResult().uid) {
            binding.llDialogDownMic.visibility = View.GONE
            binding.llDialogDisableMic.visibility = View.GONE

            // Removing the view, not just hiding it, takes the down-mic button out of the grid for
            // good, so no later visibility change can bring it back in this dialog.
            binding.GridView.removeView(binding.llDialogDownMic)
            // The owner gets every moderation button, 5 more in the count, or 4 when the member is
            // already an admin, because set-admin is then hidden again.
            if (SharePreStore.getLoginResult().uid == ownerId) {
                binding.llDialogKickMic.visibility = View.VISIBLE
                binding.llDialogKickRoom.visibility = View.VISIBLE
                binding.llDialogDisableMic.visibility = View.VISIBLE
                binding.llDialogBlacklist.visibility = View.VISIBLE
                binding.llDialogSetAdmin.visibility = View.VISIBLE
                bottomCount += 5

                // A member whose seat role is "slient" gets the icon and label for turning the mic
                // back on; any other role gets the disable-mic pair. Both cases still send code 3.
                if(seatRole == "slient"){
                    binding.disMicPic.setImageResource(R.mipmap.icon_uinfo_openmic)
                    binding.disMicText.text = context.resources.getString(R.string.able_mic)
                }else{
                    binding.disMicPic.setImageResource(R.mipmap.icon_down_mic)
                    binding.disMicText.text = context.resources.getString(R.string.disable_mic)
                }

                if (peerIsAdmin) {
                    binding.llDialogSetAdmin.visibility = View.GONE
                    bottomCount -= 1
                }
            }

            // A non-owner admin may moderate ordinary members only: not other admins and not the
            // owner. Set-admin is never shown on this path.
            if (isAdmin && !peerIsAdmin && uid != ownerId) {
                binding.llDialogKickMic.visibility = View.VISIBLE
                binding.llDialogKickRoom.visibility = View.VISIBLE
                binding.llDialogDisableMic.visibility = View.VISIBLE
                binding.llDialogBlacklist.visibility = View.VISIBLE
                bottomCount += 4

                if(seatRole == "slient"){
                    binding.disMicPic.setImageResource(R.mipmap.icon_uinfo_openmic)
                    binding.disMicText.text = context.resources.getString(R.string.able_mic)
                }else{
                    binding.disMicPic.setImageResource(R.mipmap.icon_down_mic)
                    binding.disMicText.text = context.resources.getString(R.string.disable_mic)
                }
            }
        } else {
            // On your own card only the mic toggle can appear, and only for the owner or an admin.
            if (SharePreStore.getLoginResult().uid == ownerId) {
                binding.llDialogDisableMic.visibility = View.VISIBLE
                bottomCount++
                if(seatRole == "slient"){
                    binding.disMicPic.setImageResource(R.mipmap.icon_uinfo_openmic)
                    binding.disMicText.text = context.resources.getString(R.string.able_mic)
                }else{
                    binding.disMicPic.setImageResource(R.mipmap.icon_down_mic)
                    binding.disMicText.text = context.resources.getString(R.string.disable_mic)
                }
            }

            // As with the peer branch, an owner who is also an admin passes both checks, but the
            // same button is counted only once.
            if (isAdmin) {
                binding.llDialogDisableMic.visibility = View.VISIBLE
                // The guard keeps an owner who is also an admin from adding the same button to the
                // count twice.
                if (SharePreStore.getLoginResult().uid != ownerId) bottomCount++
                if(seatRole == "slient"){
                    binding.disMicPic.setImageResource(R.mipmap.icon_uinfo_openmic)
                    binding.disMicText.text = context.resources.getString(R.string.able_mic)
                }else{
                    binding.disMicPic.setImageResource(R.mipmap.icon_down_mic)
                    binding.disMicText.text = context.resources.getString(R.string.disable_mic)
                }
            }

            // Reporting, chatting, gifts and magic make no sense on your own card, so they are
            // hidden, and three of them are removed from the grid. That takes 3 from the count: an
            // owner viewing themselves ends at 4 + 1 - 3 = 2.
            binding.report.visibility = View.GONE
            binding.llDialogChat.visibility = View.GONE
            binding.llDialogSendGift.visibility = View.GONE
            binding.llDialogSendMagic.visibility = View.GONE

            binding.GridView.removeView(binding.llDialogChat)
            binding.GridView.removeView(binding.llDialogSendGift)
            binding.GridView.removeView(binding.llDialogSendMagic)
            bottomCount -= 3
        }

        // Tapping anywhere outside the card closes the dialog. The empty listener on rlCard below
        // is what stops taps inside the card from reaching this one.
        binding.root.setOnClickListener {
            dismiss()
        }

        // Swallow clicks on the card so they do not reach the root and dismiss the dialog
        binding.rlCard.setOnClickListener {

        }

        // Opens the report web page with the member's uid and the viewer's uid in the query
        // string, then closes the card.
        binding.report.setOnClickListener {
            WebViewActivity.start(
                context,
                "https://h5.voiceroom.example/static/report.html?catlog=user&ReportUid=" + uid + "&uid=" + SharePreStore.getLoginResult().uid,
                "Report"
            )
            dismiss()
        }

        // The avatar container opens the member's profile. The circular image inside it is added
        // later by getData.
        binding.dialogRoomUserAvatar.setOnClickListener {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
            dismiss()
        }

        binding.llDialogSendGift.setOnClickListener {
            // Requires the context to be a FragmentActivity and the shared room view model to hold
            // room info; if not, the cast or the !! throws. The card stays open behind the gift
            // dialog.
            val giftDialog = RoomGiftDialog(context as FragmentActivity, BaseRoomActivity.roomVM.roomInfo!!)
            giftDialog.show()
        }

        // Opens the decorate screen with type 0 and, unlike most actions, leaves the card open.
        binding.llDialogSendMagic.setOnClickListener {
            val decorate = Intent(context, DecorateActivity::class.java)
            decorate.putExtra("type",0)
            context.startActivity(decorate)
        }

        // For example, an owner looking at an ordinary member ends with 4 + 5 = 9, which gives two
        // rows, while a non-owner admin viewing their own card ends with 4 + 1 - 3 = 2 and keeps
        // one row.
        if (bottomCount>5) {//横向可显示5个按钮;超过五个设置两行(GridLayout)
            binding.GridView.rowCount=2
        }
    }

    /**
     * Clears Glide's memory cache each time the dialog leaves the window, freeing the avatar, card
     * and nameplate images it loaded.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Glide.get(context).clearMemory()
    }

    /**
     * Loads the member's profile once, from init, then fills in the card and binds the action
     * buttons. The try only covers sending the request, not the callbacks that run later.
     */
    private fun  getData() {
        try {
            // Badge codes from the client cloud config. A member holding any one of them may be
            // messaged even when they are not a friend.
            var canCHatList = AppGlobal.clientCloudConfig.chatAllow
            var canChat = false
            User.getUserInfo(uid, 1, 10, 1,0,0,1,0,0,1, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    // Unsuccessful responses are ignored here, so the card keeps the layout
                    // defaults. A request failure closes the card in onFailure.
                    if (response.isSuccess) {
                        // The response data is cast straight to UserInfo, so a payload of another
                        // shape throws here instead of being skipped.
                        val info = response.getDataWithClass(UserInfo::class.java) as UserInfo
                        // Stops at the first badge whose code is in the allow list. With no
                        // matching badge, canChat stays false.
                        for (bean in info.badge_list) {
                            if (canCHatList.contains(bean.code)) {
                                canChat = true
                                break
                            }
                        }
                        // All view changes and click bindings are posted to the main thread,
                        // whatever thread the callback runs on.
                        ThreadUtils.runOnUiThread {
                            // VIP levels 1 to 6 each have their own card background. Level 7 and
                            // above share one background and also turn the nickname gold. Level 0
                            // or below leaves the layout default.
                            if (info.vip_info != null) {
                                if(info.vip_info!!.lev == 1){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg1)
                                }else if(info.vip_info!!.lev == 2){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg2)
                                }else if(info.vip_info!!.lev == 3){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg3)
                                }else if(info.vip_info!!.lev == 4){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg4)
                                }else if(info.vip_info!!.lev == 5){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg5)
                                }else if(info.vip_info!!.lev == 6){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg6)
                                }else if(info.vip_info!!.lev >= 7){
                                    binding.rlCard.setBackgroundResource(R.drawable.vip_card_bg7)
                                    binding.dialogRoomUserNick.setTextColor(Color.parseColor("#fad205"))
                                }
                            }

                            // A pretty ID is shown without the "ID:" prefix, on its own
                            // background. The left padding of 32dp is converted to pixels and
                            // leaves space for that background's artwork, while the right padding
                            // of 20 is given in raw pixels.
                            if(info.is_pretty == 1){
                                binding.dialogRoomUserId.text = info.username
                                binding.dialogRoomUserId.setPadding(DimensionConvert.dip2px(context,32.0f),0,20,0)
                                binding.dialogRoomUserId.setBackgroundResource(R.drawable.bg_pretty_min)
                            }else{
                                binding.dialogRoomUserId.text = "ID:"+info.username
                            }

                            // The CP section appears only when the partner has level info. Avatar
                            // load errors are swallowed, so a bad image leaves the slot empty
                            // without closing the card.
                            if (info.cp != null && info.cp!!.lev_info != null) {
                                binding.cpLevelView.visibility = View.VISIBLE
                                binding.cpLevelView.setData(2, info.cp!!.lev_info!!.lev.toInt(), 27)
                                binding.rlCp.visibility = View.VISIBLE
                                binding.cpHeart.visibility = View.VISIBLE
                                try {
                                    Glide.with(context)
                                        .load(info.cp!!.avatar)
                                        .into(binding.dialogRoomCpAvatar)
                                } catch (e:Exception) {}

                                // Each animated layer loads only when its URL string is present;
                                // the intimacy icon must also be non-empty.
                                if (info.cp!!.intimacy_icon != null && info.cp!!.intimacy_icon!!.isNotEmpty()) {
                                    SvgaPlayUtil.LoadSvgaInf(binding.cpHeart,context,URL(info.cp!!.intimacy_icon!!))
                                }
                                if (info.cp!!.frame != null && info.cp!!.frame!!.effect_icon != null) {
                                    SvgaPlayUtil.LoadHeadwear(binding.cpHeadwear, context,URL(info.cp!!.frame!!.effect_icon!!),info.cp!!.nickname)
                                }

                                // Tapping the partner's avatar opens the partner's profile, not
                                // the member's.
                                binding.dialogRoomCpAvatar.setOnClickListener {
                                    UserInfoActivity.start(context,info.cp!!.uid)
                                }
                            }

                            // The family badge needs a non-empty id. Any exception while filling
                            // it in is swallowed, so the badge is simply left in whatever state it
                            // reached.
                            if (info.family_info != null && info.family_info?.id != null) {
                                try {
                                    if (info.family_info?.id?.length!! > 0) {
                                        binding.llBadge.visibility = View.VISIBLE
                                        binding.familyInfo.visibility = View.VISIBLE
                                        binding.familyInfo.text = info.family_info!!.name
                                        binding.familyInfo.isSelected = true
                                        binding.familyInfo.setBackgroundResource(
                                            FamilyInfoActivity.getFamilyBg(
                                                info.family_info!!.lev.toInt()
                                            )
                                        )
                                    }
                                }catch (e:Exception){}
                            }

                            if (info.guild_info != null && info.guild_info?.guild_id != null) {
                                binding.hostIcon.visibility = View.VISIBLE
                            }

                            binding.dialogRoomUserNick.text = info.nickname
                            // The circular avatar view is built in code and added to the avatar
                            // container. Since getData runs once per dialog, the container gets a
                            // single such child.
                            val adavtar = CircleImageView(context)
                            adavtar.layoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT)
                            adavtar.scaleType = ImageView.ScaleType.CENTER_CROP
                            binding.dialogRoomUserAvatar.addView(adavtar)
                            if (info.avatar != null) {
                                SvgaPlayUtil.loadAvatar(context, info.avatar!!,adavtar)
                            }
                            // The wealth and charm levels are set together and only when both are
                            // present, so a profile missing either keeps both views at their
                            // defaults.
                            if (info.level?.wealth != null && info.level?.charm != null) {
                                binding.wealthLevelView.setData(0, info.level!!.wealth!!.lev, 27)
                                binding.charmLevelView.setData(1, info.level!!.charm!!.lev, 27)
                            }
                            if (info.gender != null) {
                                binding.sex.setGender(info.gender)
                            }
                            // Kick from room and blacklist are hidden for a member at VIP level 3
                            // exactly. This runs after init, so it applies whichever branch first
                            // showed those buttons.
                            if (info.vip_info != null && info.vip_info?.lev == 3) {
                                binding.llDialogKickRoom.visibility = View.GONE
                                binding.llDialogBlacklist.visibility = View.GONE
                            }

                            if (info.dress?.items != null) {
                                // Each finder returns an empty string when the dress items hold no
                                // such piece, so the length checks decide whether anything is
                                // loaded.
                                if (DressUtil().findHeadwear(info.dress!!.items).length > 0) {
                                    SvgaPlayUtil.LoadHeadwear(binding.userHeadwear, context,URL(DressUtil().findHeadwear(info.dress!!.items!!)),info.nickname)
                                }

                                if (DressUtil().findCard(info.dress!!.items).length > 0) {
                                    SvgaPlayUtil.LoadSvgaInf(binding.carBg, context,URL(DressUtil().findCard(info.dress!!.items!!)))
                                }
                                if (DressUtil().findNameplate(info.dress!!.items).length > 0) {
                                    binding.llBadge.visibility = View.VISIBLE
                                    try {
                                        Glide.with(context).load(
                                            DressUtil().findNameplate(
                                                info.dress!!.items
                                            )
                                        ).into(binding.nameSpace)
                                    } catch (e:Exception) {}
                                }
                            }

                            // The action click handlers are bound only after a successful
                            // response. If uid is empty or the response is unsuccessful, those
                            // buttons stay visible but do nothing when tapped.
                            binding.llDialogChat.setOnClickListener {
                                // Friends, and members with an allowed badge, open a private chat
                                // seeded with the avatar and nickname; anyone else sends the
                                // viewer to the member's profile.
                                val service = NIMClient.getService(FriendService::class.java)
                                if (service.isMyFriend(uid) || canChat) {
                                    val intent = Intent(context, PrivateChatActivity::class.java)
                                    intent.putExtra("uid", uid)
                                    intent.putExtra("avatar", info.avatar)
                                    intent.putExtra("nick", info.nickname)
                                    context.startActivity(intent)
                                } else {
                                    UserInfoActivity.start(context, uid)
                                }
                            }

                            // The listener goes on dialogDownMic, a view inside the
                            // llDialogDownMic container that is removed from the grid when viewing
                            // someone else, so code 0 can only come from your own card.
                            binding.dialogDownMic.setOnClickListener {
                                listener.onBack(0)
                                dismiss()
                            }

                            binding.llDialogKickMic.setOnClickListener {
                                listener.onBack(1)
                                dismiss()
                            }

                            // If the VIP check passes, a toast shows in place of callback 2. The
                            // dialog closes either way, so the viewer must reopen the card to try
                            // again.
                            binding.llDialogKickRoom.setOnClickListener {
                                if (info.vip_info?.lev ?: 0  >= 5) {
                                    ToastUtils.showShort("VIP5/6/7 cannot be kicked out.")
                                } else {
                                    listener.onBack(2)
                                }
                                dismiss()
                            }

                            binding.llDialogDisableMic.setOnClickListener {
                                listener.onBack(3)
                                dismiss()
                            }

                            binding.llDialogSetAdmin.setOnClickListener {
                                listener.onBack(4)
                                dismiss()
                            }

                            // Follows the same rule as kick from room: the VIP check either shows
                            // a toast or sends code 5, and the card closes in both cases.
                            binding.llDialogBlacklist.setOnClickListener {
                                if (info.vip_info?.lev ?: 0  >= 5) {
                                    ToastUtils.showShort("VIP5/6/7 cannot be blocked.")
                                } else {
                                    listener.onBack(5)
                                }
                                dismiss()
                            }
                        }
                    }
                }

                // Unlike an unsuccessful response, a request failure tells the user and closes the
                // card, on the main thread.
                override fun onFailure(request: Request, exception: Exception) {
                    ThreadUtils.runOnUiThread {
                        ToastUtils.showShort("Failed to load user info.")
                        dismiss()
                    }
                }
            })
        }catch (e:Exception){}
    }

    /**
     * Volume keys change the media stream and show the system volume bar, and returning true
     * consumes them so they go no further. All other keys go to the default Dialog handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP ->
                manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI)
                KeyEvent.KEYCODE_VOLUME_DOWN ->
                    manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI)
                else -> Unit
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Makes the window fill the screen with no decor padding, so the root view covers the whole
     * screen and can catch outside taps. Assigning attributes back to itself is what applies the
     * edited width and height.
     */
    private fun initWindow() = window?.run {
        decorView?.setPadding(0, 0, 0, 0)
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        attributes = attributes
        setGravity(Gravity.CENTER)
    }.also {
        // Runs even if window is null, so the back key can always close the dialog.
        setCancelable(true)
    }
}
