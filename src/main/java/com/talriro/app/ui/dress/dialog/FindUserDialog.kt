/*
 * A full-screen dialog that searches users by the typed text and lets the caller pick one. A
 * search tap hides the keyboard and calls User.searchUser. On success it parses a
 * BaseListBean<GuildMember> and rebuilds each entry. It then installs a new FindUserAdapter whose
 * pick callback passes the UserInfo on to the constructor's callback and then dismisses the
 * dialog.
 */
package com.talriro.app.ui.dress.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.R
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogFindUserBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.dress.adapter.FindUserAdapter

/**
 * callback gets the chosen UserInfo, and it runs before the dialog is dismissed.
 */
class FindUserDialog(private val context: Context, private var callback: NeteaseUtil.ObjectCallback<UserInfo>) :
    Dialog(context, R.style.progress_dialog) {

    /**
     * Property initializers run before init, so the binding exists when init calls setContentView.
     */
    private val binding = DialogFindUserBinding.inflate(LayoutInflater.from(context), null, false)
    private var adapter: FindUserAdapter? = null

    init {
        setContentView(binding.root)
        initWindow()

        binding.back.setOnClickListener {
            dismiss()
        }

        binding.search.setOnClickListener {
            // An empty query sends no request and shows no message, but a query of only spaces is
            // still sent.
            if (binding.etSearch.text.toString().length > 0) {
                hidSoft()
                User.searchUser("user",
                    binding.etSearch.text.toString(), object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            ThreadUtils.runOnUiThread {
                                if (response.isSuccess) {
                                    // The anonymous TypeToken subclass keeps the generic type that
                                    // erasure would lose, so the response can be parsed as
                                    // BaseListBean<GuildMember>.
                                    val baseType = object : TypeToken<BaseListBean<GuildMember>>() {}.type
                                    val result = response.getDataWithType<BaseListBean<GuildMember>>(baseType) as BaseListBean<GuildMember>

                                    val mList = ArrayList<GuildMember>()
                                    for (item in result.items) {
                                        // Only avatar, nickname, uid and username are kept; the
                                        // other two constructor slots get 0.0 and "".
                                        mList.add(GuildMember(item.avatar, 0.0, item.nickname, "",
                                            item.uid, item.username))
                                    }
                                    // Each successful search installs a new layout manager and
                                    // adapter, which replaces the previous results.
                                    binding.rvUser.layoutManager = LinearLayoutManager(context)
                                    adapter = FindUserAdapter(context, mList, object : NeteaseUtil.ObjectCallback<UserInfo> {
                                        override fun onBack(objects: UserInfo) {
                                            // callback.onBack runs on whatever thread
                                            // FindUserAdapter uses; only the dismiss is posted to
                                            // the UI thread.
                                            callback.onBack(objects)
                                            ThreadUtils.runOnUiThread {
                                                dismiss()
                                            }
                                        }
                                    })
                                    binding.rvUser.adapter = adapter
                                } else {
                                    // A failed response and a network failure give the same
                                    // cant_find_user toast and leave any earlier results in place.
                                    ToastUtils.showShort(context.resources.getString(R.string.cant_find_user))
                                }
                            }
                        }

                        override fun onFailure(request: Request, exception: Exception) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(context.resources.getString(R.string.cant_find_user))
                            }
                        }
                    })
            }
        }
    }

    private fun hidSoft() {
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden through the search field's own window token, with flag 0.
        binding.etSearch.clearFocus()
        manager.hideSoftInputFromWindow(binding.etSearch.windowToken, 0) //强制隐藏键盘
    }

    /**
     * 重置dialog的宽高
     */
    private fun initWindow() {
        val window = window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        // The window fills both dimensions with zero decor padding, so the layout spans the screen
        // edge to edge, anchored at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.BOTTOM)
        // Being cancelable, the dialog also closes on the back key, alongside the back button
        // above.
        setCancelable(true)
    }
}
