/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

/**
 * The software fallback recorder: here the same JCodec encoder, reporting a failure with onError().
 */
public class w extends q {
    public w(v project) {
        super(project);
    }
}
