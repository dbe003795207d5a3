/*
 * Shows one row per UserInfo in plist, with the avatar loaded by Glide over a default placeholder
 * and the nickname as text. Every row opens FamilyMemberActivity with the same familyId, and the
 * tapped member's position is not passed on. plist is read live, so changes to it show only after
 * the caller notifies the adapter.
 */
package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemUserAvatarBinding
import com.talriro.app.ui.family.FamilyMemberActivity

class UserAvatarAdapter(private val context: Context, val plist:ArrayList<UserInfo>, val familyId:String) : RecyclerView.Adapter<UserAvatarAdapter.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAvatarAdapter.ViewHolder {
		lateinit var binding:ItemUserAvatarBinding
		binding = ItemUserAvatarBinding.inflate(LayoutInflater.from(context),null,false)
		return ViewHolder(binding)

	}

	override fun getItemCount(): Int {
		return plist.size
	}

	override fun onBindViewHolder(holder: UserAvatarAdapter.ViewHolder, position: Int) {
		// Any exception from building the Glide request is swallowed, so the nickname below still
		// binds.
		try{
			Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
		}catch (e:Exception){}
		holder.binding.nick.setText(plist[position].nickname)
		holder.binding.root.setOnClickListener {
			FamilyMemberActivity.start(context, familyId)
		}
	}

	inner class ViewHolder(val binding: ItemUserAvatarBinding) : RecyclerView.ViewHolder(binding.root)
}
