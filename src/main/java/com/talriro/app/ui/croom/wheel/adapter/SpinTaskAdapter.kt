/*
 * Lists tasks with their icon, gold amount and title, and maps each task's status string to the
 * text, background and action of its button. Only a wait_reward button calls User.recReward. On
 * success the adapter marks that list item finished in place, redraws the row, posts an RxBus
 * event and calls rewardback. On any failure it only shows a toast. Both network callbacks switch
 * to the UI thread before touching the list, views or toasts.
 */
package com.talriro.app.ui.croom.wheel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.user.TaskTotalBean
import com.talriro.app.databinding.ItemSpinTaskBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.User
import com.talriro.app.utils.GlideUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus

/**
 * The status of items in mlist is changed here after a successful claim, so the caller's item
 * objects see the new status.
 */
class SpinTaskAdapter(val context: Context, var mlist: ArrayList<TaskTotalBean.TaskItem>, val rewardback: NeteaseUtil.ObjectCallback<Int>) : RecyclerView.Adapter<SpinTaskAdapter.ViewHoldr>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHoldr {
        val binding = ItemSpinTaskBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHoldr(binding)
    }

    override fun getItemCount(): Int {
        return mlist.size
    }

    inner class ViewHoldr(val binding: ItemSpinTaskBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHoldr, position: Int) {
        GlideUtil.loadAvatar(context,mlist[position].icon,holder.binding.icon)
        holder.binding.content.setText("+"+mlist[position].gold)
        holder.binding.title.setText(mlist[position].title)

        /**
         * Clearing the listener first stops a recycled holder from keeping a claim action from an
         * earlier wait_reward row when it is rebound to a finished or pending task.
         */
        holder.binding.btnNext.setOnClickListener(null)
        if(mlist[position].status=="finished"){ //完成
            holder.binding.btnNext.setText(context.resources.getString(R.string.finished))
            holder.binding.btnNext.setBackgroundResource(R.drawable.bg_red_radius25)
        }else if(mlist[position].status=="pending"){//未完成
            holder.binding.btnNext.setText(context.resources.getString(R.string.waiting))
            holder.binding.btnNext.setBackgroundResource(R.drawable.bg_gray_radius30)
        }else if(mlist[position].status== "wait_reward"){
            holder.binding.btnNext.setBackgroundResource(R.drawable.bg_green_gradient2_radius25)
            holder.binding.btnNext.setText("GET")
            holder.binding.btnNext.setOnClickListener {
                User.recReward(mlist[position].task_id,object : ApiCallback{
                    override fun onResponse(response: ApiResponse) {
                        ThreadUtils.runOnUiThread {
                            if (response.isSuccess){
                                // Setting the status to finished before notifyItemChanged makes
                                // the rebind take the finished branch. That branch sets no
                                // listener, so this row cannot send a second claim.
                                mlist[position].status="finished"
                                notifyItemChanged(position)
                                // Subscribers receive an event with code 26 and value 1, and
                                // rewardback.onBack(1) then tells the adapter's owner that a
                                // reward was claimed.
                                RxBus.getDefault().post(MessageEvent(26,1))
                                rewardback.onBack(1)
                            }else{
                                // The fail_ string resource serves as the format pattern, with the
                                // server's message inserted into it.
                                ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_),response.msg))
                            }
                        }
                    }
                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), exception.message))
                        }
                    }
                })
            }
        }else{
            holder.binding.btnNext.setBackgroundResource(R.drawable.bg_green_gradient2_radius25)
            holder.binding.btnNext.setText("GET")
            holder.binding.btnNext.setOnClickListener {

            }
        }
    }

}
