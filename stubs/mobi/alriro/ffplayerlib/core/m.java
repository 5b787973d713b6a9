/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;

/**
 * A video file read with JCodec's MP4 demuxer.
 */
public class m extends z {
    private boolean highResolution;

    /** High-resolution flag. */
    public void a(boolean highResolution) {
        this.highResolution = highResolution;
    }

    /**
     * Opens the file: frames, size and frame rate. An unreadable file leaves 0 frames.
     */
    public void a(String path) {
        this.path = path;
        frames = 0;
        try (SeekableByteChannel channel = NIOUtils.readableChannel(new File(path))) {
            DemuxerTrackMeta meta = MP4Demuxer.createMP4Demuxer(channel).getVideoTrack().getMeta();
            Size size = meta.getVideoCodecMeta().getSize();
            width = size.getWidth();
            height = size.getHeight();
            if (meta.getTotalDuration() > 0) {
                frameRate = (float) (meta.getTotalFrames() / meta.getTotalDuration());
            }
            frames = meta.getTotalFrames();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
