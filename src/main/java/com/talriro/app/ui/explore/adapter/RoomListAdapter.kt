/*
 * Shows a RecyclerView list of rooms in which some entries are banner placeholders rather than
 * real rooms. Every item uses one ItemRoomListBinding layout. Entries whose room_id is "banner6"
 * or "banner12" hide the room card and build a PartyBannerView from a static image list in
 * HomeRoomFragment. Other entries fill in the title with a country flag, the online count, the
 * description and the cover. Tapping a room row takes one of three entry paths (owner opening,
 * password prompt or plain entry); on success each starts BaseRoomActivity on the UI thread with
 * the room id and an owner flag.
 */
package com.talriro.app.ui.explore.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.databinding.ItemRoomListBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.explore.fragment.HomeRoomFragment
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.view.PartyBannerView

/**
 * plist is a public var that setNewData replaces, so every bind and click reads whatever list is
 * current at that moment, not the one passed to the constructor.
 */
class RoomListAdapter(
    val context: Context, var plist: ArrayList<RoomInfo>
) :
    RecyclerView.Adapter<RoomListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without a parent and is not attached; the RecyclerView attaches the
        // returned holder's root itself.
        val binding = ItemRoomListBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding!!)
    }

    fun setNewData(newlist: ArrayList<RoomInfo>) {
        // Only the reference is swapped, so the adapter reads the caller's list object afterwards.
        // notifyDataSetChanged then rebinds every visible row, because no item-level diff is
        // computed.
        plist = newlist
        notifyDataSetChanged()
    }

    /**
     * Cancels any pending Glide request on the cover and country image views when a row leaves the
     * screen, so a late load cannot draw into a holder that has been rebound to another room.
     * Exceptions from Glide.with are swallowed, for example when the context's activity is already
     * destroyed.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.binding.ivRoomCover != null) {
            try {
                Glide.with(context).clear(holder.binding.ivRoomCover)
            } catch (e: Exception) {
            }
        }
        if (holder.binding.roomCountry != null) {
            try {
                Glide.with(context).clear(holder.binding.roomCountry!!)
            } catch (e: Exception) {
            }
        }
    }

    override fun getItemCount(): Int {
        return plist!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The room_id values "banner6" and "banner12" mark banner slots inside the room list;
        // every other id is bound as a normal room.
        if (plist!![position].room_id == "banner6" || plist!![position].room_id == "banner12") {
            holder.binding.roomCard.visibility = View.GONE
            // Recycled holders may still hold a banner card from an earlier bind, so the container
            // is emptied before a new card is added; without this, banners would stack up.
            holder.binding.banner.removeAllViews()
            // This drops a room click listener the holder may carry from an earlier bind as a room
            // row, so tapping a banner row does not enter a room.
            holder.binding.root.setOnClickListener(null)
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The margins are 5, 10, 5 and 5 in dp for left, top, right and bottom, converted to
            // pixels through DimensionConvert.dip2px. The card radius below is set directly in
            // pixels.
            params.setMargins(
                DimensionConvert.dip2px(context, 5f),
                DimensionConvert.dip2px(context, 10f),
                DimensionConvert.dip2px(context, 5f),
                DimensionConvert.dip2px(context, 5f),
            )
            val cardView = CardView(context)
            cardView.radius = 20f
            cardView.cardElevation = 0f
            cardView.layoutParams = params
            cardView.setCardBackgroundColor(Color.TRANSPARENT)

            val bannerView = PartyBannerView(context, null)
            bannerView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            cardView.addView(bannerView)
            holder.binding.banner.addView(cardView)
            // "banner6" takes its images from HomeRoomFragment.sixFilter and "banner12" from
            // Twelvefilter. The chosen list must be non-null when the row binds, because of the !!
            // below.
            val list = if (plist!![position].room_id == "banner6") {
                HomeRoomFragment.sixFilter
            } else {
                HomeRoomFragment.Twelvefilter
            }
            bannerView.setData(
                context,
                ArrayList(list!!.map {
                    it.img
                }),
                arrayListOf(),
                1,
                true,
                true,
                object : NeteaseUtil.ObjectCallback<Int> {
                    // objects is the index of the tapped banner image. The matching entry is
                    // handed to PartyBannerView.bannerClick on the UI thread.
                    override fun onBack(objects: Int) {
                        ThreadUtils.runOnUiThread {
                            PartyBannerView.bannerClick(
                                context,
                                list[objects]
                            )
                        }
                    }
                },
            )
        } else {
            holder.binding.roomCard.visibility = View.VISIBLE
            holder.binding.banner.removeAllViews()
            // The title is the flag from toCountryFlagEmoji, a space, then the room title. For
            // example, cou "us" with title "Chill" gives the US flag, a space and "Chill".
            holder.binding!!.tvRoomTitle.text =
                toCountryFlagEmoji(plist!![position].cou) + " " + plist!![position].title
            if (plist!![position].cou.length < 1) {
                holder.binding!!.roomCountry.visibility = View.VISIBLE
            } else {
                holder.binding!!.roomCountry.visibility = View.GONE
            }
            holder.binding!!.onlineNum.text = plist!![position].online_count.toString()
            // A null or empty announcement sets the text to "", so a recycled row never keeps the
            // previous room's description.
            if (plist!![position].announcement != null && plist!![position].announcement.length > 0) {
                holder.binding.tvRoomDesc.text = plist!![position].announcement
            } else {
                holder.binding.tvRoomDesc.text = ""
            }
            try {
                // The cover is loaded at a fixed 500 by 500 size and bypasses the memory cache,
                // showing the default avatar until it arrives. Any exception thrown while starting
                // the load is ignored and leaves the row without a new image.
                Glide.with(context).load(plist!![position].thumbnail).skipMemoryCache(true)
                    .override(500, 500).placeholder(R.drawable.icon_default_avatar)
                    .into(holder.binding!!.ivRoomCover)
            } catch (e: Exception) {
            }
            // The position is read when the tap happens rather than captured at bind time. This
            // keeps the click on the right item after inserts or removals. Taps on a holder with
            // no position, or past the end of a replaced list, are ignored.
            holder.binding!!.root.setOnClickListener {
                val pos = holder.adapterPosition
                if (pos == RecyclerView.NO_POSITION || pos >= plist!!.size) return@setOnClickListener
                val room = plist!![pos]
                // The room's own owner opens it with OpenRoom and never needs a password. A failed
                // call shows the exception message.
                if (room.owner.uid == SharePreStore.getLoginResult().uid) {
                    //Enter Room by myself
                    Room.OpenRoom(object : ApiCallback {
                        // Only a successful response enters the room. checkShouldEnterViewRoom
                        // runs on the callback's thread before the hop to the UI thread, where the
                        // activity is started.
                        override fun onResponse(response: ApiResponse) {
                            if (response.isSuccess) {
                                BaseRoomActivity.checkShouldEnterViewRoom(room.room_id)
                                ThreadUtils.runOnUiThread {
                                    val intent =
                                        Intent(context, BaseRoomActivity::class.java)
                                    intent.putExtra("room_id", room.room_id)
                                    if (room.owner.uid == SharePreStore.getLoginResult().uid) {
                                        intent.putExtra("owner", true)
                                    } else {
                                        intent.putExtra("owner", false)
                                    }
                                    context.startActivity(intent)
                                }
                            }
                        }

                        override fun onFailure(request: Request, exception: Exception) {
                            ThreadUtils.runOnUiThread {
                                val msg = String.format(
                                    context.resources.getString(R.string.fail_),
                                    exception.message
                                )
                                ToastUtils.showShort(msg)
                            }
                        }

                    })
                } else {
                    // A password room opens InputDialog, whose title includes the room_code. The
                    // text the user submits is sent as the password to EnterRoom.
                    if (room.isHas_pwd == true && room.owner.uid != SharePreStore.getLoginResult().uid) {
                        val dialog = InputDialog(
                            context,
                            "Enter Room "+room.room_code+" Password",
                            object : NeteaseUtil.ObjectCallback<String> {
                                override fun onBack(objects: String) {
                                    Room.EnterRoom(
                                        room.room_id,
                                        objects,
                                        object : ApiCallback {
                                            // On this path a non-success response shows the
                                            // server's msg in the fail_ format string. A transport
                                            // failure shows the exception message instead.
                                            override fun onResponse(response: ApiResponse) {
                                                if (response.isSuccess) {
                                                    BaseRoomActivity.checkShouldEnterViewRoom(
                                                        room.room_id
                                                    )
                                                    ThreadUtils.runOnUiThread {
                                                        val intent =
                                                            Intent(
                                                                context,
                                                                BaseRoomActivity::class.java
                                                            )
                                                        intent.putExtra(
                                                            "room_id",
                                                            room.room_id
                                                        )
                                                        if (room.owner.uid == SharePreStore.getLoginResult().uid) {
                                                            intent.putExtra("owner", true)
                                                        } else {
                                                            intent.putExtra("owner", false)
                                                        }
                                                        context.startActivity(intent)
                                                    }
                                                } else {
                                                    ThreadUtils.runOnUiThread {
                                                        val msg = String.format(
                                                            context.resources.getString(R.string.fail_),
                                                            response.msg
                                                        )
                                                        ToastUtils.showShort(msg)
                                                    }
                                                }
                                            }

                                            override fun onFailure(
                                                request: Request,
                                                exception: Exception
                                            ) {
                                                ThreadUtils.runOnUiThread {
                                                    val msg = String.format(
                                                        context.resources.getString(R.string.fail_),
                                                        exception.message
                                                    )
                                                    ToastUtils.showShort(msg)
                                                }
                                            }
                                        })
                                }
                            }
                        )
                        // Nothing is requested until the user confirms the dialog, so dismissing
                        // it leaves the user on the list.
                        dialog.show()
                    } else {
                        // A room without a password is entered with an empty password string, and
                        // a failure shows the exception message.
                        Room.EnterRoom(
                            room.room_id,
                            "",
                            object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    if (response.isSuccess) {
                                        // This is the same success path as the password branch.
                                        // The room is checked, then BaseRoomActivity starts on the
                                        // UI thread with room_id and an owner flag computed from
                                        // the current login uid.
                                        BaseRoomActivity.checkShouldEnterViewRoom(room.room_id)
                                        ThreadUtils.runOnUiThread {
                                            val intent =
                                                Intent(context, BaseRoomActivity::class.java)
                                            intent.putExtra("room_id", room.room_id)
                                            if (room.owner.uid == SharePreStore.getLoginResult().uid) {
                                                intent.putExtra("owner", true)
                                            } else {
                                                intent.putExtra("owner", false)
                                            }
                                            context.startActivity(intent)
                                        }
                                    }
                                }

                                override fun onFailure(request: Request, exception: Exception) {
                                    ThreadUtils.runOnUiThread {
                                        val msg = String.format(
                                            context.resources.getString(R.string.fail_),
                                            exception.message
                                        )
                                        ToastUtils.showShort(msg)
                                    }
                                }

                            })
                    }
                }
            }
        }
    }

    /**
     * Turns a two-letter code into a flag by shifting each uppercased letter into the Unicode
     * regional indicator range. For example, "us" becomes "US"; 'U' (85) minus 'A' (65) is 20,
     * which gives 0x1F1E6 + 20 = 0x1F1FA, and 'S' gives 0x1F1E6 + 18 = 0x1F1F8. That pair renders
     * as one flag.
     */
    private fun toCountryFlagEmoji(countryCode: String): String {
        // Any code that is not exactly two characters long, including an empty string, is returned
        // unchanged. An empty code therefore makes the title start with a single space.
        if (countryCode.length != 2) return countryCode
        val firstLetter: Char = countryCode[0]
        val secondLetter: Char = countryCode[1]
        // If either character is not a letter, the code is returned as it is instead of being
        // converted.
        return if (Character.isLetter(firstLetter) && Character.isLetter(secondLetter)) {
            val firstLetterPoint: Int =
                Character.codePointAt(countryCode.uppercase(), 0) - 'A'.code + 0x1F1E6
            val secondLetterPoint: Int =
                Character.codePointAt(countryCode.uppercase(), 1) - 'A'.code + 0x1F1E6
            // Each code point lies above U+FFFF, so Character.toChars yields a surrogate pair and
            // the result is four UTF-16 chars long.
            String(Character.toChars(firstLetterPoint)) + String(Character.toChars(secondLetterPoint))
        } else {
            countryCode
        }
    }


    /**
     * Holds the generated binding so that bind, click and recycle code reach the row's views
     * directly, without findViewById calls.
     */
    inner class ViewHolder(val binding: ItemRoomListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
