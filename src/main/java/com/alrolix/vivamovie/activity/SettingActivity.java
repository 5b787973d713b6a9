/*
 * Runs the settings screen, which shows the current save folder and the app version and offers
 * feedback email, rating, folder selection and external profile links. onCreate wires every row's
 * click handler, gives the titles a medium typeface and then hides several rows. The folder comes
 * back from FolderChooser to onActivityResult under request code 210. It is written to the static
 * fields a_2.c and a_2.d and passed to sysutillib.a_2.a. The hashtag row flips a stored "y"/"n"
 * value and treats a missing value as "y".
 */
package com.alrolix.vivamovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobi.filebrowser.FolderChooser;
import com.alrolix.vivamovie.R;

import mobi.alriro.lib.activity.FragmentActivityTemplate;

public class SettingActivity extends FragmentActivityTemplate {
    /**
     * Kept as a field so the click handler can update the row's selected state.
     */
    private View btnHashtag;
    /**
     * onActivityResult writes to this view, so it relies on onCreate having assigned it.
     */
    TextView pathTxt;

    /**
     * Handles only request code 210 with RESULT_OK. A missing or empty path changes nothing, while
     * rootPath is stored as it comes back, even when null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 210) {
            String path = data.getStringExtra("data");
            String rootPath = data.getStringExtra("rootPath");
            if (null != path && !path.equals("")) {
                mobi.alriro.ffplayerlib.player.a_2.c = path;
                mobi.alriro.ffplayerlib.player.a_2.d = rootPath;
                mobi.alriro.lib.sysutillib.a_2.a(this, "select_folder_save_prefs_name",
                        "select_folder_save_key", path);
                mobi.alriro.lib.sysutillib.a_2.a(this, "select_folder_save_root_path",
                        "select_folder_save_root_path_key", rootPath);
                pathTxt.setText(path);
            }
        }
    }

    /**
     * Every id passed here must be a TextView in activity_setting, or the cast throws.
     */
    private void setTextFace(int id) {
        ((TextView) findViewById(id)).setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // For Arabic, the back arrow is replaced with a horizontally mirrored copy.
        if (SysConfig.isArabic) {
            setScaleBack();
        }

        findViewById(R.id.btn_set_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        // These are the titles that get the medium sans-serif typeface; a new title row needs its
        // id added here.
        int[] ids = {
                R.id.setting_text,
                R.id.txt_general,
                R.id.title_txt_hashtag,
                R.id.title_txt_feedback,
                R.id.title_txt_rate,
                R.id.title_txt_path,
                R.id.txt_follow_us,
                R.id.title_txt_youtube,
                R.id.title_txt_instagram,
                R.id.txt_others,
                R.id.title_txt_version,
        };

        for (int id : ids) {
            setTextFace(id);
        }


        pathTxt = findViewById(R.id.txt_path);
        // With no folder chosen, the display falls back to the external storage root plus a_2.b.
        // The fallback is only shown, never stored.
        String path = mobi.alriro.ffplayerlib.player.a_2.c;
        if (null == path || path.equals("")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + mobi.alriro.ffplayerlib.player.a_2.b;
        }

        pathTxt.setText(path);

        TextView versionTxt = findViewById(R.id.txt_version);
        versionTxt.setText(getVersion());

        findViewById(R.id.btn_instagram_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When d.a.a.g.a_2.a returns true, it first tries an intent bound to one app
                // package. If starting that throws, the same link opens in any handler. Otherwise
                // it goes straight to the generic view intent.
                if (d.a.a.g.a_2.a(SettingActivity.this)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://instagram.com/_u/sample_account"));
                        // setPackage limits resolution to that single package, so startActivity
                        // throws when the package is absent, and the catch then retries without
                        // it.
                        intent.setPackage("com.instagram.android");
                        startActivity(intent);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://instagram.com/_u/sample_account");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } else {

                    Uri uri = Uri.parse("http://instagram.com/_u/sample_account");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);


                }
            }
        });

        findViewById(R.id.btn_youtube_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same two-step pattern as the row above, gated on d.a.a.g.a_2.b.
                if (d.a.a.g.a_2.b(SettingActivity.this)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID/featured?disable_polymer=1"));
                        intent.setPackage("com.google.android.youtube");
                        startActivity(intent);
                    } catch (Exception e) {

                        Uri uri = Uri.parse("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID/featured?disable_polymer=1");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    }
                } else {

                    Uri uri = Uri.parse("https://www.youtube.com/channel/SAMPLE_CHANNEL_ID/featured?disable_polymer=1");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }

            }
        });


        findViewById(R.id.btn_rate_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobi.alriro.lib.rate.b_2.d(SettingActivity.this);
            }
        });

        findViewById(R.id.btn_feedback_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMailFeedback(SettingActivity.this);
            }
        });

        btnHashtag = findViewById(R.id.btn_hashtag_ll);
        btnHashtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null stored value counts as "y", so the first tap stores "n" and deselects the
                // row.
                String hashtag = mobi.alriro.lib.sysutillib.a_2.a(SettingActivity.this, SysConfig.SYSCONFIG_TAG, SysConfig.HASHTAG_TAG);
                if (null == hashtag || "y".equals(hashtag)) {
                    mobi.alriro.lib.sysutillib.a_2.a(SettingActivity.this, SysConfig.SYSCONFIG_TAG, SysConfig.HASHTAG_TAG, "n");
                    btnHashtag.setSelected(false);
                } else {
                    mobi.alriro.lib.sysutillib.a_2.a(SettingActivity.this, SysConfig.SYSCONFIG_TAG, SysConfig.HASHTAG_TAG, "y");
                    btnHashtag.setSelected(true);
                }
            }
        });

        findViewById(R.id.btn_save_path_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingActivity.this, FolderChooser.class);
                startActivityForResult(i, 210);
            }
        });

        // Applies the same null-as-"y" rule at startup and writes a missing value back as "y", so
        // the stored and shown states match.
        String hashtag = mobi.alriro.lib.sysutillib.a_2.a(SettingActivity.this, SysConfig.SYSCONFIG_TAG, SysConfig.HASHTAG_TAG);
        if (null == hashtag || "y".equals(hashtag)) {
            mobi.alriro.lib.sysutillib.a_2.a(SettingActivity.this, SysConfig.SYSCONFIG_TAG, SysConfig.HASHTAG_TAG, "y");
            btnHashtag.setSelected(true);
        } else {
            btnHashtag.setSelected(false);
        }

        // Visibility is set after the handlers are attached, and a GONE row keeps its listener but
        // can't be tapped.
        if (SysConfig.isChina){
            findViewById(R.id.txt_general).setVisibility(View.GONE);
            findViewById(R.id.txt_others).setVisibility(View.GONE);
            findViewById(R.id.line1).setVisibility(View.GONE);
        }
        // These rows are hidden in every case, so their click handlers above can't be reached from
        // this layout.
        findViewById(R.id.btn_hashtag_ll).setVisibility(View.GONE);
        findViewById(R.id.txt_follow_us).setVisibility(View.GONE);
        findViewById(R.id.btn_youtube_ll).setVisibility(View.GONE);
        findViewById(R.id.btn_instagram_ll).setVisibility(View.GONE);
        findViewById(R.id.line2).setVisibility(View.GONE);






        mobi.alriro.lib.sysutillib.a_2.a(this,"SETTING_RED_DOT","SETTING_RED_DOT_KEY", true);



    }

    /**
     * Mirrors img_back horizontally. Scaling x by -1 flips the image around x=0, and postTranslate
     * by the width shifts it back into view. For a 48 px wide bitmap, x=0 maps to 0 then 48, and
     * x=48 maps to -48 then 0.
     */
    private void setScaleBack() {
        ImageView imageviewBack = findViewById(R.id.setting_back);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_back);
        // The output has the source's size and config, so the flipped drawing fills it exactly.
        Bitmap output = Bitmap.createBitmap(
                (bitmap.getWidth()),
                (bitmap.getHeight()),
                bitmap.getConfig());
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        matrix.postTranslate(bitmap.getWidth(), 0);
        canvas.drawBitmap(bitmap, matrix, paint);
        imageviewBack.setImageBitmap(output);
    }

    /**
     * Builds the text as a_2.b, a space and versionName, or returns an empty string if the package
     * lookup fails.
     */
    private String getVersion() {
        String version = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
                    0);
            version = mobi.alriro.ffplayerlib.player.a_2.b + " " + pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Static so other screens can open the same feedback chooser. The message/rfc822 type limits
     * the chooser to email-capable apps, and any Throwable is printed and ignored.
     */
    public static void toMailFeedback(Activity activity) {
        try {
            Intent myIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            String[] mailto = {"feedback@mail.example"};
            String[] mailcc = new String[0];
            myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mailto);
            myIntent.putExtra(android.content.Intent.EXTRA_CC, mailcc);
            myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to " + mobi.alriro.ffplayerlib.player.a_2.b);
            myIntent.setType("message/rfc822");
            activity.startActivity(Intent.createChooser(myIntent, "Choose Email Client"));

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like toMailFeedback, but it adds a prefilled body asking for the user's language and catches
     * only Exception.
     */
    private void toMailLocalization() {
        try {
            Intent myIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            String[] mailto = {"feedback@mail.example"};
            String[] mailcc = new String[0];
            myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mailto);
            myIntent.putExtra(android.content.Intent.EXTRA_CC, mailcc);
            myIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I would like to help you translate the My Movie. Please contact me. Language:\n");
            myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Localization to " + mobi.alriro.ffplayerlib.player.a_2.b);
            myIntent.setType("message/rfc822");
            startActivity(Intent.createChooser(myIntent, "Choose Email Client"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
