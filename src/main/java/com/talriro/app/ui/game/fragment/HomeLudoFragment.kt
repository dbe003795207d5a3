/*
 * A game page shows one of five logos and names, chosen by its "index" argument, and opens the
 * colour picker when the logo is tapped. newInstance stores the index in the arguments bundle.
 * onCreateView reads the index back before choosing the resources.
 */
package com.talriro.app.ui.game.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.talriro.app.R
import com.talriro.app.databinding.FragmentHomeLudoBinding
import com.talriro.app.ui.game.dialog.LudoStartDialog

class HomeLudoFragment : Fragment() {

    private lateinit var binding: FragmentHomeLudoBinding
    private var index = 0

    companion object {
        fun newInstance(index: Int): HomeLudoFragment {
            return HomeLudoFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with a null parent, so the container is not used to resolve the
        // root's layout parameters.
        binding = FragmentHomeLudoBinding.inflate(layoutInflater, null, false)
        // Missing arguments give 0. An index outside 0..4 matches no branch and leaves the
        // layout's own logo and name showing.
        index = arguments?.getInt("index") ?: 0
        when (index) {
            0 -> {
                binding.ivLudoLogo.setImageResource(R.mipmap.icon_ludo_game_1)
                binding.tvLudoName.text = resources.getString(R.string.ludo_game1)
            }
            1 -> {
                binding.ivLudoLogo.setImageResource(R.mipmap.icon_ludo_game_2)
                binding.tvLudoName.text = resources.getString(R.string.ludo_game2)
            }
            2 -> {
                binding.ivLudoLogo.setImageResource(R.mipmap.icon_ludo_game_3)
                binding.tvLudoName.text = resources.getString(R.string.ludo_game3)
            }
            3 -> {
                binding.ivLudoLogo.setImageResource(R.mipmap.icon_ludo_game_4)
                binding.tvLudoName.text = resources.getString(R.string.ludo_game4)
            }
            4 -> {
                binding.ivLudoLogo.setImageResource(R.mipmap.icon_ludo_game_5)
                binding.tvLudoName.text = resources.getString(R.string.ludo_game5)
            }
        }
        // Every page opens LudoStartDialog with type 2, so the page index never changes the "num"
        // extra sent to the game.
        binding.ivLudoLogo.setOnClickListener {
            LudoStartDialog(requireActivity(), 2).show()
        }
        return binding.root
    }
}
