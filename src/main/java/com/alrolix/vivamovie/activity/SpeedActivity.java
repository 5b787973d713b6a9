/*
 * Previews one stored video at an adjustable playback speed and offers an export dialog. onCreate
 * reads a single JSON-encoded VideoItemInfo, builds the views and a screen wake lock, and finishes
 * at once if nothing is stored. The first onResume starts runLoad, which builds a v project on a
 * background thread and then posts initPlayer to the main thread to attach a background and the
 * project to the play view. The seek bar picks a speed that is applied to the loaded VideoPart
 * only when dragging ends. pause and play swap the button icon and rebind its click listener, so
 * one button toggles between them.
 */
package com.alrolix.vivamovie.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrolix.vivamovie.R;
import com.alrolix.vivamovie.application.VlogUApplication;
import com.alrolix.vivamovie.view.VideoPlayView;
import com.alrolix.vivamovie.widgets.CancelWatermarkDialog;
import com.alrolix.vivamovie.widgets.VideoControlView;
import com.alrolix.vivamovie.widgets.VideoQualityDialog2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.ffplayerlib.core.VideoItemInfo;
import mobi.alriro.ffplayerlib.core.m;
import mobi.alriro.ffplayerlib.core.v;
import mobi.alriro.ffplayerlib.part.VideoPart;
import mobi.alriro.ffplayerlib.player.g_2;
import mobi.alriro.ffplayerlib.resource.BackgroundRes;
import mobi.alriro.ffplayerlib.resource.BlurBackgroundRes;
import mobi.alriro.ffplayerlib.resource.ColorBackgroundRes;
import mobi.alriro.ffplayerlib.tools.VideoReverse;
import mobi.alriro.lib.activity.FragmentActivityTemplate;

public class SpeedActivity extends FragmentActivityTemplate {
    /**
     * True until the first onResume; it decides whether that resume starts loading or only
     * rebuilds GPU resources.
     */
    private boolean isCreate = true;
    private VideoPlayView playView;

    private VideoPart videoPart;

    private v videoProject;

    private View exportButton;

    private ImageView playImage;

    private TextView playRateText;

    private VideoControlView videoControlView;

    private SeekBar seekBar;

    private Handler handler = new Handler();

    private SimpleDateFormat formatter;

    /**
     * Written on every seek bar change but pushed to videoPart only in onStopTrackingTouch.
     */
    private float speed = 1.0f;

    private PowerManager.WakeLock wakeLock;

    private boolean iscreateAD = true;


    /**
     * Scales a frame number by lengthInTime/frameLength, and SimpleDateFormat treats the number as
     * milliseconds; e.g. frame 50 of 100 with a length of 4000 gives 2000, shown as "00:02.00".
     */
    private String formatTime(int number) {
        double time = (float) number / videoPart.getFrameLength() * videoPart.getLengthInTime();
        return formatter.format(time);
    }

