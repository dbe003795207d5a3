/*
 * Shows families as rows with avatar, name, level and member count against capacity, and lets the
 * user open a family or ask to join it. A join tap first checks the stored user info for an
 * existing family id. Only when none is found does it show a confirmation dialog. A confirmed
 * choice sends the apply request, and its success or failure is reported as a short toast on the
 * UI thread.
 */
package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.family.FamilyInfoBean.FamilyInfo
import com.talriro.app.databinding.ItemFamilyListBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Family
import com.talriro.app.ui.family.FamilyInfoActivity
import com.talriro.app.ui.guild.dialog.SingleChoseDialog

/**
 * Rows index plist directly, so its order is the display order and the listeners read from it when
 * clicked.
 */
class FamilyListAdapter(val context: Context, val plist: ArrayList<FamilyInfo>): RecyclerView.Adapter<FamilyListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFamilyListBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions 0, 1 and 2 get the highlighted rank background and position 3 onward the dark
        // one; both branches set a resource, so a recycled view never keeps the other background.
        if (position <= 2) {
            holder.binding.rlMain.setBackgroundResource(R.drawable.icon_fa_rank_list)
        } else {
            holder.binding.rlMain.setBackgroundResource(R.drawable.icon_fa_rank_list_black)
        }

        try {
            Glide.with(context).load(plist[position].avatar).into(holder.binding.avatar)
        } catch (e: Exception) {

        }
        holder.binding.nick.text = plist[position].name
        holder.binding.lev.text = "Lv."+plist[position].lev
        // Current against maximum members, for example 12/50.
        holder.binding.exp.text = plist[position].members.toString()+"/"+plist[position].max_members
        holder.binding.avatar.setOnClickListener {
            // The entry is looked up at click time with the position captured at bind, so the
            // family opened is whatever sits at that index then.
            val family_id = plist[position].family_id
            FamilyInfoActivity.start(context, family_id)
        }

        holder.binding.join.setOnClickListener {
            // A family counts as joined only when family_info and its id exist and the id is
            // non-empty; each check reads the stored user info again.
            if (SharePreStore.getUserInfo().family_info != null && SharePreStore.getUserInfo().family_info.id != null && SharePreStore.getUserInfo().family_info.id.length > 0) {
                ToastUtils.showShort("You has family already")
            } else {
                val joinTip = context.resources.getString(R.string.join_family_tip)
                SingleChoseDialog(context, "", joinTip, object: NeteaseUtil.ObjectCallback<Int> {
                    override fun onBack(result: Int?) {
                        // 1 is the confirming choice; any other result, including null, leaves
                        // things unchanged.
                        if (result == 1) {
                            ThreadUtils.runOnUiThread(Runnable {
                                Family.applyFamily(plist[position].family_id, object: ApiCallback {
                                    override fun onResponse(response: ApiResponse?) {
                                        ThreadUtils.runOnUiThread(Runnable {
                                            if (response!!.isSuccess) {
                                                ToastUtils.showShort(context.resources.getString(R.string.success))
                                            } else {
                                                val failTip = context.resources.getString(R.string.fail_)
                                                // fail_ is used as a format string, with the server
                                                // message as its argument.
                                                ToastUtils.showShort(String.format(failTip, response.msg))
                                            }
                                        })
                                    }

                                    override fun onFailure(request: Request?, exception: Exception?) {
                                        ThreadUtils.runOnUiThread(Runnable {
                                            // Network failures use the same format, filled with
                                            // the exception message instead of a server message.
                                            val failTip = context.resources.getString(R.string.fail_)
                                            ToastUtils.showShort(String.format(failTip, exception!!.message))
                                        })
                                    }
                                })
                            })
                        }
                    }
                }).show()
            }
        }
    }

    inner class ViewHolder(val binding: ItemFamilyListBinding) : RecyclerView.ViewHolder(binding.root)
}
