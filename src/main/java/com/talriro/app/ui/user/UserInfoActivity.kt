/*
 * Shows one user's profile, picked by the "uid" extra, and changes its controls depending on
 * whether that uid matches the logged-in uid in SharePreStore. initView sets up the fixed
 * listeners and then starts three separate requests. getData fills the header, photo pager,
 * family, guild, CP, badge, chat and follow controls from a UserInfo. getDecorate fills the frame
 * and driver grids, and getGift fills a gift grid in which gifts sharing an icon are merged. The
 * callbacks switch to the UI thread through ThreadUtils before touching the binding, and getData
 * starts a Timer that pages the photo carousel through the shared index field until onDestroy
 * cancels it.
 */
package com.talriro.app.ui.user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.gift.GiftIncomeBean
import com.talriro.app.bean.decorate.MyDressBean
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityUserInfoBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.network.request.Decorate
import com.talriro.app.network.request.Guild
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog
import com.talriro.app.ui.family.FamilyCenterActivity
import com.talriro.app.ui.family.FamilyInfoActivity
import com.talriro.app.ui.guild.GuildActivity
import com.talriro.app.ui.guild.adapter.GuildMemberGiftAdapter
import com.talriro.app.ui.message.PrivateChatActivity
import com.talriro.app.ui.user.adapter.SimpleImgAdapter
import com.talriro.app.ui.user.fragment.PhotoFragment
import com.talriro.app.ui.user.view.InfoCPView
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.ui.wb.WebViewActivity
import com.talriro.app.utils.DimensionConvert
import com.talriro.app.utils.DressUtil
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL
import java.util.Timer
import java.util.TimerTask

class UserInfoActivity : BaseActivity() {
    /**
     * Assigned in initView before any request starts; every other method and callback reaches the
     * views through it.
     */
    private lateinit var binding: ActivityUserInfoBinding
    /**
     * Id of the profile being shown, read from the "uid" extra. Every own-profile check compares
     * it with SharePreStore.getLoginResult().uid, and every request in this class sends it.
     */
    var uid = ""
    /**
     * Starts false and is only ever set to true, inside getData. Together with isIs_friend it
     * decides whether the chat button opens a chat or acts as an add-friend button.
     */
    private var canChat = false

    /**
     * Calls super first, then gives this screen a translucent status bar with light, non-dark icon
     * text over the profile header.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Cancels the carousel timer so its task stops posting page changes for a destroyed screen,
     * and clears Glide's in-memory cache. timer is still null when startCount never ran, hence the
     * safe call.
     */
    override fun onDestroy() {
        super.onDestroy()
        Glide.get(this).clearMemory()
        timer?.cancel()
    }

