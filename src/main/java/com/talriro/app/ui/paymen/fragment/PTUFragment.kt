package com.talriro.app.ui.paymen.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.MainActivity
import com.talriro.app.bean.user.BannerDetail
import com.talriro.app.databinding.FragmentPTUBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.paymen.adapter.ChargeAdapter
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.view.PartyBannerView

class PTUFragment : Fragment() {

    private lateinit var binding: FragmentPTUBinding

    private var hasClickGood = false
    private var subscription: Observer? = null
    private val idList: ArrayList<String> = arrayListOf(
            "goods_100",
            "goods_500",
            "goods_1000",
            "goods_2000",
            "goods_5000",
            "goods_10000"
    )
    private var adapter: ChargeAdapter? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPTUBinding.inflate(layoutInflater, null, false)
        // Runs only during view creation; later changes to MainActivity.bannerList are not picked
        // up until the view is created again.
        getData()
        return binding.root
    }

    /**
     * When bannerList is empty, nothing here runs and bannerContain keeps its layout visibility.
     * Only a non-empty list with no "pay" entries hides it.
     */
    private fun getData() {

        // Builds the "pay" subset. Its order matches the image list handed to the banner, so an
        // index from the callback maps straight into payBanners.
        if (MainActivity.bannerList.size > 0) {
            val payBanners = ArrayList<BannerDetail>()
            for (info in MainActivity.bannerList) {
                // Selection is by exact string equality with "pay"; a banner with any other place
                // value is left out.
                if (info.place == "pay") {
                    payBanners.add(info)
                }
            }

            if (payBanners.count() > 0) {
                binding.bannerContain.visibility = View.VISIBLE
                // The banner is filled only while the fragment has a Context. The same context is
                // captured for the click callback, which opens the clicked entry.
                context?.let { con ->
                    binding.banner.setData(con, payBanners.map { it.img } as ArrayList<String>, ArrayList<String>(), 1, true, true, object : NeteaseUtil.ObjectCallback<Int> {
                        override fun onBack(objects: Int) {
                            // objects is the clicked banner's index into payBanners. The click handling
                            // is posted to the UI thread.
                            ThreadUtils.runOnUiThread { PartyBannerView.bannerClick(con, payBanners[objects]) }
                        }
                    })


                }
            } else {
                // Collapses the banner area so it takes no space when no banner belongs to the
                // "pay" place.
                binding.bannerContain.visibility = View.GONE
            }
        }

    }

}
