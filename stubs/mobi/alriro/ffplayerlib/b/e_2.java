/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.b;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.alriro.ffplayerlib.core.q;

/**
 * Loads video thumbnails (the first frame) off the main thread and keeps them.
 */
public class e_2 {
    private static e_2 instance;
    private final Map<String, Bitmap> cache = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService loader = Executors.newSingleThreadExecutor();

    public static synchronized e_2 c() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /**
     * Shows the video's thumbnail in view once loaded, unless view was given another path since.
     */
    public void a(final String path, final ImageView view) {
        view.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        loader.execute(() -> {
            final Bitmap bitmap = firstFrame(path);
            main.post(() -> {
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** Clears the cache and stops loading. */
    public void a() {
        loader.shutdownNow();
        loader = Executors.newSingleThreadExecutor();
        cache.clear();
    }

    private static Bitmap firstFrame(String path) {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(new File(path))) {
            Picture rgb = q.rgb(FrameGrab.createFrameGrab(channel).getNativeFrame());
            byte[] data = rgb.getPlaneData(0);
            int[] pixels = new int[rgb.getWidth() * rgb.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                // JCodec keeps each channel as a signed byte, 128 below its value.
                pixels[i] = 0xFF000000 | (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128);
            }
            return Bitmap.createBitmap(pixels, rgb.getWidth(), rgb.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
