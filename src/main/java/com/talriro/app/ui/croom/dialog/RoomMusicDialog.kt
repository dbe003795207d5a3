/*
 * Builds the list from SharePreStore, and reads and drives the playing state through AgoraUtil's
 * shared fields (musicPlaying, nowSong, musicVolume) and its instance. The current song is found
 * by title: play sets nowSong before starting the file, and the play button, next and fresh all
 * match list entries against it. While the dialog is open it listens on RxBus and re-reads the
 * list on event 9; the subscription ends when the dialog is dismissed.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomMusicBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.croom.AddMusicActivity
import com.talriro.app.ui.croom.adapter.RoomMusicAdapter
import com.talriro.app.utils.AgoraUtil
import com.talriro.app.utils.rxbus.ISubcribe
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.Observer
import com.talriro.app.utils.rxbus.RxBus

/**
 * The room's music, for a user on a seat: the stored songs (RoomMusicAdapter plays, pauses and
 * removes them), play/pause of the current song, the next song, the volume, and the add-music
 * screen. Changes to the list or to the playing state come as RxBus event 9.
 */
class RoomMusicDialog(context: Context) : Dialog(context, R.style.progress_dialog) {
    private val binding = DialogRoomMusicBinding.inflate(LayoutInflater.from(context), null, false)
    private val adapter = RoomMusicAdapter(context, SharePreStore.getRoomMusicList())
    private val subscription: Observer

    init {
        setContentView(binding.root)
        initWindow()
        binding.root.setOnClickListener { dismiss() }
        binding.llBody.setOnClickListener { }
        binding.rvMusic.layoutManager = LinearLayoutManager(context)
        binding.rvMusic.adapter = adapter
        binding.musicAdd.setOnClickListener { context.startActivity(Intent(context, AddMusicActivity::class.java)) }
        // Three cases, in order: a playing song is paused; a current song still in the list is
        // resumed; otherwise the first song starts. An empty list with nothing playing does
        // nothing.
        binding.musicIcon.setOnClickListener {
            val list = adapter.plist
            when {
                AgoraUtil.musicPlaying -> AgoraUtil().getInstance().setMusicPause(true)
                list.any { it.title == AgoraUtil.nowSong } -> AgoraUtil().getInstance().setMusicPause(false)
                list.isNotEmpty() -> play(0)
            }
        }
        binding.musicNext.setOnClickListener {
            val list = adapter.plist
            // indexOfFirst gives -1 when nowSong is not in the list, so next starts the first
            // song, and the last song wraps round. Example: 3 songs with the third current gives
            // (2 + 1) % 3 = 0.
            if (list.isNotEmpty()) play((list.indexOfFirst { it.title == AgoraUtil.nowSong } + 1) % list.size)
        }
        binding.musicSeekBar.progress = AgoraUtil.musicVolume
        binding.musicSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user change the engine volume, not progress set in code.
                if (fromUser) AgoraUtil().getInstance().setMusicVolume(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        subscription = RxBus.getDefault().subscribe(object : ISubcribe<Any> {
            override fun onEvent(event: MessageEvent<Any>) {
                // Events may arrive off the main thread, so the refresh is posted to the UI
                // thread.
                if (event.eventCode == 9) ThreadUtils.runOnUiThread { fresh() }
            }
        })
        // Releasing on dismiss stops events from refreshing a closed dialog.
        setOnDismissListener { subscription.release() }
        fresh()
    }

    private fun play(position: Int) {
        val music = adapter.plist[position]
        AgoraUtil.nowSong = music.title
        AgoraUtil().getInstance().startMusic(music.path)
    }

    /** The stored list again, each song marked as the engine reports it. */
    private fun fresh() {
        adapter.plist = SharePreStore.getRoomMusicList()
        // A song is marked only while music plays and its title equals nowSong; songs that share
        // that title are all marked.
        for (music in adapter.plist) music.isPlaying = AgoraUtil.musicPlaying && music.title == AgoraUtil.nowSong
        adapter.notifyDataSetChanged()
        binding.nodata.visibility = if (adapter.plist.isEmpty()) View.VISIBLE else View.GONE
        binding.musicIcon.setImageResource(if (AgoraUtil.musicPlaying) R.mipmap.icon_music_stop else R.mipmap.icon_music_play)
    }

    private fun initWindow() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)
        setCancelable(true)
    }
}
