/*
 * Shows a guild star screen that fetches one summary object, stores it in a companion field, and
 * only then builds two separate two-page pagers, one for prizes and one for gifts. initView
 * inflates the layout, wires the back and rule buttons and starts getData. getData shows a
 * progress dialog and, on a successful reply, saves the parsed GuildStarTotal and calls initTab on
 * the UI thread. On a failed or unsuccessful reply the dialog is dismissed and initTab is never
 * called, so neither pager gets an adapter. In each pager, button clicks move the page and a page
 * callback moves the selection back onto the buttons.
 */
package com.talriro.app.ui.guild

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.guild.GuildStarTotal
import com.talriro.app.databinding.ActivityGuildStarBinding
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.fragment.WeeklyGiftFragment
import com.talriro.app.ui.guild.fragment.WeeklyPrizeFragment
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.vip.VIPActivity

class GuildStarActivity : BaseActivity() {
    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this activity and
         * reachable through the class name; each successful load overwrites it, and it stays null
         * until the first one.
         */
        var guildstarToatl: GuildStarTotal? = null
    }

    private lateinit var binding: ActivityGuildStarBinding
    override fun initView() {
        binding = ActivityGuildStarBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.what.setOnClickListener {
            NotifyDialog(this, resources.getString(R.string.rule), resources.getString(R.string.guild_activity_tip)).show()
        }
        getData()
    }

    private fun getData() {
        showProgressDialog()
        Guild.getGuildStar(
                "",
                object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        if (response.isSuccess) {
                            // Stored before initTab is posted, so whatever initTab creates can
                            // already read the new value through the companion field.
                            guildstarToatl = response.getDataWithClass(GuildStarTotal::class.java)!!
                            // The callback may run off the main thread, so the dialog and view
                            // changes are posted to the UI thread.
                            ThreadUtils.runOnUiThread {
                                dissmissProgressDialog()
                                initTab()
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                dissmissProgressDialog()
                            }
                        }
                    }

                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread {
                            dissmissProgressDialog()

                        }
                    }

                }
        )
    }

    private fun initTab() {
        binding.apply {
            // The buttons start with the first one marked because a new pager shows page 0; clicks
            // only change the page, and the callbacks below then update the selection.
            prizeBtn1.isSelected = true
            prizeBtn2.isSelected = false
            prizeBtn1.setOnClickListener {
                prizePager.setCurrentItem(0, true)
            }
            prizeBtn2.setOnClickListener {
                prizePager.setCurrentItem(1, true)
            }
            giftBtn1.isSelected = true
            giftBtn2.isSelected = false
            giftBtn1.setOnClickListener {
                giftPager.setCurrentItem(0, true)
            }
            giftBtn2.setOnClickListener {
                giftPager.setCurrentItem(1, true)
            }
            val prize = arrayListOf<Fragment>()
            prize.add(WeeklyPrizeFragment.newInstance(0))
            prize.add(WeeklyPrizeFragment.newInstance(1))
            binding.prizePager.adapter = VIPActivity.TabHostFragmentPagerAdapter(
                    supportFragmentManager,
                    lifecycle,
                    prize
            )
            // Keeps the buttons in step with the page however it was reached, by click or swipe;
            // position 0 selects the first button and any other position selects the second.
            binding.prizePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 0) {
                        binding.prizeBtn1.isSelected = true
                        binding.prizeBtn2.isSelected = false
                    } else {
                        binding.prizeBtn1.isSelected = false
                        binding.prizeBtn2.isSelected = true
                    }
                }
            })
            val gift = arrayListOf<Fragment>()
            gift.add(WeeklyGiftFragment.newInstance(0))
            gift.add(WeeklyGiftFragment.newInstance(1))
            binding.giftPager.adapter = VIPActivity.TabHostFragmentPagerAdapter(
                    supportFragmentManager,
                    lifecycle,
                    gift
            )
            // Same pairing as the prize pager, applied to the gift buttons and pages.
            binding.giftPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 0) {
                        binding.giftBtn1.isSelected = true
                        binding.giftBtn2.isSelected = false
                    } else {
                        binding.giftBtn1.isSelected = false
                        binding.giftBtn2.isSelected = true
                    }
                }
            })
        }
    }
}
