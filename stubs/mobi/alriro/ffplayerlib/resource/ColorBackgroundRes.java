/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.resource;

/**
 * A solid colour as background: data only.
 */
public class ColorBackgroundRes extends BackgroundRes {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }
}
