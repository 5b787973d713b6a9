/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.IOException;

import mobi.alriro.ffplayerlib.part.VideoPart;

/**
 * Writes the project's output file on a worker thread with one JCodec encoder: each part's frames
 * start..end, retimed by its speed at the source frame rate (2.0x keeps every other frame, 0.5x
 * shows each twice). Scaling, filters, stickers, backgrounds and audio are the renderer's and are
 * not drawn. Callbacks are posted to the main thread.
 */
public abstract class q {
    private final v project;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    protected q(v project) {
        this.project = project;
    }

    /** Starts writing. */
    public void a(final s listener) {
        stopped = false;
        main.post(listener::start);
        new Thread(() -> {
            File out = new File(project.u());
            try {
                encode(out, listener);
            } catch (Exception e) {
                Log.e("MyData", "recorder failed", e);
                out.delete();
                if (!stopped) {
                    main.post(listener::onError);
                }
                return;
            }
            if (stopped) {
                out.delete();
            } else {
                main.post(listener::stop);
            }
        }).start();
    }

    /** Stops writing: the partial file is deleted and nothing is called back. */
    public void a() {
        stopped = true;
    }

    /** Frames that the part takes in the output. */
    private static int outputFrames(VideoPart part) {
        return Math.round(part.getFrameLength() / part.getPlaySpeedMultiple());
    }

    private void encode(File out, final s listener) throws Exception {
        int total = 0;
        for (VideoPart part : project.v()) {
            total += outputFrames(part);
        }
        if (total == 0) {
            throw new IOException("nothing to write");
        }
        out.getParentFile().mkdirs();
        int fps = Math.round(project.c(0).getVideoSource().getFrameRate());
        int done = 0;
        try (SeekableByteChannel output = NIOUtils.writableChannel(out)) {
            SequenceEncoder encoder = new SequenceEncoder(output, Rational.R(fps, 1), Format.MOV, Codec.H264, null);
            for (VideoPart part : project.v()) {
                try (SeekableByteChannel input = NIOUtils.readableChannel(new File(part.getVideoSource().getPath()))) {
                    FrameGrab grab = FrameGrab.createFrameGrab(input);
                    Picture frame = null;
                    int index = -1;
                    for (int k = 0; k < outputFrames(part); k++) {
                        int wanted = part.getStartFrameIndex() + (int) (k * part.getPlaySpeedMultiple());
                        while (index < wanted) {
                            frame = grab.getNativeFrame();
                            index++;
                            if (frame == null) {
                                throw new IOException("frame " + index + " missing in " + part.getVideoSource().getPath());
                            }
                        }
                        if (stopped) {
                            return;
                        }
                        encoder.encodeNativeFrame(rgb(frame));
                        final int progress = ++done * 1000 / total;
                        main.post(() -> listener.codingProgress(progress));
                    }
                }
            }
            encoder.finish();
        }
    }

    /** The frame in RGB, as JCodec's encoder and bitmaps take it. */
    public static Picture rgb(Picture frame) {
        if (frame.getColor() == ColorSpace.RGB) {
            return frame;
        }
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        return rgb;
    }
}
