/*
 * A dialog that shows one button per value of u. Picking one sets that resolution and a fresh
 * output path on the project, hands the project to ShareActivity through its static field and
 * opens that screen in speed coding mode.
 */
package com.alrolix.vivamovie.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrolix.vivamovie.R;
import com.alrolix.vivamovie.activity.ShareActivity;
import com.alrolix.vivamovie.utils.StudioInfoProvider;

import java.io.File;

import mobi.alriro.ffplayerlib.core.u;
import mobi.alriro.ffplayerlib.core.v;

/**
 * Offers one button per resolution; a choice sets the project's resolution and a new output file
 * in the save folder, then opens the save screen on the project.
 */
public class VideoQualityDialog2 extends Dialog {

    public VideoQualityDialog2(final Activity activity, final v project, int theme) {
        super(activity, theme);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.choose_quality);
        layout.addView(title);
        for (final u resolution : u.values()) {
            Button button = new Button(activity);
            // The label drops the first four characters of the constant's name and appends P, so a
            // constant named XXXX720 would show as 720P. A name shorter than four characters would
            // throw here.
            button.setText(resolution.name().substring(4) + "P");
            button.setOnClickListener(v -> {
                project.a(resolution);
                // The file name carries the current time in ms, so a choice made at time 1000
                // writes Video_1000.mp4 in the save folder, and each pick gets a new name.
                project.a(new File(StudioInfoProvider.getSaveFolder(), "Video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath());
                // The project travels through this static field rather than through the Intent, so
                // it is set before the screen is started.
                ShareActivity.videoProject = project;
                activity.startActivity(new Intent(activity, ShareActivity.class)
                        .putExtra(ShareActivity.CODING_TYPE_KEY, ShareActivity.CODING_TYPE_SPEED));
                dismiss();
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
