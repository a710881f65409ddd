// Stand-in for RxAndroidAudio's AudioRecorder (com.github.piasy:rxandroidaudio, not served), with the
// members the chat screen calls: android.media.MediaRecorder records the microphone into the given file.
// Lengths are in seconds.
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    /** Told when the recorder fails while starting or recording. */
    public interface OnErrorListener {
        void onError(int error);
    }

    public static final int ERROR_START = 1;

    private static AudioRecorder instance;
    private MediaRecorder recorder;
    private OnErrorListener errorListener;
    private boolean recording;
    private long startTime;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Sets the recorder up for source, format and encoder into file; false if it cannot be prepared.
     */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder, File file) {
        release();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setOnErrorListener((mr, what, extra) -> fail(what));
            recorder.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    /**
     * Starts recording what prepareRecord() set up.
     */
    public synchronized boolean startRecord() {
        if (recorder == null) {
            return false;
        }
        try {
            recorder.start();
            recording = true;
            startTime = SystemClock.elapsedRealtime();
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            fail(ERROR_START);
            return false;
        }
    }

    /**
     * Ends the recording; returns its length in whole seconds, -1 if nothing was recorded.
     */
    public synchronized int stopRecord() {
        if (recorder == null || !recording) {
            release();
            return -1;
        }
        int seconds = getDuration();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            seconds = -1;
        }
        release();
        return seconds;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized int getMaxAmplitude() {
        return recording ? recorder.getMaxAmplitude() : 0;
    }

    /**
     * Seconds recorded so far.
     */
    public synchronized int getDuration() {
        return recording ? (int) ((SystemClock.elapsedRealtime() - startTime) / 1000) : 0;
    }

    private void fail(int error) {
        release();
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    private synchronized void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
