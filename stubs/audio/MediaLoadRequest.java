// Stand-in for RxAndroidAudio's PlayConfig (not served), under the names the chat screen calls: what
// AudioPlayer plays, a local file or a URL.
package audio;

import java.io.File;

public class MediaLoadRequest {
    public final File file;
    public final String url;
    /** Whether the clip repeats until stopped. */
    public final boolean looping;

    private MediaLoadRequest(Builder builder) {
        file = builder.file;
        url = builder.url;
        looping = builder.looping;
    }

    public static Builder fromFile(File file) {
        Builder builder = new Builder();
        builder.file = file;
        return builder;
    }

    public static Builder fromUrl(String url) {
        Builder builder = new Builder();
        builder.url = url;
        return builder;
    }

    public static class Builder {
        private File file;
        private String url;
        private boolean looping;

        /** false plays the clip once (PlayConfig's looping). */
        public Builder setCache(boolean looping) {
            this.looping = looping;
            return this;
        }

        public MediaLoadRequest build() {
            return new MediaLoadRequest(this);
        }
    }
}
