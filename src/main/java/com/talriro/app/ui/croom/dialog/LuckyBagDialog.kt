/*
 * Lets a user set up and start a lucky bag in the current room. Three radio groups pick a coin
 * amount, a winner count and a time. Send turns the checked buttons into strings and shows them in
 * a SingleChoseDialog. Only when that dialog calls back does Room.startLuckyBag run, using the
 * room from BaseRoomActivity.roomVM. The result is shown as a toast on the UI thread, and the
 * dialog closes only on success. Learn more opens the rule text in a NotifyDialog, and history
 * opens BagHisDialog.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.databinding.DialogLuckyBagBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.ranking.dialog.NotifyDialog

class LuckyBagDialog(context: Context) : Dialog(context, R.style.progress_dialog) {
    private val binding = DialogLuckyBagBinding.inflate(LayoutInflater.from(context),null,false)
    init {
        setContentView(binding.root)
        initWindow()
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.learnMore.setOnClickListener {
            var title=context.resources.getString(R.string.rule)
            var msg=context.resources.getString(R.string.lucky_rule)
            NotifyDialog(context,title,msg).show()
        }
        binding.his.setOnClickListener {
            BagHisDialog(context).show()
        }
        // Preselecting the first button in each group means a fresh dialog sends 1999 coins, 1
        // winner and time 2 unless the user changes them.
        binding.rgCoin.check(R.id.rg_coin1)
        binding.rgWinner.check(R.id.rg_num1)
        binding.rgTime.check(R.id.rg_time1)
        binding.send.setOnClickListener {
            // These starting values are kept only when a group's checked id matches none of the
            // cases below.
            var coin="1999"
            var winner="3"
            var time="2"
            when(binding.rgCoin.checkedRadioButtonId){
                R.id.rg_coin1->coin="1999"
                R.id.rg_coin2->coin="4999"
                R.id.rg_coin3->coin="9999"
                R.id.rg_coin4->coin="19999"
                R.id.rg_coin5->coin="99999"
            }
            when(binding.rgWinner.checkedRadioButtonId){
                R.id.rg_num1->winner="1"
                R.id.rg_num2->winner="3"
                R.id.rg_num3->winner="9"
                R.id.rg_num4->winner="19"
                R.id.rg_num5->winner="29"
            }
            when(binding.rgTime.checkedRadioButtonId){
                R.id.rg_time1->time="2"
                R.id.rg_time2->time="5"
                R.id.rg_time3->time="10"
            }
            // The tip_send_bag format receives coin, winner and time in that order for the
            // confirmation text.
            var msg= String.format(context.resources.getString(R.string.tip_send_bag),coin,winner,time)
            SingleChoseDialog(context,"",msg,object : NeteaseUtil.ObjectCallback<Int> {
                // The Int given to onBack is not read, so any callback from the confirmation
                // dialog starts the bag.
                override fun onBack(o: Int) {
                    // room may be null, in which case a null room id is passed on to the request.
                    var room=BaseRoomActivity.roomVM.getRoomInfo()
                    // The time value is multiplied by 60 before it is sent. For example, rg_time2
                    // sends 5 × 60 = 300.
                    Room.startLuckyBag(room?.room_id,coin,winner,time.toLong()*60,object : ApiCallback {
                        override fun onFailure(request: Request, e: Exception) {
                            // A failure shows the exception message through the fail_ format. The
                            // dialog stays open so the user can send again.
                            ThreadUtils.runOnUiThread {
                                val format = context.resources.getString(R.string.fail_)
                                ToastUtils.showShort(String.format(format, e.message))
                            }
                        }

                        override fun onResponse(response: ApiResponse) {
                            ThreadUtils.runOnUiThread {
                                // Only a successful response dismisses. Otherwise the server's msg
                                // goes into the same fail_ toast and the choices stay as they
                                // were.
                                if (response.isSuccess) {
                                    ToastUtils.showShort(context.resources.getString(R.string.success))
                                    dismiss()
                                } else {
                                    val format = context.resources.getString(R.string.fail_)
                                    ToastUtils.showShort(String.format(format, response.msg))
                                }
                            }
                        }
                    })
                }
            }).show()
        }

    }

    /**
     * Uses the same full-screen window setup as the other room dialogs, but anchored to the top.
     */
    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT //表示对话框占屏幕宽度
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT //表示对话框占屏幕高度
        window?.attributes = layoutParams
        window?.setGravity(Gravity.TOP)
        setCancelable(true)
    }
}
