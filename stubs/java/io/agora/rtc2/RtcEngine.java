// Stand-in for Agora's io.agora.rtc2.RtcEngine (voice SDK: native code, an audio device and Agora's servers, none
// of which run here): a plain engine that keeps the channel, role, mute and music-mixing state it is given and
// reports joining the channel and the music state. No audio is captured or played, so no volume indications are reported.
package io.agora.rtc2;

import android.content.Context;

import java.io.File;

public class RtcEngine {
    static final int ERR_INVALID_ARGUMENT = -2;
    static final int ERR_REFUSED = -5;

    private final IRtcEngineEventHandler handler;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private String mixingFile;
    private boolean mixingPaused;
    private int mixingVolume = 100;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public synchronized int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        clientRole = role;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    /** Joins one channel at a time; joining while in a channel is refused. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        synchronized (this) {
            if (channelName == null || channelName.isEmpty()) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return ERR_REFUSED;
            }
            channel = channelName;
        }
        if (handler != null) {
            handler.onJoinChannelSuccess(channelName, uid, 0);
        }
        return 0;
    }

    /** Leaving also stops the music mixing, as the SDK does. */
    public int leaveChannel() {
        boolean mixing;
        synchronized (this) {
            channel = null;
            mixing = mixingFile != null;
            mixingFile = null;
            mixingPaused = false;
        }
        if (mixing) mixingState(Constants.AUDIO_MIXING_STATE_STOPPED);
        return 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        synchronized (this) {
            if (filePath == null || !new File(filePath).isFile()) {
                return ERR_INVALID_ARGUMENT;
            }
            mixingFile = filePath;
            mixingPaused = false;
        }
        mixingState(Constants.AUDIO_MIXING_STATE_PLAYING);
        return 0;
    }

    public int pauseAudioMixing() {
        synchronized (this) {
            if (mixingFile == null) {
                return ERR_REFUSED;
            }
            mixingPaused = true;
        }
        mixingState(Constants.AUDIO_MIXING_STATE_PAUSED);
        return 0;
    }

    public int resumeAudioMixing() {
        synchronized (this) {
            if (mixingFile == null) {
                return ERR_REFUSED;
            }
            mixingPaused = false;
        }
        mixingState(Constants.AUDIO_MIXING_STATE_PLAYING);
        return 0;
    }

    /** The music's volume, 0 to 100. */
    public synchronized int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    private void mixingState(int state) {
        if (handler != null) {
            handler.onAudioMixingStateChanged(state, Constants.AUDIO_MIXING_REASON_OK);
        }
    }
}