    /**
     * Inflates the layout, reads the uid, and splits the controls by own profile versus someone
     * else's. The edit button and the follower list links appear only on the own profile; the more
     * menu, chat and follow appear only on others.
     */
    override fun initView() {
        binding = ActivityUserInfoBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        uid = intent.getStringExtra("uid").toString()
        // The photo pager does not save or restore its own state; its adapter is rebuilt from each
        // getData result instead.
        binding.avatarCover.isSaveEnabled = false
        if (uid == SharePreStore.getLoginResult().uid) {
            binding.userinfoEdit.visibility = View.VISIBLE
        } else {
            binding.userinfoMore.visibility = View.VISIBLE
        }
        binding.back.setOnClickListener {
            finish()
        }
        // The menu holds a single report entry, so any selection opens the report web page with
        // the viewed uid and the viewer's uid as query parameters.
        binding.userinfoMore.setOnClickListener {
            var dialogDatas = ArrayList<String>()
            dialogDatas.add(resources.getString(R.string.report))
            SimpleChoseDialog(this, dialogDatas, Gravity.BOTTOM, object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int?) {
                    ThreadUtils.runOnUiThread {
                        WebViewActivity.start(
                            this@UserInfoActivity,
                            "https://h5.report-page.example/static/report.html?catlog=user&ReportUid=${uid}&uid=${SharePreStore.getLoginResult().uid}",
                            "Report"
                        )
                    }
                }

            }).show()
        }
        binding.userinfoEdit.setOnClickListener {
            startActivity(Intent(this, ModifyInfoActivity::class.java))
        }
        // The friend, follow and follower screens open only from the own profile; on other
        // profiles these counts are not clickable.
        if (uid == SharePreStore.getLoginResult().uid) {
            binding.llFriends.setOnClickListener {
                UserListActivity.start(this, "friend", uid)
            }
            binding.llFollow.setOnClickListener {
                UserListActivity.start(this, "follow", uid)
            }
            binding.llFans.setOnClickListener {
                UserListActivity.start(this, "follower", uid)
            }
        }
        if (uid != SharePreStore.getLoginResult().uid) {
            binding.chat.visibility = View.VISIBLE
            binding.followBtn.visibility = View.VISIBLE
        }
        // These run independently and each fills its own section when it answers. Of the three,
        // only getData shows the progress dialog.
        getData()
        getDecorate()
        getGift()
    }

    /**
     * Fetches again only for the own profile, where the edit button leads to ModifyInfoActivity;
     * each fresh result also replaces the saved user info. Other profiles are fetched only from
     * initView.
     */
    override fun onResume() {
        super.onResume()
        if (uid == SharePreStore.getLoginResult().uid) {
            getData()
        }
    }

    /**
     * Shows a progress dialog and fetches the full UserInfo for uid. Then, on the UI thread, it
     * dismisses the dialog and binds each profile section in turn. On a repeat call the sections
     * overwrite texts, adapters and listeners from the last result. An unsuccessful response and a
     * transport failure both end with the same toast.
     */
    private fun getData() {
        showProgressDialog()
        User.getAllUserInfo(uid, object : ApiCallback {
            override fun onResponse(e: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (e.isSuccess) {
                        var userInfo = e.getDataWithClass(UserInfo::class.java) as UserInfo
                        // Own profile: the family and CP rows always show, and the result is saved
                        // first, so the badge check further down reads the viewer's fresh data.
                        if (uid == SharePreStore.getLoginResult().uid) {
                            binding.llFamily.visibility = View.VISIBLE
                            binding.llCp.visibility = View.VISIBLE
                            SharePreStore.saveUserInfo(userInfo)
                        } else {
                            // isSelected doubles as the follow state read by follow(). Selected
                            // means not followed yet and shows the follow label; unselected means
                            // already followed and shows unfollow.
                            if (userInfo.isIs_follow) {
                                binding.followBtn.text = resources.getString(R.string.unfollow)
                                binding.followBtn.isSelected = false
                            } else {
                                binding.followBtn.text = resources.getString(R.string.follow)
                                binding.followBtn.isSelected = true
                            }
                            // The live badge appears only while the user is in a room with a
                            // room_id. Tapping it enters that room and asks for the password first
                            // when the room has one.
                            if (userInfo.active_room != null && userInfo.active_room.room_id != null) {
                                binding.isLiving.visibility = View.VISIBLE
                                binding.isLiving.setOnClickListener {
                                    if (userInfo.active_room.isHas_pwd) {
                                        // The title shows the room code, and the typed password
                                        // goes straight into Room.EnterRoom.
                                        InputDialog(
                                            this@UserInfoActivity,
                                            "Enter Room ${userInfo.active_room.room_code} Password",
                                            object : NeteaseUtil.ObjectCallback<String> {
                                                override fun onBack(objects: String?) {
                                                    Room.EnterRoom(
                                                        userInfo.active_room.room_id,
                                                        objects,
                                                        object : ApiCallback {
                                                            override fun onResponse(e: ApiResponse?) {
                                                                // On success checkShouldEnterViewRoom runs on the
                                                                // callback thread, then the room screen starts on
                                                                // the UI thread with owner false and rtr true. A
                                                                // failed result shows the server message instead.
                                                                if (e!!.isSuccess) {
                                                                    BaseRoomActivity.checkShouldEnterViewRoom(
                                                                        userInfo.active_room.room_id
                                                                    )
                                                                    ThreadUtils.runOnUiThread {
                                                                        var intent = Intent(
                                                                            this@UserInfoActivity,
                                                                            BaseRoomActivity::class.java
                                                                        )
                                                                        intent.putExtra(
                                                                            "room_id",
                                                                            userInfo.active_room.room_id
                                                                        )
                                                                        intent.putExtra(
                                                                            "owner",
                                                                            false
                                                                        )
                                                                        intent.putExtra(
                                                                            "rtr",
                                                                            true
                                                                        )
                                                                        startActivity(intent)
                                                                    }

                                                                } else {
                                                                    ThreadUtils.runOnUiThread {
                                                                        ToastUtils.showShort(e.msg)
                                                                    }

                                                                }
                                                            }

                                                            override fun onFailure(
                                                                request: Request?,
                                                                e: Exception?
                                                            ) {

                                                            }

                                                        })
                                                }
                                            }).show()
                                    } else {
                                        // Without a password this is the same entry flow with an
                                        // empty password, except that an unsuccessful response
                                        // shows nothing.
                                        Room.EnterRoom(
                                            userInfo.active_room.room_id,
                                            "",
                                            object : ApiCallback {
                                                override fun onResponse(e: ApiResponse?) {
                                                    if (e!!.isSuccess) {
                                                        BaseRoomActivity.checkShouldEnterViewRoom(
                                                            userInfo.active_room.room_id
                                                        )
                                                        ThreadUtils.runOnUiThread {
                                                            var intent = Intent(
                                                                this@UserInfoActivity,
                                                                BaseRoomActivity::class.java
                                                            )
                                                            intent.putExtra(
                                                                "room_id",
                                                                userInfo.active_room.room_id
                                                            )
                                                            intent.putExtra("owner", false)
                                                            intent.putExtra("rtr", true)
                                                            startActivity(intent)
                                                        }
                                                    }
                                                }

                                                override fun onFailure(
                                                    request: Request?,
                                                    e: Exception?
                                                ) {

                                                }

                                            })
                                    }
                                }
                            }
                        }
                        // Reads the viewer's saved badges, not the viewed user's, so an "official"
                        // badge lets the viewer chat with anyone without being friends.
                        for (item in SharePreStore.getUserInfo().badge_list) {
                            if (item.code == "official") {
                                canChat = true
                            }
                        }
                        // A family_info with a non-empty id is shown by initFamily, and an empty
                        // id turns the row into a create-family entry. With no family_info the
                        // labels stay as they are and join only opens FamilyCenterActivity. A
                        // family_info with a null id changes nothing, because the let block then
                        // still returns Unit and the run branch is skipped.
                        userInfo.family_info?.let {
                            if (it.id != null) {
                                try {
                                    if (it.id.length > 0) {
                                        initFamily(it)
                                    } else {
                                        // Resource id 0 clears the family avatar image.
                                        binding.famliyAvatar.setImageResource(0)
                                        binding.familyTitle.text =
                                            resources.getString(R.string.create_family)
                                        binding.joinFamily.text =
                                            resources.getString(R.string.create)
                                        binding.joinFamily.setOnClickListener {
                                            startActivity(
                                                Intent(
                                                    this@UserInfoActivity,
                                                    FamilyCenterActivity::class.java
                                                )
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        } ?: run {
                            binding.joinFamily.setOnClickListener {
                                startActivity(
                                    Intent(
                                        this@UserInfoActivity,
                                        FamilyCenterActivity::class.java
                                    )
                                )
                            }
                        }
                        binding.friendNum.text = userInfo.follow_info?.friends.toString()
                        binding.fansNum.text = userInfo.follow_info?.follower.toString()
                        binding.followNum.text = userInfo.follow_info?.follow.toString()
                        // The avatar is loaded through SvgaPlayUtil rather than Glide.
                        SvgaPlayUtil.loadAvatar(
                            this@UserInfoActivity,
                            userInfo.avatar,
                            binding.userinfoAvatar
                        )
                        userInfo.gender?.let {
                            binding.gender.setGender(it)
                        }
                        // Each uploaded photo's rurl gets its own page. An empty photo list gives
                        // a single avatar page, and with no photo list an avatar page is added
                        // only if avatar is non-null. For example, three photos give three pages,
                        // and the timer then cycles through 0, 1, 2, 0.
                        var fragmentList = ArrayList<Fragment>()
                        // This is a plain let, not ?.let, so the block also runs with null and
                        // checks for it inside.
                        userInfo.photos?.items.let {
                            if (it != null) {
                                if (it.size > 0) {
                                    for (u in it) {
                                        fragmentList.add(PhotoFragment.newInstance(u.rurl))
                                    }
                                } else {
                                    PhotoFragment.newInstance(userInfo.avatar)?.let { fragmentList.add(it) }
                                }
                            } else {
                                userInfo.avatar?.let {
                                    PhotoFragment.newInstance(it)?.let { fragment ->
                                        fragmentList.add(
                                            fragment
                                        )
                                    }
                                }
                            }
                        }
                        // Every fetch attaches a new adapter built from this fragment list,
                        // replacing the previous one.
                        binding.avatarCover.adapter =
                            VIPActivity.TabHostFragmentPagerAdapter(
                                supportFragmentManager,
                                lifecycle,
                                fragmentList
                            )
                        // Keeps index on the page that the user or the timer last moved to, so the
                        // timer carries on from there.
                        binding.avatarCover.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                index = position
                            }
                        })
                        // Restarts the carousel timer for the new page count.
                        startCount(fragmentList.size)
                        // VIP level 7 and above shows the nickname in a fixed highlight colour;
                        // lower levels and a missing vip_info keep the layout colour.
                        if (userInfo.vip_info != null && userInfo.vip_info.lev >= 7) {
                            binding.userinfoNick.setTextColor(
                                Color.parseColor(
                                    "#F9C246"
                                )
                            )
                        }
                        // DressUtil looks through the worn items for a headwear URL and a
                        // nameplate URL. Headwear is played over the avatar from its URL, and the
                        // nameplate image is loaded into nameSpace, each only when its URL is
                        // non-empty.
                        userInfo.dress?.let {
                            var dressUtil = DressUtil()
                            it.items.let {
                                if (it != null) {
                                    if (dressUtil.findHeadwear(it).length > 0) {
                                        SvgaPlayUtil.LoadHeadwear(
                                            binding.headwearAvatar,
                                            this@UserInfoActivity,
                                            URL(dressUtil.findHeadwear(it)),
                                            userInfo.nickname
                                        )
                                    }
                                    if (dressUtil.findNameplate(it).length > 0) {
                                        try {
                                            Glide.with(this@UserInfoActivity)
                                                .load(dressUtil.findNameplate(it))
                                                .into(binding.nameSpace)
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                        }
                        // With a cou value the nickname is prefixed by the flag from
                        // toCountryFlagEmoji and a space. For example, "us" becomes the US flag
                        // followed by the name.
                        userInfo.cou?.let {
                            val emoji = userInfo.cou!!.toCountryFlagEmoji()
                            binding.userinfoNick.setText("$emoji ${userInfo.nickname}")
                        } ?: run {
                            binding.userinfoNick.setText(userInfo.nickname)
                        }
                        // is_pretty == 1 shows the bare username on the bg_pretty background, with
                        // 42dp left padding and 20px right padding. Any other value puts an "ID:"
                        // prefix in front of the username.
                        if (userInfo.is_pretty == 1) {
                            binding.userinfoId.text = userInfo.username
                            binding.userinfoId.setPadding(
                                DimensionConvert.dip2px(this@UserInfoActivity, 42f),
                                0,
                                20,
                                0
                            )
                            binding.userinfoId.setBackgroundResource(R.drawable.bg_pretty)
                        } else {
                            binding.userinfoId.text = "ID:${userInfo.username}"
                        }
                        // Wealth and charm levels are drawn only when each is present; the two
                        // calls differ only in their first argument.
                        userInfo.level?.apply {
                            wealth?.let {
                                binding.wealthLevelView.setData(0, it.lev, 27)
                            }
                            charm?.let {
                                binding.charmLevelView.setData(1, it.lev, 27)
                            }
                        }
                        // A null or empty bio keeps the layout's default text.
                        if (userInfo.bio != null && userInfo.bio.length > 0) {
                            binding.bio.text = userInfo.bio
                        }
                        // For other users the CP row shows only when their cp has a uid. On the
                        // own profile it was already made visible, so the InfoCPView is always
                        // rebuilt there.
                        if (userInfo.cp != null) {
                            if (userInfo.cp.uid != null) {
                                binding.llCp.visibility = View.VISIBLE
                            }
                        }
                        if (binding.llCp.visibility == View.VISIBLE) {
                            val infoCPView = InfoCPView(this@UserInfoActivity, userInfo.avatar,userInfo.uid)
                            infoCPView.layoutParams = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            // Clearing the old children first keeps a repeat fetch from stacking a
                            // second CP view.
                            binding.llCp.removeAllViews()
                            binding.llCp.addView(infoCPView)
                            infoCPView.setData(userInfo.cp)
                        }
                        // hostIcon marks any user with a guild_id. The guild card itself shows
                        // only on the own profile, or when the viewer's saved guild id equals this
                        // user's.
                        if (userInfo.guild_info != null) {
                            if (userInfo.guild_info.guild_id != null) {
                                binding.hostIcon.visibility = View.VISIBLE
                                if (uid == SharePreStore.getLoginResult().uid || SharePreStore.getUserInfo().guild_info?.guild_id == userInfo.guild_info.guild_id) {
                                    binding.llGuild.visibility = View.VISIBLE
                                    binding.guildId.text = "ID:${userInfo.guild_info.guild_id}"
                                    binding.guildTitle.text = userInfo.guild_info.title
                                    userInfo.guild_info.avatar?.let {
                                        try {
                                            Glide.with(this@UserInfoActivity).load(it)
                                                .placeholder(R.drawable.icon_default_avatar)
                                                .into(binding.guildAvatar)
                                        } catch (e: Exception) {
                                        }
                                    }
                                    binding.joinGuild.text = resources.getString(R.string.enter)
                                    // The outcome depends on the viewer's saved guild. The same
                                    // guild opens GuildActivity and a different guild shows a
                                    // toast. A guild_info with no id sends a join request through
                                    // Guild.FamilyApply, and no guild_info at all does nothing.
                                    binding.joinGuild.setOnClickListener {
                                        if (SharePreStore.getUserInfo().guild_info != null) {
                                            if (SharePreStore.getUserInfo().guild_info.guild_id != null) {
                                                if (SharePreStore.getUserInfo().guild_info.guild_id == userInfo.guild_info?.guild_id) {
                                                    var intent = Intent(
                                                        this@UserInfoActivity,
                                                        GuildActivity::class.java
                                                    )
                                                    intent.putExtra(
                                                        "guild_id", userInfo.guild_info?.guild_id
                                                    )
                                                    startActivity(intent)
                                                } else {
                                                    ToastUtils.showShort(resources.getString(R.string.toast_has_guild))
                                                }
                                            } else {
                                                // The progress dialog is dismissed in both
                                                // callbacks. Success shows apply_success; otherwise
                                                // the server message or the exception message is
                                                // shown.
                                                showProgressDialog()
                                                Guild.FamilyApply(userInfo.guild_info?.guild_id,
                                                    object : ApiCallback {
                                                        override fun onResponse(e: ApiResponse?) {
                                                            ThreadUtils.runOnUiThread {
                                                                dissmissProgressDialog()
                                                                if (e!!.isSuccess) {
                                                                    ToastUtils.showShort(
                                                                        resources.getString(
                                                                            R.string.apply_success
                                                                        )
                                                                    )
                                                                } else {
                                                                    ToastUtils.showShort("${e.msg}")
                                                                }
                                                            }
                                                        }

                                                        override fun onFailure(
                                                            request: Request?,
                                                            e: Exception?
                                                        ) {
                                                            ThreadUtils.runOnUiThread {
                                                                dissmissProgressDialog()
                                                                ToastUtils.showShort("${e!!.message}")
                                                            }
                                                        }

                                                    })
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Shows the badges as a five-column grid of effect_icon images. The
                        // adapter reports the tapped position, which is used to read the same
                        // badge back from badge_list.
                        if (userInfo.badge_list != null) {
                            if (userInfo.badge_list.size > 0) {
                                var titleList = ArrayList<String>()
                                binding.llBadge.visibility = View.VISIBLE
                                binding.rvBadge.layoutManager =
                                    GridLayoutManager(this@UserInfoActivity, 5)
                                for (item in userInfo.badge_list) {
                                    titleList.add(item.effect_icon)
                                }
                                var adapter =
                                    SimpleImgAdapter(this@UserInfoActivity, titleList)
                                adapter.setListener(object : NeteaseUtil.ObjectCallback<Int> {
                                    override fun onBack(objects: Int?) {
                                        ThreadUtils.runOnUiThread {
                                            var intent = Intent(
                                                this@UserInfoActivity,
                                                BadgeViewActivity::class.java
                                            )
                                            // The title falls back to the badge code when the
                                            // badge has none; desc is sent only when present.
                                            userInfo.badge_list[objects!!].title?.let {
                                                intent.putExtra("title", it)
                                            } ?: run {
                                                intent.putExtra(
                                                    "title",
                                                    userInfo.badge_list[objects].code
                                                )
                                            }
                                            userInfo.badge_list[objects!!].desc?.let {
                                                intent.putExtra("desc", it)
                                            }
                                            intent.putExtra(
                                                "url",
                                                userInfo.badge_list[objects].effect_icon
                                            )
                                            startActivity(intent)
                                        }
                                    }
                                })
                                binding.rvBadge.adapter = adapter
                            }
                        }
                        // One badge on the viewed user whose code appears in the cloud chatAllow
                        // list is enough, so the loop stops at the first hit. Any exception in
                        // this lookup is ignored and leaves canChat as it was.
                        try {
                            var canChatList = AppGlobal.clientCloudConfig.chatAllow
                            for (i in userInfo.badge_list) {
                                if (canChatList.contains(i.code)) {
                                    canChat = true
                                    break
                                }
                            }
                        } catch (e: Exception) {
                        }
                        // When the users are not friends and canChat is false, the chat button is
                        // relabelled as an add-friend button.
                        if (!userInfo.isIs_friend && !canChat) {
                            binding.chat.text = resources.getString(R.string.add_friend)
                        }
                        // When chat is allowed, a tap opens PrivateChatActivity with uid, nickname
                        // and avatar. Otherwise the first tap only relabels the button as sent,
                        // greys it and replaces this listener, so later taps just show the
                        // need-friend toast.
                        binding.chat.setOnClickListener {
                            if (userInfo.isIs_friend || canChat) {
                                val intent = Intent(this@UserInfoActivity, PrivateChatActivity::class.java)
                                intent.putExtra("uid", uid)
                                intent.putExtra("nick", userInfo.nickname)
                                intent.putExtra("avatar", userInfo.avatar)
                                startActivity(intent)
                            } else {
                                binding.chat.text = resources.getString(R.string.sent_friend)
                                binding.chat.setBackgroundResource(R.drawable.bg_gray_radius25)
                                binding.chat.setOnClickListener {
                                    ToastUtils.showShort(resources.getString(R.string.toast_need_friend))
                                }
                            }
                        }
                        // Passes the current selected state; follow() turns it into the request
                        // value.
                        binding.followBtn.setOnClickListener {
                            follow(binding.followBtn.isSelected)
                        }
                        // Copies the username, the same value shown as the ID, to the clipboard.
                        binding.copyUid.setOnClickListener {
                            val cmb =
                                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(ClipData.newPlainText("label", userInfo.username))
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(resources.getString(R.string.copy_success))
                            }
                        }
                    } else ToastUtils.showShort("Get info fail! Please enter again")
                }
            }

            // A transport failure dismisses the dialog and shows the same message as an
            // unsuccessful response.
            override fun onFailure(request: Request?, e: Exception?) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort("Get info fail! Please enter again")
                }
            }

        })
    }

    /**
     * Loads the user's dress items and sorts their icons into frame and driver lists on the
     * callback thread. It then switches to the UI thread and shows each non-empty list as a
     * five-column grid. An empty item list shows neither section.
     */
    private fun getDecorate() {
        Decorate.getDressList(uid, "", -1, object : ApiCallback {
            override fun onResponse(e: ApiResponse?) {
                var bean = e!!.getDataWithClass(MyDressBean::class.java) as MyDressBean
                if (bean.items.size > 0) {
                    var frameList = ArrayList<String>()
                    var driveList = ArrayList<String>()
                    // Each item goes into at most one list, by an exact match on dress_type; other
                    // types are ignored.
                    for (i in 0..bean.items.size - 1) {
                        if (bean.items[i].dress_type == "frame") {
                            frameList.add(bean.items[i].icon)
                        }
                        if (bean.items[i].dress_type == "driver") {
                            driveList.add(bean.items[i].icon)
                        }
                    }
                    ThreadUtils.runOnUiThread {
                        if (frameList.size > 0) {
                            binding.llFrame.visibility = View.VISIBLE
                            binding.rvFrame.layoutManager =
                                GridLayoutManager(this@UserInfoActivity, 5)
                            var adapter =
                                SimpleImgAdapter(this@UserInfoActivity, frameList)
                            // Stable ids are set before the adapter is attached, because
                            // RecyclerView only allows this while the adapter has no observers.
                            adapter.setHasStableIds(false)
                            binding.rvFrame.adapter = adapter
                        }
                        if (driveList.size > 0) {
                            binding.llDrive.visibility = View.VISIBLE
                            binding.rvDrive.layoutManager =
                                GridLayoutManager(this@UserInfoActivity, 5)
                            var adapter =
                                SimpleImgAdapter(this@UserInfoActivity, driveList)
                            adapter.setHasStableIds(false)
                            binding.rvDrive.adapter = adapter
                        }
                    }
                }
            }

            override fun onFailure(request: Request?, e: Exception?) {

            }

        })
    }

    /**
     * Requests the user's received gifts with 50 and an empty cursor. It merges entries that share
     * an icon and shows the merged list as a five-column grid. The more button opens
     * GiftListActivity for the same uid.
     */
    private fun getGift() {
        User.getUserGift(uid, 50, "", object : ApiCallback {
            override fun onResponse(e: ApiResponse?) {
                if (e!!.isSuccess) {
                    var bean = e.getDataWithClass(GiftIncomeBean::class.java) as GiftIncomeBean
                    ThreadUtils.runOnUiThread {
                        // Merge gifts with the same icon into one entry and count them
                        var items = ArrayList<GiftIncomeBean.GiftIncomeItem>()
                        // For example, icons A, B, A give two entries. A's num becomes the sum of
                        // both A items' nums, and the first item of each icon is changed in place.
                        for (i in 0..bean.items.size-1){
                            // The first item is always kept; each later item is compared by icon
                            // with the items already kept.
                            if (items.size==0){
                                items.add(bean.items[i])
                            }else{
                                var isDuplicate=false
                                for (j in 0..items.size - 1) {
                                    if (items[j].icon == bean.items[i].icon) {
                                        isDuplicate=true
                                        items[j].num=items[j].num+bean.items[i].num
                                        break
                                    }
                                }
                                if (!isDuplicate) {
                                    items.add(bean.items[i])
                                }
                            }
                        }
                        // The section shows whenever the raw list is non-empty, and merging never
                        // empties a non-empty list.
                        if (bean.items.size > 0) {
                            binding.llGift.visibility = View.VISIBLE
                            binding.rvGift.layoutManager =
                                GridLayoutManager(this@UserInfoActivity, 5)
                            var adapter =
                                GuildMemberGiftAdapter(this@UserInfoActivity, items)
                            binding.rvGift.adapter = adapter
                            bean.items?.let {
                                // A non-empty cursor shows the more button; a null or empty cursor
                                // leaves it hidden.
                                if (bean.cursor != null) {
                                    if (bean.cursor.length > 0) {
                                        binding.moreGift.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            }

            override fun onFailure(request: Request?, e: Exception?) {

            }

        })
        // This listener is set at once, not in the callback; the button stays hidden unless a
        // non-empty cursor arrives.
        binding.moreGift.setOnClickListener {
            GiftListActivity.start(this, uid)
        }
    }


    /**
     * isFollow comes from followBtn.isSelected, so true sends 1 and false sends 0. On success the
     * button flips: a selected button showing follow sends 1, then becomes unselected with the
     * unfollow label, and its next tap sends 0. An unsuccessful response leaves the button as it
     * is.
     */
    private fun follow(isFollow: Boolean) {
        User.followUser(uid, if (isFollow) {
            1
        } else {
            0
        }, object : ApiCallback {
            override fun onResponse(e: ApiResponse?) {
                if (e!!.isSuccess) {
                    ThreadUtils.runOnUiThread {
                        ToastUtils.showShort(resources.getString(R.string.success))
                        binding.followBtn.isSelected = !binding.followBtn.isSelected
                        if (binding.followBtn.isSelected) {
                            binding.followBtn.text = resources.getString(R.string.follow)
                        } else {
                            binding.followBtn.text = resources.getString(R.string.unfollow)
                        }
                    }
                }
            }

            override fun onFailure(request: Request?, e: Exception?) {

            }

        })
    }

    /**
     * Builds a flag from a two-letter code with Unicode regional indicator symbols, shifting each
     * uppercased letter from 'A' (0x41) to U+1F1E6. For "us", 'U' is 0x55, and 0x55 - 0x41 = 20
     * gives U+1F1FA; 'S' gives U+1F1F8, and the pair renders as one flag. Any other length, or a
     * non-letter, returns the input unchanged.
     */
    private fun String.toCountryFlagEmoji(): String {
        val countryCode = this
        if(countryCode.length != 2){
            return countryCode
        }
        if (!Character.isLetter(countryCode[0]) || !Character.isLetter(countryCode[1])) {
            return countryCode
        }

        val firstLetter = Character.codePointAt(countryCode.uppercase(), 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(countryCode.uppercase(), 1) - 0x41 + 0x1F1E6

        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    /**
     * Makes the family row visible. With a non-empty id the name goes into familyId while
     * familyTitle is hidden, the avatar loads with a placeholder, and join becomes enter and opens
     * FamilyInfoActivity. Any exception in the try block is ignored, so the views set before it
     * keep their new values.
     */
    private fun initFamily(familyInfo: FamilyInfoBean.FamilyInfo) {
        binding.llFamily.visibility = View.VISIBLE
        if (familyInfo.id!!.length > 0) {
            binding.familyTitle.text = familyInfo.name
            binding.familyId.text = familyInfo.name
            binding.familyTitle.visibility = View.GONE
            binding.familyId.visibility = View.VISIBLE
            try {
                Glide.with(this).load(familyInfo.avatar)
                    .placeholder(R.drawable.icon_default_avatar).into(binding.famliyAvatar)
                binding.joinFamily.text = resources.getString(R.string.enter)
                binding.joinFamily.setOnClickListener {
                    FamilyInfoActivity.start(this, familyInfo.id!!)
                }
                // The id label's background follows the family level; a null lev throws here and
                // is caught, leaving the background unchanged.
                binding.familyId.setBackgroundResource(FamilyInfoActivity.getFamilyBg(familyInfo.lev!!.toInt()))
                binding.familyId.isSelected = true
            } catch (e: Exception) {
            }
        } else {
            binding.joinFamily.setOnClickListener {
                startActivity(Intent(this, FamilyCenterActivity::class.java))
            }
        }
    }

    /**
     * Current carousel page. It is written by the pager callback and read by the timer task after
     * the task posts to the UI thread.
     */
    var index = 0
    /**
     * Null until startCount runs with at least one page; replaced on each such call and cancelled
     * in onDestroy.
     */
    private var timer: Timer? = null

    // Advances the photo pager every 6 seconds, wrapping back to the first page
    private fun startCount(maxIndex: Int) {
        // With no pages no timer is started.
        if (maxIndex > 0) {
            // Cancelling the old timer first means repeated getData calls keep one timer running,
            // not several.
            if (timer != null) {
                timer!!.cancel()
            }
            timer = Timer()
            // The task runs on the Timer's own thread, so it posts to the UI thread before
            // touching the pager. The first tick comes after 6000 ms, then one every 6000 ms.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    ThreadUtils.runOnUiThread {
                        try {
                            // From the last page it goes back to 0. For example, maxIndex 3 moves
                            // 0 to 1, 1 to 2, then 2 back to 0.
                            if (index == maxIndex - 1) {
                                binding.avatarCover.setCurrentItem(0, true);
                            } else {
                                binding.avatarCover.setCurrentItem(index + 1, true);
                            }
                        } catch (e: Exception) {
                        }

                    }
                }

            }, 1000 * 6, 1000 * 6)
        }
    }
    companion object {
        /**
         * Opens the profile for uid under the "uid" extra, which is the one initView reads.
         */
        fun start(context: Context, uid: String) {
            val intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }
}
