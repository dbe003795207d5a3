/*
 * Lays out a user's photos as a grid of at most nine slots. While there are fewer than nine
 * photos, slot 0 is an add-photo slot and photo k sits at slot k+1; at nine or more, slots map
 * straight to the first nine photos and there is no add slot. Edit and add taps go to clickBack,
 * while deletions reach deleteback only after the user confirms in a SingleChoseDialog. setNewData
 * swaps in a new list and redraws every slot.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.PhotosBean
import com.talriro.app.databinding.ItemInfoPhotoBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.guild.dialog.SingleChoseDialog

import java.util.ArrayList

class InfoPhotoAdapter(
    private val context: Context,
    private var plist: ArrayList<PhotosBean.UserPhotoItem>,
    private val clickBack: NeteaseUtil.ObjectCallback<Int>,
    private val deleteback:  NeteaseUtil.ObjectCallback<Int>,
) : RecyclerView.Adapter<InfoPhotoAdapter.ViewHolder>(){

    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val mbinding: ItemInfoPhotoBinding =
            ItemInfoPhotoBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(mbinding)
    }

    /**
     * The slot count is capped at nine: 4 photos give 5 slots, while 12 photos give 9 slots with
     * no add slot.
     */
    override fun getItemCount(): Int {
        // +1  Add photo button
        return if(plist.size>=9) {
            9
        } else {
            plist.size+1
        }
    }

    fun setNewData(list : ArrayList<PhotosBean.UserPhotoItem>){
        this.plist = list
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(p0: ViewHolder, p1: Int) {

        if(plist.size >= 9){
            try {
                Glide.with(context).load(plist[p1].rurl)
                    .placeholder(R.drawable.icon_default_avatar).into(p0.binding.photo)
            } catch (e: Exception) {
            }
            p0.binding.rlHasPic.visibility = View.VISIBLE
        }else if(plist.size>0){
            if(p1 > 0) {
                try {
                    // The index is shifted past the add slot, so position 3 shows plist[2].
                    Glide.with(context).load(plist[p1 - 1].rurl)
                        .placeholder(R.drawable.icon_default_avatar).into(p0.binding.photo)
                } catch (e: Exception) {
                }

                p0.binding.rlHasPic.visibility = View.VISIBLE
            }else{
                // Slot 0 clears its image and hides the photo overlay, since a recycled holder may
                // still carry a photo from an earlier position.
                p0.binding.photo.setImageResource(0)
                p0.binding.rlHasPic.visibility = View.GONE
            }
        }

        p0.binding.delete.setOnClickListener {
            val singleChoseDialog = SingleChoseDialog(
                context,
                context.resources.getString(R.string.remove_photo),  context.resources.getString(R.string.remove_photo_content),
                object : NeteaseUtil.ObjectCallback<Int> {
                    // The index is worked out when the confirmation fires, from plist's size at
                    // that moment, and the photo's rid is passed on as an Int.
                    override fun onBack(o: Int) {
                        // with 9 photos there is no add slot, so positions map directly
                        deleteback.onBack(plist[if (plist.size >= 9) p1 else p1-1].rid.toInt())
                    }
                })
            singleChoseDialog.show()
        }

        p0.binding.modify.setOnClickListener {
            // clickBack gets the photo's rid here, while the add slot below sends 0 through the
            // same callback.
            clickBack.onBack(plist[if (plist.size >= 9) p1 else p1-1].rid.toInt())
        }

        // the first slot opens the add photo action
        p0.binding.root.setOnClickListener {
            if(plist.size >= 9){
                return@setOnClickListener
            }
            if(p1 == 0){
                clickBack.onBack(0)
            }
        }
    }

    inner class ViewHolder(val binding: ItemInfoPhotoBinding) : RecyclerView.ViewHolder(binding.root)

}
