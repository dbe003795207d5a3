/*
 * Shows two UserLevelFragment pages, built with arguments 0 and 1, in a ViewPager under two tab
 * labels, wealth and charm. The field index follows the selected page, and the selected label is
 * colored white while the other is gray. Both label taps and page swipes update index and the
 * colors, so the two paths must stay in step. The starting page comes from the "index" intent
 * extra.
 */
package com.talriro.app.ui.user

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.databinding.ActivityUserLevelBinding
import com.talriro.app.ui.user.fragment.UserLevelFragment

/**
 * 用户等级页面
 * **/
class UserLevelActivity : BaseActivity() {
    private lateinit var binding: ActivityUserLevelBinding
    /**
     * Mirrors the current pager position: 0 means the wealth page, 1 means the charm page.
     */
    private var index = 0
    override fun initView() {
        binding = ActivityUserLevelBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener {
            finish()
        }
        // Defaults to 0 when the extra is absent, and the value is passed to setCurrentItem
        // unchecked.
        index  = intent.getIntExtra("index",0)
        var fs = arrayListOf<Fragment>(
            UserLevelFragment.newInstance(0),
            UserLevelFragment.newInstance(1)
        )
        binding.viewpager.adapter = TabHostFragmentPagerAdapter(supportFragmentManager,0,fs)
        // false jumps straight to the starting page without a scroll animation.
        binding.viewpager.setCurrentItem(index,false)
        // Any index other than 0 gets the charm coloring, matching the pager's choice of page.
        binding.wealth.setTextColor(resources.getColor(if (index == 0) R.color.white else R.color.gray_CBCACA))
        binding.charm.setTextColor(resources.getColor(if (index == 0) R.color.gray_CBCACA else R.color.white))
        binding.wealth.setOnClickListener {
            // A tap on the tab that is already selected does nothing.
            if (index == 0) return@setOnClickListener

            index = 0
            binding.wealth.setTextColor(resources.getColor(R.color.white))
            binding.charm.setTextColor(resources.getColor(R.color.gray_CBCACA))

            // Smooth scroll; onPageSelected then sets the same index and colors again, so both
            // places must agree.
            binding.viewpager.setCurrentItem(0,true)
        }
        binding.charm.setOnClickListener {
            if (index == 1) return@setOnClickListener

            index = 1
            binding.wealth.setTextColor(resources.getColor(R.color.gray_CBCACA))
            binding.charm.setTextColor(resources.getColor(R.color.white))

            binding.viewpager.setCurrentItem(1,true)
        }

        binding.viewpager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Fires for swipes and for setCurrentItem calls from the label taps; every position
            // other than 0 is colored as charm.
            override fun onPageSelected(position: Int) {
                index = position
                if (position == 0){
                    binding.wealth.setTextColor(resources.getColor(R.color.white))
                    binding.charm.setTextColor(resources.getColor(R.color.gray_CBCACA))
                }else{
                    binding.wealth.setTextColor(resources.getColor(R.color.gray_CBCACA))
                    binding.charm.setTextColor(resources.getColor(R.color.white))
                }
            }

        })
    }

    /**
     * The behavior argument is not passed on. The superclass always gets
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible fragment is resumed.
     */
    class TabHostFragmentPagerAdapter(fm: FragmentManager,behavior:Int,
                                      private val fmsArr:ArrayList<Fragment>
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The count and the pages come from the list built in initView, so getItem returns those
         * same fragment instances rather than new ones.
         */
        override fun getCount():Int {return fmsArr.size}
        override fun getItem(p0: Int): Fragment {return fmsArr[p0]}

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return super.instantiateItem(container, position)
        }
    }
}
