/*
 * Lists CP records in a RecyclerView, fetching every page from User.getCPRecord before it stops.
 * getData loads the first page and builds the adapter around plist. If the response carries a
 * non-empty cursor, freshData takes over: it appends each following page to the same list and
 * calls itself until a page comes back empty or without a cursor. The index argument picks the
 * query: 1 sends action "invited" and any other value sends an empty action; the adapter receives
 * index too. View updates run inside ThreadUtils.runOnUiThread.
 */
package com.talriro.app.ui.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.CPRecordBean
import com.talriro.app.databinding.FragmentCPRecordBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.adapter.CPRecordAdapter

class CPRecordFragment : Fragment() {
    private lateinit var binding: FragmentCPRecordBinding
    private var index = 0
    private var adapter: CPRecordAdapter? = null
    /**
     * Paging cursor sent with each request; it is empty for the first page and is replaced by each
     * response's cursor.
     */
    private var curor = ""
    /**
     * Backing list shared with the adapter, so pages appended in freshData show up after
     * notifyDataSetChanged.
     */
    private var plist = ArrayList<CPRecordBean>()
    private var action = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCPRecordBinding.inflate(LayoutInflater.from(context), null, false)
        index = arguments?.getInt("index") ?: 0
        if (index == 1) {
            action = "invited"
        }
        binding.rvCp.layoutManager = LinearLayoutManager(context)
        getData()
        return binding.root
    }
    private fun getData(){
        User.getCPRecord(curor, action, object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE
                    if (response.isSuccess){
                        val data:BaseListBean<CPRecordBean> = response.getDataWithType<BaseListBean<CPRecordBean>>(object :
                            TypeToken<BaseListBean<CPRecordBean>>(){}.type)!!
                        // An empty first page shows the no-data view and starts no further paging.
                        if (data.items.size > 0){
                            // plist is replaced by this page's list before the adapter is built,
                            // so the adapter and later appends work on the same instance.
                            plist = data.items
                            adapter = context?.let {
                                CPRecordAdapter(
                                    it,
                                    plist,
                                    index,
                                    object : NeteaseUtil.ObjectCallback<CPRecordBean>{
                                        override fun onBack(objects: CPRecordBean) {

                                        }

                                    }
                                )
                            }
                            binding.rvCp.adapter = adapter
                            // Example: a cursor "c1" here is stored, and freshData then asks for
                            // the page after it; an empty cursor means this was the only page.
                            if (data.cursor != ""){
                                curor = data.cursor
                                freshData()
                            }
                        }else{
                            binding.nodata.visibility = View.VISIBLE
                        }
                    }
                }
            }

            // On failure the progress view is hidden and the no-data view shown; no further pages are
            // requested.
            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.progress.visibility = View.GONE
                    binding.nodata.visibility = View.VISIBLE
                }
            }

        })
    }
    /**
     * Loads the page after curor and appends it to plist. It recurses once for each non-empty page
     * that has a non-empty cursor, so pages load one after another and never in parallel. Unlike
     * getData, it leaves the progress and no-data views alone.
     */
    private fun freshData(){
        User.getCPRecord(curor, action, object : ApiCallback{
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if (response.isSuccess){
                        val data:BaseListBean<CPRecordBean> = response.getDataWithType<BaseListBean<CPRecordBean>>(object :
                            TypeToken<BaseListBean<CPRecordBean>>(){}.type)!!
                        if (data.items.size > 0){
                            plist.addAll(data.items)
                            adapter?.notifyDataSetChanged()
                            if (data.cursor != ""){
                                curor = data.cursor
                                freshData()
                            }
                        }
                    }
                }
            }

            // A failed follow-up request ends paging silently; pages already shown stay in the
            // list.
            override fun onFailure(request: Request, e: Exception) {

            }

        })
    }
    companion object{
        /**
         * Stores index in the arguments bundle, where onCreateView reads it back with 0 as the
         * default.
         */
        fun newInstance(
            index:Int
        ):CPRecordFragment{
            val fragment = CPRecordFragment()
            val bundle = Bundle()
            bundle.apply {
                putInt("index", index)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
