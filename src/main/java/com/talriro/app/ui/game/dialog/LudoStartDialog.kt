/*
 * A full-screen dialog lets the player pick one of four colours and then launches the game
 * activity with that choice. Each colour tap stores pickColor and calls startGame. startGame fills
 * the Intent from the constructor type, stored login and user info, wallet gold and device
 * country, then starts the activity and dismisses the dialog.
 */
package com.talriro.app.ui.game.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.WindowManager

import com.talriro.app.R
import com.talriro.app.databinding.DialogLudoStartBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.home.HomeTabActivity

import org.cocos2dx.javascript.InstantAppActivity

import java.util.Locale

class LudoStartDialog(private val activity: Activity, type: Int)
    : Dialog(activity, R.style.progress_dialog) {

    private val binding = DialogLudoStartBinding.inflate(layoutInflater, null, false)
    /**
     * Every path into startGame first overwrites this with an uppercase colour name, so the
     * lowercase initial value never reaches the Intent.
     */
    private var pickColor = "red"
    /**
     * Holds the constructor's type, which startGame sends as the "num" extra.
     */
    private var mtype = 0

    init {
        mtype = type
        setContentView(binding.root)
        initWindow()

        binding.btnLudoClose.setOnClickListener { dismiss() }
        binding.rlPickRed.setOnClickListener {
            pickColor = "RED"
            startGame()
        }
        binding.rlPickBlue.setOnClickListener {
            pickColor = "BLUE"
            startGame()
        }
        binding.rlPickGreen.setOnClickListener {
            pickColor = "GREEN"
            startGame()
        }
        binding.rlPickYellow.setOnClickListener {
            pickColor = "YELLOW"
            startGame()
        }
    }

    private fun startGame() {
        val intent = Intent(activity, InstantAppActivity::class.java)
        intent.putExtra("type", "ai")
        intent.putExtra("num", mtype)
        intent.putExtra("color", pickColor)
        intent.putExtra("uid", SharePreStore.getLoginResult().uid)
        // When walletInfo is null the safe call yields null, which goes out as the "coin" extra.
        // The nullable Serializable cast selects the Serializable overload of putExtra.
        intent.putExtra("coin", HomeTabActivity.walletInfo?.gold as java.io.Serializable?)
        intent.putExtra("avatar", SharePreStore.getUserInfo().avatar)
        intent.putExtra("nickname", SharePreStore.getUserInfo().nickname)
        intent.putExtra("cou", Locale.getDefault().country)
        activity.startActivity(intent)
        dismiss()
    }

    private fun initWindow() {
        // Removing decor padding and using MATCH_PARENT in both directions lets the dialog layout
        // fill the entire window.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.CENTER)
        setCancelable(true)
    }

}
