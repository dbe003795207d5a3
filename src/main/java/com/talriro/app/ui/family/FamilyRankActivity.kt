package com.talriro.app.ui.family

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.ActivityFamilyRankBinding
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.adapter.FamilyRankAdapter
import com.talriro.app.ui.ranking.dialog.NotifyDialog

/**
 * Shows a family ranking for one period: day, week or month. The top three entries fill fixed
 * podium slots, and the full list goes to a RecyclerView when there are more than three. Each
 * period's list is cached after its first successful load, so switching back to a tab redraws from
 * memory instead of requesting again.
 */
class FamilyRankActivity : BaseActivity() {

    /**
     * Selected period: 1 is weekly, 2 is monthly, and anything else is treated as daily for both
     * the tab highlight and the request. The tab click handlers compare against this value to
     * ignore clicks on the tab that is already active.
     */
    private var index = 0
    private lateinit var binding: ActivityFamilyRankBinding
    /**
     * Set only while the shown list has more than three entries; clearUnfilled resets it to null
     * for shorter lists.
     */
    private var adapter: FamilyRankAdapter? = null
    /**
     * Per-period caches. A null value means that period has not loaded yet, so its tab click
     * fetches it. A non-null list, even an empty one, is redrawn without a request. These are set
     * only by a successful response with data.
     */
    private var dayList: ArrayList<FamilyInfoBean.FamilyInfo>? = null
    private var weekList: ArrayList<FamilyInfoBean.FamilyInfo>? = null
    private var monthList: ArrayList<FamilyInfoBean.FamilyInfo>? = null

    /**
     * With fitsSystemWindows off, the layout draws under a translucent status bar that uses light
     * icons.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        // Inflated without a parent, so the binding root becomes the whole content view.
        binding = ActivityFamilyRankBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        // The help button shows the rank rule text in a NotifyDialog with an empty title.
        binding.what.setOnClickListener {
            val content = resources.getString(R.string.family_rank_rule)
            val dialog = NotifyDialog(this, "", content)
            dialog.show()
        }

        // The starting tab comes from the extra that start() puts in the intent, and it defaults
        // to 0.
        index = intent.getIntExtra("index", 0)
        if (index == 2) {
            binding.month.isSelected = true
        } else if (index == 1) {
            binding.week.isSelected = true
        } else {
            binding.days.isSelected = true
        }

        // Any exception from loading the background image is swallowed, so the screen still opens
        // without it.
        try {
            Glide.with(this).load("https://cdn.example/family/bg_fa_rank.jpg")
                .into(binding.bgImg)
        } catch (_: Exception) {
        }

        initButton()

        // Each podium slot gets its decorative frame through Fresco, with animation autoplay on.
        initFrame(binding.no1Frame, "https://cdn.example/family/frame_fa_rank_1.webp")
        initFrame(binding.no2Frame, "https://cdn.example/family/frame_fa_rank_2.webp")
        initFrame(binding.no3Frame, "https://cdn.example/family/frame_fa_rank_3.webp")

        // The layout manager is set once here; the tab handlers and getData only swap the adapter.
        binding.rvFamily.layoutManager = LinearLayoutManager(this)

        // The first request matches the highlighted tab, using the same fallback to daily.
        if (index == 2) {
            getData("family_monthly")
        } else if (index == 1) {
            getData("family_weekly")
        } else {
            getData("family_daily")
        }
    }

    /**
     * 获取数据，默认daily
     */
    private fun getData(rankType: String) {
        // The dialog is dismissed inside onResponse and onFailure.
        showProgressDialog()
        // rankType is one of the three strings used in initView and initButton; getData caches the
        // result under the same string.
        Family.getFamilyRank(rankType, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // All dismiss and view work in this callback goes through
                // ThreadUtils.runOnUiThread.
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                    // A non-success response only closes the dialog. The period's cache stays as
                    // it was, so a never-loaded period remains null.
                    if (response.isSuccess) {
                        // A successful response without data leaves the views as they are.
                        val bean =
                            response.getDataWithType<BaseListBean<FamilyInfoBean.FamilyInfo>>(object :
                                TypeToken<BaseListBean<FamilyInfoBean.FamilyInfo>>() {}.type) ?: return@runOnUiThread
                        // An exception while filling the views is swallowed, and the cache
                        // assignment after the try still runs.
                        try {
                            // Positions 0 to 2 fill the three podium slots. Each slot is written
                            // only when the list is long enough; slots past the end are cleared
                            // afterwards.
                            if (bean.items.isNotEmpty()) {
                                Glide.with(this@FamilyRankActivity).load(bean.items[0].avatar).into(binding.no1Avatar)
                                binding.no1Nick.text = bean.items[0].name
                                binding.no1Value.text = bean.items[0].contribution.toString()
                            }

                            if (bean.items.size > 1) {
                                Glide.with(this@FamilyRankActivity).load(bean.items[1].avatar).into(binding.no2Avatar)
                                binding.no2Nick.text = bean.items[1].name
                                binding.no2Value.text = bean.items[1].contribution.toString()
                            }

                            if (bean.items.size > 2) {
                                Glide.with(this@FamilyRankActivity).load(bean.items[2].avatar).into(binding.no3Avatar)
                                binding.no3Nick.text = bean.items[2].name
                                binding.no3Value.text = bean.items[2].contribution.toString()
                            }

                            // The adapter is replaced when there is at least a fourth entry and
                            // removed otherwise.
                            // It receives the whole list, top three included.
                            if (bean.items.size > 3) {
                                // Example: with 5 items, slots 1 to 3 show items 0 to 2, and the
                                // adapter receives all 5 items.
                                adapter = FamilyRankAdapter(this@FamilyRankActivity, bean.items)
                                binding.rvFamily.adapter = adapter
                            }
                            // Example: with 2 items, slots 1 and 2 were filled above; this call
                            // clears slot 3 and detaches the adapter.
                            clearUnfilled(bean.items.size)

                        } catch (_: Exception) {
                        }
                        // Any rankType other than the monthly and weekly strings is stored as the
                        // daily list.
                        when (rankType) {
                            "family_monthly" -> {
                                monthList = bean.items
                            }
                            "family_weekly" -> {
                                weekList = bean.items
                            }
                            else -> {
                                dayList = bean.items
                            }
                        }
                    }
                }
            }

