/*
 * Shows a family center screen: a seven-tab pager of level pages, buttons that open the rank,
 * task, reward, create and help screens, and the family's level and experience when a family id is
 * passed in. start() puts the id in the intent under "family_id", and initView() reads it back and
 * builds the pager. Only for a non-empty id does initView() show the level section and call
 * getFamilyInfo(). That request answers through an ApiCallback, and the view updates are posted to
 * the UI thread, where the level texts, the progress bar and a badge chosen from bgList are filled
 * in.
 */
package com.talriro.app.ui.family

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.ActivityFamilyCenterBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.dialog.FamilyTaskDialog
import com.talriro.app.ui.family.fragment.FamilyCenterFragment
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.vip.VIPActivity

class FamilyCenterActivity : BaseActivity() {
    companion object {
        /**
         * An empty familyId opens the screen with the level section left as laid out, since
         * initView() only fetches family info for a non-empty id.
         */
        fun start(context: Context, familyId: String) {
            var intent = Intent(context, FamilyCenterActivity::class.java)
            intent.putExtra("family_id", familyId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityFamilyCenterBinding
    private var familyId: String? = null

    /**
     * Badge drawables for indexes 0 to 6, and getFamilyInfo() maps a family level into that range,
     * so the list needs all seven entries.
     */
    private val bgList = arrayListOf(
        R.drawable.family_lv1_palate,
        R.drawable.family_lv2_palate,
        R.drawable.family_lv3_palate,
        R.drawable.family_lv4_palate,
        R.drawable.family_lv5_palate,
        R.drawable.family_lv6_palate,
        R.drawable.family_lv7_palate,
    )

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Content is drawn under a translucent status bar with light icons, so the header
        // background can reach the top of the screen.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        binding = ActivityFamilyCenterBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // This is null when the activity is opened without the extra, and getFamilyInfo() is then
        // never called.
        familyId=intent.getStringExtra("family_id")
        try {
            Glide.with(this)
                .load("https://cdn.example/family/family_level_bg.png")
                .into(binding.imgBg)
        } catch (e: Exception) {
        }

        binding.back.setOnClickListener { finish() }
        binding.what.setOnClickListener {
            val title = resources.getString(R.string.family_what_title)
            val content = resources.getString(R.string.family_what_content)
            NotifyDialog(this, title, content).show()
        }
        // Users who already belong to a family cannot create another one
        if (SharePreStore.getUserInfo().family_info != null && SharePreStore.getUserInfo().family_info.id != null && SharePreStore.getUserInfo().family_info.id.isNotEmpty()){
            binding.create.visibility=View.GONE
        }
        binding.create.setOnClickListener {
            startActivity(Intent(this, CreateFamilyActivity::class.java))
            // Finishing here means that going back from the create screen does not return to this
            // one.
            finish()
        }
        binding.rank.setOnClickListener {
            FamilyRankActivity.start(this,0)
        }
        binding.task.setOnClickListener { FamilyTaskDialog(this).show() }
        binding.reward.setOnClickListener { startActivity(Intent(this, FamilyRewardActivity::class.java)) }

        val tabTitles = arrayOf<String>(
            resources.getString(R.string.group),
            resources.getString(R.string.clan),
            resources.getString(R.string.tribe),
            resources.getString(R.string.alliance),
            resources.getString(R.string.kingdom),
            resources.getString(R.string.dynasty),
            resources.getString(R.string.dynasty_plus),
        )

        // The page order must match tabTitles. The mediator looks up each tab title by page position,
        // so both need seven entries in the same order.
        var list = ArrayList<Fragment>().apply {
            add(FamilyCenterFragment.newInstance(0))
            add(FamilyCenterFragment.newInstance(1))
            add(FamilyCenterFragment.newInstance(2))
            add(FamilyCenterFragment.newInstance(3))
            add(FamilyCenterFragment.newInstance(4))
            add(FamilyCenterFragment.newInstance(5))
            add(FamilyCenterFragment.newInstance(6))
        }
        binding.pager.adapter =
            VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, list)
        TabLayoutMediator(binding.tab, binding.pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitles.get(position)
        }.attach()
        // With seven pages, a limit of seven keeps every created page alive, so switching tabs
        // does not rebuild the fragments.
        binding.pager.offscreenPageLimit = 7

        if (familyId?.isNotEmpty() == true){
            binding.llExp.visibility=View.VISIBLE
            getFamilyInfo()
        }
    }

    private fun getFamilyInfo() {
        Family.getFamilyInfo(familyId, object :
            ApiCallback {
            override fun onResponse(response: ApiResponse?) {
                if (response?.isSuccess == true) {
                    // Only a successful response reaches this cast, and an unsuccessful response
                    // or onFailure leaves the level views unchanged.
                    var data = response.getDataWithClass(FamilyInfoBean::class.java) as FamilyInfoBean
                    ThreadUtils.runOnUiThread {
                        binding.levelText.text = "Lv." + data.family?.lev
                        binding.nowExp.text = data.family.lev_value
                        binding.nowLevel.text = "Lv." + data.family.lev + "(" + data.family.lev_value + ")"
                        binding.nextLevel.text = "Lv." + data.lev_info.next_lev.lev + "(" + data.lev_info.next_lev.min_value + ")"
                        // Scale large values down so they fit the progress bar's int range
                        if (data.lev_info.max_value>100000000L){
                            // Both values are divided by the same 100000, so the fill ratio holds.
                            // For example, a max of 250000000 and a progress of 120000000 become
                            // 2500 and 1200, which is still 48 percent.
                            data.lev_info.max_value=data.lev_info.max_value/100000
                            data.family.lev_value=(data.family.lev_value.toLong()/100000).toString()
                        }
                        binding.progressbar.max=data.lev_info.max_value.toInt()
                        binding.progressbar.progress=data.family.lev_value.toInt()

                        try {
                            // Levels up to 10 use index 0, and levels 11 to 19 give 1. Level 25
                            // gives 25/10 = 2, and any level from 60 up is capped at 6, the last
                            // entry of bgList.
                            Glide.with(this@FamilyCenterActivity)
                                .load(bgList[if (data.family.lev <= 10) 0 else minOf(data.family.lev.toInt() / 10, 6)])
                                .into(binding.levIcon)
                        } catch (e: Exception) {
                        }

                    }
                }
            }

            override fun onFailure(request: Request?, exception: Exception?) {
            }
        })
    }
}
