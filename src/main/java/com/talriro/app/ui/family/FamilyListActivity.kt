/*
 * Shows a paged list of families and fetches the next page when the user scrolls to the bottom.
 * initView sets up the buttons and the scroll listener, then calls getRank for the first page,
 * which attaches the adapter over plist. loadMore appends each later page to the same list. The
 * page, hasMore and loading fields are shared by the scroll listener and both callbacks, and are
 * changed only on the UI thread.
 */
package com.talriro.app.ui.family

import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.ActivityFamilyListBinding
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.adapter.FamilyListAdapter
import com.talriro.app.ui.ranking.dialog.NotifyDialog

class FamilyListActivity : BaseActivity() {
  private lateinit var binding: ActivityFamilyListBinding
  /**
   * Backing list shared with the adapter; pages are appended in order, and rows added by loadMore
   * appear after notifyDataSetChanged.
   */
  private var plist = ArrayList<FamilyInfoBean.FamilyInfo>()
  /**
   * Last page requested; getRank uses 1, and loadMore increments it before each request.
   */
  private var page = 1
  private var adapter: FamilyListAdapter? = null
  /**
   * Stays false until a reply reports more pages, so scrolling does nothing before the first page
   * arrives.
   */
  private var hasMore = false
  /**
   * True while a loadMore request is in flight, so repeated scroll events at the bottom do not
   * request the same page twice.
   */
  private var loading = false
  override fun initImmersionBar() {
    super.initImmersionBar()
    ImmersionBar.with(this)
        .fitsSystemWindows(false)
        .statusBarColor(R.color.translucent)
        .statusBarDarkFont(false)
        .init()
  }

  override fun initView() {
    binding = ActivityFamilyListBinding.inflate(layoutInflater, null, false)
    setContentView(binding.root)
    binding.back.setOnClickListener {
      this@FamilyListActivity.finish()

    }
    binding.what.setOnClickListener {
      NotifyDialog(this@FamilyListActivity, "", resources.getString(R.string.family_rank_rule)).show()

    }
    // Any exception from starting the background image load is swallowed, so the screen still
    // opens without that image.
    try {
      Glide.with(this@FamilyListActivity)
          .load("https://files.example/family/bg_fa_list.jpg")
          .into(binding.bgImg)
    } catch (e: Exception) {
    }

    binding.familyCenter.setOnClickListener {
      finish()
    }

    // Load the next page once the list can no longer scroll down
    binding.rvFamily.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
      if (!binding.rvFamily.canScrollVertically(1)) {
        // Example: with page 1 shown and more available, reaching the bottom calls loadMore for
        // page 2, and later scroll events are ignored until its reply clears loading.
        if (hasMore && !loading)
          loadMore()
      }
    }
    getRank()

  }

  private fun getRank() {
    showProgressDialog()
    Family.getFamilyList(page, object : ApiCallback {
      override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread {
          dissmissProgressDialog()
          if (response.isSuccess)
            response.getDataWithType<BaseListBean<FamilyInfoBean.FamilyInfo>>(object : TypeToken<BaseListBean<FamilyInfoBean.FamilyInfo>?>() {}.type).also {
              val pageBean = it as BaseListBean<FamilyInfoBean.FamilyInfo>
              plist.addAll(pageBean.items)
              binding.rvFamily.layoutManager = LinearLayoutManager(this@FamilyListActivity)
              adapter = FamilyListAdapter(this@FamilyListActivity, plist)
              binding.rvFamily.adapter = adapter

              // This only sets hasMore to true; if the first page is the last one, hasMore stays
              // at its initial false.
              if (pageBean.isHas_more) {
                hasMore = true
              }
            }
        }
      }

      override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread {
          // On failure only the progress dialog is closed, no rows are shown and nothing is
          // retried.
          dissmissProgressDialog()
        }
      }


    })
  }

  private fun loadMore() {
    loading = true
    Family.getFamilyList(++page, object : ApiCallback {
      override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread {
          loading = false
          dissmissProgressDialog()
          if (response.isSuccess)
            response.getDataWithType<BaseListBean<FamilyInfoBean.FamilyInfo>>(object : TypeToken<BaseListBean<FamilyInfoBean.FamilyInfo>?>() {}.type).also {
              val pageBean = it as BaseListBean<FamilyInfoBean.FamilyInfo>
              plist.addAll(pageBean.items)
              adapter?.notifyDataSetChanged()
              if (pageBean.isHas_more) {
                hasMore = true
              } else hasMore = false
            }
        }
      }

      override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread {
          // Rolling page back makes the next scroll to the bottom request the same page again; for
          // example, a failed page 3 leaves page at 2, so the retry asks for 3.
          page--
          loading = false
        }
      }


    })
  }
}
