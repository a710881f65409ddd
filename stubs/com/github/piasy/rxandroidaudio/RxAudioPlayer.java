// Stand-in for RxAndroidAudio's RxAudioPlayer (com.github.piasy:rxandroidaudio, not served), with the
// members the chat screen calls: android.media.MediaPlayer plays a PlayConfig, prepared off the main thread
// (prepareAsync).
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;

import java.io.IOException;

import io.reactivex.Observable;

public class RxAudioPlayer {
    private static RxAudioPlayer instance;
    private MediaPlayer player;

    public static synchronized RxAudioPlayer getInstance() {
        if (instance == null) {
            instance = new RxAudioPlayer();
        }
        return instance;
    }

    /**
     * Stops what is playing and plays request: emits true once playback starts, completes when it
     * ends, fails on a player error. stopPlay() ends it without a signal.
     */
    public Observable<Boolean> play(PlayConfig request) {
        return Observable.create(emitter -> {
            stopPlay();
            MediaPlayer mp = new MediaPlayer();
            synchronized (this) {
                player = mp;
            }
            mp.setOnPreparedListener(p -> {
                p.start();
                emitter.onNext(true);
            });
            mp.setOnCompletionListener(p -> {
                release(p);
                emitter.onComplete();
            });
            mp.setOnErrorListener((p, what, extra) -> {
                release(p);
                emitter.tryOnError(new IOException("MediaPlayer error " + what + "/" + extra));
                return true;
            });
            try {
                if (request.file != null) {
                    mp.setDataSource(request.file.getAbsolutePath());
                } else {
                    mp.setDataSource(request.url);
                }
                mp.setLooping(request.looping);
                mp.prepareAsync();
            } catch (IOException | RuntimeException e) {
                release(mp);
                throw e;
            }
        });
    }

    public synchronized boolean stopPlay() {
        if (player == null) {
            return false;
        }
        release(player);
        return true;
    }

    private synchronized void release(MediaPlayer mp) {
        if (player == mp) {
            player = null;
        }
        mp.release();
    }
}