            // Failure leaves the cache null for this period. A later visit to the tab fetches
            // again, but only after the user switches away, because clicks on the active tab are
            // ignored.
            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    dissmissProgressDialog()
                }
            }
        })
    }

    /**
     * Sets up three tab handlers that follow the same steps for their own list and rank type. Each
     * one ignores a click on the active tab, moves the selection, and then redraws from its cache
     * with the same thresholds as getData or requests the data when the cache is null.
     */
    private fun initButton() {
        binding.days.setOnClickListener {
            // An early return keeps the tab from redrawing or re-requesting while it is already
            // shown, even if its load failed.
            if (index == 0) {
                return@setOnClickListener
            }
            // index changes before the data arrives, so a pending request for this tab keeps the
            // new selection when it completes.
            index = 0
            binding.days.isSelected = true
            binding.week.isSelected = false
            binding.month.isSelected = false
            // A cached empty list counts as loaded. clearUnfilled(0) then resets every slot and no
            // request is made.
            if (dayList != null) {
                if (dayList!!.size > 0) {
                    Glide.with(this).load(dayList?.get(0)?.avatar).into(binding.no1Avatar)
                    binding.no1Nick.text = dayList?.get(0)?.name
                    binding.no1Value.text = dayList?.get(0)?.contribution.toString()
                }

                if (dayList!!.size > 1) {
                    Glide.with(this).load(dayList?.get(1)?.avatar).into(binding.no2Avatar)
                    binding.no2Nick.text = dayList?.get(1)?.name
                    binding.no2Value.text = dayList?.get(1)?.contribution.toString()
                }

                if (dayList!!.size > 2) {
                    Glide.with(this).load(dayList?.get(2)?.avatar).into(binding.no3Avatar)
                    binding.no3Nick.text = dayList?.get(2)?.name
                    binding.no3Value.text = dayList?.get(2)?.contribution.toString()
                }

                // The adapter shares the cached list itself, top three included, just as getData
                // passes bean.items.
                if (dayList!!.size > 3) {
                    adapter = FamilyRankAdapter(this, dayList!!)
                    binding.rvFamily.adapter = adapter
                }
                clearUnfilled(dayList!!.size)
            } else {
                getData("family_daily")
            }
        }
        // This handler mirrors the day tab for weekList and the weekly rank type.
        binding.week.setOnClickListener {
            if (index == 1) {
                return@setOnClickListener
            }
            index = 1
            binding.days.isSelected = false
            binding.week.isSelected = true
            binding.month.isSelected = false
            if (weekList != null) {
                if (weekList!!.size > 0) {
                    Glide.with(this).load(weekList?.get(0)?.avatar).into(binding.no1Avatar)
                    binding.no1Nick.text = weekList?.get(0)?.name
                    binding.no1Value.text = weekList?.get(0)?.contribution.toString()
                }

                if (weekList!!.size > 1) {
                    Glide.with(this).load(weekList?.get(1)?.avatar).into(binding.no2Avatar)
                    binding.no2Nick.text = weekList?.get(1)?.name
                    binding.no2Value.text = weekList?.get(1)?.contribution.toString()
                }

                if (weekList!!.size > 2) {
                    Glide.with(this).load(weekList?.get(2)?.avatar).into(binding.no3Avatar)
                    binding.no3Nick.text = weekList?.get(2)?.name
                    binding.no3Value.text = weekList?.get(2)?.contribution.toString()
                }

                if (weekList!!.size > 3) {
                    adapter = FamilyRankAdapter(this, weekList!!)
                    binding.rvFamily.adapter = adapter
                }
                clearUnfilled(weekList!!.size)
            } else {
                getData("family_weekly")
            }
        }
        // This handler mirrors the day tab for monthList and the monthly rank type.
        binding.month.setOnClickListener {
            if (index == 2) {
                return@setOnClickListener
            }
            index = 2
            binding.days.isSelected = false
            binding.week.isSelected = false
            binding.month.isSelected = true
            if (monthList != null) {
                if (monthList!!.size > 0) {
                    Glide.with(this).load(monthList?.get(0)?.avatar).into(binding.no1Avatar)
                    binding.no1Nick.text = monthList?.get(0)?.name
                    binding.no1Value.text = monthList?.get(0)?.contribution.toString()
                }

                if (monthList!!.size > 1) {
                    Glide.with(this).load(monthList?.get(1)?.avatar).into(binding.no2Avatar)
                    binding.no2Nick.text = monthList?.get(1)?.name
                    binding.no2Value.text = monthList?.get(1)?.contribution.toString()
                }

                if (monthList!!.size > 2) {
                    Glide.with(this).load(monthList?.get(2)?.avatar).into(binding.no3Avatar)
                    binding.no3Nick.text = monthList?.get(2)?.name
                    binding.no3Value.text = monthList?.get(2)?.contribution.toString()
                }

                if (monthList!!.size > 3) {
                    adapter = FamilyRankAdapter(this, monthList!!)
                    binding.rvFamily.adapter = adapter
                }
                clearUnfilled(monthList!!.size)
            } else {
                getData("family_monthly")
            }
        }
        // Opens the family list screen; this does not affect the ranking state.
        binding.familyList.setOnClickListener {
            startActivity(Intent(this, FamilyListActivity::class.java))
        }
    }

    /**
     * Empties the podium slots and the list that a ranking of the given size does not fill.
     */
    private fun clearUnfilled(size: Int) {
        // A list of size n resets slots n+1 to 3 and removes the list below them. Example: size 0
        // resets all three slots; size 3 removes only the list; size 4 or more changes nothing.
        // This lets a short ranking replace a longer one without old entries staying visible.
        if (size < 1) {
            Glide.with(this).load(R.drawable.icon_default_avatar).into(binding.no1Avatar)
            binding.no1Nick.text = ""
            binding.no1Value.text = ""
        }
        if (size < 2) {
            Glide.with(this).load(R.drawable.icon_default_avatar).into(binding.no2Avatar)
            binding.no2Nick.text = ""
            binding.no2Value.text = ""
        }
        if (size < 3) {
            Glide.with(this).load(R.drawable.icon_default_avatar).into(binding.no3Avatar)
            binding.no3Nick.text = ""
            binding.no3Value.text = ""
        }
        if (size < 4) {
            adapter = null
            binding.rvFamily.adapter = null
        }
    }

    /**
     * Builds a Fresco controller for the URL with animation autoplay. All listener callbacks are
     * empty, so load progress and failures have no visible effect beyond the view staying blank.
     */
    private fun initFrame(imageview: SimpleDraweeView, url: String) {
        val uri = Uri.parse(url)
        val controller = Fresco.newDraweeControllerBuilder().setUri(uri)
            .setControllerListener(object : ControllerListener<Any> {
                override fun onSubmit(id: String?, callerContext: Any?) {
                }

                override fun onFinalImageSet(id: String?, imageInfo: Any?, anim: Animatable?) {
                }

                override fun onIntermediateImageSet(id: String?, imageInfo: Any?) {
                }

                override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                }

                override fun onFailure(id: String?, throwable: Throwable?) {
                }

                override fun onRelease(id: String?) {
                }
            })
            .setAutoPlayAnimations(true)
            .build()
        imageview.controller = controller
    }

    companion object {
        /**
         * index chooses the starting tab: 1 is weekly, 2 is monthly, and any other value falls
         * back to daily.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, FamilyRankActivity::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

}
