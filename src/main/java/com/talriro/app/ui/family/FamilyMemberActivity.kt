/*
 * Lists every member of one family and shows the admin button when the logged-in user is the
 * family's creator or an admin. The family id arrives as an intent extra set by start. getData
 * fetches page 1, and while the server reports more pages, loadMoreData calls itself for each
 * following page and collects the rows in plist. The adapter is attached only when the last page
 * arrives or a later request fails. Each page is also scanned for the logged-in user's role, so
 * the admin button reflects whichever page holds that user.
 */
package com.talriro.app.ui.family

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityFamilyMemberBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.adapter.FamilyMemberAdapter
import com.talriro.app.ui.family.dialog.FamilyAdminDialog
import com.talriro.app.ui.user.UserInfoActivity

class FamilyMemberActivity : BaseActivity() {
  private var familyId: String? = null
  private lateinit var binding: ActivityFamilyMemberBinding
  /**
   * Collects members across pages; it is handed to an adapter only when more than one page was
   * fetched.
   */
  private var plist = ArrayList<UserInfo>()
  /**
   * getData always requests page 1 without touching this field, so the first loadMoreData call
   * requests page 2.
   */
  private var page = 1

  companion object {
    fun start(context: Context, familyId: String) {
      val intent = Intent(context, FamilyMemberActivity::class.java)
      intent.putExtra("family_id", familyId)
      context.startActivity(intent)
    }
  }

  override fun initView() {
    binding = ActivityFamilyMemberBinding.inflate(layoutInflater, null, false)
    setContentView(binding.root)
    binding.back.setOnClickListener {
      finish()
    }
    // Read before getData so the request and the admin dialog use this family; if the extra is
    // missing, it stays null and the dialog is never opened.
    familyId = intent.getStringExtra("family_id")
    getData()
    binding.rvUser.layoutManager = LinearLayoutManager(this)

  }

  private fun getData() {
    Family.getFamilyMember(1, familyId, object : ApiCallback {
      override fun onResponse(response: ApiResponse) {
        if (response.isSuccess) {
          // Parsed on the callback's thread; only the view updates below are moved to the UI
          // thread.
          var baseListBean: BaseListBean<UserInfo> = response.getDataWithType<BaseListBean<UserInfo>>(object : TypeToken<BaseListBean<UserInfo>?>() {}.type) as BaseListBean<UserInfo>
          ThreadUtils.runOnUiThread {
            // Only the family creator and admins may open the admin dialog
            baseListBean.items.forEach {
              if (it.uid.equals(SharePreStore.getLoginResult().uid)) {
                if (it.role.equals("creator") || it.role.equals("admin")) {
                  binding.setAdmin.visibility = View.VISIBLE
                  var isOwner = false
                  // Captured by the click listener, so a creator opens the dialog as owner and an
                  // admin does not.
                  isOwner = it.role.equals("creator")
                  binding.setAdmin.setOnClickListener { view ->
                    familyId?.let {
                      val dialog = FamilyAdminDialog(this@FamilyMemberActivity,
                          it, isOwner); dialog.show() }
                  }
                } else binding.setAdmin.visibility = View.GONE


              }
            }
            // When more pages exist, this page is kept in plist and nothing is shown yet; when
            // there is only one page, the adapter is built straight from this reply's items.
            if (baseListBean.isHas_more) {
              plist.addAll(baseListBean.items)
              loadMoreData()
            } else {
              var adapter = FamilyMemberAdapter(this@FamilyMemberActivity, baseListBean.items, object : NeteaseUtil.ObjectCallback<UserInfo> {
                override fun onBack(objects: UserInfo) {
                  ThreadUtils.runOnUiThread{
                    val intent = Intent(this@FamilyMemberActivity, UserInfoActivity::class.java)
                    intent.putExtra("uid", objects.uid)
                    startActivity(intent)
                  }
                }

              })
              binding.rvUser.adapter = adapter
            }
          }
        }

      }

      // A failed first request leaves the list empty and the admin button unchanged.
      override fun onFailure(request: Request, exception: Exception) {
      }


    })
  }

  private fun loadMoreData() {
    Family.getFamilyMember(++page, familyId, object : ApiCallback {
      override fun onResponse(response: ApiResponse) {
        if (response.isSuccess) {
          var baseListBean: BaseListBean<UserInfo> = response.getDataWithType<BaseListBean<UserInfo>>(object : TypeToken<BaseListBean<UserInfo>?>() {}.type) as BaseListBean<UserInfo>
          ThreadUtils.runOnUiThread {
            checkAdmin(baseListBean.items)
            if (baseListBean.isHas_more) {
              plist.addAll(baseListBean.items)
              // Example: pages 1 and 2 report has_more and page 3 does not, so plist holds all
              // three pages before the adapter is set; the chain has no page limit and runs until
              // the server stops reporting more.
              loadMoreData()
            } else {
              plist.addAll(baseListBean.items)
              var adapter = FamilyMemberAdapter(this@FamilyMemberActivity, plist, object : NeteaseUtil.ObjectCallback<UserInfo> {
                override fun onBack(objects: UserInfo) {
                  ThreadUtils.runOnUiThread{
                    val intent = Intent(this@FamilyMemberActivity, UserInfoActivity::class.java)
                    intent.putExtra("uid", objects.uid)
                    startActivity(intent)
                  }
                }

              })
              binding.rvUser.adapter = adapter
            }
          }
        }

      }

      override fun onFailure(request: Request, exception: Exception) {
        // If page 3 fails in that example, the members from pages 1 and 2 are still shown.
        ThreadUtils.runOnUiThread { showList() }
      }


    })
  }

  /**
   * Same role check as in getData, applied to each later page; setAdmin changes only when the
   * logged-in user's row is on that page.
   */
  private fun checkAdmin(items: List<UserInfo>) {
    items.forEach {
      if (it.uid.equals(SharePreStore.getLoginResult().uid)) {
        if (it.role.equals("creator") || it.role.equals("admin")) {
          binding.setAdmin.visibility = View.VISIBLE
          val isOwner = it.role.equals("creator")
          binding.setAdmin.setOnClickListener { _ ->
            familyId?.let { id -> FamilyAdminDialog(this@FamilyMemberActivity, id, isOwner).show() }
          }
        } else binding.setAdmin.visibility = View.GONE
      }
    }
  }

  private fun showList() {
    binding.rvUser.adapter = FamilyMemberAdapter(this@FamilyMemberActivity, plist, object : NeteaseUtil.ObjectCallback<UserInfo> {
      override fun onBack(objects: UserInfo) {
        ThreadUtils.runOnUiThread {
          val intent = Intent(this@FamilyMemberActivity, UserInfoActivity::class.java)
          intent.putExtra("uid", objects.uid)
          startActivity(intent)
        }
      }
    })
  }
}
