/*
 * Shows one family's profile page, identified by the "family_id" extra that start puts on the
 * intent. initView inflates the layout, wires the three tab labels and asks the server for the
 * family info. The response handler fills in the header, builds the three-page pager and works out
 * the viewer's role. That role decides whether the edit, center and quit controls show and whether
 * quit disbands the family or leaves it. familyLev is set once per response and then chooses the
 * tier label, colours, indicator and background everywhere, including every later clickTab call.
 */
package com.talriro.app.ui.family

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.ActivityFamilyInfoBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.fragment.FamilyHomeFragment
import com.talriro.app.ui.family.fragment.FamilyRoomFragment
import com.talriro.app.ui.family.fragment.FamilyStarFragment
import com.talriro.app.ui.family.view.FamilyOwnerView
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

/**
 * Activity for one family's page; every view change is made on the UI thread, either directly or
 * through ThreadUtils.runOnUiThread in the network callbacks.
 */
class FamilyInfoActivity: BaseActivity() {

    /**
     * Assigned first thing in initView, so any code that runs before initView must not touch it.
     */
    private lateinit var binding: ActivityFamilyInfoBinding

    /**
     * Stays null if the launching intent had no "family_id" extra; it is still passed to every
     * Family request, while the center and edit buttons act only when it is non-null.
     */
    var familyId: String? = null

    /**
     * Tier index from 0 to 6 that picks entries from indicatorList, tagList and the tier names; it
     * stays 1 until the first successful response replaces it.
     */
    private var familyLev = 1

    /**
     * Seven tab-underline drawables, one per tier index 0 to 6, drawn under whichever tab is
     * selected.
     */
    private val indicatorList = arrayListOf(
        R.drawable.family_indicator_1,
        R.drawable.family_indicator_2,
        R.drawable.family_indicator_3,
        R.drawable.family_indicator_4,
        R.drawable.family_indicator_5,
        R.drawable.family_indicator_6,
        R.drawable.family_indicator_7
    )
    /**
     * Seven badge backgrounds for the tier label, indexed by familyLev in the same order as the
     * tier names built in getData.
     */
    private val tagList = arrayListOf(
        R.drawable.bg_blue_radius10,
        R.drawable.bg_purple_radius20,
        R.drawable.bg_2d3_blue_radius10,
        R.drawable.bg_pink_purple_radius10,
        R.drawable.bg_pink_gradient_radius20,
        R.drawable.bg_red_gradient_radius25,
        R.drawable.bg_red_radius25
    )

    /**
     * Lets the content draw under a translucent status bar with light icons, so the header image
     * can show behind the bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(R.color.translucent).statusBarDarkFont(false).init()
    }

    /**
     * Sets up the page in a fixed order: the binding, then the intent extra, then the tab
     * listeners, and the data request last.
     */
    override fun initView() {
        binding = ActivityFamilyInfoBinding.inflate(layoutInflater, null ,false)
        setContentView(binding.root)
        // Read before getData, which sends this id to the server.
        familyId = intent.getStringExtra("family_id")

        binding.back.setOnClickListener {
            finish()
        }
        // The tab listeners are attached before the pager has an adapter; the adapter is set only
        // when the info response arrives.
        setTab()
        getData()
    }

