/*
 * Shows the CP pairing detail page for one uid. initView builds the page and wires the help and
 * unbind buttons, then calls getData, which fetches CPInfo and fills in the avatars, level
 * progress, gift wall stars, stage label and gift wall grid. The uid that start puts under the
 * "uid" extra is the shared state that every request and ownership check reads. Unbinding runs
 * through a chain of dialogs whose callbacks switch to the UI thread, pick mode 0 or mode 1 for
 * User.unBindCP, and close the screen on success. When the viewed uid is the logged-in user's, the
 * level panel and delete button appear, and the stored intimacy level is compared with the fetched
 * one and updated in SharePreStore.
 */
package com.talriro.app.ui.user

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.CPInfo
import com.talriro.app.databinding.ActivityBindCpdetailBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.user.adapter.CPWallAdapter
import com.talriro.app.ui.user.dialog.CPLevelUpDialog
import com.talriro.app.ui.user.dialog.TwoButtonDialog
import com.talriro.app.utils.GlideUtil
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL
import java.util.Locale

/**
 * Activity whose views all come from ActivityBindCpdetailBinding. initView must run before
 * getData, because getData writes into binding and reads uid.
 */
class BindCPDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityBindCpdetailBinding
    /**
     * Empty until initView reads the extra. It is both the key for the CP lookup and the key into
     * the stored intimacy map.
     */
    var uid = ""

    companion object {
        /**
         * Entry point for other screens. The extra key "uid" must match the one initView reads
         * back.
         */
        fun start(context: Context, uid: String) {
            val intent = Intent(context, BindCPDetailActivity::class.java)
            intent.putExtra(
                "uid",
                uid
            )
            context.startActivity(intent)
        }
    }

    /**
     * Keeps the status bar translucent with light icons so the header background shows through.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false).init()
    }

    override fun initView() {
        // The binding is inflated and set as content first, so every later view access goes
        // through it.
        binding = ActivityBindCpdetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Kotlin's toString on a null extra yields the text "null" instead of throwing, so uid is
        // never null here.
        uid=intent.getStringExtra("uid").toString()
        // Default header background. getData replaces it when the server sends a non-empty
        // bg_icon.
        GlideUtil.loadImg(this,"https://cdn.example/cp/bg_my_cp_level.png",binding.rankBg)
        binding.back.setOnClickListener {
            finish()
        }
        // The help icons only show information: the rule screen, or a NotifyDialog with an empty
        // title and the matching rule string.
        binding.what.setOnClickListener {
            startActivity(Intent(this@BindCPDetailActivity, CPRuleActivity::class.java))
        }
        binding.ringWhat.setOnClickListener {
            NotifyDialog(this@BindCPDetailActivity,"",resources.getString(R.string.rule_cp_ring)).show()
        }
        binding.galleryWhat.setOnClickListener {
            NotifyDialog(this@BindCPDetailActivity,"",resources.getString(R.string.rule_cp_gallery)).show()
        }
        // Unbinding needs two confirmations. The first dialog's Int picks the path, and a second
        // SingleChoseDialog must confirm before any request is sent.
        binding.delete.setOnClickListener {
            TwoButtonDialog(this@BindCPDetailActivity,
                resources.getString(R.string.unbind_cp_title),
                resources.getString(R.string.unbind_cp_content),
                resources.getString(R.string.delete_cp),
                resources.getString(R.string.force_delete_cp), object :NeteaseUtil.ObjectCallback<Int>{
                    override fun onBack(`object`: Int) {
                        ThreadUtils.runOnUiThread {
                            // A value of 0 takes the plain unbind (mode 0 to unBindCP). Any other
                            // value takes the forced path (mode 1), which checks the wallet first.
                            if (`object` == 0){
                                SingleChoseDialog(
                                    this@BindCPDetailActivity,
                                    resources.getString(R.string.delete_cp),
                                    resources.getString(R.string.delete_cp_content),
                                    object :NeteaseUtil.ObjectCallback<Int>{
                                        override fun onBack(`object`: Int) {
                                            // Mode 0 request. On success the screen closes. On
                                            // failure the server msg is inserted into the fail_
                                            // format string; a transport error shows the exception
                                            // message instead.
                                            User.unBindCP(uid, 0, object : ApiCallback {
                                                override fun onFailure(request: Request, e: Exception) {
                                                    ThreadUtils.runOnUiThread {
                                                        ToastUtils.showShort(e.message)
                                                    }
                                                }

                                                override fun onResponse(apiResponse: ApiResponse) {
                                                    ThreadUtils.runOnUiThread {
                                                        if (apiResponse.isSuccess){
                                                            ToastUtils.showShort(resources.getString(R.string.success))
                                                            finish()
                                                        }else
                                                            ToastUtils.showShort(
                                                                String.format(
                                                                    resources.getString(
                                                                        R.string.fail_
                                                                    ), apiResponse.msg))
                                                    }
                                                }
                                            })
                                        }
                                    }).show()
                            }else{
                                SingleChoseDialog(
                                    this@BindCPDetailActivity,
                                    resources.getString(R.string.force_delete_cp),
                                    resources.getString(R.string.force_delete_cp_content),
                                    object :NeteaseUtil.ObjectCallback<Int>{
                                        override fun onBack(`object`: Int) {
                                            ThreadUtils.runOnUiThread {
                                                // Forced unbinding needs at least 45000 coins, otherwise offer a recharge
                                                if ((HomeTabActivity.walletInfo?.gold ?: 0L) < 45000L){
                                                    // A missing walletInfo counts as 0 gold, so it also
                                                    // lands here. Confirming this dialog only opens the
                                                    // recharge screen and sends no unbind request.
                                                    SingleChoseDialog(
                                                        this@BindCPDetailActivity,
                                                        resources.getString(R.string.insufficient_coin),
                                                        resources.getString(R.string.unbind_cp_nomoney),
                                                        object :NeteaseUtil.ObjectCallback<Int>{
                                                            override fun onBack(`object`: Int) {
                                                                ThreadUtils.runOnUiThread {
                                                                    startActivity(
                                                                        Intent(
                                                                            this@BindCPDetailActivity,
                                                                            PTUChargeActivity::class.java))
                                                                }
                                                            }
                                                        }).show()
                                                }else{
                                                    // Mode 1 request, reached only when gold is at least
                                                    // 45000. Its response handling mirrors the mode 0
                                                    // branch.
                                                    User.unBindCP(uid, 1, object : ApiCallback {
                                                        override fun onFailure(request: Request, e: Exception) {
                                                            ThreadUtils.runOnUiThread {
                                                                ToastUtils.showShort(e.message)
                                                            }
                                                        }

                                                        override fun onResponse(apiResponse: ApiResponse) {
                                                            ThreadUtils.runOnUiThread {
                                                                if (apiResponse.isSuccess){
                                                                    ToastUtils.showShort(resources.getString(R.string.success))
                                                                    finish()
                                                                }else
                                                                    ToastUtils.showShort(
                                                                        String.format(
                                                                            resources.getString(
                                                                                R.string.fail_
                                                                            ), apiResponse.msg))
                                                            }
                                                        }
                                                    })
                                                }
                                            }
                                        }
                                    }).show()
                            }

                        }
                    }
                }).show()
        }
        // Only the logged-in user's own CP page shows the level panel and the delete button. For
        // anyone else, both keep the visibility the layout gives them.
        if (uid == SharePreStore.getLoginResult().uid){
            binding.rlLevel.visibility=View.VISIBLE
            binding.delete.visibility=View.VISIBLE
        }
        getData()
    }

    /**
     * Shows a progress dialog, fetches CPInfo for uid and fills the page. Both callbacks switch to
     * the UI thread and dismiss the dialog before doing anything else, so the dialog closes on
     * success, failure and error alike.
     */
    private fun getData() {
        showProgressDialog()
        User.getCPInfo(uid,object :ApiCallback{
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    ToastUtils.showShort(e.message)
                }
            }

            override fun onResponse(apiResponse: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    if (apiResponse.isSuccess){
                        // The parsed body is cast to CPInfo, and every field shown below is read
                        // from this one object.
                        val info=apiResponse.getDataWithClass(CPInfo::class.java) as CPInfo
                        GlideUtil.loadAvatar(this@BindCPDetailActivity,info.avatar,binding.maleAvatar)
                        binding.maleNick.text=info.nickname
                        // cp_time is in seconds, and pastDay turns it into whole days for the
                        // day-count string.
                        binding.tvDays.text=String.format(Locale.ENGLISH,resources.getString(R.string._day_ago),pastDay(info.cp_time))
                        GlideUtil.loadAvatar(this@BindCPDetailActivity,info.cp_avatar,binding.femaleAvatar)
                        binding.femaleNick.text=info.cp_nickname
                        binding.tvCpLev.text="CP."+info.lev_info.lev
                        binding.tvExp.text=info.lev_info.growth.toString()
                        binding.tvNowLev.text="CP."+info.lev_info.lev+"(${info.lev_info.min_value})"
                        // The next-level label pairs lev+1 with the next_lev threshold. For
                        // example, lev 3 with a next min_value of 500 gives "CP.4(500)".
                        binding.tvNextLev.text="CP."+(info.lev_info.lev+1)+"(${info.lev_info.next_lev.min_value})"
                        binding.progress.setMax(100)
                        // Float math keeps the percentage from truncating to 0. For example,
                        // growth 30 and max_value 120 give 0.25 * 100 = 25 on a 0–100 bar.
                        binding.progress.setProgress(((info.lev_info.growth*1.0f/info.lev_info.max_value)*100).toInt())
                        // Empty icon strings are skipped, which leaves the default ring view and
                        // the default background in place.
                        if (info.intimacy_icon.isNotEmpty()){
                            SvgaPlayUtil.LoadSvgaInf(binding.ringIcon,this@BindCPDetailActivity, URL(info.intimacy_icon))
                        }
                        if (info.bg_icon.isNotEmpty()){
                            GlideUtil.loadImg(this@BindCPDetailActivity,info.bg_icon,binding.rankBg)
                        }
                        binding.tvSpeed.text=String.format(Locale.ENGLISH,resources.getString(R.string._speed),info.lev_speed.toString())
                        // Count all gift wall stages and the ones already reached
                        var amount=0
                        var have=0
                        // Example: an item with stages [1, 5, 10] and have_num 6 adds 3 to amount
                        // and 2 to have, because 6 reaches 1 and 5 but not 10.
                        for (item in info.gift_wall){
                            amount+=item.stages.size
                            for (stage in item.stages){
                                if (item.have_num>=stage){
                                    have+=1
                                }
                            }
                        }
                        // Formats the reached and total counts from the loop into the ring_star
                        // text.
                        binding.tvStar.text=String.format(Locale.ENGLISH,resources.getString(R.string.ring_star),have.toString(),amount.toString())
                        val list=arrayListOf(resources.getString(R.string.stage1),resources.getString(R.string.stage2),resources.getString(R.string.stage3),resources.getString(R.string.stage4),resources.getString(R.string.stage5),resources.getString(R.string.stage6),resources.getString(R.string.stage7))
                        // intimacy_lev indexes the seven stage labels directly, so level 0 shows
                        // stage1 and level 6 shows stage7.
                        binding.tvStage.text=list[info.intimacy_lev]

                        // The gift wall is a three-column grid whose items come from gift_wall.
                        binding.rvWall.layoutManager=GridLayoutManager(this@BindCPDetailActivity,3)
                        val adapter=CPWallAdapter(this@BindCPDetailActivity,info.gift_wall)
                        binding.rvWall.adapter=adapter
                        if (uid == SharePreStore.getLoginResult().uid){
                            // Show the level-up dialog when the intimacy level is higher than the stored one
                            if(SharePreStore.getcpSave().containsKey(uid)&&SharePreStore.getcpSave()[uid]!=null){
                                // Example: a stored 2 and a current 3 shows the dialog, while an
                                // equal or higher stored value shows nothing. A uid with no stored
                                // entry skips the dialog and only gets its value recorded below.
                                if ((SharePreStore.getcpSave().get(uid)?:0) < info.intimacy_lev){
                                    // The callback leaves its Boolean unused, so closing the
                                    // dialog triggers nothing further.
                                    CPLevelUpDialog(this@BindCPDetailActivity, info, object : NeteaseUtil.ObjectCallback<Boolean> {
                                        override fun onBack(`object`: Boolean) {

                                        }
                                    }).show()
                                }
                            }
                            // The current level is written for uid only after the comparison
                            // above, and the map is then passed to saveRingMap, so a later fetch
                            // compares against this value.
                            val map=SharePreStore.getcpSave()
                            map[uid]=info.intimacy_lev
                            SharePreStore.saveRingMap(SharePreStore.getcpSave())
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns whole days since ts, with ts in seconds, truncated toward zero. For example, a ts
     * 172800 seconds before now gives 172800 / 86400 = "2", and 1.9 days gives "1".
     */
    private fun pastDay(ts:Long):String{
        return ((System.currentTimeMillis()/1000-ts)/86400).toString()
    }
}
