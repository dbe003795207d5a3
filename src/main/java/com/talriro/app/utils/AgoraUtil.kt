package com.talriro.app.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine

/**
 * The voice of a room: one Agora engine, created once, that joins the room's channel, publishes the
 * mic while the user is on a seat and mixes music into it. The state is shared, so AgoraUtil() and
 * getInstance() work on the same engine.
 */
class AgoraUtil {

    interface AgoraUtilListener {
        fun isTalk(speaker: Array<IRtcEngineEventHandler.AudioVolumeInfo>)
        fun isLive(bool: Boolean)
    }

    companion object {
        private const val TAG = "AgoraUtil"
        // The Agora project's app id; it is not part of this code.
        private const val APP_ID = ""
        private const val REQUEST_RECORD_AUDIO = 1001
        private val instance = AgoraUtil()
        private var engine: RtcEngine? = null
        private var listener: AgoraUtilListener? = null

        // Title of the song being mixed into the channel; empty when none.
        var nowSong: String? = null
        // Whether the engine reports that song playing (not paused or stopped); changes go on RxBus as event 9.
        var musicPlaying = false
        // The music's volume, 0 to 100.
        var musicVolume = 100

        private val handler = object : IRtcEngineEventHandler() {
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                listener?.isLive(true)
            }

            override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo>?, totalVolume: Int) {
                speakers?.let { listener?.isTalk(it) }
            }

            override fun onAudioMixingStateChanged(state: Int, reason: Int) {
                musicPlaying = state == Constants.AUDIO_MIXING_STATE_PLAYING
                RxBus.getDefault().post(MessageEvent(9, 1))
            }
        }
    }

    fun getInstance(): AgoraUtil {
        return instance
    }

    fun init(context: Context) {
        if (engine != null) return
        try {
            engine = RtcEngine.create(context.applicationContext, APP_ID, handler).apply {
                setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
                enableAudioVolumeIndication(300, 3, false)
            }
        } catch (e: Exception) {
            Log.e(TAG, "voice engine not created", e)
        }
    }

    fun checkAgoraPermissions(activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        }
    }

    fun setLiveListener(l: AgoraUtilListener) {
        listener = l
    }

    /** Joins the room's channel (the room id) as a listener; token is the room's agora_token. */
    fun joinChannel(token: String?, roomId: String, uid: Int) {
        engine?.joinChannel(token, roomId, "", uid)
    }

    /** Leaving the channel also ends the music. */
    fun leaveChannel() {
        engine?.leaveChannel()
        nowSong = ""
        listener?.isLive(false)
    }

    /** On a seat the user speaks with the mic on; off a seat the user only listens. */
    fun setUpMic(up: Boolean) {
        if (up) {
            engine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)
            engine?.muteLocalAudioStream(false)
        } else {
            engine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        }
    }

    fun setMicVolEnable(enable: Boolean) {
        engine?.muteLocalAudioStream(!enable)
    }

    fun setVolOpen(open: Boolean) {
        engine?.muteAllRemoteAudioStreams(!open)
    }

    fun startMusic(path: String) {
        engine?.startAudioMixing(path, false, 1)
    }

    fun setMusicPause(pause: Boolean) {
        if (pause) engine?.pauseAudioMixing() else engine?.resumeAudioMixing()
    }

    fun setMusicVolume(volume: Int) {
        musicVolume = volume
        engine?.adjustAudioMixingVolume(volume)
    }
}
