/*
 * Fills a RecyclerView with level reward rows, and the constructor's index picks what each row
 * shows. With index 0 the rows come from plist, a list of drawable resource ids, and are titled by
 * ten-level bands. With 1 to 4 the row count is fixed, and each row loads a numbered style image
 * through Glide and formats its title from one of the level tables below. getItemCount and
 * onBindViewHolder switch on the same index, so row counts and table lengths must stay in step.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.ItemLevelIconBinding
import java.util.Locale

class LevelIconAdapter(private val context: Context,private val plist:ArrayList<Int>,val type:Int,val index :Int) :RecyclerView.Adapter<LevelIconAdapter.ViewHolder>(){
    /**
     * Each table is read by row position in the mode that uses it: frameList for index 1, cardList
     * for 2, bubbleList for 3 and effectList for 4. The value at a position is the level passed
     * into that row's title.
     */
    val frameList = arrayListOf(3,13,22,32,42,52,62,72,82,92,100)
    val carList = arrayListOf(28,38,48,58,68,78,88,98,100)
    val cardList = arrayListOf(7,17,24,34,44,54,64,74,84,94,100)
    val bubbleList= arrayListOf(5,15,23,33,43,53,63,73,83,93,100)
    val effectList= arrayListOf(9,19,25,35,45,55,65,75,85,95,100)

    inner class ViewHolder(val binding: ItemLevelIconBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLevelIconBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    /**
     * Index 0 follows plist and 2 gives nine rows. Index 1 and every other index give eleven,
     * matching the eleven entries of frameList, bubbleList and effectList. The nine rows under
     * index 2 read only cardList positions 0 to 8.
     */
    override fun getItemCount(): Int {
        return when(index){
            0 -> {//item levels
                (plist.size)
            }
            1 -> {
                11
            }
            2 -> {//user card style
                9
            }
            else -> { //others
                11
            }
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (index) {
            0 -> {
                //item levels
                holder.binding.icon.setImageResource(plist[position])
                // Positions 0 to 9 cover bands of ten, e.g. position 3 gives "Lv.31-40", and any
                // later position is titled "Lv.100".
                if (position <= 9){
                    holder.binding.title.text ="Lv.${position*10+1}-${(position+1)*10}"
                }else{
                    holder.binding.title.text ="Lv.100"
                }
                // with a separate Lv.100 item, the tenth row stops at level 99
                if(plist.size>=11&&position==9) {
                    holder.binding.title.text = "Lv.91-Lv.99"
                }
            }
            1->{//"wealth level frame style"
                // Only exceptions thrown while the Glide request is built are caught and ignored
                // here; the image loads asynchronously, so a failed download never reaches this
                // catch. The image number is position + 1, so row 0 loads style 1.
                try {
                    Glide.with(context).load("https://files.appcdn.example/wealth/wealth_frame_style_${position+1}.png").into(holder.binding.icon)
                }catch (e: Exception){

                }
                // The second format argument steps by position: 30 beyond position 4, 15 for
                // positions 2 to 4 and 7 for 0 and 1. For example, position 6 formats Lv_get_ with
                // 62 and 30, and position 2 with 22 and 15. The card, bubble and effect branches
                // repeat the same split.
                if(position>4){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),frameList[position],30)
                }else if(position>1){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),frameList[position],15)
                }else{
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),frameList[position],7)
                }
            }
            2->{//"wealth level card style"
                try {
                    Glide.with(context).load("https://files.appcdn.example/wealth/wealth_user_card_style_${position+1}.png").into(holder.binding.icon)
                }catch (e: Exception){

                }
                // Under index 2 only positions 0 to 8 are bound, so the last row formats with 84
                // and 30.
                if(position>4){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),cardList[position],30)
                }else if(position>1){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),cardList[position],15)
                }else{
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),cardList[position],7)
                }
            }
            3->{//"wealth level bubble style"
                try {
                    Glide.with(context).load("https://files.appcdn.example/wealth/wealth_chat_bubble_style_${position+1}.png").into(holder.binding.icon)
                }catch (e: Exception){
                }
                if(position>4){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),bubbleList[position],30)
                }else if(position>1){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),bubbleList[position],15)
                }else{
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),bubbleList[position],7)
                }
            }
            4->{//"wealth level effect style"
                try {
                    Glide.with(context).load("https://files.appcdn.example/wealth/wealth_enter_effect_style_${position+1}.png").into(holder.binding.icon)
                }catch (e: Exception){
                }
                if(position>4){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),effectList[position],30)
                }else if(position>1){
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),effectList[position],15)
                }else{
                    holder.binding.title.text = String.format(Locale.ENGLISH ,context.resources.getString(R.string.Lv_get_),effectList[position],7)
                }
            }
        }
    }

}
