/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.tools;

/**
 * The reverse tool's modes: data only.
 */
public class VideoReverse {
    public enum f_2 {
        REVERSE
    }
}
