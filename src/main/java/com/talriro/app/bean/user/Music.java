package com.talriro.app.bean.user;

/**
 * A song added to the room music list. path is the local file; playing marks the song being played.
 */
public class Music {
    public String title;
    public String time;
    public String path;
    public boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
