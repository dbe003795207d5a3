/*
 * Runs a lucky wheel screen with a paid mode and a free mode. It loads the wheel configuration for
 * the current mode and fills in prices, free spin count, progress and reward icon. Each spin
 * button checks the balance or free count and calls play. play asks the server for the result,
 * updates the wallet and progress, announces big wins to the chat room, and turns the wheel to the
 * winning slot. The isSpinning flag locks the buttons and the mode switch from play until the
 * wheel listener or a failure path clears it. lastRoll records which button started the spin, so
 * the reward dialog can repeat it.
 */
package com.talriro.app.ui.croom.wheel

import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.croom.customMsg.ShireScreenMsg
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.game.wheel.WheelBean
import com.talriro.app.bean.game.wheel.WheelResultBean
import com.talriro.app.bean.im.CustomMsg
import com.talriro.app.databinding.ActivityLuckySpinBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.wheel.dialog.SpinRankDialog
import com.talriro.app.ui.croom.wheel.dialog.SpinRewardDialog
import com.talriro.app.ui.croom.wheel.dialog.SpinTaskDialog
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.utils.GlideUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import com.talriro.app.view.luckyWheel.LuckyWheelView
import java.util.Locale

class LuckyWheelActivity : BaseActivity() {
    lateinit var binding: ActivityLuckySpinBinding
    /**
     * Latest wheel configuration from initSpin; play does nothing while it is null, and the free
     * count shown is kept in it.
     */
    var data: WheelBean? = null
    /**
     * Set by play before the request is sent, so taps that arrive while a spin is pending are
     * ignored by every spin button and by both mode switches.
     */
    private var isSpinning = false
    /**
     * Items won in the latest spin, shown by the reward dialog only when non-empty; a mode switch
     * clears it so old results are not shown after the change.
     */
    private var rewards = ArrayList<WheelBean.WheelItem>()
    /**
     * Holds the pay-mode value at start, matching modePay being selected in initView; the
     * free-mode handler replaces it, and both server requests carry whatever it holds.
     */
    private var mode = "lucky_turntable_v2";
    /**
     * Zero means the free button; 1, 5 and 10 mean the paid buttons with that many spins; the
     * reward dialog callback clicks the matching button again.
     */
    var lastRoll = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LuckyWheelActivity::class.java))
        }
    }

    /**
     * Gives a translucent status bar with light icons and content that is not inset, so the layout
     * draws behind the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.translucent)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        binding = ActivityLuckySpinBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Reads the shared wallet and shows 0 when no wallet info is loaded yet.
        binding.tvCoins.text = (HomeTabActivity.walletInfo?.gold ?: 0L).toString()
        binding.modePay.isSelected = true
        binding.close.setOnClickListener { finish() }
        binding.tvCoins.setOnClickListener { startActivity(Intent(this, PTUChargeActivity::class.java)) }
        binding.rule.setOnClickListener {
            // The rule text depends on which mode tab is currently selected.
            if (binding.modePay.isSelected) {
                NotifyDialog(this, "", resources.getString(R.string.rule_spin_new)).show()
            } else {
                NotifyDialog(this, "", resources.getString(R.string.shire_spin_rule)).show()
            }
        }
        binding.rewardWhat.setOnClickListener {
            NotifyDialog(
                this,
                "",
                resources.getString(R.string.shire_spin_reward_rule)
            ).show()
        }
        binding.task.setOnClickListener {
            // Each callback adds one free spin locally, whatever Int it receives; if data is still
            // null the grant is not recorded here, and only the label update is posted to the UI
            // thread.
            SpinTaskDialog(this, object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(objects: Int) {
                    data?.let {
                        ++it.free_times
                        ThreadUtils.runOnUiThread {
                            binding.tvFree.text = data!!.free_times.toString()
                        }
                    }
                }
            }).show()
        }
        binding.rank.setOnClickListener { SpinRankDialog(this).show() }
        //pay模式
        binding.modePay.setOnClickListener {
            // Ignoring the tap during a spin keeps mode from changing while a play request or
            // animation uses it.
            if (binding.modePay.isSelected || isSpinning) return@setOnClickListener
            rewards.clear()
            binding.modePay.isSelected = true
            binding.modeFree.isSelected = false
            binding.rank.visibility = View.VISIBLE
            binding.rlFree.visibility = View.GONE
            binding.task.visibility = View.GONE
            binding.rlPay.visibility = View.VISIBLE
            mode = "lucky_turntable_v2"
            initSpin(mode)
        }
        binding.modeFree.setOnClickListener {
            // Mirrors the pay handler: it switches the visible panels to the free layout, sets the
            // free mode value and reloads the wheel for it.
            if (binding.modeFree.isSelected || isSpinning) return@setOnClickListener
            rewards.clear()
            binding.modePay.isSelected = false
            binding.modeFree.isSelected = true
            binding.rank.visibility = View.GONE
            binding.rlFree.visibility = View.VISIBLE
            binding.task.visibility = View.VISIBLE
            binding.rlPay.visibility = View.GONE
            mode = ""
            initSpin(mode)
        }


        binding.spin.setListener(object : LuckyWheelView.WheelStateListener {
            override fun onRemove(delData: WheelBean.WheelItem) {}
            override fun onJoinClick() {}
            // Used as the end of the spin animation; the reward dialog needs the activity alive,
            // and its callback replays the last button through the same balance, free-count and
            // isSpinning checks.
            override fun onCountChange(count: Int) {
                if (!isFinishing && !isDestroyed) {
                    if (rewards.size > 0) SpinRewardDialog(
                        this@LuckyWheelActivity,
                        rewards,
                        object : NeteaseUtil.ObjectCallback<Boolean> {
                            override fun onBack(objects: Boolean) {
                                when (lastRoll) {
                                    0 -> binding.btnFree.callOnClick()
                                    1 -> binding.btnPlay1.callOnClick()
                                    5 -> binding.btnPlay5.callOnClick()
                                    10 -> binding.btnPlay10.callOnClick()
                                }
                            }
                        })
                        .show()
                    // The wheel reporting a count change is taken as the end of the spin
                    // animation. Apart from a spin whose wheel never runs, only here does a
                    // successful spin unlock the buttons and the mode switch.
                    isSpinning = false
                }
            }
        })
        //免费按钮
        binding.btnFree.setOnClickListener {
            if (isSpinning) return@setOnClickListener
            // A spin is allowed only with at least one free spin; a null data counts as zero.
            if ((data?.free_times ?: 0L) > 0) {
                play("free", 1)
                lastRoll = 0
            } else {
                ToastUtils.showShort("You have no free spin now")
            }
        }
        binding.btnPlay1.setOnClickListener {
            if (isSpinning) return@setOnClickListener
            // The balance check uses a fixed 500 per spin, not data.turn_gold, which is what
            // tvPrice1 shows.
            if ((HomeTabActivity.walletInfo?.gold
                    ?: 0L) >= 500
            ) {
                play("pay", 1)
                lastRoll = 1
            } else {
                ToastUtils.showShort("You have insufficient balance")
            }
        }
        binding.btnPlay5.setOnClickListener {
            if (isSpinning) return@setOnClickListener
            // 2500 is five times the single-spin threshold of 500.
            if ((HomeTabActivity.walletInfo?.gold
                    ?: 0L) >= 2500
            ) {
                play("pay", 5)
                lastRoll = 5
            } else {
                ToastUtils.showShort("You have insufficient balance")
            }
        }
        binding.btnPlay10.setOnClickListener {
            if (isSpinning) return@setOnClickListener
            // 5000 is ten times the single-spin threshold of 500.
            if ((HomeTabActivity.walletInfo?.gold
                    ?: 0L) >= 5000
            ) {
                play("pay", 10)
                lastRoll = 10
            } else {
                ToastUtils.showShort("You have insufficient balance")
            }
        }
        // Initial load for pay mode, the mode selected above.
        initSpin(mode)
    }

    /**
     * 初始化转盘
     */
    private fun initSpin(aid: String) {
        // Both callbacks dismiss this dialog, on success and on failure.
        showProgressDialog()
        User.getWheelInfo(aid, object : ApiCallback {
            override fun onResponse(apiResponse: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (!apiResponse.isSuccess) ToastUtils.showShort(apiResponse.msg)
                    // A failed response only shows its message; the views are filled only when the
                    // call succeeded and the activity is still alive.
                    if (apiResponse.isSuccess && !isFinishing && !isDestroyed) {
                        // Replaces data even with a null parse result; after that, play does
                        // nothing until a later load succeeds.
                        data = apiResponse.getDataWithClass(WheelBean::class.java)
                        if (data != null) {
                            data?.turntables?.let { binding.spin.setData(it) }
                            binding.tvFree.text = data?.free_times.toString()
                            binding.tvPrice1.text = data?.turn_gold.toString()
                            // The prices are multiples of one spin; for example, turn_gold 500
                            // gives 500, 2500 and 5000.
                            binding.tvPrice5.text = (data!!.turn_gold * 5L).toString()
                            binding.tvPrice10.text = (data!!.turn_gold * 10L).toString()
                            // Shows spins done over spins needed, for example "3/10", and the
                            // progress bar is set to max 10 and progress 3.
                            binding.tvExp.text = data!!.total_times.toString() + "/" + data!!.reward_times
                            binding.progress.max = data!!.reward_times.toInt()
                            binding.progress.progress = data!!.total_times.toInt()
                            GlideUtil.loadAvatar(
                                this@LuckyWheelActivity,
                                data!!.reward_icon,
                                binding.rewardIcon
                            )
                        }
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(e.message)
                }
            }
        })
    }

    /**
     * type is "pay" or "free" and time is the spin count; the request also carries the current
     * mode and the room id, which is null when there is no room info.
     */
    private fun play(type: String, time: Int) {
        data?.let {
            isSpinning = true
            showProgressDialog()
            User.roateWheel(
                type,
                time,
                mode,
                BaseRoomActivity.roomVM.roomInfo?.room_id,
                object : ApiCallback {
                    override fun onResponse(apiResponse: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            if (apiResponse.isSuccess) {
                                val info = apiResponse.getDataWithClass(
                                    WheelResultBean::class.java
                                )!!
                                rewards.clear()
                                // rewards now refers to the server's list, which the reward dialog
                                // shows once the wheel stops.
                                rewards = info.reward_items
                                for (bean in info.reward_items) {
                                    // Each item of at least 7777 gold is announced by its own
                                    // message, so a ten-spin with two such items sends two.
                                    if (bean.gold >= 7777) {
                                        val gson = Gson()
                                        // The text is formatted with Locale.ENGLISH and filled
                                        // with the user's nickname and the gold amount; the icon,
                                        // nickname and avatar go with it.
                                        val msg = ShireScreenMsg(
                                            String.format(
                                                Locale.ENGLISH,
                                                resources.getString(R.string.spin_win_text),
                                                SharePreStore.getUserInfo().nickname,
                                                bean.gold.toString()
                                            ),
                                            bean.icon,
                                            SharePreStore.getUserInfo().nickname,
                                            SharePreStore.getUserInfo().avatar
                                        )
                                        // The message is wrapped as JSON in CustomMsg type 30 and
                                        // sent as a chat room custom message to the current room.
                                        val noti = NotificationAttachment(gson.toJson(CustomMsg(30, msg)))
                                        val message: ChatRoomMessage =
                                            ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                                BaseRoomActivity.roomVM.roomInfo?.room_id, noti
                                            )

                                        NeteaseUtil().SendRoomCustomMsg(
                                            message
                                        )
                                        // Posts the same message as event 11, so subscribers in
                                        // this process also get it.
                                        RxBus.getDefault().post(
                                            MessageEvent(
                                                11,
                                                message
                                            )
                                        )
                                    }
                                }
                                // Updating the shared wallet makes the next balance checks in the
                                // spin buttons use the new gold.
                                HomeTabActivity.walletInfo?.gold = info.gold_balance
                                binding.tvCoins.text = info.gold_balance.toString()
                                // The free count is taken from the server instead of being
                                // decremented here.
                                data!!.free_times = info.free_times
                                binding.tvFree.text = data!!.free_times.toString()
                                binding.tvExp.text = info.total_times.toString() + "/" + info.reward_times
                                binding.progress.max = info.reward_times.toInt()
                                binding.progress.progress = info.total_times.toInt()
                                GlideUtil.loadAvatar(
                                    this@LuckyWheelActivity,
                                    info.reward_icon,
                                    binding.rewardIcon
                                )
                                // The wheel turns to the slot whose award_id matches the first
                                // rewarded item only; for example, rewards [B, C] on turntables
                                // [A, B, C] call toRunning(1).
                                var started = false
                                if (info.reward_items.size > 0) {
                                    for (i in 0..(data!!.turntables?.size ?: 1) - 1) {
                                        if (info.reward_items[0].award_id == data!!.turntables[i].award_id) {
                                            binding.spin.toRunning(i)
                                            started = true
                                        }
                                        if (i == (data!!.turntables?.size ?: 1) - 1) break
                                    }
                                }
                                // With no reward or no matching slot, the wheel never runs,
                                // onCountChange never fires, and the lock must be released here or
                                // the buttons stay blocked.
                                if (!started) isSpinning = false
                            } else {
                                // A refused spin releases the lock at once and shows the server's
                                // message.
                                isSpinning = false
                                ToastUtils.showShort(apiResponse.msg)
                            }
                        }
                    }

                    override fun onFailure(request: Request, e: Exception) {
                        // The lock is cleared on the callback's own thread before the UI hop; only
                        // the dialog and toast need the UI thread.
                        isSpinning = false
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()
                            ToastUtils.showShort(e.message)
                        }
                    }
                })
        }
    }
}
