/*
 * Shows one VIP tier, chosen by the index passed to newInstance and read back from arguments in
 * onCreateView. All data comes from VIPActivity.vipbean, which must already be set. The fragment
 * plays the tier's SVGA icon and shows the count of the tier's privileges against the size of
 * auth_desc. It then fills a three-column grid using VipItemAdapter over the shared auth_desc
 * list.
 */
package com.talriro.app.ui.vip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.talriro.app.R
import com.talriro.app.databinding.FragmentVIPBinding
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.ui.vip.adapter.VipItemAdapter
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL
import java.util.Locale

class VIPFragment : Fragment() {
    private lateinit var binding: FragmentVIPBinding
    private var index :Int = 0
    private var isloadSvga = false
    companion object {
        fun newInstance(index:Int): VIPFragment {
            val fragment = VIPFragment()
            val bundle = Bundle()
            bundle.putInt("index",index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):View {
        binding = FragmentVIPBinding.inflate(layoutInflater,null, false)
        index = arguments?.getInt("index")!!

        if (VIPActivity.vipbean!!.my_vip!=null) {
            // lev is compared with index + 1, so tier index 0 matches lev 1. When my_vip is null,
            // hasVip keeps its visibility from the layout.
            if (VIPActivity.vipbean?.my_vip?.lev ==(index+1)){
                binding.hasVip.visibility = View.VISIBLE
            }else{
                binding.hasVip.visibility = View.INVISIBLE
            }
        }

        // The flag lives on the fragment instance, not the view, so a view re-created for the same
        // instance does not start the SVGA load again.
        if (!isloadSvga) {
            isloadSvga = true

            context?.let {  SvgaPlayUtil.LoadSvgaInf(binding.svgaIcon,it,URL(VIPActivity.vipbean!!.vip_list[index].icon)) }

        }

        binding.title.text = String.format(Locale.ENGLISH,resources.getString(R.string.privage_)  ,  VIPActivity.vipbean!!.vip_list[index].auth_list.size,VIPActivity.vipbean?.auth_desc?.size)

        binding.rvItem.layoutManager = GridLayoutManager(context,3)
        binding.rvItem.adapter = context?.let { VipItemAdapter(it,VIPActivity.vipbean!!.auth_desc,index) }

        return binding.root
    }
}
