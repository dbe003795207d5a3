/*
 * Shows VIP membership levels as tabbed pages and lets the user buy the level on screen. initView
 * inflates the layout and calls getData. getData fetches the VIP info through Decorate and stores
 * a successful result in the companion vipbean. It then builds one VIPFragment per vip_list entry
 * and links the tabs to the pager. changePrice and the buy handler read vipbean with !!, so they
 * must run only after a successful fetch. Network callbacks switch to the UI thread before they
 * touch views.
 */
package com.talriro.app.ui.vip

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.vip.VipTotalBean
import com.talriro.app.databinding.ActivityVipactivityBinding
import com.talriro.app.network.request.Decorate
import com.talriro.app.ui.vip.fragment.VIPFragment
import java.util.Locale

class VIPActivity : BaseActivity() {
    /**
     * Tab titles by page index, read by the TabLayoutMediator as mTitles[position].
     */
    private val mTitles = arrayOf("VIP1", "VIP2", "VIP3", "VIP4", "VIP5", "VIP6", "VIP7")
    lateinit var binding: ActivityVipactivityBinding

    companion object {
        /**
         * Holds the last successful response for the whole class, and is only replaced when a
         * later fetch succeeds.
         */
        var vipbean: VipTotalBean? = null
    }

    /**
     * Refreshes the price and duration text whenever the pager settles on a page.
     */
    private val pageChangeCallback = object : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            ThreadUtils.runOnUiThread {
                changePrice(position)
            }
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .statusBarColor(R.color.translucent)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initView() {
        binding = ActivityVipactivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.back.setOnClickListener { finish() }

        getData()
    }

    private fun getData() {
        Decorate.getVipInfo(object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE
                    ToastUtils.showShort(String.format(resources.getString(R.string.fail_), e.message))
                }
            }

            override fun onResponse(response: ApiResponse) {
                if (response.isSuccess) {
                    // The cast expects getDataWithClass to return a VipTotalBean for a successful
                    // response.
                    val data = response.getDataWithClass(VipTotalBean::class.java) as VipTotalBean
                    vipbean = data
                    ThreadUtils.runOnUiThread {
                        binding.progress.visibility = View.GONE
                        val fmsArr: ArrayList<Fragment> = ArrayList()
                        if (data.vip_list != null) {
                            var index = 0
                            // Creates pages for indexes 0 through size minus 1, and each fragment
                            // receives only its index. A null or empty vip_list leaves the pager
                            // with no pages.
                            while (index <= data.vip_list.size - 1) {
                                fmsArr.add(VIPFragment.newInstance(index))
                                index++
                            }
                        }
                        binding.pager.adapter = TabHostFragmentPagerAdapter(supportFragmentManager, lifecycle, fmsArr)
                        TabLayoutMediator(binding.tab, binding.pager) { tab: TabLayout.Tab, position: Int -> tab.text = mTitles[position] }.attach()
                        // Keeps every page alive. The guard matters because ViewPager2 throws on
                        // an offscreen limit of 0.
                        if (fmsArr.isNotEmpty()) binding.pager.offscreenPageLimit= fmsArr.size
                        // Page 0 is priced directly because the page-change callback is registered
                        // only on the next line.
                        if (fmsArr.isNotEmpty()) changePrice(0)
                        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

                        // An active membership hides the purchase bar and opens the page of its level
                        if (vipbean!!.my_vip?.end_time != null && vipbean!!.my_vip?.end_time!! > System.currentTimeMillis() / 1000) {
                            binding.rlBuy.visibility = View.GONE
                            binding.pager.currentItem = vipbean!!.my_vip!!.lev - 1
                        }

                        binding.buy.setOnClickListener {
                            showProgressDialog()
                            // Buys the good_id of whichever page is showing when the button is
                            // tapped.
                            Decorate.buyVIP(
                                vipbean!!.vip_list[binding.pager.currentItem].good_id,
                                object : ApiCallback {
                                    override fun onFailure(request: Request, e: Exception) {
                                        ThreadUtils.runOnUiThread {
                                            dissmissProgressDialog()
                                            ToastUtils.showShort(String.format(resources.getString(R.string.fail_), e.message))
                                        }
                                    }
                                    override fun onResponse(response: ApiResponse) {
                                        ThreadUtils.runOnUiThread {
                                            dissmissProgressDialog()
                                            if (response.isSuccess) {
                                                ToastUtils.showShort("${resources.getString(R.string.success)}")
                                                // Only the purchase bar is hidden after a purchase;
                                                // vipbean and the pages keep the data fetched
                                                // earlier.
                                                binding.rlBuy.visibility = View.GONE
                                            } else ToastUtils.showShort(String.format(resources.getString(R.string.fail_), response.msg))
                                        }
                                    }
                                })
                        }
                    }
                } else {
                    ThreadUtils.runOnUiThread {
                        binding.progress.visibility = View.GONE
                        ToastUtils.showShort(String.format(resources.getString(R.string.fail_), response.msg))
                    }
                }
            }
        })


    }

    /**
     * Returns the fragments built in getData by position instead of creating new ones.
     */
    class TabHostFragmentPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val fmsArr: ArrayList<Fragment>
    ) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return fmsArr.size
        }

        override fun createFragment(position: Int): Fragment {
            return fmsArr[position]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callback registered in getData so the pager stops calling changePrice on
        // this activity.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    fun changePrice(position: Int) {
        // purchase_duration is in seconds, and integer division by 86400 gives whole days. For
        // example, 2,592,000 seconds shows 30 days, and a remainder of less than a day is dropped.
        // Locale.ENGLISH fixes how the number is formatted whatever the device language.
        binding.price.text = "${vipbean!!.vip_list[position].price}"
        binding.days.text =
            String.format(Locale.ENGLISH, resources.getString(R.string.xxday), vipbean!!.vip_list[position].purchase_duration / 86400)
    }
}