    /**
     * Loads the family info and builds the whole page from it; a failed request only hides the
     * progress dialog, so the page stays mostly empty.
     */
    private fun getData() {
        showProgressDialog()
        Family.getFamilyInfo(familyId, object:ApiCallback{
            override fun onResponse(p0: ApiResponse?) {
                // The callback may arrive off the main thread, so all view work is posted to the
                // UI thread.
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    // Only a successful response fills the page; an unsuccessful one leaves the
                    // views as the layout defines them.
                    if(p0!!.isSuccess){
                        val data = p0.getDataWithClass(FamilyInfoBean::class.java) as FamilyInfoBean

                        // Tier names in the same order as tagList and indicatorList, so one
                        // familyLev indexes all three.
                        val lvList = arrayOf(
                            resources.getString(R.string.group),
                            resources.getString(R.string.clan),
                            resources.getString(R.string.tribe),
                            resources.getString(R.string.alliance),
                            resources.getString(R.string.kingdom),
                            resources.getString(R.string.dynasty),
                            resources.getString(R.string.dynasty_plus)
                        )
                        // Maps the level to a tier index from 0 to 6. For example, 35 gives (35 /
                        // 10) % 10 = 3, 59 gives 5, a level of 10 or less gives 0, and a level of
                        // 60 or more gives 6.
                        if(data.family.lev <= 10){
                            familyLev = 0
                        }else if(data.family.lev >= 60) {
                            familyLev = 6
                        } else {
                            familyLev = (data.family.lev.toInt() / 10) % 10
                        }
                        // familyLev is always 0 to 6 here, so indexing these seven-entry lists
                        // stays in range.
                        binding.familyTag.text = lvList[familyLev]
                        binding.familyTag.setBackgroundResource(tagList[familyLev])
                        binding.homePage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this@FamilyInfoActivity, indicatorList[familyLev]))

                        // Any exception thrown while starting the two image loads is dropped, so
                        // the rest of the page still fills in.
                        try {
                            Glide.with(this@FamilyInfoActivity).load(data.family.avatar).into(binding.familyAvatar)
                            // The background URL uses familyLev + 1, so tier index 0 loads the lv1
                            // image and index 6 loads lv7.
                            Glide.with(this@FamilyInfoActivity).load("https://cdn.example/bg_family_lv${familyLev+1}.png").into(binding.bgImg)
                        } catch (_: Exception) {
                        }

                        binding.familyNick.text = data.family.name
                        // getFamilyBg works from the raw level with its own thresholds and does
                        // not read familyLev.
                        binding.familyNick.setBackgroundResource(getFamilyBg(data.family.lev.toInt()))
                        binding.familyNick.isSelected = true
                        // The animated avatar frame is played only when the server sends a frame
                        // URL.
                        if (data.family.avatar_frame != null) {
                            SvgaPlayUtil.LoadSvgaInf(binding.svgaIcon, this@FamilyInfoActivity,URL(data.family.avatar_frame))
                        }
                        binding.bio.text = data.family.introduction

                        // The owner card is added to the container on every successful load;
                        // getData runs once from initView.
                        val ownerView = FamilyOwnerView(this@FamilyInfoActivity, data.founder.uid)
                        binding.ownerView.addView(ownerView)

                        // Page order 0 = home, 1 = stars, 2 = rooms, the same indices that
                        // clickTab and setTab use; each page gets the same response object.
                        val fragmentList: ArrayList<Fragment> = ArrayList()
                        fragmentList.add(FamilyHomeFragment.newInstance(data))
                        fragmentList.add(FamilyStarFragment.newInstance(data))
                        fragmentList.add(FamilyRoomFragment.newInstance(data))
                        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, fragmentList)
                        // With three pages and a limit of 3, all pages stay created once they are
                        // built, rather than being recreated as the user swipes.
                        binding.pager.offscreenPageLimit = 3
                        // Keeps the tab styling in step with swipes; a tab tap calls clickTab,
                        // whose setCurrentItem fires this callback, which applies the same styling
                        // again.
                        binding.pager.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                clickTab(position)
                            }
                        })

                        // 权限 0：无 1：族长 2：长老 3：族员
                        var type = 0
                        // The stored user's family id matching this page shows quit and center and
                        // sets a member role. The checks that follow overwrite type, so the last
                        // match decides it.
                        if (SharePreStore.getUserInfo().family_info != null && SharePreStore.getUserInfo().family_info.id != null && SharePreStore.getUserInfo().family_info.id == familyId) {
                            binding.quit.visibility = View.VISIBLE
                            binding.center.visibility = View.VISIBLE
                            type = 3
                        }
                        // The founder check runs before the member loop, so a matching entry in
                        // members still replaces type 1 with 2 or 3.
                        if (data.founder.uid == SharePreStore.getLoginResult().uid) {
                            type = 1
                        }
                        // An "admin" match sets 2 and stops the loop; a "normal" match sets 3 and
                        // the loop keeps scanning for a later admin entry.
                        for (member in data.members) {
                            if (member.role == "admin" && member.uid == SharePreStore.getLoginResult().uid) {
                                type = 2
                                break
                            } else if(member.role == "normal" && member.uid == SharePreStore.getLoginResult().uid){
                                type = 3
                            }
                        }

                        // Attached for every role, but it only matters while center is visible,
                        // which only happens after the stored-family check above.
                        binding.center.setOnClickListener {
                            if (familyId != null) {
                                FamilyCenterActivity.start(this@FamilyInfoActivity, familyId!!)
                            }
                        }

                        // Role 1 gets edit plus a disband action on quit, roles 2 and 3 get a
                        // leave action on quit, and role 0 has all three controls hidden.
                        when(type){
                            1 -> {
                                binding.edit.visibility = View.VISIBLE
                                binding.edit.setOnClickListener { 
                                    if (familyId != null) {
                                        // The edit screen gets the avatar, name and introduction
                                        // from this response, not fresh values.
                                        FamilyEditActivity.start(this@FamilyInfoActivity, familyId!!, data.family.avatar, data.family.name, data.family.introduction)
                                    }
                                }

                                binding.quit.setOnClickListener {
                                    // The same quit button disbands the family for the founder;
                                    // the confirm dialog reports back an Int.
                                    val editDialog = SingleChoseDialog(this@FamilyInfoActivity, "", resources.getString(R.string.disband_family_tip), object : NeteaseUtil.ObjectCallback<Int> {
                                        override fun onBack(objects: Int) {
                                            // Only the value 1 from the dialog sends the request;
                                            // any other value does nothing.
                                            if (objects == 1) {
                                                showProgressDialog()
                                                Family.disbandFamily(familyId, object : ApiCallback {
                                                    override fun onResponse(p0: ApiResponse?) {
                                                        ThreadUtils.runOnUiThread {
                                                            dissmissProgressDialog()
                                                            // The page closes only on success; an unsuccessful
                                                            // reply only hides the progress dialog and leaves
                                                            // the user here.
                                                            if (p0!!.isSuccess) {
                                                                finish()
                                                            }
                                                        }
                                                    }
                                                    // A network failure just hides the progress dialog,
                                                    // with no message shown.
                                                    override fun onFailure(p0: Request?, p1: Exception?) {
                                                        ThreadUtils.runOnUiThread {
                                                            dissmissProgressDialog()
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    })
                                    editDialog.setColor("#ff0000")
                                    editDialog.show()
                                }
                            }
                            // Admins and members share one path that leaves the family and closes
                            // the page on success, matching the disband flow except for the
                            // request and the prompt text.
                            2,3 -> {
                                binding.quit.setOnClickListener {
                                    val editDialog = SingleChoseDialog(this@FamilyInfoActivity, "", resources.getString(R.string.quit_family_tip), object : NeteaseUtil.ObjectCallback<Int> {
                                        override fun onBack(objects: Int) {
                                            if (objects == 1) {
                                                showProgressDialog()
                                                Family.quitFamily(familyId, object : ApiCallback {
                                                    override fun onResponse(p0: ApiResponse?) {
                                                        ThreadUtils.runOnUiThread {
                                                            dissmissProgressDialog()
                                                            if (p0!!.isSuccess) {
                                                                finish()
                                                            }
                                                        }
                                                    }
                                                    override fun onFailure(p0: Request?, p1: Exception?) {
                                                        ThreadUtils.runOnUiThread {
                                                            dissmissProgressDialog()
                                                        }
                                                    }
                                                })
                                            }
                                        }
                                    })
                                    editDialog.setColor("#ff0000")
                                    editDialog.show()
                                }
                            }
                            else -> {
                                // Visitors with no role lose all three controls, including any
                                // that the layout shows by default.
                                binding.quit.visibility = View.GONE
                                binding.center.visibility = View.GONE
                                binding.edit.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            override fun onFailure(p0: Request?, p1: Exception?) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                }
            }
        })
    }

    /**
     * Each tab label switches the pager to its page, and tapping the tab that is already selected
     * does nothing.
     */
    private fun setTab() {
        binding.homePage.setOnClickListener {
            // Skips restyling when this page is already showing.
            if(binding.pager.currentItem == 0) return@setOnClickListener
            clickTab(0)
        }
        binding.stars.setOnClickListener {
            if(binding.pager.currentItem == 1) return@setOnClickListener
            clickTab(1)
        }
        binding.rooms.setOnClickListener {
            if(binding.pager.currentItem == 2) return@setOnClickListener
            clickTab(2)
        }
    }
    /**
     * Moves the pager to index without animation and styles the tabs: full white for the selected
     * one, 50% alpha white for the others, and the tier underline only under the selected one. Any
     * index other than 0 or 1 is treated as 2.
     */
    fun clickTab(index: Int) {
        when (index) {
            0 -> {
                binding.pager.setCurrentItem(0, false)
                binding.homePage.setTextColor(Color.parseColor("#ffffff"))
                binding.stars.setTextColor(Color.parseColor("#80ffffff"))
                binding.rooms.setTextColor(Color.parseColor("#80ffffff"))
                // Uses the current familyLev, so taps made before the response arrives draw the
                // underline for the default tier index 1.
                binding.homePage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, indicatorList[familyLev]))
                binding.stars.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.rooms.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            1 -> {
                binding.pager.setCurrentItem(1, false)
                binding.homePage.setTextColor(Color.parseColor("#80ffffff"))
                binding.stars.setTextColor(Color.parseColor("#ffffff"))
                binding.rooms.setTextColor(Color.parseColor("#80ffffff"))
                binding.homePage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.stars.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, indicatorList[familyLev]))
                binding.rooms.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            else -> {
                binding.pager.setCurrentItem(2, false)
                binding.homePage.setTextColor(Color.parseColor("#80ffffff"))
                binding.stars.setTextColor(Color.parseColor("#80ffffff"))
                binding.rooms.setTextColor(Color.parseColor("#ffffff"))
                binding.homePage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.stars.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.rooms.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(this, indicatorList[familyLev]))
            }
        }
    }

    /**
     * Shared tier tables and helpers for other family screens; each list has seven entries ordered
     * from lv1 to lv7.
     */
    companion object {

        /**
         * Badge animation URLs for tiers lv1 to lv7, in the same order as bgList.
         */
        val iconList: ArrayList<String> = arrayListOf(
            "https://cdn.example/familly/family_badge_lv1.svga",
            "https://cdn.example/familly/family_badge_lv2.svga",
            "https://cdn.example/familly/family_badge_lv3.svga",
            "https://cdn.example/familly/family_badge_lv4.svga",
            "https://cdn.example/familly/family_badge_lv5.svga",
            "https://cdn.example/familly/family_badge_lv6.svga",
            "https://cdn.example/familly/family_badge_lv7.svga"
        )
        /**
         * Name-plate backgrounds for tiers lv1 to lv7, chosen through getFamilyBg.
         */
        val bgList: ArrayList<Int> = arrayListOf(
            R.drawable.family_lv1_palate,
            R.drawable.family_lv2_palate,
            R.drawable.family_lv3_palate,
            R.drawable.family_lv4_palate,
            R.drawable.family_lv5_palate,
            R.drawable.family_lv6_palate,
            R.drawable.family_lv7_palate
        )

        /**
         * Puts the id under the same "family_id" key that initView reads.
         */
        fun start(context: Context, familyId: String) {
            val starter = Intent(context, FamilyInfoActivity::class.java)
            starter.putExtra("family_id", familyId)
            context.startActivity(starter)
        }

        /**
         * Picks a background by whole tens of the level, capped at the last entry. For example, 35
         * gives bgList[3], 10 gives bgList[1], 72 gives bgList[6], and anything below 10,
         * negatives included, gives bgList[0].
         */
        fun getFamilyBg(level: Int): Int {
            return if (level >= 60) {
                bgList[6]
            } else if (level >= 50) {
                bgList[5]
            } else if (level >= 40) {
                bgList[4]
            } else if (level >= 30) {
                bgList[3]
            } else if (level >= 20) {
                bgList[2]
            } else if (level >= 10) {
                bgList[1]
            } else {
                bgList[0]
            }
        }
    }
}
