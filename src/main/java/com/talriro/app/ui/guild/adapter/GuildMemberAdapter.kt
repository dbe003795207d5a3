/*
 * Lists guild members in a RecyclerView, where each row shows the avatar, nickname, "ID:" plus
 * username and a role tag, and opens UserInfoActivity with the member's uid when tapped. The
 * constructor's type picks the row action: 0 shows no button, 1 shows an invite or remove button,
 * and 2 shows a remove-admin button for anyone whose role is not "chairman". Remove and
 * remove-admin first ask for confirmation through SingleChoseDialog, while invite calls the Guild
 * request at once. Each request passes guildId, and its callbacks switch to the UI thread through
 * ThreadUtils before they show toasts or hide the row.
 */
package com.talriro.app.ui.guild.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.databinding.ItemFamilyMmberBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.GuildActivity
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.user.UserInfoActivity

/**
 * plist can be swapped through setData. type selects the action mode (0, 1 or 2). In mode 1, an
 * oneType of 0 makes every row an invite row, whatever the member's role.
 */
class GuildMemberAdapter(
    val context: Context,
    var plist: ArrayList<GuildMember>,
    private val type: Int,
    val guildId: String,
    private val oneType: Int
) :
    RecyclerView.Adapter<GuildMemberAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFamilyMmberBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * Keeps the given list reference instead of copying it. notifyDataSetChanged rebinds every
     * row, and each bind sets the row visible again.
     */
    fun setData(newlist: ArrayList<GuildMember>){
        plist = newlist
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception thrown while starting the load is swallowed, so the avatar view keeps its
        // earlier content. The image is sized to 100x100 pixels, and because the memory cache is
        // skipped, every bind loads the image again.
        try {
            Glide.with(context).load(plist[position].avatar).override(100, 100)
                .skipMemoryCache(true).into(holder.binding.avatar)
        } catch (e: Exception) {
        }
        // Compares this row's uid with every entry of the static GuildActivity.memberList. A match
        // only writes a log line and does not change the row.
        if (GuildActivity.memberList.size>0){
            for (i in GuildActivity.memberList){
                if (plist[position].uid==i.uid){
                    Log.e("ytm","isMember")
                }
            }
        }
        // Holders are recycled, and a holder may have been hidden by an earlier successful remove,
        // so each bind makes the row visible again.
        holder.binding.root.visibility = View.VISIBLE
        holder.binding.nick.text = plist[position].nickname
        holder.binding.uid.text = "ID:"+ plist[position].username
        // The tag shows only for a non-null, non-empty role other than "normal". For example,
        // "admin" shows "admin", while "normal" or "" hides the tag.
        if (plist[position].role!=null){
            if (plist[position].role!="normal" && plist[position].role.isNotEmpty()){
                holder.binding.tag.visibility = View.VISIBLE
                holder.binding.tag.text = plist[position].role
            }else{
                holder.binding.tag.visibility = View.GONE
            }
        }else{
            holder.binding.tag.visibility = View.GONE
        }
        // The click reads plist at the position captured during this bind.
        holder.binding.root.setOnClickListener {
            var intent = Intent(context, UserInfoActivity::class.java)
            intent.putExtra("uid", plist[position].uid)
            context.startActivity(intent)
        }
        if (type ==0){
            holder.binding.inviteRemove.visibility = View.GONE
            holder.binding.removeAdmin.visibility = View.GONE
        }else if(type ==1){
            holder.binding.inviteRemove.visibility = View.VISIBLE
            holder.binding.removeAdmin.visibility = View.GONE
            // Any non-empty role turns the button into remove, unless oneType is 0. For example,
            // role "normal" with oneType 1 gives remove, while role "" gives invite.
            if (plist[position].role.length>=1 && oneType != 0){
                holder.binding.inviteRemove.text = context.resources.getString(R.string.remove)
                holder.binding.inviteRemove.setBackgroundResource(R.drawable.bg_purple_red_radius25)
                holder.binding.inviteRemove.setOnClickListener {
                    // Every "%" is stripped from the nickname before it is placed into the
                    // confirmation text.
                    val dialog = SingleChoseDialog(context, context.resources.getString(R.string.remove_member), String.format(context.resources.getString(R.string.remove_member_context), plist[position].nickname.replace("%","")),
                        object : NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {
                                // The remove request is sent only when the dialog reports 1. Any
                                // other value does nothing.
                                if (objects==1){
                                    Guild.FamilyQuit( plist[position].uid, guildId,object :ApiCallback{
                                        override fun onFailure(request: Request, e: Exception) {
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort("${e.message}")
                                            }
                                        }
                                        override fun onResponse(response: ApiResponse) {
                                            ThreadUtils.runOnUiThread {
                                                if (response.isSuccess){
                                                ToastUtils.showShort(context.resources.getString(R.string.success))
                                                // The row is hidden, but the member stays in plist,
                                                // so if this holder is bound again the row becomes
                                                // visible.
                                                holder.binding.root.visibility = View.GONE
                                                }else{
                                                    ToastUtils.showShort("${response.msg}")
                                                }
                                            }
                                        }
                                    })
                                }
                            }
                        })
                    dialog.show()
                }
            }else{
                holder.binding.inviteRemove.text = context.resources.getString(R.string.invite)
                holder.binding.inviteRemove.setBackgroundResource(R.drawable.bg_purple_gradient_radius25)
                holder.binding.inviteRemove.setOnClickListener {
                    // Invite has no confirmation step and leaves the row unchanged. Only a toast
                    // reports the outcome.
                    Guild.InviteFamily(guildId,plist[position].uid,object : ApiCallback{
                        override fun onFailure(request: Request, e: Exception) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort("${e.message}")
                            }
                        }
                        override fun onResponse(response: ApiResponse) {
                            // Both branches post their toast to the UI thread, because onResponse
                            // is not assumed to run there.
                            if (response.isSuccess){
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort(context.resources.getString(R.string.invite_success))
                                }
                            }else{
                                ThreadUtils.runOnUiThread {
                                    ToastUtils.showShort("${response.msg}")
                                }
                            }
                        }

                    })
                }
            }
        }else if(type ==2){
            holder.binding.inviteRemove.visibility = View.GONE
            // The chairman row gets no button. Every other role can be set back to "normal".
            if (plist[position].role!="chairman"){
                holder.binding.removeAdmin.visibility = View.VISIBLE
                holder.binding.removeAdmin.setOnClickListener {
                    val dialog = SingleChoseDialog(context, context.resources.getString(R.string.remove_admin), String.format(context.resources.getString(R.string.remove_admin_context), plist[position].nickname.replace("%","")),
                        object : NeteaseUtil.ObjectCallback<Int> {
                            override fun onBack(objects: Int) {
                                // Demotes the member by setting their role to "normal" for this
                                // guildId. On success the row is hidden the same way as in remove.
                                Guild.setFamilyRole(plist[position].uid,guildId,"normal",object : ApiCallback{
                                    override fun onFailure(request: Request, e: Exception) {
                                        ThreadUtils.runOnUiThread {
                                            ToastUtils.showShort("${e.message}")
                                        }
                                    }

                                    override fun onResponse(response: ApiResponse) {
                                        ThreadUtils.runOnUiThread {
                                            if (response.isSuccess){
                                            ToastUtils.showShort(context.resources.getString(R.string.success))
                                            holder.binding.root.visibility = View.GONE
                                            }else{
                                                ToastUtils.showShort("${response.msg}")
                                            }
                                        }
                                    }
                                })
                            }
                        })
                    dialog.show()
                }
            }else{
                holder.binding.removeAdmin.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the inflated item binding so onBindViewHolder can reach the row's views directly.
     */
    inner class ViewHolder(val binding: ItemFamilyMmberBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
