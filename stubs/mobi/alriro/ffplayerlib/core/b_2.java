/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect track: its parts.
 */
public class b_2 {
    private final List<Object> parts = new ArrayList<>();

    public List<Object> a() {
        return parts;
    }
}
