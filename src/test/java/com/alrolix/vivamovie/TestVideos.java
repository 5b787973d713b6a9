package com.alrolix.vivamovie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Makes short test videos and waits on work that other threads post to the main thread. */
public final class TestVideos {

    /**
     * An MP4 of frames grey frames, 64x64 at 25 fps. Each test has its own external storage, so
     * FileProvider's roots, cached across tests, are dropped first.
     */
    public static File make(File file, int frames) throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        file.getParentFile().mkdirs();
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 25);
        for (int i = 0; i < frames; i++) {
            Picture picture = Picture.create(64, 64, ColorSpace.RGB);
            java.util.Arrays.fill(picture.getPlaneData(0), (byte) (i * 4 - 64));
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
        return file;
    }

    /** Runs the main looper until condition holds, failing after 60 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
