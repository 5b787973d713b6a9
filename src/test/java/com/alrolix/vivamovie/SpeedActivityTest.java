/*
 * Checks SpeedActivity and the engine model under it. open stores a video the way MainActivity
 * does and waits for the screen to load it; export clicks through the export dialog and returns
 * the ShareActivity intent that ShareActivityTest also uses. The tests cover the seek bar's speed
 * labels and the exported project, play and pause timing, the watermark dialog, the screen closing
 * when no video is stored, and the length rules of m, VideoPart and v.
 */
package com.alrolix.vivamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrolix.vivamovie.activity.ShareActivity;
import com.alrolix.vivamovie.activity.SpeedActivity;
import com.alrolix.vivamovie.view.VideoPlayView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import mobi.alriro.ffplayerlib.core.VideoItemInfo;
import mobi.alriro.ffplayerlib.core.m;
import mobi.alriro.ffplayerlib.core.u;
import mobi.alriro.ffplayerlib.core.v;
import mobi.alriro.ffplayerlib.part.VideoPart;

@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    /** Stores a 10-frame video as MainActivity does and opens the speed screen once it is loaded. */
    static SpeedActivity open() throws Exception {
        File video = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "in.mp4"), 10);
        // Same SharedPreferences file and key that MainActivity writes, holding VideoItemInfo's
        // Gson form, so the screen reads it as a picked video.
        mobi.alriro.lib.sysutillib.a_2.a(RuntimeEnvironment.getApplication(), "Tag", "add_one_video_info_key",
                new Gson().toJson(new VideoItemInfo(video.getPath(), true)));
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        View watermark = ((ViewGroup) activity.findViewById(R.id.video_play_view)).getChildAt(0);
        // The watermark is the first child of the play view. A click listener on it is taken as
        // the sign that loading finished, and later watermark clicks need that listener.
        TestVideos.await(watermark::hasOnClickListeners);
        return activity;
    }

    /** Exports at 1080P and returns the started save screen's intent. */
    static Intent export(SpeedActivity activity) {
        activity.findViewById(R.id.btn_export).performClick();
        // The dialog's buttons sit in the first child of its content view. The last one is
        // clicked, which changeSpeedPlayAndExport checks as u.DPI_1080.
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) buttons.getChildAt(0);
        ((Button) list.getChildAt(list.getChildCount() - 1)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void changeSpeedPlayAndExport() throws Exception {
        SpeedActivity activity = open();
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);
        TextView rate = activity.findViewById(R.id.play_rate_txt);
        seekBar.setProgress(0);
        // Progress 0, 20 and 30 read 1/3.0X, 1.0X and 2.0X; progress 20 is normal speed.
        assertEquals("1/3.0X", rate.getText().toString());
        seekBar.setProgress(20);
        assertEquals("1.0X", rate.getText().toString());
        seekBar.setProgress(30);
        assertEquals("2.0X", rate.getText().toString());
        // The stop-tracking callback is invoked by hand so the 2.0X choice is applied, since
        // setProgress does not call it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        Intent share = export(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(ShareActivity.CODING_TYPE_SPEED, share.getIntExtra(ShareActivity.CODING_TYPE_KEY, 0));
        v project = ShareActivity.videoProject;
        VideoPart part = project.c(0);
        assertEquals(0, part.getStartFrameIndex());
        // The exported part is expected to span frames 0 to 8 of the 10-frame video.
        assertEquals(8, part.getEndFrameIndex());
        assertEquals(2.0f, part.getPlaySpeedMultiple(), 0);
        // 9 frames at 40 each, as engineModelRules shows, make 360 at 1.0X, halved at 2.0X to 180.
        assertEquals(180, project.l());
        assertEquals(u.DPI_1080, project.q());
        File out = new File(project.u());
        // The output goes in VivaMovie under external storage, with a name ending in .mp4.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "VivaMovie"), out.getParentFile());
        assertTrue(out.getName().endsWith(".mp4"));
    }

    @Test
    public void playPauseAndBackToTheStart() throws Exception {
        SpeedActivity activity = open();
        ImageView play = activity.findViewById(R.id.btn_play);
        VideoPlayView view = activity.findViewById(R.id.video_play_view);
        // Playback runs from the start: the first click pauses and shows img_play, and the second
        // resumes and shows img_stop.
        play.performClick();
        assertEquals(R.mipmap.img_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.mipmap.img_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(130));
        // The frame numbers fit one frame per 40 ms. 130 ms reaches frame 3, and a paused 500 ms
        // stays at 3. Another 210 ms reach 3 + 5 = 8, and 40 ms later playback is back at 0.
        assertEquals(3, view.getNowPartFrameNumber());
        play.performClick();
        assertEquals(R.mipmap.img_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, view.getNowPartFrameNumber());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(210));
        assertEquals(8, view.getNowPartFrameNumber());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals(0, view.getNowPartFrameNumber());
    }

    @Test
    public void watermarkDialogRefusesAndAgrees() throws Exception {
        SpeedActivity activity = open();
        View watermark = ((ViewGroup) activity.findViewById(R.id.video_play_view)).getChildAt(0);
        watermark.performClick();
        // txt_cancel_break closes the dialog and keeps the watermark visible; txt_cancel_agree
        // hides the watermark with GONE.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel_break).performClick();
        assertEquals(View.VISIBLE, watermark.getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        watermark.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel_agree).performClick();
        assertEquals(View.GONE, watermark.getVisibility());
    }

    @Test
    public void noStoredVideoClosesTheScreen() {
        // Android goes from a finish in onCreate straight to onDestroy.
        assertTrue(Robolectric.buildActivity(SpeedActivity.class).create().get().isFinishing());
    }

    /** Length in time follows the speed; the project adds its parts; a bad file has no frames. */
    @Test
    public void engineModelRules() throws Exception {
        m source = new m();
        source.a(TestVideos.make(new File(Environment.getExternalStorageDirectory(), "a.mp4"), 10).getPath());
        // For the 10-frame file, l() of m is expected to be 10 and s() to be 1.0.
        assertEquals(10, source.l());
        assertEquals(1.0f, source.s(), 0);
        VideoPart part = new VideoPart(source, 2, 6);
        // Frames 2 to 6 are 5 frames at 40 each, giving 200. At 0.5 speed each frame lasts twice
        // as long, giving 400.
        assertEquals(200, part.getLengthInTime());
        part.setPlaySpeedMultiple(0.5f);
        assertEquals(400, part.getLengthInTime());
        v project = new v();
        project.a(part);
        project.a(new VideoPart(source, 0, 9));
        // The project sums its parts: 400 plus frames 0 to 9, 10 × 40 = 400, gives 800.
        assertEquals(800, project.l());
        m bad = new m();
        bad.a(new File(Environment.getExternalStorageDirectory(), "missing.mp4").getPath());
        // A path with no file behind it gives l() of 0 instead of throwing.
        assertEquals(0, bad.l());
    }
}
