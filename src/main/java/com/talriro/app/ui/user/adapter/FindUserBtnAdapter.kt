/*
 * Shows a list of users, each row with an avatar, the nickname, "ID:" plus the username and one
 * button whose caption is the same btnStr on every row; tapping a row hands that row's UserInfo to
 * the callback.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.AdapterFindUserBtnBinding
import com.talriro.app.netease.NeteaseUtil

import java.util.ArrayList

class FindUserBtnAdapter(val context : Context,
                         val plist : ArrayList<UserInfo>,
                         val btnStr : String,
                         val callback : NeteaseUtil.ObjectCallback<UserInfo>) : RecyclerView.Adapter<FindUserBtnAdapter.ViewHolder>(){

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val mbinding: AdapterFindUserBtnBinding = AdapterFindUserBtnBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(mbinding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(p0: ViewHolder, p1: Int) {
        try {
            // Any exception from the Glide load is swallowed, so the row still binds its text when
            // the avatar cannot be loaded.
            Glide.with(context).load(plist[p1].avatar).into(p0.binding.avatar)
        } catch (e: Exception) {
        }
        p0.binding.nick.text = plist[p1].nickname
        p0.binding.uid.text = "ID:"+plist[p1].username

        p0.binding.customBtn.text = btnStr

        // The listener captures p1 from this bind, and the whole row, not only customBtn, triggers
        // the callback.
        p0.binding.root.setOnClickListener {
            callback.onBack(plist[p1])
        }

    }

    inner class ViewHolder(val binding: AdapterFindUserBtnBinding) : RecyclerView.ViewHolder(binding.root)

}
