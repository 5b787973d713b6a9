/*
 * Checks saving and sharing in ShareActivity and the engine classes behind it. Most tests set
 * ShareActivity.videoProject, or reach it through SpeedActivity, and start the screen with
 * startSaving. They then wait on views or toasts until the save ends and count the output frames
 * with jcodec. Together they cover a full save and every share button, back during a save, the
 * recorder h on its own with a slow part and with a stop, a recreate in mid-save, and a source
 * file that does not exist.
 */
package com.alrolix.vivamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrolix.vivamovie.activity.ShareActivity;
import com.alrolix.vivamovie.activity.SpeedActivity;
import com.alrolix.vivamovie.activity.VideoActivity;
import com.alrolix.vivamovie.utils.StudioInfoProvider;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.ffplayerlib.core.h;
import mobi.alriro.ffplayerlib.core.m;
import mobi.alriro.ffplayerlib.core.q;
import mobi.alriro.ffplayerlib.core.s;
import mobi.alriro.ffplayerlib.core.v;
import mobi.alriro.ffplayerlib.part.VideoPart;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Opens the MP4 with jcodec and returns its video track's frame count; try-with-resources
     * closes the channel even when parsing throws.
     */
    static int frames(String path) throws Exception {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(new File(path))) {
            return MP4Demuxer.createMP4Demuxer(channel).getVideoTrack().getMeta().getTotalFrames();
        }
    }

    /**
     * Builds and sets up the screen, then advances the main looper by 1200 ms so work posted with
     * delays up to that runs. It then waits until the progress text starts with "Save to", which
     * callers take as the save being under way.
     */
    static ActivityController<ShareActivity> startSaving(Intent intent) throws InterruptedException {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TextView process = controller.get().findViewById(R.id.process_text);
        TestVideos.await(() -> process.getText().toString().startsWith("Save to"));
        return controller;
    }

    /**
     * Registers a bare package with the shadow package manager, so code that checks whether an app
     * is installed finds it.
     */
    static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void savesThePickedVideoAtItsSpeedAndShares() throws Exception {
        SpeedActivity speed = SpeedActivityTest.open();
        SeekBar seekBar = speed.findViewById(R.id.seek_bar);
        // Progress 30 is 2.0X, as SpeedActivityTest shows. onStopTrackingTouch is called by hand
        // because setProgress alone never calls it.
        seekBar.setProgress(30);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShareActivity activity = startSaving(SpeedActivityTest.export(speed)).get();
        // The text must name ShareActivity.videoProject.u(), the same path the frame count and
        // MediaStore checks read below.
        String path = ShareActivity.videoProject.u();
        assertEquals("Save to : " + path, ((TextView) activity.findViewById(R.id.process_text)).getText().toString());
        View play = activity.findViewById(R.id.video_save_done_play);
        TestVideos.await(() -> play.getVisibility() == View.VISIBLE);
        // Once the play button is visible, progress must read 100.00% and a Save done toast must
        // have been shown.
        assertEquals("100.00%", ((TextView) activity.findViewById(R.id.save_progress_text)).getText().toString());
        assertEquals("Save done", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.share_content_layout).getVisibility());
        // Frames 0 to 8 of the 10-frame source at 2.0X come out as 5 frames, and the first
        // MediaStore insert must carry that path in DATA.
        assertEquals(5, frames(path));
        assertEquals(path, shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Video.Media.DATA));

        play.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // Play opens the saved video with ACTION_VIEW through a content Uri rather than a file
        // Uri.
        assertEquals("content", view.getData().getScheme());

        // The newest save is expected first in StudioInfoProvider's list.
        assertEquals(path, new StudioInfoProvider(activity).getList().get(0).getPath());
        activity.findViewById(R.id.btn_share_whatsapp).performClick();
        // With the target app absent, a share button shows a toast and starts nothing.
        assertEquals("This app is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // After these three installs, each share button must target its own package:
        // btn_share_youtube goes to a_2.e and btn_share_whatsapp to a_2.b. btn_share_ins reaches
        // a_2.a through the copy dialog.
        install(activity, d.a.a.f.a_2.e);
        install(activity, d.a.a.f.a_2.b);
        install(activity, d.a.a.f.a_2.a);
        activity.findViewById(R.id.btn_share_youtube).performClick();
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(d.a.a.f.a_2.e, youtube.getPackage());
        assertTrue(youtube.getStringExtra(Intent.EXTRA_TEXT).startsWith("#AlroLix"));
        activity.findViewById(R.id.btn_share_whatsapp).performClick();
        assertEquals(d.a.a.f.a_2.b, shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.btn_share_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, more.getAction());
        // The more button sends ACTION_SEND with no package, so the system offers the choice of
        // app.
        assertNull(more.getPackage());

        FrameLayout dialog = activity.findViewById(R.id.dialog);
        // The first press of the ins button fills the dialog frame instead of starting an app.
        // Tapping the dialog's background empties the frame, which is checked after 500 ms of
        // looper time.
        activity.findViewById(R.id.btn_share_ins).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.findViewById(R.id.root_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, dialog.getChildCount());
        activity.findViewById(R.id.btn_share_ins).performClick();
        // Copy puts R.string.tags on the clipboard and then starts an intent for package a_2.a.
        dialog.findViewById(R.id.btn_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getString(R.string.tags), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(d.a.a.f.a_2.a, shadowOf(activity).getNextStartedActivity().getPackage());

        // The back arrow finishes this screen and opens VideoActivity.
        activity.findViewById(R.id.gallery_bark).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWhileSavingAsksAndYesStops() throws Exception {
        // A 150-frame source gives a save long enough to press back while it is running.
        m source = new m();
        source.a(TestVideos.make(new File(Environment.getExternalStorageDirectory(), "long.mp4"), 150).getPath());
        v project = new v();
        project.a(new VideoPart(source, 0, 149));
        File out = new File(Environment.getExternalStorageDirectory(), "out.mp4");
        project.a(out.getPath());
        ShareActivity.videoProject = project;
        ShareActivity activity = startSaving(new Intent().putExtra(ShareActivity.CODING_TYPE_KEY, ShareActivity.CODING_TYPE_SPEED)).get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // dialog_right only dismisses the question: the save goes on and the screen must not
        // finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // dialog_left stops the save. After 3000 ms of looper time the screen is finishing, has
        // started no activity and has shown no toast, and the partial output file is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestVideos.await(() -> !out.exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A recorder's callbacks, in order. */
    static class Calls implements s {
        /**
         * Only progress 1000 is recorded, so the list marks the end of progress without logging
         * every step.
         */
        final List<String> calls = new ArrayList<>();

        public void start() {
            calls.add("start");
        }

        public void codingProgress(int progress) {
            if (progress == 1000) {
                calls.add("1000");
            }
        }

        public void stop() {
            calls.add("stop");
        }

        public void onError() {
            calls.add("onError");
        }
    }

    /**
     * One part spanning frames 0 to end, at the given speed, written to VivaMovie/out.mp4 under
     * external storage.
     */
    static v project(String source, int end, float speed) {
        m video = new m();
        video.a(source);
        VideoPart part = new VideoPart(video, 0, end);
        part.setPlaySpeedMultiple(speed);
        v project = new v();
        project.a(part);
        project.a(new File(Environment.getExternalStorageDirectory(), "VivaMovie/out.mp4").getPath());
        return project;
    }

    /** Slow motion doubles the frames; a stopped recorder leaves no file and calls nothing back. */
    @Test
    public void recorderRetimesAndStops() throws Exception {
        // With a 10-frame source, frames 0 to 4 are 5 frames. At 0.5 speed each one lasts twice as
        // long, so 5 × 2 = 10 frames are written.
        String source = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "in.mp4"), 10).getPath();
        v slow = project(source, 4, 0.5f);
        Calls calls = new Calls();
        new h(slow).a(calls);
        TestVideos.await(() -> calls.calls.contains("stop"));
        assertEquals("[start, 1000, stop]", calls.calls.toString());
        assertEquals(10, frames(slow.u()));

        String long150 = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "long.mp4"), 150).getPath();
        v project = project(long150, 149, 1f);
        Calls stopped = new Calls();
        q recorder = new h(project);
        recorder.a(stopped);
        // The call with no arguments is the stop the comment above means. It comes right after the
        // start, so the 150-frame save is cut short and its file must disappear.
        recorder.a();
        TestVideos.await(() -> !new File(project.u()).exists());
        // The sleep and the idle let any late callback reach the main looper, so the check also
        // catches a stop or an error reported after the file is gone.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start]", stopped.calls.toString());
    }

    /**
     * Recreating the screen mid-save stops the first save; the new screen writes the video once.
     * At 1/8 speed the save takes far longer than the recreate, so the first one cannot end first.
     */
    @Test
    public void recreatedScreenSavesOnce() throws Exception {
        String source = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "long.mp4"), 150).getPath();
        ShareActivity.videoProject = project(source, 149, 0.125f);
        ActivityController<ShareActivity> controller = startSaving(new Intent().putExtra(ShareActivity.CODING_TYPE_KEY, ShareActivity.CODING_TYPE_SPEED));
        // recreate destroys the first screen mid-save and builds a new one; the 1200 ms idle
        // repeats startSaving's wait for the new screen.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        View play = controller.get().findViewById(R.id.video_save_done_play);
        TestVideos.await(() -> play.getVisibility() == View.VISIBLE);
        assertEquals(1, ShadowToast.shownToastCount());
        // One toast means only one save finished. 150 frames at 1/8 speed come out as 150 × 8 =
        // 1200.
        assertEquals(1200, frames(ShareActivity.videoProject.u()));
    }

    /** h's failure is retried on w; when w fails too, saving ends with a message. */
    @Test
    public void failedFallbackEndsTheSave() throws Exception {
        ShareActivity.videoProject = project(new File(Environment.getExternalStorageDirectory(), "missing.mp4").getPath(), 4, 1f);
        // An intent with no coding type still starts saving videoProject, and the missing source
        // makes that save fail.
        ShareActivity activity = startSaving(new Intent()).get();
        TestVideos.await(() -> "Save failed".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, back finishes the screen directly.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
