/*
 * Shows a list of CP requests as rows with an avatar, a nickname, an ID and a status button, and
 * lets the user answer pending requests. onBindViewHolder first resets each button to a dimmed,
 * inactive style. It then chooses the label from the record's status, and only when index is 1
 * does it make pending rows active. Tapping an active row opens a choice dialog whose result is
 * sent through User.cpApplyResult. A successful reply goes to answered, which writes the new
 * status back into plist so that later binds show the settled label.
 */
package com.talriro.app.ui.user.adapter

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
import com.talriro.app.bean.user.CPRecordBean
import com.talriro.app.databinding.AdapterFindUserBtnBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.view.CustomChoseDialog

/**
 * plist is read on every bind and has its status changed in place by answered. index switches
 * pending and unbinding rows to the active style only when it equals 1. callback receives the
 * record of any row whose body is tapped.
 */
class CPRecordAdapter (val context:Context, val plist:ArrayList<CPRecordBean>,val index:Int, val callback: NeteaseUtil.ObjectCallback<CPRecordBean>) :
        RecyclerView.Adapter<CPRecordAdapter.ViewHolder>() {
    /**
     * All view access in this adapter goes through binding, so the holder keeps no other state.
     */
    inner class ViewHolder(val binding: AdapterFindUserBtnBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterFindUserBtnBinding.inflate(LayoutInflater.from(context),null,false))
    }

    override fun getItemCount(): Int = plist.size

    /**
     * On a successful answer the record takes its final status, and if the holder still shows this
     * row its button is restyled in place to label with its click cleared, so this row cannot
     * answer the same request again.
     */
    private fun answered(holder: ViewHolder, position: Int, status: String, label: Int) {
        // Setting the status before the position check matters because onBindViewHolder maps
        // "accept" and "reject" to the same accepted and rejected labels. A row that has scrolled
        // away and back therefore still shows the answer.
        plist[position].status = status
        if (holder.adapterPosition != position) return
        holder.binding.customBtn.alpha = .7f
        holder.binding.customBtn.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
        holder.binding.customBtn.setText(context.resources.getString(label))
        holder.binding.customBtn.setOnClickListener {

        }
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception thrown while starting the image load is swallowed, so the text fields
        // below are still bound.
        try {
            Glide.with(context).load(plist[position].avatar).into(holder.binding.avatar)
        } catch (e: Exception) {

        }
        holder.binding.nick.text = plist[position].nickname
        // For example, a username of 1234 shows as "ID:1234".
        holder.binding.uid.text="ID:"+plist[position].username
        // The raw status string is the label whenever the status matches none of the branches
        // below.
        holder.binding.customBtn.text=plist[position].status
        // The dimmed style and the empty listener are reset on every bind because holders are
        // recycled. Without the reset, an earlier pending row's red background and dialog handler
        // would carry over to a settled row.
        holder.binding.customBtn.alpha = .7f
        holder.binding.customBtn.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
        holder.binding.customBtn.setOnClickListener {

        }
        // The comparisons are exact and case-sensitive, so "Accept" falls through every branch and
        // keeps its raw text as the label.
        if(plist[position].status.equals("accept")){
            holder.binding.customBtn.setText(context.resources.getString(com.talriro.app.R.string.accpeted))
        }else if(plist[position].status.equals("unbound")){
            holder.binding.customBtn.setText(context.resources.getString(com.talriro.app.R.string.unbound))
        }else if(plist[position].status.equals("timeout")){
            holder.binding.customBtn.setText(context.resources.getString(com.talriro.app.R.string.expired))
        }else if(plist[position].status.equals("pending")){
            // For any index other than 1, a pending row stays dimmed with only the waiting label.
            if(index==1){
                holder.binding.customBtn.alpha = 1f
                holder.binding.customBtn.setBackgroundResource(R.drawable.bg_red_pink_radius25)
                // The action is read from plist when the user taps. Actions other than
                // "apply_remove" and "apply_become" open no dialog.
                holder.binding.customBtn.setOnClickListener {
                    if(plist[position].action.equals("apply_remove")){
                        // The dialog message puts the nickname in front of a fixed sentence, and
                        // the reject and sure strings are passed as the two choices.
                        CustomChoseDialog(context,"",plist[position].nickname + " want to unbind CP with you",context.resources.getString(R.string.reject),context.resources.getString(R.string.sure), object :
                            NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {
                                // A result of 0 sends "reject", and any other value sends
                                // "accept".
                                if(objects==0){
                                    // The request carries the record's apply_id and cp_id, the
                                    // action being answered and the chosen result.
                                    User.cpApplyResult(plist[position].apply_id,plist[position].cp_id,"apply_remove","reject",object: ApiCallback{
                                        override fun onResponse(response: ApiResponse) {
                                            // The reply is handled on the UI thread because it
                                            // shows toasts and may restyle the holder's views.
                                            ThreadUtils.runOnUiThread {
                                                if (response.isSuccess) {
                                                    ToastUtils.showShort(context.resources.getString(com.talriro.app.R.string.success))
                                                    answered(holder, position, "reject", R.string.rejected)
                                                } else {
                                                    // The fail_ string is filled with the server's msg,
                                                    // and the button keeps its active handler so the
                                                    // user can answer again.
                                                    ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), response.msg))
                                                }
                                            }
                                        }

                                        // On failure a message is shown, and the button keeps its
                                        // active style and dialog handler so the user can try
                                        // again.
                                        override fun onFailure(request: Request, e: Exception) {
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), e.message ?: ""))
                                            }
                                        }
                                    })
                                }else{
                                    // Accepting follows the same reply handling as rejecting, with
                                    // "accept" as the status written back and the accepted label
                                    // shown.
                                    User.cpApplyResult(plist[position].apply_id,plist[position].cp_id,"apply_remove","accept",object: ApiCallback{
                                        override fun onResponse(response: ApiResponse) {
                                            ThreadUtils.runOnUiThread {
                                                if (response.isSuccess) {
                                                    answered(holder, position, "accept", R.string.accpeted)
                                                    ToastUtils.showShort(context.resources.getString(com.talriro.app.R.string.success))
                                                } else {
                                                    ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), response.msg))
                                                }
                                            }
                                        }

                                        override fun onFailure(request: Request, e: Exception) {
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), e.message ?: ""))
                                            }
                                        }
                                    })
                                }
                            }
                        }).show()

                    }else if(plist[position].action.equals("apply_become")){
                        // Answering a request to become CP uses the same reject-or-accept flow as
                        // the removal branch, with "apply_become" as the action sent.
                        CustomChoseDialog(context,"",plist[position].nickname + " want to become CP with you",context.resources.getString(R.string.reject),context.resources.getString(R.string.sure), object :
                            NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {
                                if(objects==0){
                                    User.cpApplyResult(plist[position].apply_id,plist[position].cp_id,"apply_become","reject",object: ApiCallback{
                                        override fun onResponse(response: ApiResponse) {
                                            ThreadUtils.runOnUiThread {
                                                if (response.isSuccess) {
                                                    ToastUtils.showShort(context.resources.getString(com.talriro.app.R.string.success))
                                                    answered(holder, position, "reject", R.string.rejected)
                                                } else {
                                                    ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), response.msg))
                                                }
                                            }
                                        }

                                        override fun onFailure(request: Request, e: Exception) {
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), e.message ?: ""))
                                            }
                                        }
                                    })
                                }else{
                                    // On success this branch marks the row "accept" through
                                    // answered, just as the removal branch does.
                                    User.cpApplyResult(plist[position].apply_id,plist[position].cp_id,"apply_become","accept",object: ApiCallback{
                                        override fun onResponse(response: ApiResponse) {
                                            ThreadUtils.runOnUiThread {
                                                if (response.isSuccess) {
                                                    ToastUtils.showShort(context.resources.getString(com.talriro.app.R.string.success))
                                                    answered(holder, position, "accept", R.string.accpeted)
                                                } else {
                                                    ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), response.msg))
                                                }
                                            }
                                        }

                                        override fun onFailure(request: Request, e: Exception) {
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(String.format(context.resources.getString(com.talriro.app.R.string.fail_), e.message ?: ""))
                                            }
                                        }
                                    })
                                }
                            }
                        }).show()

                    }

                }
            }
            // Every pending row gets the waiting label, whether or not the branch above made its
            // button active.
            holder.binding.customBtn.setText(context.resources.getString(com.talriro.app.R.string.waiting))
        }else if(plist[position].status.equals("reject")){
            holder.binding.customBtn.setText(context.resources.getString(com.talriro.app.R.string.rejected))
        }else if(plist[position].status.equals("unbinding")){
            // An unbinding row shows its label for every index, and only index 1 changes its look.
            holder.binding.customBtn.setText(context.resources.getString(com.talriro.app.R.string.unbinding))
            if(index==1){
                holder.binding.customBtn.alpha = 1f
                holder.binding.customBtn.setBackgroundResource(R.drawable.bg_red_gradient_radius25)
                // For index 1 the button only turns bright and red, and its listener is empty, so
                // tapping it starts no request.
                holder.binding.customBtn.setOnClickListener {
                }
            }
        }
        // The row listener is set again on each bind so that a recycled holder reports the record
        // it now shows, not the one it showed before.
        holder.binding.root.setOnClickListener {
            callback.onBack(plist[position])
        }
    }

}
