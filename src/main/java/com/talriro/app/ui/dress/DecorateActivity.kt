/*
 * Shows either the decoration shop or the user's own decorations, chosen by the "type" intent
 * extra, under a header built from the stored user profile and the current coin balance. initView
 * builds six fragments, one per decoration category, and hands them to an inner pager adapter that
 * gives each position a tab title. The toggle button relaunches this activity with the other type
 * and finishes the current one. The coin count is read from HomeTabActivity.walletInfo in onResume
 * and again whenever an RxBus event with code 5 arrives. The subscription made in initView is
 * released in onDestroy.
 */
package com.talriro.app.ui.dress

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityDecorateShopBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.dress.fragment.DecorateFragment
import com.talriro.app.ui.dress.fragment.MyLookFragment
import com.talriro.app.ui.home.HomeTabActivity
import com.talriro.app.ui.paymen.PTUChargeActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

class DecorateActivity : BaseActivity() {

    private var type = 0

    private lateinit var binding: ActivityDecorateShopBinding

    /**
     * Bus subscription handle, kept so onDestroy can release it; it stays null until initView
     * subscribes.
     */
    private var subscription: Observer? = null

    override fun initView() {
        binding = ActivityDecorateShopBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.nick.text = SharePreStore.getUserInfo().nickname
        binding.userId.text = "ID:" + SharePreStore.getUserInfo().username
        // Glide errors are swallowed so a failed avatar load cannot stop the rest of the screen
        // from being set up.
        try {
            Glide.with(this).load(SharePreStore.getUserInfo().avatar)
                .placeholder(R.drawable.icon_default_avatar).into(binding.avatar)
        } catch (e: Exception) {
        }
        // 0 = shop, anything else = the user's own items
        type = intent.getIntExtra("type", 0)
        val fragments = ArrayList<Fragment>()
        if (type == 0) {
            binding.title.text = resources.getString(R.string.mall)
            binding.myLook.text = resources.getString(R.string.my_look)
            binding.shopMenu.visibility = View.VISIBLE
            binding.myLook.setOnClickListener {
                // Switching modes starts a fresh instance with type 1 and finishes this one, so
                // the back stack does not grow with each toggle.
                val intent = Intent(this, DecorateActivity::class.java).putExtra("type", 1)
                startActivity(intent)
                finish()
            }
            // These category keys must stay in the same order as the titles in
            // TabHostFragmentPagerAdapter, because tabs pair them by index.
            fragments.add(DecorateFragment.newInstance("frame"))
            fragments.add(DecorateFragment.newInstance("driver"))
            fragments.add(DecorateFragment.newInstance("nameplate"))
            fragments.add(DecorateFragment.newInstance("user_card"))
            fragments.add(DecorateFragment.newInstance("chat_bubble"))
            fragments.add(DecorateFragment.newInstance("enter"))
        } else {
            binding.title.text = resources.getString(R.string.my_look)
            binding.myLook.text = resources.getString(R.string.mall)
            binding.shopMenu.visibility = View.GONE
            binding.myLook.setOnClickListener {
                val intent = Intent(this, DecorateActivity::class.java).putExtra("type", 0)
                startActivity(intent)
                finish()
            }
            fragments.add(MyLookFragment.newInstance("frame"))
            fragments.add(MyLookFragment.newInstance("driver"))
            fragments.add(MyLookFragment.newInstance("nameplate"))
            fragments.add(MyLookFragment.newInstance("user_card"))
            fragments.add(MyLookFragment.newInstance("chat_bubble"))
            fragments.add(MyLookFragment.newInstance("enter"))
        }
        binding.tab.setupWithViewPager(binding.pager)
        binding.pager.adapter =
            TabHostFragmentPagerAdapter(supportFragmentManager, 0, fragments)
        binding.recharge.setOnClickListener {
            startActivity(Intent(this, PTUChargeActivity::class.java))
        }
        // Refresh the coin balance when the wallet changes
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<Int> {
            override fun onEvent(event: MessageEvent<Int>) {
                if (event.eventCode == 5) {
                    binding.coinsNum.text = HomeTabActivity.walletInfo?.gold.toString()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, such as coming back from the recharge page, so the
        // balance is refreshed even when no bus event arrived.
        binding.coinsNum.text = HomeTabActivity.walletInfo?.gold.toString()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releasing the subscription stops the bus from calling onEvent, which writes to binding,
        // after the activity is gone.
        subscription?.release()
    }


    /**
     * The superclass is given BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
     * resumed while the other pages it holds stay started.
     */
    inner class TabHostFragmentPagerAdapter(
        fm: FragmentManager,
        behavior: Int,
        fms: ArrayList<Fragment>
    ) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fmsArr: ArrayList<Fragment> = fms
        /**
         * Titles are indexed by page position, but getCount comes from the fragment list, so both
         * must have the same length: six in each branch of initView.
         */
        private val mTitles: Array<String> = arrayOf(
            resources.getString(R.string.tab_frame),
            resources.getString(R.string.tab_drive),
            resources.getString(R.string.tab_nameplate),
            resources.getString(R.string.tab_card),
            resources.getString(R.string.chat),
            resources.getString(R.string.enter)
        )

        override fun getCount(): Int {
            return fmsArr.size
        }

        override fun getItem(position: Int): Fragment {
            return fmsArr[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position)
        }
    }

}
