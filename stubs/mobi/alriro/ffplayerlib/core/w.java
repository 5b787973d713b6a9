/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

/**
 * The software fallback recorder: the same JCodec encoder, and it never calls onError(), so a
 * retry on it ends there.
 */
public class w extends q {
    public w(v project) {
        super(project);
    }

    @Override
    protected boolean reportsErrors() {
        return false;
    }
}
