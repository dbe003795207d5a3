/*
 * Shows a full-screen dialog that loads page 1 of a family's members, keeps only those whose role
 * matches the requested type and owner flag, and lists them. The constructor inflates the layout,
 * sizes the window, then starts the request. The response is parsed and filtered on the UI thread,
 * where the adapter is built. Tapping a member hands that member's uid to the caller's callback
 * and closes the dialog. A failed request shows a toast with the exception message.
 */
package com.talriro.app.ui.family.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.talriro.app.R
import com.talriro.app.bean.BaseListBean
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogFamilyMemberBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.adapter.FamilyMemberAdapter

/**
 * The type and isOwner values are read only when the response arrives. They choose which roles
 * appear in the list.
 */
class FamilyMemberDialog(
    private val context: Context,
    val familyId: String,
    val type: Int,
    val isOwner: Boolean,
    val callback: NeteaseUtil.ObjectCallback<String>
) : Dialog(context, R.style.progress_dialog) {
    val binding =
        DialogFamilyMemberBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()

        Family.getFamilyMember(1, familyId, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                val bean = response.getDataWithType<BaseListBean<UserInfo>>(object : TypeToken<BaseListBean<UserInfo>>() {}.type)!!
                ThreadUtils.runOnUiThread {
                    binding.rvUser.layoutManager = LinearLayoutManager(context)
                    val list = arrayListOf<UserInfo>()

                    // Each branch compares the role string exactly. For roles creator, admin and
                    // member, type 0 with an owner shows admin and member. Type 2 shows only
                    // admin. Type 0 without an owner, or any type other than 0 and 2, shows only
                    // member. An empty item list gives the range 0..-1, so no rows are added.
                    for (i in 0..bean.items.lastIndex) {
                        if (type == 0) {
                            if (isOwner) {
                                if (bean.items[i].role != "creator") {
                                    list.add(bean.items[i])
                                }
                            } else {
                                if (bean.items[i].role != "admin" && bean.items[i].role != "creator") {
                                    list.add(bean.items[i])
                                }
                            }
                        } else if (type == 2) {
                            if (bean.items[i].role == "admin") {
                                list.add(bean.items[i])
                            }
                        } else {
                            if (bean.items[i].role != "creator" && bean.items[i].role != "admin") {
                                list.add(bean.items[i])
                            }
                        }

                    }

                    val adapter = FamilyMemberAdapter(context, list, object : NeteaseUtil.ObjectCallback<UserInfo> {
                        override fun onBack(objects: UserInfo) {
                            // The callback runs before dismiss, so the caller gets the uid while
                            // the dialog is still showing.
                            callback.onBack(objects.uid)
                            dismiss()
                        }
                    })
                    binding.rvUser.adapter = adapter
                }
            }

            override fun onFailure(request: Request, exception: Exception) {
                ThreadUtils.runOnUiThread {
                    Toast.makeText(context, exception.message ?: exception.toString(), Toast.LENGTH_SHORT).show()
                }
            }

        })
    }
    private fun initWindow(){
        // Clearing the decor padding and setting both sizes to MATCH_PARENT lets the layout fill
        // the whole screen. This only works after setContentView has run in init.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = attributes
        window!!.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
