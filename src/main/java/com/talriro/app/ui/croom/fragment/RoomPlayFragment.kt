/*
 * Builds a room's play panel whose two buttons open games: one shows a lucky bag dialog in place,
 * the other starts the lucky wheel screen as a new activity.
 */
package com.talriro.app.ui.croom.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.talriro.app.databinding.FragmentRoomPlayBinding
import com.talriro.app.ui.croom.dialog.LuckyBagDialog
import com.talriro.app.ui.croom.wheel.LuckyWheelActivity

class RoomPlayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached, so the fragment manager attaches the returned
        // root itself.
        val mBinding = FragmentRoomPlayBinding.inflate(layoutInflater, null, false)
        mBinding.bag.setOnClickListener {
            context?.let { it1 -> LuckyBagDialog(it1).show() }
        }
        mBinding.wheel.setOnClickListener {
            val intent = Intent(requireActivity(), LuckyWheelActivity::class.java)
            requireActivity().startActivity(intent)
        }
        return mBinding.root
    }
}
