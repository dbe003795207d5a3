/*
 * Lets the user choose gift recipients from a list of MicQueue members, with row 0 as a select-all
 * header and each later row showing plist[position - 1]. Selection lives in each member's isPick
 * flag plus the adapter's pickAll flag. Every tap rewrites those flags and reports the picked uids
 * and nicknames as comma-joined strings through uidBack and nickBack. It then redraws every row,
 * because the header's highlight and the members' highlights depend on each other.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.MicQueue
import com.talriro.app.databinding.AdapterGiftMemberBinding
import com.talriro.app.netease.NeteaseUtil

class GiftMemberAdapter(
    private val context: Context, private var plist: ArrayList<MicQueue>, private val owner: String,
    private val uidBack: NeteaseUtil.ObjectCallback<String>, private val nickBack: NeteaseUtil.ObjectCallback<String>
) : RecyclerView.Adapter<GiftMemberAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: AdapterGiftMemberBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Set only by tapping the header, and cleared by header deselect or by deselecting any single
     * member; picking every member one by one leaves it false.
     */
    private var pickAll=false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterGiftMemberBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
        )
    }

    // one extra leading item for the "pick all" entry
    override fun getItemCount(): Int {
        return plist.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reset on every bind so a recycled member row never keeps the header's label; the header
        // shows it again only when the list has members.
        holder.binding.all.visibility=View.GONE
        if (position == 0) {
            if(plist.size==0){
                // With no members the header row is hidden entirely, so an empty list shows
                // nothing.
                holder.binding.root.visibility=View.GONE
            }else{
                holder.binding.all.visibility=View.VISIBLE
            }
            // The header has no avatar of its own, so it shows a plain white image.
            holder.binding.avatar.setImageResource(R.color.white)
            if (pickAll) {
                holder.binding.pickBg.visibility = View.VISIBLE
            } else {
                holder.binding.pickBg.visibility = View.GONE
            }
        } else {
            // The tag marks the row whose uid equals the owner passed to the constructor.
            if (owner == plist[position - 1].user.uid) {
                holder.binding.tag.visibility = View.VISIBLE
            } else {
                holder.binding.tag.visibility = View.GONE
            }

            if (plist[position - 1].isPick) {
                holder.binding.pickBg.visibility = View.VISIBLE
            } else {
                holder.binding.pickBg.visibility = View.GONE
            }

            // Any exception from the image load is swallowed, and the placeholder shows until the
            // avatar arrives.
            try {
                Glide.with(context).load(plist[position - 1].user.avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .into(holder.binding.avatar)
            } catch (e: Exception) { }
        }

        // The listener captures the bind-time position; the full redraw below rebinds every row,
        // so each listener is replaced after a tap.
        holder.binding.avatar.setOnClickListener {
            if(position==0){
                if(pickAll){
                    pickAll=false
                    (0..plist.size - 1).forEach {
                        plist[it].isPick=false
                    }
                    // Clearing everything reports empty strings to both callbacks.
                    uidBack.onBack("")
                    nickBack.onBack("")
                }else{
                    pickAll=true
                    (0..plist.size - 1).forEach {
                        plist[it].isPick=true
                    }
                    // For members with uids u1 and u2 the uid callback gets "u1,u2", while the
                    // nickname callback gets the literal "all" rather than the names.
                    uidBack.onBack(plist.map { it.user.uid }.joinToString(","))
                    nickBack.onBack("all")
                }
            }else{
                if (plist[position - 1].isPick) {
                    plist[position - 1].isPick = false
                    // Any deselection means not everyone is picked, so the header highlight goes
                    // off.
                    pickAll=false
                } else {
                    plist[position - 1].isPick = true
                }
                // Built from the flags after the toggle, e.g. picks A and C with nicknames Ann and
                // Cy give "Ann,Cy".
                val getNewList=plist.filter { it.isPick }
                uidBack.onBack(getNewList.map { it.user.uid }.joinToString(","))
                nickBack.onBack(getNewList.map { it.user.nickname }.joinToString(","))
            }
            notifyDataSetChanged()
        }
    }
}
