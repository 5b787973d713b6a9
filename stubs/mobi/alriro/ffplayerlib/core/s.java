/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

/**
 * Recorder listener, called on the main thread: start, progress out of 1000, stop when the file is
 * done, onError when this recorder failed.
 */
public interface s {
    void start();

    void codingProgress(int progress);

    void stop();

    void onError();
}
