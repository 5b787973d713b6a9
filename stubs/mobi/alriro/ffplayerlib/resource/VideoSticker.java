/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.resource;

/**
 * A sticker on the project: data only; the renderer's texture it would release is not rebuilt.
 */
public class VideoSticker {
    public void release() {
    }
}
