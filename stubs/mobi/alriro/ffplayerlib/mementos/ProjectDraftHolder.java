/*
 * Stand-in for the video engine mobi.alriro.ffplayerlib (a native FFmpeg player and renderer, not
 * rebuilt here): it keeps the project model and hands decoding and encoding to JCodec.
 */
package mobi.alriro.ffplayerlib.mementos;

import com.google.gson.Gson;

import mobi.alriro.ffplayerlib.core.v;

/**
 * Holds the latest snapshot of the project, taken before saving.
 */
public class ProjectDraftHolder {
    private static String latestMemento;

    /**
     * On a worker thread, replaces the latest snapshot with this project's, then runs callback.
     */
    public static void ReplaceLatestMemento(final v project, final Runnable callback) {
        new Thread(() -> {
            latestMemento = new Gson().toJson(project);
            callback.run();
        }).start();
    }
}