    private void initView() {

        playView = findViewById(R.id.video_play_view);
        playImage = findViewById(R.id.btn_play);
        // This first listener only pauses; pause() and play() later replace it with the opposite
        // action.
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });

        exportButton = findViewById(R.id.btn_export);
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
                // Playback is paused before the quality dialog takes the project, so the preview
                // does not run behind the dialog.
                new VideoQualityDialog2(SpeedActivity.this, videoProject, R.style.dialog).show();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        videoControlView = findViewById(R.id.video_control_view);

        playRateText = findViewById(R.id.play_rate_txt);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 20 gives slow speeds and 20 or more gives fast ones: f=10 gives
                // s=(20-10+10)/10=2.0, so speed is 0.5 and the label is "1/2.0X"; f=0 gives 1/3;
                // f=20 gives 1.0X; f=30 gives 2.0X.
                int f = seekBar.getProgress();
                if (f < 20) {
                    float s = (20 - f + 10.0f) / 10.0f;
                    speed = 1.0f / s;
                    playRateText.setText("1/" + s + "X");
                } else {
                    speed = (f - 20 + 10.0f) / 10.0f;
                    playRateText.setText(speed + "X");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // videoPart is set only after the background load; a drag that ends before then
                // leaves the chosen speed in the field alone.
                if (videoPart == null) {
                    return;
                }
                // The view is paused before the part's speed changes, then asked to preview the
                // frame it is currently on.
                pause();
                videoPart.setPlaySpeedMultiple(speed);

                int partNumber = playView.getNowPartFrameNumber();
                playView.setPreviewFrameNumber(partNumber);
            }
        });

        // Used only by formatTime.
        formatter = new SimpleDateFormat("mm:ss.SS");
    }

    /**
     * Runs on the main thread, posted by runLoad after the project has parts; it locks on the
     * project and rechecks the fields, because onDestroy may null them in the meantime.
     */
    private void initPlayer() {
        if (videoProject == null) {
            return;
        }
        synchronized (videoProject) {

            if (videoProject == null) {
                finish();
                return;
            }
            if (playView == null) {
                finish();
                return;
            }
            // A project with no parts (w() of 0) is left unattached.
            if (videoProject.w() == 0) {
                return;
            }

            BackgroundRes backgroundRes;

            // When y() is not yet positive, it is seeded from the first part's source value s().
            if (videoProject.y() <= 0.0f && videoProject.w() > 0) {
                videoProject.b(videoProject.c(0).getVideoSource().s());
            }

            // Low-end phones get a plain black background; other phones get a blurred one.
            if (VlogUApplication.isLowPhone) {
                ColorBackgroundRes colorBackgroundRes = new ColorBackgroundRes();
                colorBackgroundRes.setColor(Color.BLACK);
                backgroundRes = colorBackgroundRes;
            } else {
                backgroundRes = new BlurBackgroundRes();
            }
            videoProject.a(backgroundRes);

            playView.setVideoProject(videoProject);

            // When playback stops, playBack is called on the view; progress callbacks are ignored.
            playView.setVideoPlayListener(new g_2() {
                @Override
                public void stop() {
                    if (playView != null) {
                        playView.playBack();
                    }
                }

                @Override
                public void playTime(long nowTime, String label) {

                }
            });


            // Tapping the watermark opens a dialog; agreeing removes the watermark, and any click
            // on the dialog closes it.
            playView.setWatermarkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CancelWatermarkDialog dialog = new CancelWatermarkDialog(SpeedActivity.this, R.style.dialog);
                    dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (v.getId() == R.id.txt_cancel_agree) {    //点击了同意
                                    playView.cancelWatermark();
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                if (v.getId() == R.id.txt_cancel_break) {    //点击了拒绝
                                    dialog.dismiss();
                                }
                                // Closes the dialog for any other clicked view as well.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                    });
                    dialog.show();

                }
            });
        }
    }

    /**
     * Creates the project if needed, opens the path as a source, and wraps frames 0 to
     * source.l()-2 as a part. The boolean passed to the source is whether b_2.d reports at least
     * 1080.
     */
    private VideoPart loadVideo(VideoItemInfo videoItemInfo) {
        if (videoProject == null) {
            videoProject = new v();
        }
        m source = new m();
        source.a(mobi.alriro.lib.sysutillib.b_2.d(SpeedActivity.this) >= 1080);
        source.a(videoItemInfo.getPath());
        VideoPart part = new VideoPart(source, 0, source.l() - 2);
        videoPart = part;

        // The field is copied to a local first because onDestroy on the main thread may null it.
        v project = videoProject;
        if (project != null) {
            project.a(part);
        }
        return videoPart;
    }

    /**
     * Loading runs off the main thread: a new project replaces the field, is set to REVERSE mode
     * and gets one part per selected item. G() is called on it before initPlayer is posted back
     * through the handler.
     */
    private void runLoad() {
        new Thread() {
            @Override
            public void run() {
                v project = new v();
                videoProject = project;
                project.a(VideoReverse.f_2.REVERSE);
                if (selectPaths == null)
                    return;
                for (VideoItemInfo add : selectPaths) {
                    loadVideo(add);
                }

                // Read once: onDestroy may clear the field while this thread runs.
                project = videoProject;
                if (project == null) {
                    return;
                }
                if (project.w() == 0) {
                    return;
                }

                project.G();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initPlayer();
                    }
                });
            }
        }.start();
    }

    /**
     * Holds at most one item, filled in onCreate.
     */
    private List<VideoItemInfo> selectPaths;

    /**
     * Draws the icon into a new bitmap of the same size and config. Scaling by -1 flips it across
     * x=0, and translating by the width shifts it back into view; with width 48, x=0 maps to 48
     * and x=48 maps to 0.
     */
    private void setScaleBack() {
        ImageView backBtnIV = findViewById(R.id.speed_back);
        Bitmap back = BitmapFactory.decodeResource(getResources(), R.mipmap.img_back);
        Bitmap bitmapBack = Bitmap.createBitmap(back.getWidth(), back.getHeight(), back.getConfig());
        Canvas canvasBack = new Canvas(bitmapBack);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix matrixBack = new Matrix();
        // mirror the back icon horizontally for right-to-left layouts
        matrixBack.setScale(-1, 1);
        matrixBack.postTranslate(back.getWidth(), 0);
        canvasBack.drawBitmap(back, matrixBack, paint);
        backBtnIV.setImageBitmap(bitmapBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed);

        if(SysConfig.isArabic) {
            setScaleBack();
        }


        selectPaths = new ArrayList<>();
        Gson gson = new Gson();
        // At most one item is read. When none is stored, the activity finishes before initView and
        // before the wake lock is created. Android then goes straight to onDestroy, so onResume
        // and onPause never touch the unset fields.
        String json = mobi.alriro.lib.sysutillib.a_2.a(this, "Tag", "add_one_video_info_key");
        if (json != null) {
            // Gson parses the stored JSON straight into a VideoItemInfo.
            VideoItemInfo videoItemInfo = gson.fromJson(json, VideoItemInfo.class);
            selectPaths.add(videoItemInfo);
        }



        if (selectPaths.size() == 0) {
            finish();
            return;
        }

        initView();

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on while the preview runs; it is acquired in each
        // onResume and released in each onPause.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "Screen Lock");


    }

    @Override
    protected void onDestroy() {
        // Stopping the view and nulling both fields lets the loading thread and initPlayer see
        // null and stop early.
        super.onDestroy();
        if (playView != null) {
            playView.stop();
        }
        playView = null;
        videoProject = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
        // GPU resources freed here are rebuilt by refactorGPUResource on later resumes.
        playView.releaseGPUResource();
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume loads the video; later resumes only restore the GPU state released
        // in onPause.
        if (isCreate) {
            playView.setVisibility(View.VISIBLE);
            runLoad();
        } else {
            playView.refactorGPUResource();
        }
        isCreate = false;

        wakeLock.acquire();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shows the play icon and rebinds the button so that the next tap calls play().
     */
    public void pause() {
        if (playView != null) {
            playView.pause();
        }
        playImage.setImageResource(R.mipmap.img_play);
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /**
     * Mirror of pause(): shows the stop icon and rebinds the button so that the next tap pauses.
     */
    public void play() {
        if (playView != null) {
            playView.play();
        }
        if (playImage == null)
            return;
        playImage.setImageResource(R.mipmap.img_stop);
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
    }

}
