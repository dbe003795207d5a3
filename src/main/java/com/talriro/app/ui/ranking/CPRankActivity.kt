/*
 * Shows a three-page ranking screen and a header with the current user's own entry and the top
 * three entries. The three CPRankFragment pages sit in a ViewPager2, and the three tab buttons
 * stay in step with the pager whether the user taps a tab or swipes. A progress dialog opens
 * during initView and is dismissed when an RxBus event with code 25 arrives; that event's
 * CPRankBean then fills the header. The bus subscription is kept in a field so onDestroy can
 * release it.
 */
package com.talriro.app.ui.ranking

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.cp.CPRankBean
import com.talriro.app.databinding.ActivityCprankBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.ui.ranking.fragment.CPRankFragment
import com.talriro.app.ui.user.UnbindCPDetailActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus
import java.net.URL

class CPRankActivity : BaseActivity() {

    private lateinit var binding: ActivityCprankBinding

    /**
     * Null until initView subscribes. It is held only so onDestroy can release the subscription.
     */
    private var subscription: Observer? = null

    override fun initImmersionBar() {
        // fitsSystemWindows(false) with a fully transparent colour lets the layout draw under the
        // status bar. statusBarDarkFont(false) keeps the status bar icons light.
        super.initImmersionBar()
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor("#00000000")
            .statusBarDarkFont(false).init()
    }

