/*
 * Shows one family tier's perks. A page takes a tier index from its arguments, plays that tier's
 * animated icon, and loads the badge, nameplate, frame, member and admin images for it. It then
 * sets the member and admin cap captions. Pages are built through newInstance, which stores the
 * index that onCreateView reads back.
 */
package com.talriro.app.ui.family.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.talriro.app.databinding.FragmentFamilyCenterBinding
import com.talriro.app.ui.family.FamilyInfoActivity
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class FamilyCenterFragment : Fragment() {
    private lateinit var binding: FragmentFamilyCenterBinding

    /**
     * Zero-based tier that selects entries in both caption lists and in
     * FamilyInfoActivity.iconList, while the image URLs use index + 1; for example, index 2 loads
     * the lv3 images and shows the 200-member and 10-admin captions.
     */
    private var index = 0


    /**
     * Seven captions, one per tier, in the same order as adminList; the last two tiers share the
     * same cap.
     */
    private var memberCapList = arrayListOf(
        "Family Members\n50 Max",
        "Family Members\n100 Max",
        "Family Members\n200 Max",
        "Family Members\n500 Max",
        "Family Members\n800 Max",
        "Family Members\n1200 Max",
        "Family Members\n1200 Max",

    )
    private var adminList = arrayListOf(
        "Family Admins\n3 Max",
        "Family Admins\n6 Max",
        "Family Admins\n10 Max",
        "Family Admins\n20 Max",
        "Family Admins\n30 Max",
        "Family Admins\n40 Max",
        "Family Admins\n40 Max",

    )


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentFamilyCenterBinding.inflate(getLayoutInflater(), null, false)
        // Needs the arguments set by newInstance, since the !! throws when there are none; a
        // Bundle without the key yields 0.
        index = arguments?.getInt("index")!!
        context?.let { SvgaPlayUtil.LoadSvgaInf(binding.svgaIcon, it, URL(FamilyInfoActivity.iconList[index])) }
        // Any exception from the image requests or the caption lookups is caught and ignored,
        // leaving the remaining views as inflated; for example, an index of 7 requests the lv8
        // images and then fails at adminList.get.
        try {


            context?.let {
                Glide.with(it).load("https://file.family-assets.example/familly/family_badge_lv${index + 1}.png")
                    .into(binding.imgBadge)
            }

            context?.let {
                Glide.with(it).load("https://file.family-assets.example/family/icon_family_lv${index + 1}_nameplate.png")
                    .into(binding.imgNameplate)
            }

            context?.let {
                Glide.with(it).load("https://file.family-assets.example/family/icon_family_lv${index + 1}_frame.png")
                    .into(binding.imgFrame)
            }
            context?.let {
                Glide.with(it).load("https://file.family-assets.example/family/icon_family_lv${index + 1}_members.png")
                    .into(binding.imgMember)
            }

            context?.let {
                Glide.with(it).load("https://file.family-assets.example/family/icon_family_lv${index + 1}_admins.png")
                    .into(binding.imgAdmin)
            }
            binding.tvAdmin.text = adminList.get(index)
            binding.tvMembers.text = memberCapList.get(index)
        } catch (e: Exception) {

        }
        return binding.root
    }


    companion object {
        /**
         * Stores the index under the key onCreateView reads; values 0 to 6 match the seven caption
         * entries.
         */
        fun newInstance(index: Int): FamilyCenterFragment {
            val fragment = FamilyCenterFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
