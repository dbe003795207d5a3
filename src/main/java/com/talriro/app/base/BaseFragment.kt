/*
 * Fragments get the activity base's single-loading-dialog handling, built from the fragment's
 * context. A pager adapter serves a fixed list of fragments by index.
 */
package com.talriro.app.base

import android.app.Dialog
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

abstract class BaseFragment :Fragment(){
    private var loadingDialog: Dialog? = null
    fun showProgressDialog(){
        showProgressDialog("")
    }

    fun showProgressDialog(loadingText: String?) {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        // requireContext throws when the fragment is not attached, so call this only while
        // attached.
        loadingDialog = LoadingDialog.getInstance(requireContext(), loadingText ?: "")
        loadingDialog!!.show()
    }

    fun dissmissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    class TabHostFragmentPagerAdapter(
        fm: FragmentManager,
        behavior: Int,
        fms: ArrayList<Fragment>
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fmsArr: ArrayList<Fragment> = fms

        override fun getCount(): Int {
            return fmsArr.size
        }

        override fun getItem(position: Int): Fragment {
            // The pager asks only for positions from 0 up to getCount minus one, and gets the same
            // fragment instance for a position each time.
            return fmsArr[position]
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            return super.instantiateItem(container, position)
        }
    }
}
