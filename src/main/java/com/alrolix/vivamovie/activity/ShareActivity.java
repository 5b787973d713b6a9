/*
 * Shows the progress of saving the static project to a file, then offers playback and sharing of
 * the result, with a native ad placed over a preview while saving runs. onCreate finds the views
 * and wires the back and share buttons; the first onResume sizes the ad area and, after 1200 ms,
 * replaces the latest draft memento with the project and then calls coding on the main handler.
 * coding hands the recorder a callback that updates the progress text, shows the ad on the first
 * progress report, and on stop reveals the share area and play button and adds the file to
 * MediaStore; on error it retries with w unless the recorder already was one. A non-null recorder
 * marks a save in progress, so the back key and back button open a cancel dialog instead of
 * leaving. onDestroy stops any running save and, for reverse or speed coding, releases the
 * project's sources.
 */
package com.alrolix.vivamovie.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.alrolix.vivamovie.R;
import com.alrolix.vivamovie.application.VlogUApplication;
import com.alrolix.vivamovie.dialog.CustomDialog;
import com.alrolix.vivamovie.widgets.SaveProgressWidget;
import com.alrolix.vivamovie.widgets.TagDialog;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.alriro.ffplayerlib.core.h;
import mobi.alriro.ffplayerlib.core.q;
import mobi.alriro.ffplayerlib.core.s;
import mobi.alriro.ffplayerlib.core.u;
import mobi.alriro.ffplayerlib.core.v;
import mobi.alriro.ffplayerlib.core.w;
import mobi.alriro.ffplayerlib.core.x;
import mobi.alriro.ffplayerlib.core.z;
import mobi.alriro.ffplayerlib.mementos.ProjectDraftHolder;
import mobi.alriro.ffplayerlib.part.AudioPart;
import mobi.alriro.ffplayerlib.part.VideoPart;
import mobi.alriro.ffplayerlib.resource.VideoSticker;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.instatextview.textview.AndroidBug5497Workaround;
import mobi.alriro.lib.sysutillib.c_2;

public class ShareActivity extends FragmentActivityTemplate {

    /**
     * Static, so the caller sets it before starting this activity and it outlives any one
     * instance. click and release return early when it is null. coding, the tag copy and the play
     * button use it without a check.
     */
    public static v videoProject;

    private LinearLayout llAdd;

    /**
     * Intent extra that selects codeType, defaulting to CODING_TYPE_EDIT_VIDEO. Only edit-video
     * goes back to VideoActivity on leaving, only reverse and speed release the project on
     * destroy, and only video-to-MP3 hides the second share layout and saves as audio.
     */
    public static final String CODING_TYPE_KEY = "coding_type_key";
    public static final int CODING_TYPE_EDIT_VIDEO = 1;
    public static final int CODING_TYPE_REVERSE = 2;
    public static final int CODING_TYPE_VIDEO_TO_MP3 = 3;
    public static final int CODING_TYPE_SPEED = 4;

