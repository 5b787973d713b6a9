/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.player;

/**
 * The engine's folders.
 */
public class a_2 {
    /** The app's folder and display name. */
    public static String b = "VivaMovie";
    /** The save folder chosen in Settings, or null. */
    public static String c;
    /** The storage root that c lies under. */
    public static String d;
}
