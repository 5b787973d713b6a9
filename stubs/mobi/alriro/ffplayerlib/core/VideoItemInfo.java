/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

/**
 * A saved or picked work: its file and whether it is a video (else audio). Gson reads and writes
 * it.
 */
public class VideoItemInfo {
    private String path;
    private boolean video;

    public VideoItemInfo(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }
}
