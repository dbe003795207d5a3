/*
 * Shows guild members as rows and lets one of them be promoted to admin. Tapping a row opens a
 * SingleChoseDialog, and its callback sends Guild.setFamilyRole with the role "admin" for guildId.
 * A successful reply removes that member from the list and redraws the rows. Reply handling is
 * posted to the UI thread because it shows toasts and changes the list. The list belongs to the
 * caller, so removals are visible there too.
 */
package com.talriro.app.ui.guild.adapter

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
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.databinding.ItemAddAdminBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Guild
import com.talriro.app.ui.guild.dialog.SingleChoseDialog

class AddAminAdapter(val context: Context,val plist:ArrayList<GuildMember>,val guildId:String): RecyclerView.Adapter<AddAminAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemAddAdminBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Any exception from starting the image load is swallowed, so the text fields below still
        // bind.
        try{
            Glide.with(context).load(plist.get(position).avatar).into(holder.binding.avatar)
        }catch (e:Exception){

        }

        holder.binding.nick.setText(plist.get(position).nickname)
        holder.binding.uid.setText("ID:"+plist.get(position).username)
        holder.binding.root.setOnClickListener{
            var title = context.getResources().getString(R.string.title_set_admin)
            // Percent signs are stripped from the nickname before it is placed into the dialog
            // message.
            var content = String.format(context.getResources().getString(R.string.set_admin_context),plist.get(position).nickname.replace("%",""))
            var dialog = SingleChoseDialog(context,title,content,object :
                NeteaseUtil.ObjectCallback<Int> {
                // The Int passed back by the dialog is not used, so any callback counts as
                // confirmation.
                override fun onBack(o: Int) {
                    // The member is read once here, before the request, so the removal below
                    // targets this object rather than whatever sits at position when the reply
                    // arrives.
                    val member = plist.get(position)
                    Guild.setFamilyRole(member.uid, guildId, "admin",object :ApiCallback{
                        override fun onFailure(request: Request, e: Exception) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(e.message ?: e.toString())
                            }
                        }

                        override fun onResponse(response: ApiResponse) {
                            ThreadUtils.runOnUiThread {
                                // A reply that is not isSuccess shows its msg and leaves the list
                                // unchanged.
                                if (!response.isSuccess) {
                                    ToastUtils.showShort("${response.msg}")
                                    return@runOnUiThread
                                }
                                ToastUtils.showShort(context.getResources().getString(R.string.success))
                                plist.remove(member)
                                notifyDataSetChanged()
                            }
                        }

                    })
                }

            })
            dialog.show()
        }
    }
    inner class ViewHolder(val binding: ItemAddAdminBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
