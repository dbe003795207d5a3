/*
 * Shows a three-column grid of level icons, either the wealth set or the charm set. newInstance
 * puts type and index into the arguments, and onCreateView reads them back. Only while
 * userVisibleHint is true does it set a LevelIconAdapter, over wealthlist for type 0 or charmList
 * for any other type, passing both values on. When the hint is false the grid is left without an
 * adapter.
 */
package com.talriro.app.ui.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.talriro.app.R
import com.talriro.app.databinding.FragmentLevelRewardBinding
import com.talriro.app.ui.user.adapter.LevelIconAdapter

class LevelRewardFragment : Fragment() {
    private lateinit var binding: FragmentLevelRewardBinding
    private var index = 0
    private var type = 0//类别 0财富 1魅力
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLevelRewardBinding.inflate(layoutInflater, null, false)
        // The !! throws only if arguments is null; newInstance always sets them, and getInt
        // returns 0 for a missing key.
        index = arguments?.getInt("index")!!
        type = arguments?.getInt("type")!!
        binding.rvMedal.layoutManager = GridLayoutManager(context, 3)//三列
        if (userVisibleHint) {
            if (type == 0){
                binding.rvMedal.adapter = context?.let {
                    LevelIconAdapter(
                        it,
                        wealthlist,
                        type,
                        index
                    )
                }
            }else{
                binding.rvMedal.adapter = context?.let {
                    LevelIconAdapter(
                        it,
                        charmList,
                        type,
                        index
                    )
                }
            }
            binding.rvMedal.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        return binding.root
    }

    companion object{
        /**
         * Type and index travel through the arguments bundle so onCreateView can read them back.
         */
        fun newInstance(
            type:Int,
            index:Int
        ):LevelRewardFragment{
            val fragment = LevelRewardFragment()
            val bundle = Bundle()
            bundle.apply {
                putInt("index", index)
                putInt("type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Eleven wealth icons fill four rows of the three-column grid: three full rows and a last row
     * of two.
     */
    var wealthlist = arrayListOf<Int>(
        R.drawable.icon_wealth_level1,
        R.drawable.icon_wealth_level2,
        R.drawable.icon_wealth_level3,
        R.drawable.icon_wealth_level4,
        R.drawable.icon_wealth_level5,
        R.drawable.icon_wealth_level6,
        R.drawable.icon_wealth_level7,
        R.drawable.icon_wealth_level8,
        R.drawable.icon_wealth_level9,
        R.drawable.icon_wealth_level10,
        R.drawable.icon_wealth_level11,
    )

    /**
     * Ten charm icons, one fewer than the wealth set, give three full rows and a last row holding
     * one icon.
     */
    var charmList = arrayListOf<Int>(
        R.drawable.icon_charm_level1,
        R.drawable.icon_charm_level2,
        R.drawable.icon_charm_level3,
        R.drawable.icon_charm_level4,
        R.drawable.icon_charm_level5,
        R.drawable.icon_charm_level6,
        R.drawable.icon_charm_level7,
        R.drawable.icon_charm_level8,
        R.drawable.icon_charm_level9,
        R.drawable.icon_charm_level10,
    )
}
