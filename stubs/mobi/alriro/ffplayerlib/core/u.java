/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

/**
 * Output resolutions.
 */
public enum u {
    DPI_320, DPI_480, DPI_720, DPI_1080
}
