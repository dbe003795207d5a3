// Stand-in for the NetEase IM SDK: events of an AudioPlayer.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    /** Playback was stopped before the end. */
    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
