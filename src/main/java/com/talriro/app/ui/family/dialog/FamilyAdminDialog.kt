/*
 * Shows a full-screen dialog where a family manager can invite users, remove members, and make
 * members admins or normal members again. Each row opens a picker dialog. The picker's onBack
 * callback gives the chosen user, and one Family request is sent with the captured familyId. Each
 * result is shown as a toast on the UI thread, and only a successful result closes this dialog.
 * When isOwner is false, the two admin-role rows are hidden, so only invite and remove stay
 * available.
 */
package com.talriro.app.ui.family.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.DialogFamilyAdminBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.dress.dialog.FindUserDialog

/**
 * familyId is captured by every click listener and sent with each request. isOwner hides rows in
 * init and is also passed to each FamilyMemberDialog. context is kept as a property because the
 * async callbacks read string resources from it.
 */
class FamilyAdminDialog(private val context: Context, familyId: String, isOwner: Boolean) : Dialog(context, R.style.progress_dialog) {
    /**
     * This property initializer runs before init, so binding already exists when init sets the
     * content view and wires the listeners.
     */
    val binding = DialogFamilyAdminBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        // Window attributes are set after setContentView, once the content view is in place.
        initWindow()
        // Only the promote and demote rows are hidden here; the invite and remove rows stay
        // visible for every caller.
        if (!isOwner) {
            binding.llAdmin.visibility = View.GONE
            binding.llRemoveAdmin.visibility = View.GONE
        }
        binding.back.setOnClickListener { dismiss() }
        // Find a user and invite them into the family
        binding.llAdd.setOnClickListener {
            // The picker returns a whole UserInfo, but only its uid is sent with the invite.
            FindUserDialog(context, object : NeteaseUtil.ObjectCallback<UserInfo> {
                override fun onBack(objects: UserInfo) {
                    Family.inviteFamily(objects.uid, familyId, object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            // Toasts and dismiss are posted through ThreadUtils.runOnUiThread, so
                            // they run on the UI thread no matter which thread calls back.
                            ThreadUtils.runOnUiThread {
                                if (response.isSuccess)
                                {
                                    ToastUtils.showShort(context.resources.getString(R.string.invite_success))
                                    // The dialog closes only on success; after a server-side
                                    // failure it stays open so the user can retry.
                                    dismiss()
                                }
                                else
                                {
                                    // fail_ is a format string whose single argument is the
                                    // server's msg from the response.
                                    ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg))
                                }
                            }
                        }

                        // A request that never gets a response shows the generic fail text; the
                        // exception itself is not shown.
                        override fun onFailure(request: Request, exception: Exception) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(context.resources.getString(R.string.fail))
                            }
                        }
                    })
                }
            }).show()
        }

        // Pick a member and remove them from the family
        binding.llRemove.setOnClickListener {
            // The third argument differs for each row (0 here, 1 and 2 below). The String from
            // onBack is passed unchanged as the first argument of kickFamilyMember.
            FamilyMemberDialog(
                context,
                familyId,
                0,
                isOwner, object : NeteaseUtil.ObjectCallback<String>{
                    override fun onBack(objects: String) {
                        Family.kickFamilyMember(objects, familyId, object : ApiCallback{
                            override fun onResponse(response: ApiResponse) {
                                ThreadUtils.runOnUiThread {
                                    if (response.isSuccess)
                                    {
                                        ToastUtils.showShort(context.resources.getString(R.string.success))
                                        dismiss()
                                    }
                                    else
                                    {
                                        ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg))
                                    }
                                }
                            }

                            override fun onFailure(request: Request, exception: Exception) {
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(context.resources.getString(R.string.fail))
                                }
                            }
                        })
                    }

                }
            ).show()
        }

        // Pick a member and make them an admin
        binding.llAdmin.setOnClickListener {
            // The same member picker is used with a different third argument. The String it
            // returns becomes the target of the role change.
            FamilyMemberDialog(
                context,
                familyId,
                1,
                isOwner, object : NeteaseUtil.ObjectCallback<String>{
                    override fun onBack(objects: String) {
                        // Sends the role "admin" for the chosen member; success and failure are
                        // handled the same way as the removal above.
                        Family.setFamilyRole(objects, familyId, "admin", object : ApiCallback{
                            override fun onResponse(response: ApiResponse) {
                                ThreadUtils.runOnUiThread {
                                    if (response.isSuccess)
                                    {
                                        ToastUtils.showShort(context.resources.getString(R.string.success))
                                        dismiss()
                                    }
                                    else
                                    {
                                        ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg))
                                    }
                                }
                            }

                            override fun onFailure(request: Request, exception: Exception) {
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(context.resources.getString(R.string.fail))
                                }
                            }
                        })
                    }

                }
            ).show()
        }

        // Pick an admin and set them back to a normal member
        binding.llRemoveAdmin.setOnClickListener {
            // The third argument here is 2, and the string returned by the picker is sent as the
            // user to set back to "normal".
            FamilyMemberDialog(
                context,
                familyId,
                2,
                isOwner, object : NeteaseUtil.ObjectCallback<String>{
                    override fun onBack(objects: String) {
                        // Sends the role "normal", which undoes the promotion done by the llAdmin
                        // row.
                        Family.setFamilyRole(objects, familyId, "normal", object : ApiCallback{
                            override fun onResponse(response: ApiResponse) {
                                ThreadUtils.runOnUiThread {
                                    if (response.isSuccess)
                                    {
                                        ToastUtils.showShort(context.resources.getString(R.string.success))
                                        dismiss()
                                    }
                                    else
                                    {
                                        ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg))
                                    }
                                }
                            }

                            override fun onFailure(request: Request, exception: Exception) {
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(context.resources.getString(R.string.fail))
                                }
                            }
                        })
                    }

                }
            ).show()
        }

    }

    /**
     * Removes the decor padding and sets width and height to MATCH_PARENT, so the dialog covers
     * the whole screen instead of the theme's default size.
     */
    private fun initWindow() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        // The attributes object is changed and then assigned back below, because the window takes
        // the changes when its attributes are set.
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.CENTER)
        // Lets the back key close the dialog, as the back button in the layout does.
        setCancelable(true)
    }
}
