/*
 * Shows a family's star members: a FamilyStarView header built from the bean argument, and a list
 * below it filled from Family.getFamilyMember. getData always asks for page 1. If more pages
 * exist, it keeps that page in plist and starts loadMoreData, which increments page and calls
 * itself from each response until has_more is false. The adapter is set only once, after the last
 * page, with the first three entries removed. plist and page are shared across these chained
 * callbacks, and each step runs inside ThreadUtils.runOnUiThread.
 */
package com.talriro.app.ui.family.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.FragmentFamilyStarBinding
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.adapter.FamilyStarAdapter
import com.talriro.app.ui.family.view.FamilyStarView

class FamilyStarFragment : Fragment() {

    private lateinit var binding: FragmentFamilyStarBinding
    /**
     * Collects items only when the list spans more than one page. A single-page result uses that
     * response's own list and skips plist.
     */
    private var plist = arrayListOf<UserInfo>()//用于加载更多数据
    /**
     * Only loadMoreData advances this, because getData asks for page 1 directly.
     */
    private var page: Int = 1

    companion object {
        fun newInstance(familyInfoBean: FamilyInfoBean) =
            FamilyStarFragment().apply {
                arguments = Bundle().apply {
                    putString("bean", Gson().toJson(familyInfoBean))
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFamilyStarBinding.inflate(layoutInflater, null, false)
        // Reads the JSON that newInstance stores under "bean", so the fragment is expected to be
        // created through newInstance.
        val bean = Gson().fromJson(arguments?.getString("bean"), FamilyInfoBean::class.java)
        // Passes the star data and the family level as an Int. This is null when there is no
        // context.
        val familyStarView = context?.let {
            FamilyStarView(
                it,
                bean.family_star,
                bean.family.lev.toInt()
            )
        }
        // Makes the header fill headView.
        familyStarView?.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        binding.headView.addView(familyStarView)



        binding.rvStar.layoutManager = LinearLayoutManager(context)
        // Member loading is keyed by the family id taken from the argument.
        getData(bean.family.id)
        return binding.root
    }

    private fun getData(familyId: String) {
        Family.getFamilyMember(1, familyId, object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
            }

            override fun onResponse(apiResponse: ApiResponse) {
                if (apiResponse.isSuccess) {
                    val type = object : TypeToken<BaseListBean<UserInfo>>() {}.type
                    val listBean = apiResponse.getDataWithType<BaseListBean<UserInfo>>(type) as BaseListBean<UserInfo>
                    // plist changes and the next page request both start from the UI thread.
                    ThreadUtils.runOnUiThread {
                        // When more pages exist, this page is stored and the next one fetched, and
                        // no adapter is set yet.
                        if (listBean.isHas_more) {
                            plist.addAll(listBean.items)
                            loadMoreData(familyId)
                        } else {
                            // With a single page, the first three items are dropped: 5 items show
                            // the last 2. With 3 or fewer items, no adapter is set and the list
                            // stays empty.
                            if (listBean.items.size>3){
                                listBean.items.removeAt(0)
                                listBean.items.removeAt(0)
                                listBean.items.removeAt(0)
                                binding.rvStar.adapter =
                                    context?.let { FamilyStarAdapter(it, listBean.items) }
                            }

                        }
                    }
                }
            }
        })
    }


    /**
     家族成员加载更多
     */
    private fun loadMoreData(familyId: String) {
        // Incremented before the request, so the first call asks for page 2, the next for page 3,
        // and so on.
        page++
        Family.getFamilyMember(page, familyId, object : ApiCallback {
            override fun onFailure(request: Request, e: Exception) {
            }

            // Each response either chains another loadMoreData call or ends the chain by showing
            // the list.
            override fun onResponse(apiResponse: ApiResponse) {
                if (apiResponse.isSuccess) {
                    val type = object : TypeToken<BaseListBean<UserInfo>>() {}.type
                    val listBean = apiResponse.getDataWithType<BaseListBean<UserInfo>>(type) as BaseListBean<UserInfo>
                    ThreadUtils.runOnUiThread {
                        if (listBean.isHas_more) {
                            plist.addAll(listBean.items)
                            loadMoreData(familyId)
                        } else {
                            // The last page is appended before trimming. For example, pages of 20
                            // and 4 items give 24, and 21 are shown.
                            plist.addAll(listBean.items)
                            //移除前三名
                            if (plist.size>3){
                               plist.removeAt(0)
                               plist.removeAt(0)
                               plist.removeAt(0)
                               // The adapter is given plist itself, the list that gathered all
                               // pages.
                               binding.rvStar.adapter =
                                   context?.let { FamilyStarAdapter(it, plist) }
                            }
                        }
                    }
                }
            }

        })
    }

}
