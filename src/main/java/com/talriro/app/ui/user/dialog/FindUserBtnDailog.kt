/*
 * Shows a bottom-anchored, full-screen user search. Each result row carries an action button
 * labelled with a caller-supplied text. A search sends the typed text to User.searchUser and
 * parses the response into a list of UserInfo. It then puts a fresh FindUserBtnAdapter into the
 * RecyclerView. When a row's button is tapped, the chosen UserInfo goes to the caller's callback
 * and the dialog closes. Errors and unsuccessful responses both show the same "can't find user"
 * toast.
 */
package com.talriro.app.ui.user.dialog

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
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogFindUserButtonBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.ui.user.adapter.FindUserBtnAdapter

/**
 * btnText becomes the label of every result row's button. callback receives the single user the
 * person picks.
 */
class FindUserBtnDailog(internal val context: Context, internal val btnText:String,
                        @JvmField internal var callback: NeteaseUtil.ObjectCallback<UserInfo>): Dialog(context, R.style.progress_dialog) {
    private val binding = DialogFindUserButtonBinding.inflate(LayoutInflater.from(context),null,false)
    /**
     * This adapter is replaced with a new one on each successful search, so earlier results are
     * discarded.
     */
    internal var adapter: FindUserBtnAdapter? = null

    init {
        setContentView(binding.root)
        initWindow()

        binding.back.setOnClickListener {
            dismiss()
        }

        binding.search.setOnClickListener {
            // An empty query sends nothing and leaves the keyboard open.
            if(binding.etSearch.text.toString().isNotEmpty()){
                hidSoft()
                User.searchUser(
                    "user",binding.etSearch.text.toString(),
                    object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            ThreadUtils.runOnUiThread {
                                if(response.isSuccess){
                                    // The anonymous TypeToken subclass keeps the generic type
                                    // BaseListBean<UserInfo>, so the parser can build typed items.
                                    val type = object : TypeToken<BaseListBean<UserInfo>>(){}.type
                                    val searchUser = response.getDataWithType<BaseListBean<UserInfo>>(type)
                                    // A new layout manager and adapter are attached for each
                                    // search, so the list shows only the latest results.
                                    binding.rvUser.layoutManager = LinearLayoutManager(context)
                                    adapter = FindUserBtnAdapter(context, searchUser!!.items, btnText, object :NeteaseUtil.ObjectCallback<UserInfo>{
                                        override fun onBack(objects: UserInfo) {
                                            ThreadUtils.runOnUiThread {
                                                // The pick is forwarded to the caller first, and
                                                // only then does the dialog close.
                                                callback.onBack(objects)
                                                this@FindUserBtnDailog.dismiss()
                                            }
                                        }
                                    })
                                    binding.rvUser.setAdapter(adapter)
                                }else{
                                    // An unsuccessful response gives the same message as a network
                                    // failure, so the user cannot tell the two apart.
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

    /**
     * Clears the search field's focus, then hides the keyboard through the field's window token.
     */
    private fun hidSoft() {
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.etSearch.clearFocus()
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    /**
     * Fills the screen with no padding and anchors the window to the bottom. Cancelable lets the
     * back key close the dialog.
     */
    private fun initWindow(){
        window!!.decorView.setPadding(0,0,0,0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.BOTTOM)
        setCancelable(true)
    }
}