    /**
     * Created in onCreate, acquired in every onResume and released in onPause, so the screen stays
     * on only while this screen is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * True until the end of the first onResume. That first resume starts the save; later resumes
     * only redisplay the ad.
     */
    private boolean isCreate = true;
    private SaveProgressWidget saveProgress;
    /**
     * Non-null while a save runs. It is set to null when saving stops, when the fallback also
     * fails, when the user cancels, and in onDestroy, and the back handlers read it to choose
     * between the cancel dialog and leaving.
     */
    private q recorder;
    private TextView processText;
    private TextView saveDoneText;
    private TextView saveProText;
    private ImageView play;
    /**
     * Runs the delayed close after a cancel and the delayed save start. Tasks posted to it check
     * isDestroyActivity because onDestroy does not clear it.
     */
    private Handler handler = new Handler();
    private DecimalFormat df = new DecimalFormat("#0.0");
    private int codeType = CODING_TYPE_EDIT_VIDEO;
    private long start;
    private FrameLayout dialogLayout;
    private TagDialog tagDialog;
    /**
     * Passed back to VideoActivity under "project_type_key" when this screen returns there.
     */
    private int projectType = 5;
    private ImageView adPreview;
    private FrameLayout adLayout;
    private FrameLayout adView;
    /**
     * Checked before each stage of the delayed save start, so a screen closed during the wait
     * never begins encoding.
     */
    private boolean isDestroyActivity = false;
    private Handler handlerAd = new Handler();
    //广告是否已展示
    private boolean isShowAd;
    //原生广告
    private g.a.a.a.a.a_2 shareNativeAD;
    private View shareContent;
    /**
     * Last share target pressed; each share button sets it before calling click.
     */
    private ShareType type;
    /**
     * 返回提示弹框
     */
    protected void dialogCancel(){
        // Confirmation shown when the user leaves while a save runs. The right button only closes
        // the dialog and the save continues.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setNoContent(getResources().getString(R.string.share_exit_is_save));
        customDialog.setDelete(getResources().getString(R.string.cancel));
        customDialog.setCancel(getResources().getString(R.string.yes));
        customDialog.getTitle().setVisibility(View.GONE);
        customDialog.getContent().setVisibility(View.GONE);
        customDialog.getNoContent().setVisibility(View.VISIBLE);
        customDialog.show();
        customDialog.setOnClickCancelAndDeleteListener(new CustomDialog.OnClickCancelAndDeleteListener() {
            @Override
            public void onClickLeft(View v) {
                //停止保存
                if (recorder != null){
                    // Stops the running save. Clearing the field afterwards makes later back
                    // presses leave directly instead of reopening this dialog.
                    recorder.a();
                }
                recorder = null;
                customDialog.dismiss();
                showProcessDialog();
                // The process dialog stays up for 3000 ms before the screen closes. finish is
                // called first, and then VideoActivity is started from the finishing activity with
                // is_share_back set, for edit-video coding only.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProcessDialog();
                        ShareActivity.this.finish();
                        //如果是从videoPart过来的
                        if (codeType == CODING_TYPE_EDIT_VIDEO){
                            Intent intent = new Intent(ShareActivity.this, VideoActivity.class);
                            intent.putExtra("project_type_key",projectType);
                            intent.putExtra("is_share_back",true);
                            startActivity(intent);
                        }

                    }
                },3000);
            }

