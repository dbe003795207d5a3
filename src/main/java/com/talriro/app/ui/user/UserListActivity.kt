/*
 * Lists users for a given uid as a follow, follower or friend list, chosen by the "type" extra and
 * mapped to listType 1, 2 or 3 for User.getFollowList. getData loads page 1 and builds the adapter
 * over plist. loadMore runs when the list is scrolled to its bottom, advances page and appends to
 * the same plist. hasMore and isLoading decide whether a scroll may start another load, and the
 * response handlers touch views and state only inside ThreadUtils.runOnUiThread. start() builds
 * the intent with both extras.
 */
package com.talriro.app.ui.user

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ActivityUserListBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.adapter.UserListAdapter

/**关注，粉丝，好友**/
class UserListActivity : BaseActivity() {
    private lateinit var binding: ActivityUserListBinding
    /**
     * 1 is follow, 2 is follower, and any other type, including a missing one, is 3 for friends.
     */
    private var listType = 1
    private var adapter: UserListAdapter? = null
    private var uid: String? = null
    private var plist = ArrayList<UserInfo>()
    private var hasMore = false
    private var isLoading = false
    /**
     * Last page requested: getData always asks for page 1, and loadMore pre-increments from there.
     */
    private var page = 1
    override fun initView() {
        binding = ActivityUserListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        uid = intent.getStringExtra("uid")
        // The nullable String equals compares without throwing, so a null type falls through to
        // the friend branch.
        if (intent.getStringExtra("type").equals("follow")) {
            listType = 1
            binding.title.text = resources.getString(R.string.my_follow)
        } else if (intent.getStringExtra("type").equals("follower")) {
            listType = 2
            binding.title.text = resources.getString(R.string.my_fans)
        } else {
            listType = 3
            binding.title.text = resources.getString(R.string.my_friend)
        }
        binding.rvUser.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                v: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // canScrollVertically(1) is false once the list is at its bottom. Only then, and
                // only while the server reported more items and no page is loading, is the next
                // page requested.
                if (!binding.rvUser.canScrollVertically(1) && hasMore && !isLoading) {
                    loadMore()
                }
            }
        })
        getData()
    }

    private fun getData() {
        User.getFollowList(1, uid, listType, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if (response.isSuccess) {
                        // The TypeToken captures the generic type so the data is parsed as
                        // BaseListBean<UserInfo>.
                        val type = object : TypeToken<BaseListBean<UserInfo>>() {}.type
                        val data =
                            response.getDataWithType<BaseListBean<UserInfo>>(type)!!
                        // An empty first page shows nodata and leaves adapter null and hasMore
                        // false, so loadMore is never triggered.
                        if (data.items.size == 0) {
                            binding.nodata.visibility = View.VISIBLE
                        } else {
                            binding.nodata.visibility = View.GONE
                            plist.addAll(data.items)
                            // The layout manager and adapter are attached only here, once the
                            // first page has items; loadMore appends to this same adapter.
                            binding.rvUser.layoutManager = LinearLayoutManager(this@UserListActivity)
                            adapter = UserListAdapter(this@UserListActivity, plist)
                            binding.rvUser.adapter = adapter
                            // hasMore is only ever raised here; otherwise it keeps its false
                            // default.
                            if (data.isHas_more) hasMore = true
                        }
                    }else{
                        binding.nodata.visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    binding.nodata.visibility = View.VISIBLE
                }

            }


        })
    }

    private fun loadMore() {
        // Set before the request so repeated scroll events at the bottom do not start a second
        // load of the same page.
        isLoading = true
        // The page is advanced before the call, for example from 1 to 2 on the first load.
        User.getFollowList(++page, uid, listType, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    isLoading = false
                    if (response.isSuccess) {
                        val type = object : TypeToken<BaseListBean<UserInfo>>() {}.type
                        val data =
                            response.getDataWithType<BaseListBean<UserInfo>>(type)!!
                        // Overwritten on every page, so a response without more items stops
                        // further loads.
                        if (data.isHas_more) {
                            hasMore = true
                        } else {
                            hasMore = false
                        }
                        if (data.items.size != 0) {
                            binding.nodata.visibility = View.GONE
                            plist.addAll(data.items)
                            // The start position is the old size: with 10 items plus 10 new ones,
                            // plist.size is 20 and positions 10 to 19 are inserted.
                            adapter?.notifyItemRangeInserted(plist.size - data.items.size, data.items.size)
                        }
                    }
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    // Rolls back the increment so the next bottom scroll asks for the same page
                    // again.
                    page--
                    isLoading = false
                }
            }

        })
    }

    companion object {
        /**
         * type should be "follow" or "follower"; any other value opens the friend list.
         */
        fun start(context: Context, type: String, uid: String) {
            val intent = Intent(context, UserListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("uid", uid)
            context.startActivity(intent)
        }
    }
}
