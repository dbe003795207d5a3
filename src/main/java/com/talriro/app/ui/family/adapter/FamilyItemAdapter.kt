/*
 * Fills a fixed five-row privilege grid for one tier, pairing each icon in iconList with a title.
 * The first three titles are localized strings and the last two are the member and admin caps
 * chosen by index. Those two are appended during binding, so titleList only reaches five entries
 * after the first bind.
 */
package com.talriro.app.ui.family.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.ItemVipItemBinding

/**
 * index picks the tier row in memberCapList and adminList, so it must be 0 to 5; any other value throws
 * on the first bind.
 */
class FamilyItemAdapter(private val context: Context, val index: Int) : RecyclerView.Adapter<FamilyItemAdapter.ViewHolder>() {

    /**
     * Icons by row position; its five entries match the row count from getItemCount.
     */
    private var iconList = arrayListOf<Int>(
        R.mipmap.vip_privilege_badge,
        R.mipmap.family_privilege_nameplate,
        R.mipmap.vip_privilege_frame,
        R.mipmap.family_privilege_members,
        R.mipmap.family_privilege_admins
    )
    /**
     * Holds only the three localized titles at construction; rows 3 and 4 depend on the entries
     * appended in onBindViewHolder.
     */
    private var titleList = arrayListOf<String>(
        context.resources.getString(R.string.badge),
        context.resources.getString(R.string.tab_nameplate),
        context.resources.getString(R.string.tab_frame),
    )
    private var memberCapList = arrayListOf<String>(
        "Family Members\n50 Max",
        "Family Members\n100 Max",
        "Family Members\n200 Max",
        "Family Members\n500 Max",
        "Family Members\n800 Max",
        "Family Members\n1200 Max"
    )
    private var adminList = arrayListOf<String>(
        "Family Admins\n3 Max",
        "Family Admins\n6 Max",
        "Family Admins\n10 Max",
        "Family Admins\n20 Max",
        "Family Admins\n30 Max",
        "Family Admins\n40 Max"
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVipItemBinding.inflate(LayoutInflater.from(context), null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return 5
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each bind appends the tier pair again, but only indices 0 to 4 are read, so rows 3 and 4
        // show the pair added by the first bind; with index 2, row 3 reads "Family Members\n200
        // Max".
        titleList.add(memberCapList[index])
        titleList.add(adminList[index])
        holder.binding.title.text = titleList[position]

        holder.binding.title.setTextColor(Color.parseColor("#ffffff"))

        try {
            Glide.with(context).load(iconList[position]).placeholder(R.drawable.icon_default_avatar).into(holder.binding.icon)
        } catch (e: Exception) {

        }
    }

    inner class ViewHolder(val binding: ItemVipItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
