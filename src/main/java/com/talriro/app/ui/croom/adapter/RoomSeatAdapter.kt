/*
 * Shows the seats of a chat room's mic queue in a RecyclerView and turns taps on a seat into room
 * actions on RoomViewModel. The seat list comes in as MicQueue items through setNewData and goes
 * through ListAdapter's diffing, and MicInfoDiffCallback matches seats by their position.
 * ViewHolder.bind first resets each recycled view, then draws the seat from its status, role and
 * ps_type, and in PK mode sizes and colours it by team. Its click handler opens a lock dialog, a
 * user dialog or a seat menu, chosen by the seat status and by whether the current user is owner
 * or admin. The pkMode and needReDraw flags are adapter state that every bind reads, so switching
 * mode redraws all rows.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.talriro.app.R
import com.talriro.app.bean.croom.MicQueue
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.im.CustomMsg
import com.talriro.app.databinding.ItemRoomSeatBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.RoomViewModel
import com.talriro.app.ui.croom.dialog.RoomOnlineDialog
import com.talriro.app.ui.croom.dialog.RoomUserDialog
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

/**
 * context is used for inflation, resources, Glide and every dialog. vm supplies room info,
 * permission checks and every seat action started from a tap.
 */
class RoomSeatAdapter(
    context: Context,
    vm: RoomViewModel
) : ListAdapter<MicQueue, RoomSeatAdapter.ViewHolder> (MicInfoDiffCallback()) {

    /**
     * Set by setPkMode. After PK mode is turned off, this makes each seat bound next get its
     * normal 75x90 dp size back instead of keeping the 90x110 dp PK size left on a recycled view.
     * bind clears it once the last seat of micro_queue is drawn, and setNewData clears it too.
     */
    private var needReDraw:Boolean = false
    /**
     * Only setPkMode changes it. bind reads it for seat size, background colour and team
     * numbering.
     */
    var pkMode:Boolean = false
        private set
    private val context:Context = context
    private val vm = vm

    /**
     * Clears needReDraw before handing the list to ListAdapter, which diffs it against the current
     * list and rebinds only the seats that changed.
     */
    fun setNewData(newlist: ArrayList<MicQueue>) {
        needReDraw = false
        submitList(newlist)
    }
    fun getPKMode() :Boolean {
        return pkMode
    }
    /**
     * Returns early when the mode is unchanged, so a repeated call causes no full redraw. The full
     * notifyDataSetChanged is needed because the mode is not a field of any MicQueue, so a list
     * diff would never rebind the rows.
     */
    fun setPkMode(PKMode:Boolean) {
        if (pkMode == PKMode) return
        needReDraw = true
        pkMode = PKMode
        notifyDataSetChanged()
    }

    /**
     * Every seat uses the same ItemRoomSeatBinding layout, so there is a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomSeatBinding.inflate(LayoutInflater.from(context), null,false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position, itemCount)
    }

    inner class ViewHolder(val binding: ItemRoomSeatBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Draws one seat and installs its click handler. micInfo and position are captured by the
         * click handler as they were at this bind.
         */
        fun bind(micInfo: MicQueue, position: Int, Size: Int) {

            // Holders are recycled, so the click listener, avatar, headwear and nickname colour
            // left from a previous seat are reset before this seat is drawn.
            binding.root.setOnClickListener(null)
            binding.ivSeatAvatar.setImageResource(R.mipmap.icon_room_seat_normal)
            binding.headwear.setImageDrawable(null)
            binding.headwear.setImageResource(0)
            binding.tvSeatNick.setTextColor(Color.WHITE)
            // PK mode always sets the larger 90x110 dp size, centred horizontally, whatever the
            // flag says.
            if (pkMode) {
                var params = RelativeLayout.LayoutParams(
                    DimensionConvert.dip2px(context, 90f),
                    DimensionConvert.dip2px(context, 110f)
                )
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.rlSeatNormal.setLayoutParams(params)
            }else if(needReDraw) {
                var params = RelativeLayout.LayoutParams(
                    DimensionConvert.dip2px(context, 75f),
                    DimensionConvert.dip2px(context, 90f)
                )
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                binding.rlSeatNormal.setLayoutParams(params)
                // Example: with nine seats in micro_queue the flag is cleared once position 8 is
                // bound, so later binds no longer touch the layout params.
                val size = vm.roomInfo?.micro_queue?.size!!
                if (position == size - 1) {
                    needReDraw = false
                }
            }
            // The "slient" role shows the disableMic indicator; every other role hides it.
            if (micInfo.role == "slient") {
                binding.disableMic.visibility = View.VISIBLE
            } else {
                binding.disableMic.visibility = View.GONE
            }
            // Seats 1, 2, 5, 6 form one PK team and seats 3, 4, 7, 8 the other
            var sameTeam:Boolean = false
            // Example: a vm.getMicPos() of 2 makes seats 1, 2, 5 and 6 the same team. Any other
            // value, 0 included, falls to the else branch and counts seats 3, 4, 7 and 8 instead.
            // Position 0 is never on either team.
            if (vm.getMicPos() == 1 || vm.getMicPos() == 2 || vm.getMicPos() == 5 || vm.getMicPos() == 6) {

                if (position == 1 || position == 2 || position == 5 || position == 6) sameTeam = true

            } else {

                if (position == 3 || position == 4 || position == 7 || position == 8) sameTeam = true

            }

            // Status 1 draws the seated user's avatar, nickname and optional nickname colour from
            // micInfo.user.
            if (micInfo.status == 1) {
                try {
                    Glide.with(context).load(micInfo.user?.avatar)
                        .placeholder(R.drawable.icon_default_avatar)
                        .into(binding.ivSeatAvatar)
                } catch (e: Exception) {
                }
                binding.tvSeatNick.text = micInfo.user?.nickname
                if (micInfo.user?.front_color != null && micInfo.user!!.front_color!!.length > 0) {
                    binding.tvSeatNick.setTextColor(Color.parseColor(micInfo.user?.front_color))
                }
                // The headwear animation is loaded only when a frame icon URL is present and the
                // nickname is non-null, because the nickname is passed to LoadHeadwear.
                if (micInfo.user?.head_frame_icon != null && micInfo.user?.head_frame_icon!!.length > 0) {
                    micInfo.user?.nickname?.let {
                        SvgaPlayUtil.LoadHeadwear(
                            binding.headwear,
                            context,
                            URL(micInfo.user?.head_frame_icon),
                            it
                        )
                    }
                }else {
                    binding.headwear.setImageDrawable(null)
                    binding.headwear.setImageResource(0)
                }
            } else if (micInfo.status == 2) {
                binding.tvSeatNick.text = (position + 1).toString()
                binding.ivSeatAvatar.setImageResource(R.mipmap.icon_room_seat_lock)
                binding.headwear.clear()
            } else {
                // Any other status is drawn as an empty seat with its one-based number, so
                // position 0 shows "1". A ps_type of "only_admin" swaps in the admin seat icon.
                binding.tvSeatNick.text = (position + 1).toString()
                if (!micInfo.ps_type.equals("only_admin")) {
                    binding.ivSeatAvatar.setImageResource(R.mipmap.icon_room_seat_normal)
                } else {
                    binding.ivSeatAvatar.setImageResource(R.drawable.i_seat_admin)
                }
                binding.headwear.clear()
            }
            // PK backgrounds follow the same grouping as sameTeam: positions 1, 2, 5 and 6 are
            // red, 3, 4, 7 and 8 are blue, and the host seat 0 or any other position has no
            // background.
            if (pkMode) {
                when (position) {
                    1,2 -> {
                        binding.rlSeatNormal.setBackgroundResource(R.drawable.icon_pk_red_seat_bg)
                    }
                    3,4 -> {
                        binding.rlSeatNormal.setBackgroundResource(R.drawable.icon_pk_blue_seat_bg)
                    }
                    5,6 -> {
                        binding.rlSeatNormal.setBackgroundResource(R.drawable.icon_pk_red_seat_bg)
                    }
                    7,8 -> {
                        binding.rlSeatNormal.setBackgroundResource(R.drawable.icon_pk_blue_seat_bg)
                    }
                    else -> binding.rlSeatNormal.setBackgroundResource(0)
                }
                // Empty seats show their number within their team
                if (micInfo.status !=1) {
                    // Example: an empty seat at position 7 shows "3", because it is the third blue
                    // seat after positions 3 and 4. Position 0 is labelled "Host".
                    when (position) {
                        0 -> { binding.tvSeatNick.text = "Host" }
                        1 -> { binding.tvSeatNick.text = "1" }
                        2 -> { binding.tvSeatNick.text = "2" }
                        3 -> { binding.tvSeatNick.text = "1" }
                        4 -> { binding.tvSeatNick.text = "2" }
                        5 -> { binding.tvSeatNick.text = "3" }
                        6 -> { binding.tvSeatNick.text = "4" }
                        7 -> { binding.tvSeatNick.text = "3" }
                        8 -> { binding.tvSeatNick.text = "4" }
                    }
                }
            } else {
                binding.rlSeatNormal.setBackgroundResource(0)
            }
            // Replaced on every bind, so a tap always acts on the micInfo and position captured by
            // the latest bind of this holder.
            binding.rlSeatNormal.setOnClickListener {
                if (micInfo.status == 2) {
                    // Only the owner or a room admin may unlock a seat. Anyone else gets the
                    // seat-locked toast and nothing more.
                    if (!vm.isOwner && !vm.isAdmin(SharePreStore.getLoginResult().uid)) {
                        ToastUtils.showShort(context.resources.getString(R.string.toast_seat_lock))
                        return@setOnClickListener
                    }
                    SimpleChoseDialog(context, arrayListOf<String>().apply {
                        add(context.resources.getString(R.string.unlock_seat))
                    }, 80, object : NeteaseUtil.ObjectCallback<Int> {
                        override fun onBack(objects: Int) {
                            when (objects) {
                                // The dialog lists a single entry, so index 0 is the unlock
                                // choice.
                                0 -> vm.UnLockRoom(position)
                                else -> {
                                }
                            }
                        }

                    }).show()
                } else if (micInfo.status == 1) {
                    // The let chain produces the dialog only when the seat user's uid, the owner's
                    // uid and the seat role are all non-null. Otherwise the chain yields null and
                    // nothing is shown.
                    micInfo.user?.uid?.let { uid ->
                        vm.roomInfo?.owner?.uid?.let { ownerUid ->
                            micInfo.role?.let { role ->
                                RoomUserDialog(context,
                                    uid,
                                    ownerUid,
                                    role, vm.isAdmin(SharePreStore.getUserInfo().uid), vm.isAdmin(uid),
                                    object : NeteaseUtil.ObjectCallback<Int> {
                                        override fun onBack(objects: Int) {
                                            // Choices 0 and 1 take the user off the seat, 2 kicks
                                            // them from the room, 3 toggles the seat's mute role,
                                            // 4 makes them an admin and 5 blacklists them.
                                            when (objects) {
                                                0, 1 -> {
                                                    // The current item at this position is checked, so
                                                    // that the action runs only while this user is still
                                                    // on the seat.
                                                    val current = this@RoomSeatAdapter.currentList.getOrNull(position)
                                                    // Example: if the seat at this position was emptied,
                                                    // or taken by another uid, while the dialog was
                                                    // open, the status or uid test fails and no request
                                                    // is sent.
                                                    if (current?.status != 1) return
                                                    if (uid != current?.user?.uid) return
                                                    vm.DownMic(position)
                                                }
                                                2 -> {
                                                    val current = this@RoomSeatAdapter.currentList.getOrNull(position)
                                                    if (current?.status != 1) return
                                                    if (uid != current?.user?.uid) return
                                                    // Uses the same seat check as the down-mic choice
                                                    // before asking vm to kick the user at this
                                                    // position.
                                                    micInfo.user?.uid?.let { vm.kickRoom(position, it) }
                                                }
                                                3 -> {
                                                    // Toggles the role: a "slient" seat is passed an
                                                    // empty role to clear it, and any other role is
                                                    // passed "slient".
                                                    if (micInfo.role == "slient") vm.disMic(
                                                        position,
                                                        ""
                                                    ) else vm.disMic(position, "slient")
                                                }
                                                4 -> {
                                                    // Sends the "admin" setting for the seat user. A
                                                    // success toast is posted to the UI thread, and a
                                                    // failed request is ignored.
                                                    Room.setAdmin(
                                                        vm.roomInfo?.room_id,
                                                        micInfo.user?.uid,
                                                        "admin",
                                                        object : ApiCallback {
                                                            override fun onResponse(response: ApiResponse) {
                                                                if (response.isSuccess) {
                                                                    ThreadUtils.runOnUiThread {
                                                                        ToastUtils.showShort(
                                                                            context.resources.getString(R.string.success)
                                                                        )
                                                                    }
                                                                }
                                                            }

                                                            override fun onFailure(
                                                                request: Request,
                                                                exception: Exception
                                                            ) {
                                                            }
                                                        })
                                                }
                                                5 -> {
                                                    // Sends the "blacklist" setting. vm.freshRoomInfo
                                                    // runs after any response, successful or not, but
                                                    // not when the request itself fails.
                                                    Room.setAdmin(
                                                        vm.roomInfo?.room_id,
                                                        micInfo.user?.uid,
                                                        "blacklist",
                                                        object : ApiCallback {
                                                            override fun onResponse(response: ApiResponse) {
                                                                if (response.isSuccess) {
                                                                    ThreadUtils.runOnUiThread {
                                                                        ToastUtils.showShort(
                                                                            context.resources.getString(R.string.success)
                                                                        )
                                                                    }
                                                                }
                                                                vm.freshRoomInfo()
                                                            }

                                                            override fun onFailure(
                                                                request: Request,
                                                                exception: Exception
                                                            ) {
                                                            }
                                                        })
                                                }
                                                else -> {
                                                }
                                            }
                                        }

                                    })
                            }
                        }
                    }?.let {
                        it.show()
                    }
                } else {
                    // Empty-seat branch. Users who are neither a room admin nor the owner by uid
                    // can only try to take the seat.
                    if (!vm.isAdmin(SharePreStore.getLoginResult().uid) && vm.roomInfo?.owner?.uid != SharePreStore.getLoginResult().uid) {
                        // When vm.isOwner is true here, nothing happens and the click ends.
                        if (vm.isOwner == false) {
                            // In a room whose micro_mode contains "pk", a user already seated
                            // (getMicPos() not 0) who taps a seat on the other team must confirm
                            // the switch first.
                            if (vm.roomInfo?.micro_mode?.contains("pk")== true && vm.getMicPos() != 0 && sameTeam == false) {
                                SingleChoseDialog(context, "", context.resources.getString(R.string.change_mic_tip), object : NeteaseUtil.ObjectCallback<Int> {
                                    override fun onBack(objects: Int) {
                                        // The second UpMic argument is false when the target seat
                                        // has the "slient" role and true otherwise.
                                        if (micInfo.role == "slient") vm.UpMic(position, false) else vm.UpMic(position, true)
                                    }
                                }).show()
                            } else {
                                if (micInfo.role == "slient") vm.UpMic(position, false) else vm.UpMic(position, true)
                            }
                        }
                        return@setOnClickListener
                    }
                    // Owner and admin menu. The index order is: 0 lock, 1 mute toggle, 2 take the
                    // seat, 3 Bring, and 4 admin-seat toggle. The fifth entry is added only for
                    // the owner, so choice 4 can only come from the owner.
                    SimpleChoseDialog(
                        context,
                        arrayListOf<String>().apply {
                            add(context.resources.getString(R.string.lock_seat))
                            if (micInfo.role == "slient") {
                                add(context.resources.getString(R.string.able_mic))
                            } else {
                                add(context.resources.getString(R.string.disable_mic))
                            }
                            add(context.resources.getString(R.string.up_mic))
                            add("Bring")
                            if (vm.roomInfo?.owner?.uid == SharePreStore.getLoginResult().uid) {
                                if (micInfo.ps_type == "only_admin") {
                                    add("Open admin seat")
                                }else{
                                    add("Lock admin seat")
                                }
                            }
                        }, 120, object : NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {
                                when (objects) {
                                    // Locks the seat at this position.
                                    0 -> vm.LockRoom(position)
                                    1 -> {
                                        if (micInfo.role == "slient") vm.disMic(
                                            position,
                                            ""
                                        ) else vm.disMic(position, "slient")
                                    }
                                    2 -> {
                                        // The same team-switch confirmation as for ordinary users
                                        // applies when an admin or the owner takes the seat.
                                        if (vm.roomInfo?.micro_mode?.contains("pk")== true && vm.getMicPos() != 0 && sameTeam == false) {
                                            SingleChoseDialog(context, "", context.resources.getString(R.string.change_mic_tip), object : NeteaseUtil.ObjectCallback<Int> {
                                                override fun onBack(objects: Int) {
                                                    if (micInfo.role == "slient") vm.UpMic(position, false) else vm.UpMic(position, true)
                                                }
                                            }).show()
                                        } else {
                                            if (micInfo.role == "slient") vm.UpMic(position, false) else vm.UpMic(position, true)
                                        }
                                    }
                                    3 -> {
                                        // Invite a chosen room member to this seat
                                        ThreadUtils.runOnUiThread {
                                                // The member picker opens only when the room has a
                                                // room_id.
                                                vm.roomInfo?.room_id?.let { roomId ->
                                                    RoomOnlineDialog(context,
                                                        roomId,
                                                        object : NeteaseUtil.ObjectCallback<String> {
                                                            // objects is the account chosen in the picker. The
                                                            // invitation is a CustomMsg built from the code 11
                                                            // and this seat position, serialized with Gson and
                                                            // wrapped in a NotificationAttachment.
                                                            override fun onBack(objects: String) {
                                                                val attachment = NotificationAttachment(
                                                                    Gson().toJson(
                                                                        CustomMsg(
                                                                            11,
                                                                            position
                                                                        )
                                                                    )
                                                                )
                                                                val msg =
                                                                    ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                                        vm.roomInfo?.room_id,
                                                                        attachment
                                                                    )
                                                                // Restricts the chat room message to the chosen
                                                                // account, so only that member receives the
                                                                // invitation.
                                                                msg.setToAccounts(
                                                                    arrayListOf<String>(
                                                                        objects
                                                                    )
                                                                )
                                                                // The success toast is shown as soon as
                                                                // SendRoomCustomMsg returns, without waiting for any
                                                                // delivery result.
                                                                NeteaseUtil().SendRoomCustomMsg(msg)
                                                                ThreadUtils.runOnUiThread {
                                                                    ToastUtils.showShort(
                                                                        context.resources.getString(R.string.success)
                                                                    )
                                                                }
                                                            }

                                                        })
                                                }?.let {
                                                    it.show()
                                                }

                                        }
                                    }
                                    4 -> {
                                        // Toggles the seat type: a seat that is not "only_admin"
                                        // becomes "only_admin", and an admin seat is cleared to an
                                        // empty type.
                                        vm.setMicType(
                                            position,
                                            if (micInfo.ps_type != "only_admin") "only_admin" else ""
                                        )
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }).show()
                }
            }
        }
    }

    /**
     * Lets ListAdapter work out which seat rows changed when a new list is submitted.
     */
    class MicInfoDiffCallback : DiffUtil.ItemCallback<MicQueue>() {

        override fun areItemsTheSame(oldItem: MicQueue, newItem: MicQueue): Boolean {
            // Items with the same position are the same seat. So a seat going from empty to
            // occupied is an update of that row, not a removal and an insertion.
            return oldItem.position == newItem.position
        }

        override fun areContentsTheSame(oldItem: MicQueue, newItem: MicQueue): Boolean {
            // Relies on MicQueue's equals. Any difference it reports rebinds the row through
            // onBindViewHolder.
            return oldItem == newItem
        }
    }
}
