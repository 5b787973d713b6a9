/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.part;

import mobi.alriro.ffplayerlib.core.z;

/**
 * Frames start..end (both included) of one source, played at a speed multiple.
 */
public class VideoPart {
    private final z videoSource;
    private final int startFrameIndex;
    private final int endFrameIndex;
    private float playSpeedMultiple = 1.0f;
    private final Filters videoPartFilters = new Filters();

    public VideoPart(z videoSource, int startFrameIndex, int endFrameIndex) {
        this.videoSource = videoSource;
        this.startFrameIndex = startFrameIndex;
        this.endFrameIndex = endFrameIndex;
    }

    public z getVideoSource() {
        return videoSource;
    }

    public int getStartFrameIndex() {
        return startFrameIndex;
    }

    public int getEndFrameIndex() {
        return endFrameIndex;
    }

    public int getFrameLength() {
        return Math.max(0, endFrameIndex - startFrameIndex + 1);
    }

    /**
     * Length in ms after speed: 2.0x halves it, 0.5x doubles it.
     */
    public long getLengthInTime() {
        return (long) (getFrameLength() * 1000L / (videoSource.getFrameRate() * playSpeedMultiple));
    }

    public float getPlaySpeedMultiple() {
        return playSpeedMultiple;
    }

    public void setPlaySpeedMultiple(float playSpeedMultiple) {
        this.playSpeedMultiple = playSpeedMultiple;
    }

    public Filters getVideoPartFilters() {
        return videoPartFilters;
    }

    /**
     * The part's filters: drawing them is the renderer's, so none is set here.
     */
    public static class Filters {
        public Object getVideoFilter() {
            return null;
        }
    }
}
