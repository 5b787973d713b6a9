/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.ffplayerlib.part.VideoPart;
import mobi.alriro.ffplayerlib.resource.BackgroundRes;
import mobi.alriro.ffplayerlib.resource.VideoSticker;
import mobi.alriro.ffplayerlib.tools.VideoReverse;

/**
 * The project: its parts in order, stickers, effect tracks, aspect, background, resolution and
 * output file.
 */
public class v {
    private final List<VideoPart> parts = new ArrayList<>();
    private final List<VideoSticker> stickers = new ArrayList<>();
    private final List<b_2> tracks = new ArrayList<>();
    private float aspect;
    private BackgroundRes background;
    private VideoReverse.f_2 reverse;
    private u resolution = u.DPI_720;
    private String outputPath;

    public void a(VideoPart part) {
        parts.add(part);
    }

    /** Part count. */
    public int w() {
        return parts.size();
    }

    public VideoPart c(int index) {
        return parts.get(index);
    }

    public List<VideoPart> v() {
        return parts;
    }

    public List<VideoSticker> z() {
        return stickers;
    }

    /** Effect tracks. */
    public List<b_2> n() {
        return tracks;
    }

    public int o() {
        return tracks.size();
    }

    /** Length in ms: the parts' lengths after speed. */
    public long l() {
        long length = 0;
        for (VideoPart part : parts) {
            length += part.getLengthInTime();
        }
        return length;
    }

    /** Aspect (width / height), 0 while unset. */
    public float y() {
        return aspect;
    }

    public void b(float aspect) {
        this.aspect = aspect;
    }

    public void a(BackgroundRes background) {
        this.background = background;
    }

    public void a(VideoReverse.f_2 reverse) {
        this.reverse = reverse;
    }

    public u q() {
        return resolution;
    }

    public void a(u resolution) {
        this.resolution = resolution;
    }

    /** Output file path. */
    public String u() {
        return outputPath;
    }

    public void a(String outputPath) {
        this.outputPath = outputPath;
    }

    /** The renderer's bookkeeping before saving: this model derives all it needs, so none. */
    public void F() {
    }

    /** The renderer's bookkeeping after loading: this model derives all it needs, so none. */
    public void G() {
    }
}
