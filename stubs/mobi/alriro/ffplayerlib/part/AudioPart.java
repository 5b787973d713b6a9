/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.part;

/**
 * A part of an effect track's audio: data only.
 */
public class AudioPart {
    private final Source audioSource = new Source();

    public Source getAudioSource() {
        return audioSource;
    }

    /**
     * The audio source; the native decoder it would release is not rebuilt.
     */
    public static class Source {
        public void p() {
        }
    }
}