            @Override
            public void onClickRight(View v) {
                customDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the file-browser helper; this activity handles none itself.
        com.mobi.filebrowser.e.a_2.a().a(this, requestCode, resultCode, data);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        //阿语处理
        if(SysConfig.isArabic){
           // Replaces the back icon with a mirrored copy for the right-to-left layout.
           setScaleBack();
        }


        Intent intent = getIntent();
        codeType = intent.getIntExtra(CODING_TYPE_KEY,CODING_TYPE_EDIT_VIDEO);
        if (intent != null){
            projectType = intent.getIntExtra("project_type_key",5);
        }
        shareNativeAD = g.a.a.a.a.b_2.a(ShareActivity.this).b();

        // FULL_WAKE_LOCK with a fixed tag; it is only created here and is first acquired in
        // onResume.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.FULL_WAKE_LOCK, "Screen Lock");
        saveProgress = findViewById(R.id.save_progress_widget);
        adPreview = findViewById(R.id.ad_preview);

        shareContent = findViewById(R.id.share_content_layout);
        processText = findViewById(R.id.process_text);
        // Outside China the path text is white on a drawable background, and stop hides it once
        // saving ends.
        if(!SysConfig.isChina){
            processText.setTextColor(Color.WHITE);
            processText.setBackgroundResource(R.drawable.shape_share_path_text_bg);
        }

        saveDoneText = findViewById(R.id.txt_save_done);
        saveProText = findViewById(R.id.save_progress_text);
        TextView shareText = findViewById(R.id.text_share);

        play = findViewById(R.id.video_save_done_play);
        dialogLayout = findViewById(R.id.dialog);
        adLayout = findViewById(R.id.ad_layout);
        adView = findViewById(R.id.ad_view);
        llAdd = findViewById(R.id.ll_add);

        // Returning true consumes every touch on the path text, so touches do not reach the views
        // beneath it.
        processText.setOnTouchListener((v, event) -> true);

        // While a save runs this opens the cancel dialog. Otherwise it finishes and reopens
        // VideoActivity with the project type for every codeType, unlike the back key, which
        // reopens it only for edit-video.
        findViewById(R.id.gallery_bark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder != null){
                    dialogCancel();
                }else {
                    ShareActivity.this.finish();
                    Intent intent = new Intent(ShareActivity.this, VideoActivity.class);
                    intent.putExtra("project_type_key",projectType);
                    startActivity(intent);
                }
            }
        });
        // The four share buttons differ only in the ShareType they store. No button here sets
        // WEICHAT, WEIBO or YOUKU.
        findViewById(R.id.btn_share_youtube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ShareType.YOUTUBE;
                click(type);
            }
        });
        findViewById(R.id.btn_share_ins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ShareType.INSTAGRAM;
                click(type);
            }
        });
        findViewById(R.id.btn_share_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ShareType.WHATSAPP;
                click(type);
            }
        });
        findViewById(R.id.btn_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = ShareType.MORE;
                click(type);
            }
        });
        //如果是国内则隐藏第二个分享布局
        if(SysConfig.isChina || codeType == CODING_TYPE_VIDEO_TO_MP3){
            findViewById(R.id.abroad_share_layout).setVisibility(View.GONE);
        }


        //解决弹框，遮挡键盘问题
        AndroidBug5497Workaround.assistActivity(this);

        Log.e("TAG", "AD广告 开始加载Facebook分享页广告");
        // The preview stays visible until showAd fades it out.
        adPreview.setVisibility(View.VISIBLE);

        if (videoProject != null) {
            int srcCount = 0;
            if (videoProject.z() != null) {
                srcCount = videoProject.z().size();
            }
            int fxCount = videoProject.o();

            for (VideoPart videoPart : videoProject.v()) {
                videoPart.getVideoPartFilters().getVideoFilter();
                if (videoPart.getStartFrameIndex() == 0) {
                    videoPart.getEndFrameIndex();
                    videoPart.getVideoSource().l();
                }
            }
            videoProject.F();
            Long duration = videoProject.l();
            //视频时长，时长为视频时长，单位:ms
            if (duration > 30 * 1000) {
                if (duration > 1 * 60 * 1000) {
                    if (duration > 3 * 60 * 1000) {
                        if (duration < 8 * 60 * 1000) {
                        } else if (duration == 8 * 60 * 1000) {
                        } else {
                        }
                    }
                }
            }
            u resolution = videoProject.q();
            if (resolution == u.DPI_320 || resolution == u.DPI_480 || resolution == u.DPI_720) {
            }else if(resolution == u.DPI_1080){
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before anything else so that tasks already posted to handler see it and stop. Only
        // handlerAd has its callbacks removed here. A save still running is stopped.
        isDestroyActivity = true;
        handlerAd.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (recorder != null) {
            recorder.a();
        }
        recorder = null;
        //倒序或调速编码后释放资源
        // A configuration change keeps them for the recreated screen.
        if((codeType == CODING_TYPE_REVERSE || codeType == CODING_TYPE_SPEED) && !isChangingConfigurations()){
            release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a save, back opens the cancel dialog. Otherwise, for reverse, speed or MP3 coding
        // it finishes at once. For edit-video it first closes an open tag dialog, so a second back
        // press is needed to leave and return to VideoActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(recorder != null){
                //当前是在编码状态
                dialogCancel();
            }else {
                //当前是非编码状态
                //处理视频编辑页和视频裁剪，变速，倒序回页面问题
                if(codeType != CODING_TYPE_EDIT_VIDEO){
                    isDestroyActivity = true;
                    finish();
                    return false;
                }
                if(tagDialog!=null){
                    removeTag();
                }else {

                    isDestroyActivity = true;
                    finish();
                    Intent intent = new Intent(ShareActivity.this, VideoActivity.class);
                    intent.putExtra("project_type_key",projectType);
                    startActivity(intent);
                }
            }
        }
        return false;
    }

    /**
     * Targets handled by click. WEICHAT, WEIBO and YOUKU have cases there but no button in this
     * class.
     */
    private enum ShareType{
        YOUTUBE,
        INSTAGRAM,
        WHATSAPP,
        MORE,
        WEICHAT,
        WEIBO,
        YOUKU,
    }

    private void addTag(){
        // The tag view is built only once. Pressing again while it exists, including during its
        // closing delay, does nothing.
        if(tagDialog == null){
            tagDialog = new TagDialog(ShareActivity.this);
            dialogLayout.addView(tagDialog);
            tagDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.root_dialog:
                            removeTag();
                            break;
                        // Copy puts tagDialog.getTag() on the clipboard, then makes the same share
                        // call as the Instagram case with hashtags off, and then closes the
                        // dialog.
                        case R.id.btn_dialog_copy:
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText("share_ins", tagDialog.getTag()));
                            } else {
                                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(tagDialog.getTag());
                            }
                            d.a.a.g.a_2.a(ShareActivity.this, d.a.a.f.a_2.a, "", "",videoProject.u());
                            removeTag();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
    /**
     * The view is removed and the field cleared only after getDelay() ms, so the end animation can
     * play. Until then tagDialog stays non-null and addTag does nothing.
     */
    private void removeTag(){
        if(tagDialog != null){
            tagDialog.endAnimation();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogLayout.removeView(tagDialog);
                    tagDialog = null;
                }
            }, tagDialog.getDelay());
        }
    }

    /**
     * Every target except MORE passes the value of videoProject.u(), which the code uses as the
     * output file path, to d.a.a.g.a_2.a with a different constant. YOUTUBE also passes a fixed
     * hashtag string.
     */
    private void click(ShareType type){
        if (videoProject == null) {
            return;
        }
        switch (type){
            case YOUTUBE:
                d.a.a.g.a_2.a(this,d.a.a.f.a_2.e,"","#AlroLix #videoshop #VivaVideo #Musical.ly #followme",videoProject.u());
                break;
            case INSTAGRAM:
                // With hashtags on (null counts as "y", as in Settings) the tag dialog comes first,
                // and its copy button shares.
                String hashtag = mobi.alriro.lib.sysutillib.a_2.a(this, SysConfig.SYSCONFIG_TAG, SysConfig.HASHTAG_TAG);
                if (null == hashtag || "y".equals(hashtag)) {
                    addTag();
                } else {
                    d.a.a.g.a_2.a(this,d.a.a.f.a_2.a,"","",videoProject.u());
                }
                break;
            case WHATSAPP:
                d.a.a.g.a_2.a(this,d.a.a.f.a_2.b,"","",videoProject.u());
                break;
            case WEICHAT:
                d.a.a.g.a_2.a(this,d.a.a.f.a_2.d,"","",videoProject.u());
                break;
            case WEIBO:
                d.a.a.g.a_2.a(this,d.a.a.f.a_2.c,"","",videoProject.u());
                break;
            case YOUKU:
                d.a.a.g.a_2.a(this,d.a.a.f.a_2.f,"","",videoProject.u());
                break;
            case MORE:
                // MORE sends the file through a FileProvider content URI with read permission
                // granted. getUriForFile throws IllegalArgumentException for a path outside the
                // provider's roots, and startActivity throws when no app accepts the intent; both
                // land in the catch, are printed, and show nothing to the user.
                Uri videoUri;
                try {
                    videoUri = FileProvider.getUriForFile(ShareActivity.this, SysConfig.FILE_PROVIDER, new File(videoProject.u()));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * Draws img_back flipped left to right onto a new bitmap of the same size and config. The
     * scale maps x to -x, and the translate adds the width back, so for a width of 48 the pixel at
     * x=0 lands at 48 and the one at 48 lands at 0.
     */
    private void setScaleBack(){


        ImageView imageView  = findViewById(R.id.share_back);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.img_back);

        Bitmap newbmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas cv = new Canvas(newbmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix m = new Matrix();
        m.setScale(-1, 1); //水平翻转
        m.postTranslate(bitmap.getWidth(), 0);
        cv.drawBitmap(bitmap, m, paint);
        imageView.setImageBitmap(newbmp);

    }


    /**
     * Chooses the recorder by API level: h from LOLLIPOP, x from JELLY_BEAN_MR2, otherwise w. An
     * existing recorder is kept, which is what lets onError's fallback run. An exception while
     * building leaves recorder null, and one from recorder.a leaves it set; both are only printed.
     */
    private void coding() {

        try {
            if (recorder == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    recorder = new h(videoProject);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    recorder = new x(videoProject);
                } else {
                    recorder = new w(videoProject);
                }
            }
            recorder.a(new s() {

                // Start time for the logged recorder duration, separate from the field start that
                // stop uses to measure the save.
                long sTime;

                @Override
                public void start() {
                    start = System.currentTimeMillis();
                    saveProgress.start();
                    saveProText.setText("0.0%");
                    sTime = System.currentTimeMillis();
                    if (processText != null&&videoProject!=null){
                        processText.setText("Save to : "+videoProject.u());
                    }
                }

                @Override
                public void codingProgress(int videoPts) {
                    saveProgress.setProgress(videoPts);
                    float sp = videoPts / 1000f*100f;
                    BigDecimal bg = new BigDecimal(sp);
                    float f1 = bg.setScale(2, BigDecimal.ROUND_UP).floatValue();
                    saveProText.setText(String.format(Locale.US,"%.2f",f1)+"%");
                    //显示广告
                    if (!isShowAd) {
                        isShowAd = !isShowAd;
                        showAd();
                    }
                }

                @Override
                public void stop() {
                    Log.i("MyData", "Recorder Time : "+(System.currentTimeMillis() - sTime));
                    Toast.makeText(VlogUApplication.context,R.string.save_done,Toast.LENGTH_LONG).show();
                    if(!SysConfig.isChina){
                        processText.setVisibility(View.GONE);
                    }
                    saveProText.setVisibility(View.GONE);
                    saveProgress.stop();
                    shareContent.setVisibility(View.VISIBLE);
                    play.setVisibility(View.VISIBLE);
                    play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                            if (videoProject.u() != null) {
                                final File saveFile = new File(videoProject.u());
                                try {
                                    Uri saveUri = FileProvider.getUriForFile(ShareActivity.this, SysConfig.FILE_PROVIDER, saveFile);
                                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                                        saveUri = Uri.fromFile(saveFile);
                                    }
                                    videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    if(codeType == CODING_TYPE_VIDEO_TO_MP3){
                                        videoIntent.setDataAndType(saveUri, "audio/*");
                                    }else {
                                        videoIntent.setDataAndType(saveUri, "video/*");
                                    }
                                    ShareActivity.this.startActivity(videoIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // The done text and the MediaStore entry are handled only when the output path
                    // is non-empty. In China the done text is hidden rather than filled in.
                    if(!videoProject.u().isEmpty()){
                        if(SysConfig.isChina){
                            saveDoneText.setVisibility(View.GONE);
                        }else {
                            saveDoneText.setText("Save to ："+videoProject.u());
                        }
                        // The file is added to MediaStore's video collection, or its audio one for
                        // MP3, so galleries list it. DURATION is the project length in ms. A
                        // failure here is only logged and does not stop the done state.
                        try {//通知Gallery刷新
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Video.Media.DATA, videoProject.u());
                            values.put(MediaStore.Video.Media.DURATION,videoProject.l());
                            if(codeType == CODING_TYPE_VIDEO_TO_MP3){
                                //声音格式
                                values.put(MediaStore.Video.Media.MIME_TYPE,"audio/mp3");
                            }else {
                                //视频格式
                                values.put(MediaStore.Video.Media.MIME_TYPE,"video/mp4");
                            }
                            getContentResolver().insert(codeType == CODING_TYPE_VIDEO_TO_MP3
                                    ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        long saveDur = System.currentTimeMillis() - start;
                        if (saveDur > 1 * 60 * 1000) {
                            if (saveDur > 3 * 60 * 1000) {
                                if (saveDur < 8 * 60 * 1000) {
                                } else if (saveDur == 8 * 60 * 1000) {
                                } else {
                                }
                            }
                        }

                    }
                    recorder = null;
                }

                @Override
                public void onError() {
                    Log.i("MyData", "recorder  onError");
                    // On an encoder error the recorder is replaced with w and encoding restarts.
                    // coding keeps a non-null recorder as it is, so the retry runs on w whatever
                    // the API level. When w fails too, saving ends and the failure is shown.
                    if (recorder instanceof w) {
                        recorder = null;
                        Toast.makeText(VlogUApplication.context, R.string.save_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                    recorder = new w(videoProject);
                    coding();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放资源，方法是循环遍历工程的最初的视频文件并让每个边view释放
     * 然后把源视频清除干净
     */
    private void release(){
        if (videoProject == null){
            return;
        }
        List<z> videos = new ArrayList<>();
        for (VideoPart videoPart:videoProject.v()){
            if (videos.indexOf(videoPart.getVideoSource())>=0){
                continue;
            }
            videos.add(videoPart.getVideoSource());
        }
        for (z videoSource:videos){
            videoSource.E();
        }
        videoProject.v().clear();
        if (videoProject.o()>0){
            for (mobi.alriro.ffplayerlib.core.b_2 fxTrack:videoProject.n()){
                if(fxTrack.a() != null && fxTrack.a().size()>0){
                    AudioPart audioPart = (AudioPart) fxTrack.a().get(0);
                    audioPart.getAudioSource().p();
                }
            }
            videoProject.n().clear();
        }
        if(videoProject.z() != null){
            if(videoProject.z().size() > 0){
                for (VideoSticker sticker : videoProject.z()){
                    sticker.release();
                }
            }
            videoProject.z().clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //解锁
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        shareNativeAD.g();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired without a timeout on every resume; onPause is what ends it.
        wakeLock.acquire();
        if (isCreate) {

            // The base height comes from b_2.b(this). When b_2.a(this) is true, b_2.a(this, 50) is
            // subtracted and also used as the bottom margin, and the ad area gets 420/800 of the
            // result. A base of 1600 gives 840; with 150 subtracted, 1450 × 420 / 800.0 = 761.25,
            // which the cast truncates to 761.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();
            int height = mobi.alriro.lib.sysutillib.b_2.b(this);
            if (mobi.alriro.lib.sysutillib.b_2.a(this)) {
                height = height - mobi.alriro.lib.sysutillib.b_2.a(this, 50);
                params.bottomMargin = mobi.alriro.lib.sysutillib.b_2.a(this, 50);
            }
            params.height = (int) (height * 420 / 800.0F);
            adLayout.setLayoutParams(params);

            // After 1200 ms the latest draft memento is replaced with the project. Its completion
            // posts to handler, so dismissProcessDialog and coding run on handler's thread, and
            // each of the three steps stops if the activity is being destroyed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyActivity) {
                        return;
                    }
                    ProjectDraftHolder.ReplaceLatestMemento(videoProject, new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyActivity) {
                                return;
                            }
                            handler.post(()->{
                                dismissProcessDialog();
                                if (isDestroyActivity) {
                                    return;
                                }
                                coding();
                                });
                        }
                    });
                }
            }, 1200);
        } else {
            // Later resumes only show the ad again, after 200 ms, through handlerAd, whose tasks
            // onDestroy removes.
            handlerAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            }, 200);
        }
        isCreate = false;
    }

    /**
     * 展示原生广告，未加载时先加载再展示
     */
    public void showAd() {
        if (c_2.a(this)) {
            if (shareNativeAD.d()) {
                shareNativeAD.a(ShareActivity.this, adView);
            } else {
                shareNativeAD.a(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if(!ShareActivity.this.isDestroyed()){
                            shareNativeAD.a(ShareActivity.this, adView);
                        }
                        shareNativeAD.a(null);
                    }
                });
                if (shareNativeAD.c()) {
                    shareNativeAD.g();
                }
            }
            Animation animation = AnimationUtils.loadAnimation(ShareActivity.this, R.anim.hide_anim);
            adPreview.clearAnimation();
            adPreview.startAnimation(animation);
            adPreview.setVisibility(View.GONE);
        }
    }

}
