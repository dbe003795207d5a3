/*
 * Lists room music tracks with play/pause and delete buttons, and drives playback through the
 * AgoraUtil instance. The title of the loaded song is kept in AgoraUtil.nowSong, and each row's
 * playing state is the isPlaying flag of its Music entry. After a play click the adapter saves
 * plist with SharePreStore.saveRoomMusic, redraws every row and posts MessageEvent(9, 1) on RxBus.
 * A delete click removes the entry at the row's position from SharePreStore.getRoomMusicList(),
 * saves that list and posts the same event.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.talriro.app.R
import com.talriro.app.bean.user.Music
import com.talriro.app.databinding.ItemRoomMusicBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import java.io.File

class RoomMusicAdapter(
        private val context: Context,
        var plist: ArrayList<Music>
        ) : RecyclerView.Adapter<RoomMusicAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemRoomMusicBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemRoomMusicBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * Both click handlers look up the holder's current position and read plist through it when clicked.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A playing track shows the stop icon and a green title; every other track shows the play
        // icon and a white title.
        if(plist[position].isPlaying) {
            holder.binding.play.setImageResource(R.mipmap.icon_music_stop)
            holder.binding.title.setTextColor(context.resources.getColor(R.color.green))
        } else {
            holder.binding.play.setImageResource(R.mipmap.icon_music_play)
            holder.binding.title.setTextColor(context.resources.getColor(R.color.white))
        }
        holder.binding.title.text = plist[position].title
        holder.binding.time.text = plist[position].time
        holder.binding.delete.setOnClickListener {
            // The position is read again at click time because rows can shift after removals.
            // NO_POSITION means the holder is no longer bound to a row.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Any exception thrown by these steps is caught and ignored, so the click then does
            // nothing more.
            try {
                // When the deleted track is the loaded song, playback is paused and nowSong is
                // cleared, so the next play click starts a file rather than resuming.
                if (AgoraUtil.nowSong == plist[position].title) {
                    AgoraUtil.nowSong = ""
                    AgoraUtil().getInstance().setMusicPause(true)
                }
                notifyItemRemoved(position)
                SharePreStore.getRoomMusicList().removeAt(position)
                SharePreStore.saveRoomMusic(SharePreStore.getRoomMusicList())
                RxBus.getDefault().post(MessageEvent(9, 1))
            } catch (e: Exception) {
            }
        }
        holder.binding.play.setOnClickListener {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // A missing file only shows a toast and changes no state.
            if(!isPathExist(plist[position].path)) {
                ToastUtils.showShort("Source dismiss")
                return@setOnClickListener
            }
            if(plist[position].isPlaying) {       //当前正在播放
                // Pausing leaves nowSong set, so a later click on the same row takes the resume
                // branch below.
                AgoraUtil().getInstance().setMusicPause(true)
            } else {
                if(!AgoraUtil.nowSong.isNullOrEmpty()) {    //有歌曲
                    if(AgoraUtil.nowSong==plist[position].title) {      //当前歌曲
                        AgoraUtil().getInstance().setMusicPause(false)
                    } else {        //下一首歌
                        AgoraUtil().getInstance().startMusic(plist[position].path)
                        AgoraUtil.nowSong = plist[position].title
                    }
                } else {        //无歌曲，开始播放
                    AgoraUtil().getInstance().startMusic(plist[position].path)
                    AgoraUtil.nowSong = plist[position].title
                }
            }
            // The playing flag of every other track is cleared, compared by path, so switching
            // songs turns off the previous row.
            for(i in 0 until plist.size) {
                if(plist[i].path!=plist[position].path) {
                    plist[i].isPlaying=false
                }
            }
            // The flag is flipped after playback has changed: a playing track becomes paused
            // (false), and a started or resumed track becomes true.
            plist[position].isPlaying = !plist[position].isPlaying
            SharePreStore.saveRoomMusic(plist)
            // The whole list is redrawn because two rows, the old track and the new one, can
            // change their icon.
            notifyDataSetChanged()
            RxBus.getDefault().post(MessageEvent(9, 1))
        }
    }

    /**
     * Returns true only when a file or directory exists at the given path.
     */
    private fun isPathExist(path: String): Boolean {
        if (File(path).exists()) return true
        return false
    }
}
