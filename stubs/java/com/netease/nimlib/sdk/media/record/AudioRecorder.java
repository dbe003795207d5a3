// Stand-in for the NetEase IM SDK: records a voice clip from the microphone into the cache folder (MediaRecorder).
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private boolean reachedMax;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxSeconds = maxSeconds;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        file = new File(context.getCacheDir(), "audio_" + System.currentTimeMillis() + recordType.getFileSuffix());
        reachedMax = false;
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.setMaxDuration(maxSeconds * 1000);
            r.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    reachedMax = true;
                    callback.onRecordReachedMaxTime(maxSeconds * 1000);
                }
            });
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            file.delete();
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
    }

    /** cancel: throw the clip away; else it is reported with its length. */
    public void completeRecord(boolean cancel) {
        end(!cancel, SystemClock.elapsedRealtime() - startedAt, cancel);
    }

    /** Ends the recording with the given length (milliseconds). */
    public void handleEndRecord(boolean isSuccess, int duration) {
        end(isSuccess, duration, !isSuccess);
    }

    public void destroyAudioRecorder() {
        if (recorder != null) {
            stop();
            file.delete();
        }
    }

    private void end(boolean keep, long duration, boolean cancelled) {
        if (recorder == null) {
            return;
        }
        boolean ok = stop() && keep;
        if (ok) {
            callback.onRecordSuccess(file, duration, recordType);
        } else {
            file.delete();
            if (cancelled) {
                callback.onRecordCancel();
            } else {
                callback.onRecordFail();
            }
        }
    }

    private boolean stop() {
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = reachedMax;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
