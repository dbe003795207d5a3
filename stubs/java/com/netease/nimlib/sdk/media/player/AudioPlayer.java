// Stand-in for the NetEase IM SDK: plays a voice clip file (MediaPlayer).
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onPlaying, unlike the SDK's AudioPlayer, which reports the play
     * position at intervals while a clip plays.
     */
    public void start(int audioStreamType) {
        stop();
        MediaPlayer p = new MediaPlayer();
        player = p;
        p.setAudioStreamType(audioStreamType);
        p.setOnPreparedListener(mp -> {
            listener.onPrepared();
            mp.start();
        });
        p.setOnCompletionListener(mp -> {
            release(mp);
            listener.onCompletion();
        });
        p.setOnErrorListener((mp, what, extra) -> {
            release(mp);
            listener.onError("MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            p.setDataSource(path);
            p.prepareAsync();
        } catch (Exception e) {
            release(p);
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    /** Stops a clip that is playing; its listener gets onInterrupt. */
    public void stop() {
        MediaPlayer p = player;
        if (p != null) {
            release(p);
            listener.onInterrupt();
        }
    }

    private void release(MediaPlayer p) {
        if (player == p) {
            player = null;
        }
        p.release();
    }
}