    override fun initView() {
        // Inflated with no parent and attachToRoot false; setContentView on the next line attaches
        // the root.
        binding = ActivityCprankBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        //顶部返回
        binding.back.setOnClickListener { finish() }
        //规则
        binding.what.setOnClickListener {
            val title = resources.getString(R.string.rule)
            val description = resources.getString(R.string.cp_rank_rule)
            // A new dialog is built on every tap, filled with the rule title and rule text from
            // resources.
            NotifyDialog(this, title, description).show()
        }

        // Pre-selects the middle tab to match setCurrentItem(1) below. The page callback is not
        // registered yet, so nothing else marks the starting tab.
        binding.btn2.isSelected = true

        // The list order fixes the tab mapping. Index 0 belongs to btn1, 1 to btn2 and 2 to btn3,
        // and each fragment gets its own index as its newInstance argument.
        val fragList = arrayListOf<Fragment>()
        fragList.add(CPRankFragment.newInstance(0))
        fragList.add(CPRankFragment.newInstance(1))
        fragList.add(CPRankFragment.newInstance(2))
        // Uses the pager adapter class nested in VIPActivity, built with the activity's fragment
        // manager and lifecycle.
        binding.pager.adapter = VIPActivity.TabHostFragmentPagerAdapter(
            supportFragmentManager, lifecycle, fragList
        )
        // A limit of 3 covers every other page from any position when there are only 3 pages, so
        // all three fragments stay created after the first layout.
        binding.pager.offscreenPageLimit = 3
        // Jumps straight to page 1 without smooth scrolling.
        binding.pager.setCurrentItem(1, false)

        //顶部选项卡
        binding.btn1.setOnClickListener {
            binding.pager.setCurrentItem(0, true)
            binding.btn1.isSelected = true
            binding.btn2.isSelected = false
            binding.btn3.isSelected = false
        }
        binding.btn2.setOnClickListener {
            binding.pager.setCurrentItem(1, true)
            binding.btn2.isSelected = true
            binding.btn1.isSelected = false
            binding.btn3.isSelected = false
        }
        binding.btn3.setOnClickListener {
            binding.pager.setCurrentItem(2, true)
            binding.btn3.isSelected = true
            binding.btn2.isSelected = false
            binding.btn1.isSelected = false
        }
        // Keeps the buttons in step with swipes. Position 0 selects btn1 and 1 selects btn2; the
        // else branch selects btn3 for position 2 and for any other value.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        binding.btn1.isSelected = true
                        binding.btn2.isSelected = false
                        binding.btn3.isSelected = false
                    }
                    1 -> {
                        binding.btn2.isSelected = true
                        binding.btn1.isSelected = false
                        binding.btn3.isSelected = false
                    }
                    else -> {
                        binding.btn3.isSelected = true
                        binding.btn2.isSelected = false
                        binding.btn1.isSelected = false
                    }
                }
            }
        })

        //monitor rx event
        showProgressDialog()
        // Events with any code other than 25 are ignored. The handler hops to the UI thread
        // because it touches views and the dialog.
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<CPRankBean> {
            override fun onEvent(event: MessageEvent<CPRankBean>) {
                if (event.eventCode == 25) {
                    ThreadUtils.runOnUiThread {
                        // The dialog is dismissed before the null check, so an event with null
                        // data still closes it but leaves the header unchanged.
                        dissmissProgressDialog()
                        if (event.data != null) {
                            // An exception anywhere in the header update is logged and stops the
                            // remaining steps. Whatever was set before the failure stays on
                            // screen.
                            try {
                                val msg = event.data
                                Glide.with(this@CPRankActivity).load(msg.my.avatar)
                                    .into(binding.avatar)
                                // The nickname comes from the locally stored user info, not from
                                // msg.my, while the avatar and rank come from the event.
                                binding.nickname.text = SharePreStore.getUserInfo().nickname
                                binding.rank.text = msg.my.rank
                                // A null cp_uid and an empty cp_uid lead to the same placeholder
                                // state. The header shows the "no CP" text and the pink_what
                                // image, clears the score, and a tap opens UnbindCPDetailActivity
                                // with the logged-in uid. The score is shown only when a partner
                                // uid is present.
                                if (msg.my.cp_uid != null) {
                                    if (msg.my.cp_uid.isNotEmpty()) {
                                        Glide.with(this@CPRankActivity).load(msg.my.cp_avatar)
                                            .into(binding.cpAvatar)
                                        binding.cpNickname.text = msg.my.cp_nickname
                                        binding.selfValue.text = msg.my.score_format
                                        // The listener captures this event's msg. A later code-25
                                        // event replaces the listener with one that uses the newer
                                        // uid.
                                        binding.cpAvatar.setOnClickListener {
                                            UserInfoActivity.start(
                                                this@CPRankActivity, msg.my.cp_uid
                                            )
                                        }
                                    } else {
                                        binding.cpNickname.text =
                                            resources.getString(R.string.you_dont_have_cp_yet)
                                        binding.cpAvatar.setImageResource(R.drawable.pink_what)
                                        binding.selfValue.text = ""
                                        // Here the uid comes from the stored login result, not
                                        // from the event.
                                        binding.cpAvatar.setOnClickListener {
                                            val uid = SharePreStore.getLoginResult().uid
                                            UnbindCPDetailActivity.start(
                                                this@CPRankActivity, uid, true, false
                                            )
                                        }
                                    }
                                } else {
                                    binding.cpNickname.text =
                                        resources.getString(R.string.you_dont_have_cp_yet)
                                    binding.cpAvatar.setImageResource(R.drawable.pink_what)
                                    binding.selfValue.text = ""
                                    binding.cpAvatar.setOnClickListener {
                                        val uid = SharePreStore.getLoginResult().uid
                                        UnbindCPDetailActivity.start(
                                            this@CPRankActivity, uid, true, false
                                        )
                                    }
                                }
                                // The three podium slots are filled one by one from the list
                                // indices. For example, with two items slots 1 and 2 are filled,
                                // and slot 3 keeps whatever it showed before. An empty list leaves
                                // all three slots untouched.
                                if (msg.items.size > 0) {
                                    // override(200, 200) makes Glide load the podium avatars at
                                    // 200×200 pixels, whatever the source size.
                                    Glide.with(this@CPRankActivity).load(msg.items[0].avatar)
                                        .override(200, 200).into(binding.no1BoyAvatar)
                                    Glide.with(this@CPRankActivity).load(msg.items[0].cp_avatar)
                                        .override(200, 200).into(binding.no1GirlAvatar)
                                    binding.no1Value.text = msg.items[0].score_format
                                    // In every slot the first avatar opens the entry's uid and the
                                    // second opens its cp_uid.
                                    binding.no1BoyAvatar.setOnClickListener {
                                        UserInfoActivity.start(
                                            this@CPRankActivity, msg.items[0].uid
                                        )
                                    }
                                    binding.no1GirlAvatar.setOnClickListener {
                                        UserInfoActivity.start(
                                            this@CPRankActivity, msg.items[0].cp_uid
                                        )
                                    }
                                }
                                if (msg.items.size > 1) {
                                    Glide.with(this@CPRankActivity).load(msg.items[1].avatar)
                                        .override(200, 200).into(binding.no2BoyAvatar)
                                    Glide.with(this@CPRankActivity).load(msg.items[1].cp_avatar)
                                        .override(200, 200).into(binding.no2GirlAvatar)
                                    binding.no2Value.text = msg.items[1].score_format
                                    binding.no2BoyAvatar.setOnClickListener {
                                        UserInfoActivity.start(
                                            this@CPRankActivity, msg.items[1].uid
                                        )
                                    }
                                    binding.no2GirlAvatar.setOnClickListener {
                                        UserInfoActivity.start(
                                            this@CPRankActivity, msg.items[1].cp_uid
                                        )
                                    }
                                }
                                if (msg.items.size > 2) {
                                    Glide.with(this@CPRankActivity).load(msg.items[2].avatar)
                                        .override(200, 200).into(binding.no3BoyAvatar)
                                    Glide.with(this@CPRankActivity).load(msg.items[2].cp_avatar)
                                        .override(200, 200).into(binding.no3GirlAvatar)
                                    binding.no3Value.text = msg.items[2].score_format
                                    binding.no3BoyAvatar.setOnClickListener {
                                        UserInfoActivity.start(
                                            this@CPRankActivity, msg.items[2].uid
                                        )
                                    }
                                    binding.no3GirlAvatar.setOnClickListener {
                                        UserInfoActivity.start(
                                            this@CPRankActivity, msg.items[2].cp_uid
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                // Logs under the same "ytm" tag as loadSvga.
                                Log.e("ytm", "Update CP rank view fail", e)
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing stops the bus from calling the handler after destruction. The safe call covers
        // the case where no subscription was ever made.
        subscription?.release()
    }

    /**
     * Decodes an SVGA animation from the URL with the shared parser. On success it wraps the
     * result in an SVGADrawable, sets it on the view and starts playback. On failure it only logs,
     * and the view keeps its previous content.
     */
    private fun loadSvga(url: URL, imageView: SVGAImageView) {
        SVGAParser.shareParser().decodeFromURL(url, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                imageView.setImageDrawable(SVGADrawable(videoItem))
                imageView.startAnimation()
            }

            override fun onError() {
                Log.e("ytm", "Load SVGA Fail")
            }
        })
    }

}
