/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.player;

/**
 * Play listener: playTime while playing, stop at the end.
 */
public interface g_2 {
    void stop();

    void playTime(long nowTime, String label);
}
