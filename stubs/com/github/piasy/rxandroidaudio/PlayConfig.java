// Stand-in for RxAndroidAudio's PlayConfig (com.github.piasy:rxandroidaudio, not served), with the members
// the chat screen calls: what RxAudioPlayer plays, a local file or a URL.
package com.github.piasy.rxandroidaudio;

import java.io.File;

public class PlayConfig {
    public final File file;
    public final String url;
    /** Whether the clip repeats until stopped. */
    public final boolean looping;

    private PlayConfig(Builder builder) {
        file = builder.file;
        url = builder.url;
        looping = builder.looping;
    }

    public static Builder file(File file) {
        Builder builder = new Builder();
        builder.file = file;
        return builder;
    }

    public static Builder url(String url) {
        Builder builder = new Builder();
        builder.url = url;
        return builder;
    }

    public static class Builder {
        private File file;
        private String url;
        private boolean looping;

        /** false plays the clip once. */
        public Builder looping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
