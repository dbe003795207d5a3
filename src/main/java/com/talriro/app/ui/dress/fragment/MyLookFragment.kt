/*
 * Loads the dress items of one category for the logged-in user's uid and shows them in a
 * two-column grid. The category string goes from newInstance into the fragment arguments, and
 * onCreateView reads it into index before any load happens. onResume then calls getData, whose
 * callback fills the grid on the UI thread and switches the progress and empty-state views. The
 * layout's toMall button opens DecorateActivity.
 */
package com.talriro.app.ui.dress.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.bean.decorate.MyDressBean
import com.talriro.app.databinding.FragmentMyLookBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.network.request.Decorate
import com.talriro.app.ui.dress.DecorateActivity
import com.talriro.app.ui.dress.adapter.MyLookAdapter

class MyLookFragment : Fragment() {

    private var adapter: MyLookAdapter? = null
    private lateinit var binding: FragmentMyLookBinding

    /**
     * Category string that getData sends to Decorate.getDressList; onCreateView replaces it with
     * the fragment argument.
     */
    private var index = "frame"

    companion object {
        /**
         * The value is stored under the "index" key that onCreateView reads back, so it is kept
         * when the system recreates the fragment.
         */
        fun newInstance(index: String): MyLookFragment = MyLookFragment().apply {
            arguments = Bundle().apply {
                putString("index", index)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMyLookBinding.inflate(layoutInflater, null, false)

        // If no argument was set, calling toString on the null result gives the text "null", not
        // the "frame" default.
        index = arguments?.getString("index").toString()

        binding.toMall.setOnClickListener {
            val intent = Intent(context, DecorateActivity::class.java)
            intent.putExtra("type", 0)
            context?.startActivity(intent)
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Load the list only while this page is the one shown to the user
        if (userVisibleHint) getData()
    }

    private fun getData() {
        Decorate.getDressList(SharePreStore.getLoginResult().uid, index, 0, object : ApiCallback {
            override fun onResponse(p0: ApiResponse) {
                // Skips the response once the fragment is detached, since its binding and context
                // no longer belong to a shown screen.
                if (isAdded) {
                    val it = p0.getDataWithClass(MyDressBean::class.java)!!
                    ThreadUtils.runOnUiThread {
                        binding.progress.visibility = View.GONE
                        if (it.items != null) {
                            // The layout manager and adapter are rebuilt on every load, so each
                            // resume replaces the whole grid with a fresh list.
                            binding.rvMylook.layoutManager = GridLayoutManager(context, 2)
                            adapter =
                                context?.let { it1 -> MyLookAdapter(it1, it.items) }
                            binding.rvMylook.adapter = adapter
                        }

                        // The empty-state view appears for both a null and an empty list; a null
                        // list also leaves any earlier adapter in place.
                        if (it.items.isNullOrEmpty()) {
                            binding.nodata.visibility = View.VISIBLE
                        } else {
                            binding.nodata.visibility = View.GONE
                        }
                    }
                }
            }

            // A failure only hides the progress bar; the grid and the empty view keep their
            // previous state.
            override fun onFailure(p0: Request, p1: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE
                }
            }
        })
    }

}
