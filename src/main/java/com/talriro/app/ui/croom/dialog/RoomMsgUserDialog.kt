/*
 * Shows a full-screen card about one room user, with action buttons for that user. The constructor
 * first compares the logged-in uid, the shown uid and the room owner id to decide which buttons
 * stay in the grid. It then wires their clicks and, when a uid is given, starts getData. getData
 * loads the profile asynchronously and fills the card on the UI thread. Moderation actions are not
 * carried out here: each one only passes a numeric code to the caller's listener and closes the
 * dialog.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogRoomUserBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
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
 * uid is the user shown on the card and ownerId is the room owner; comparing them with the
 * logged-in uid decides which actions appear.
 */
class RoomMsgUserDialog(
    private val context: Context,
    private val uid: String,
    private val ownerId: String,
    private var listener: NeteaseUtil.ObjectCallback<Int>
) : Dialog(context, R.style.progress_dialog) {

    /**
     * Declared above the init block so it is already inflated when init calls setContentView and
     * reads its views.
     */
    private val binding: DialogRoomUserBinding = DialogRoomUserBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Counts the action buttons on the bottom grid. It starts at 3 and gains 3 when the owner
     * views another user, for example 3 + 3 = 6. The check at the end of init splits the grid into
     * two rows once this passes 5.
     */
    private var bottomCount = 3

    init {
        setContentView(binding.root)
        initWindow()

        // With an empty uid no request is sent, so the profile views keep their layout defaults.
        if (uid.isNotEmpty()) {
            getData()
        }

        if (ownerId == uid) {
            binding.tagOwner.visibility = View.VISIBLE
        } else {
            binding.tagOwner.visibility = View.GONE
        }

        binding.llDialogDownMic.visibility = View.GONE
        // Viewing someone else drops the down-mic button. Viewing yourself hides report and drops
        // chat, gift and magic. removeView takes the button out of the grid entirely, so it no
        // longer occupies a cell.
        if (uid != SharePreStore.getLoginResult().uid) {
            binding.llDialogDownMic.visibility = View.GONE
            binding.GridView.removeView(binding.llDialogDownMic)
            // Only the owner viewing another user gets the kick-from-room, blacklist and set-admin
            // buttons.
            if (SharePreStore.getLoginResult().uid == ownerId) {
                binding.llDialogKickRoom.visibility = View.VISIBLE
                binding.llDialogBlacklist.visibility = View.VISIBLE
                binding.llDialogSetAdmin.visibility = View.VISIBLE
                bottomCount += 3
            }


        } else {
            binding.report.visibility = View.GONE
            binding.llDialogChat.visibility = View.GONE
            binding.llDialogSendGift.visibility = View.GONE
            binding.llDialogSendMagic.visibility = View.GONE
            binding.GridView.removeView(binding.llDialogChat)
            binding.GridView.removeView(binding.llDialogSendGift)
            binding.GridView.removeView(binding.llDialogSendMagic)
        }


        // Tapping the dimmed area around the card closes the dialog.
        binding.root.setOnClickListener {
            dismiss()
        }

        // This empty listener makes the card clickable, so taps on the card are consumed and never
        // reach the root's dismiss handler.
        binding.rlCard.setOnClickListener {

        }
        // Passes both the reported uid and the reporter's uid to the web page as query parameters.
        binding.report.setOnClickListener {
            WebViewActivity.start(
                context,
                "https://h5.reportsite.example/static/report.html?catlog=user&ReportUid=${uid}&uid=${SharePreStore.getLoginResult().uid}",
                "Report"
            )
            dismiss()
        }

        // Action codes passed to the listener: 0 down mic, 1 kick mic, 2 kick room,
        // 3 disable mic, 4 set admin, 5 blacklist
        binding.llDialogDownMic.setOnClickListener {
            // The listener is called before dismiss, so the caller gets the code while the dialog
            // is still showing.
            listener.onBack(0)
            dismiss()
        }

        // Kick-mic and disable-mic are never hidden or removed in this class, so they appear for
        // every viewer the layout shows them to.
        binding.llDialogKickMic.setOnClickListener {
            listener.onBack(1)
            dismiss()
        }

        binding.llDialogKickRoom.setOnClickListener {
            listener.onBack(2)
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

        binding.llDialogBlacklist.setOnClickListener {
            listener.onBack(5)
            dismiss()
        }


        // Opens the shown user's profile, passing the uid under the "uid" extra.
        binding.dialogRoomUserAvatar.setOnClickListener {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
            dismiss()
        }

        binding.llDialogSendGift.setOnClickListener {
            // Requires the dialog's context to be a FragmentActivity and the shared room info to
            // be non-null. Unlike the moderation actions, this button leaves the card open.
            RoomGiftDialog(context as FragmentActivity, BaseRoomActivity.roomVM.roomInfo!!).show()
        }

        binding.llDialogSendMagic.setOnClickListener {
            // Opens the decoration screen with type 0, and the card stays open.
            val intent = Intent(context, DecorateActivity::class.java)
            intent.putExtra("type", 0)
            context.startActivity(intent)
        }

        // Extra owner actions don't fit in one row
        if (bottomCount > 5) {
            // Setting two rows makes the grid wrap the extra owner actions onto a second line.
            binding.GridView.rowCount = 2
        }
    }




    /**
     * Requests the profile for uid. The fixed numeric arguments are passed through to
     * User.getUserInfo unchanged. All view updates are posted with ThreadUtils.runOnUiThread,
     * because views must be changed on the main thread. A failed request changes nothing.
     */
    private fun getData() {
        User.getUserInfo(
            uid,
            0,
            10,
            1,
            0, 0, 1, 0, 0, 1,object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {

                        val info: UserInfo = response.getDataWithClass(UserInfo::class.java) as UserInfo

                        // When is_pretty is 1, the username appears without the "ID:" prefix on
                        // the pretty background. The left padding is converted from 32dp, for
                        // example 64px at density 2, while the right padding is a raw 20px.
                        if (info.is_pretty == 1) {
                            binding.dialogRoomUserId.setText(info.username)
                            binding.dialogRoomUserId.setPadding(
                                DimensionConvert.dip2px(
                                    context,
                                    32f
                                ), 0, 20, 0
                            )
                            binding.dialogRoomUserId.setBackgroundResource(R.drawable.bg_pretty_min)

                        } else {
                            binding.dialogRoomUserId.setText("ID:" + info.username)

                        }

                        try {
                            // The family badge appears only when the family id is non-empty. Its
                            // background is chosen by the family level converted to Int. Any
                            // exception inside the try block is swallowed, and the badge keeps
                            // whatever state it had reached.
                            if (info.family_info != null && info.family_info.id != null && info.family_info.id.length > 0) {
                                binding.familyInfo.visibility = View.VISIBLE
                                binding.familyInfo.text = info.family_info.name
                                binding.familyInfo.isSelected = true
                                binding.familyInfo.setBackgroundResource(
                                    FamilyInfoActivity.getFamilyBg(
                                        info.family_info.lev.toInt()
                                    )
                                )
                            }
                        } catch (e: Exception) {
                        }


                        binding.dialogRoomUserNick.text = info.nickname

                        // The avatar is built in code as a circular image that fills the avatar
                        // container. A new one is added on each response.
                        val ivHead = CircleImageView(context)

                        ivHead.layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        ivHead.scaleType = ImageView.ScaleType.CENTER_CROP
                        binding.dialogRoomUserAvatar.addView(ivHead)

                        if (info.avatar != null) {
                            SvgaPlayUtil.loadAvatar(context, info.avatar, ivHead)
                        }
                        // Both level views update only when wealth and charm are both present. The
                        // first argument (0 wealth, 1 charm, 2 couple) selects the level kind, and
                        // every call passes 27.
                        if (info.level?.wealth != null && info.level?.charm != null) {
                            binding.wealthLevelView.setData(
                                0,
                                info.level.wealth.lev,
                                27
                            )
                            binding.charmLevelView.setData(
                                1,
                                info.level.charm.lev,
                                27
                            )
                        }

                        if (info.gender != null) {
                            binding.sex.setGender(info.gender)
                        }

                        // Headwear, card and nameplate are each looked up in the dress items. An
                        // empty result skips that effect, and a non-empty result is used as its
                        // source address.
                        if (info.dress != null) {
                            if (DressUtil().findHeadwear(info.dress.items).isNotEmpty()) {
                                SvgaPlayUtil.LoadHeadwear(
                                    binding.userHeadwear,
                                    context,
                                    URL(DressUtil().findHeadwear(info.dress.items)),
                                    info.nickname
                                )
                            }
                            if (DressUtil().findCard(info.dress.items).isNotEmpty()) {
                                SvgaPlayUtil.LoadSvgaInf(
                                    binding.carBg,
                                    context,
                                    URL(DressUtil().findCard(info.dress.items))
                                )
                            }

                            if (DressUtil().findNameplate(info.dress.items).isNotEmpty()) {
                                try {
                                    Glide.with(context)
                                        .load(DressUtil().findNameplate(info.dress.items))
                                        .into(binding.nameSpace)
                                } catch (e: Exception) {

                                }
                            }

                        }
                        // The couple row, heart and level view appear only when the couple has
                        // level info. The partner's avatar opens that partner's profile.
                        if (info.cp != null && info.cp.lev_info != null) {
                            binding.cpLevelView.visibility = View.VISIBLE
                            binding.cpLevelView.setData(
                                2,
                                info.cp.lev_info.lev.toInt(),
                                27
                            )
                            binding.rlCp.visibility = View.VISIBLE
                            binding.cpHeart.visibility = View.VISIBLE

                            try{
                                Glide.with(context).load(info.cp.avatar).into(binding.dialogRoomCpAvatar)
                            }catch (e:Exception){

                            }
                            // The couple headwear effect loads only when the frame and its
                            // effect_icon are both present.
                            if(info.cp.frame != null && info.cp.frame.effect_icon != null) {
                                SvgaPlayUtil.LoadHeadwear(
                                    binding.cpHeadwear,
                                    context,
                                    URL(info.cp.frame.effect_icon),
                                    info.cp.nickname
                                )
                            }
                            binding.dialogRoomCpAvatar.setOnClickListener {
                                UserInfoActivity.start(context,info.cp.uid)
                            }
                        }
                        // This listener is attached only inside the response because it needs the
                        // avatar and nickname. Until a response arrives, tapping chat does
                        // nothing.
                        binding.llDialogChat.setOnClickListener {
                            val intent = Intent(context, PrivateChatActivity::class.java)
                            intent.putExtra("uid", uid)
                            intent.putExtra("avatar", info.avatar)
                            intent.putExtra("nick", info.nickname)
                            context.startActivity(intent)
                        }



                    }
                }

                // A failure leaves the card with its layout defaults and sets no chat listener.
                override fun onFailure(request: Request, exception: Exception) {

                }
            })
    }


    /**
     * Removes the decor padding, sizes the window to match its parent and centers it, so the
     * card's transparent root covers the screen. Marking the dialog cancelable lets the back key
     * close it.
     */
    private fun initWindow() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes: WindowManager.LayoutParams? = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = attributes
        window?.setGravity(Gravity.CENTER)

        setCancelable(true)
    }


}
