// Stand-in for Agora's io.agora.rtc2.IRtcEngineEventHandler (voice SDK, native code): the callbacks AgoraUtil overrides.
package io.agora.rtc2;

public abstract class IRtcEngineEventHandler {
    /** One speaker's volume; uid 0 is the local user. */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    /** The music mixing state (Constants.AUDIO_MIXING_STATE_*) changed. */
    public void onAudioMixingStateChanged(int state, int reason) {
    }
}
