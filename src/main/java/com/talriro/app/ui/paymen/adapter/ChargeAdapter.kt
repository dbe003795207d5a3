/*
 * Sizes a recharge list from plist and gives each row its own inflated ItemRechargeBinding, held
 * in an inner ViewHolder.
 */
package com.talriro.app.ui.paymen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.bean.charge.ChargeItemBean
import com.talriro.app.databinding.ItemRechargeBinding
import com.talriro.app.netease.NeteaseUtil

class ChargeAdapter(private val context:Context,private val plist:List<Any>,private val remoteList: ArrayList<ChargeItemBean.ChargeItem>,private val clickback:NeteaseUtil.ObjectCallback<Any>)
    :RecyclerView.Adapter<ChargeAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRechargeBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The row count follows plist alone, whatever remoteList holds.
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }


    /**
     * As an inner class, each holder keeps a reference to its adapter, and the binding is exposed
     * so code can reach the row's views.
     */
    inner class ViewHolder(val binding:ItemRechargeBinding):RecyclerView.ViewHolder(binding.root)
}
