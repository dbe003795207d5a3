/*
 * Lists the device's music tracks and lets a tap append one to the room music list kept in
 * SharePreStore. initView checks the audio-read permission. loadSongs then runs at once if it is
 * already granted, or from onRequestPermissionsResult once the user grants it. It fills songs and
 * a text adapter whose tap index maps back into songs.
 */
package com.talriro.app.ui.croom

import android.content.pm.PackageManager
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.talriro.app.R
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.user.Music
import com.talriro.app.databinding.ActivityAddMusicBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import com.talriro.app.view.SimpleTextAdapter
import java.util.Locale

/**
 * The device's songs (MediaStore); a tap adds one to the room's stored music list (RxBus event 9
 * tells the music dialog).
 */
class AddMusicActivity : BaseActivity() {
    private lateinit var binding: ActivityAddMusicBinding
    private val songs = ArrayList<Music>()
    /**
     * From Android 13 (TIRAMISU) on, reading audio needs READ_MEDIA_AUDIO instead of storage read;
     * both the check and the request in initView use this one value.
     */
    private val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        android.Manifest.permission.READ_MEDIA_AUDIO
    } else {
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    }

    override fun initView() {
        binding = ActivityAddMusicBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.back.setOnClickListener { finish() }
        binding.rvMusic.layoutManager = LinearLayoutManager(this)
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 1)
        } else {
            loadSongs()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read because a single permission was requested; on denial
        // nothing loads and the list stays empty.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) loadSongs()
    }

    private fun loadSongs() {
        // Clearing first keeps a repeated load from doubling the entries.
        songs.clear()
        val projection = arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA)
        // The cursor is read by index 0, 1, 2, matching the projection order; a null cursor leaves
        // songs empty.
        contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE
        )?.use {
            while (it.moveToNext()) {
                // Duration is in milliseconds, e.g. 185000 gives 185 s and "03:05"; minutes are
                // not capped, so 3725 s gives "62:05".
                val seconds = it.getLong(1) / 1000
                songs.add(Music().apply {
                    title = it.getString(0)
                    time = String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
                    path = it.getString(2)
                })
            }
        }
        // names keeps the order of songs, so the position passed to onBack picks the matching
        // Music.
        val names = ArrayList(songs.map { "${it.title}  ${it.time}" })
        binding.rvMusic.adapter = SimpleTextAdapter(this, names, 120, object : NeteaseUtil.ObjectCallback<Int> {
            override fun onBack(objects: Int) {
                add(songs[objects])
            }
        })
    }

    private fun add(music: Music) {
        val list = SharePreStore.getRoomMusicList()
        // Duplicates are matched by file path; an existing song is neither saved nor announced
        // again, yet the success toast still shows.
        if (list.none { it.path == music.path }) {
            list.add(music)
            SharePreStore.saveRoomMusic(list)
            RxBus.getDefault().post(MessageEvent(9, 1))
        }
        ToastUtils.showShort(getString(R.string.success))
    }
}
