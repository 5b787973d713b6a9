/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

/**
 * A video source: its file, frame count, size and frame rate.
 */
public abstract class z {
    protected String path;
    protected int frames;
    protected int width;
    protected int height;
    protected float frameRate = 30;

    /** Frame count. */
    public int l() {
        return frames;
    }

    /** Width / height, 0 while unknown. */
    public float s() {
        return height == 0 ? 0 : (float) width / height;
    }

    /** Releases the source: nothing stays open between reads, so it only forgets its frames. */
    public void E() {
        frames = 0;
    }

    public String getPath() {
        return path;
    }

    public float getFrameRate() {
        return frameRate;
    }
}
