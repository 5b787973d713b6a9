package com.alrolix.vivamovie.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.alriro.ffplayerlib.core.v;
import mobi.alriro.ffplayerlib.part.VideoPart;
import mobi.alriro.ffplayerlib.player.a_2;
import mobi.alriro.ffplayerlib.player.g_2;

/**
 * Plays a project: keeps its play position (a part and a frame in it) and moves it one frame per
 * tick at the part's frame rate times its speed, with a watermark on top. Drawing the frames is
 * the engine's renderer's work, which is not rebuilt here: this view holds no GPU resource, so
 * releaseGPUResource() and refactorGPUResource() have nothing to do.
 */
public class VideoPlayView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView watermark;
    private final SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
    private v project;
    private g_2 listener;
    private int partIndex;
    private int frame;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            VideoPart part = project.c(partIndex);
            if (frame < part.getEndFrameIndex()) {
                frame++;
            } else if (partIndex < project.w() - 1) {
                partIndex++;
                frame = project.c(partIndex).getStartFrameIndex();
            } else {
                playing = false;
                if (listener != null) {
                    listener.stop();
                }
                return;
            }
            if (listener != null) {
                long now = nowTime();
                listener.playTime(now, formatter.format(new Date(now)));
            }
            schedule();
        }
    };

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        watermark = new TextView(context);
        watermark.setText(a_2.b);
        watermark.setTextColor(Color.WHITE);
        watermark.setBackgroundColor(0x66000000);
        watermark.setPadding(16, 8, 16, 8);
        addView(watermark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setVideoProject(v project) {
        this.project = project;
        partIndex = 0;
        frame = project.c(0).getStartFrameIndex();
    }

    public void setVideoPlayListener(g_2 listener) {
        this.listener = listener;
    }

    public void setWatermarkClickListener(View.OnClickListener listener) {
        watermark.setOnClickListener(listener);
    }

    public void cancelWatermark() {
        watermark.setVisibility(View.GONE);
    }

    public void play() {
        if (project == null || playing) {
            return;
        }
        playing = true;
        schedule();
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
    }

    /** Back to the start, playing on. */
    public void playBack() {
        partIndex = 0;
        frame = project.c(0).getStartFrameIndex();
        play();
    }

    /** The frame of the current part at the play position. */
    public int getNowPartFrameNumber() {
        return frame;
    }

    /** Moves the play position to a frame of the current part. */
    public void setPreviewFrameNumber(int frame) {
        this.frame = frame;
    }

    public void releaseGPUResource() {
    }

    public void refactorGPUResource() {
    }

    /** ms from the project's start, after speed. */
    private long nowTime() {
        long time = 0;
        for (int i = 0; i < partIndex; i++) {
            time += project.c(i).getLengthInTime();
        }
        VideoPart part = project.c(partIndex);
        return time + (frame - part.getStartFrameIndex()) * part.getLengthInTime() / Math.max(1, part.getFrameLength());
    }

    private void schedule() {
        VideoPart part = project.c(partIndex);
        handler.postDelayed(tick, (long) (1000 / (part.getVideoSource().getFrameRate() * part.getPlaySpeedMultiple())));
    }
}
