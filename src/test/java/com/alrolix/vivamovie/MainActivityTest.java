/*
 * Drives MainActivity under Robolectric in three ways. The first test resolves the manifest's
 * launcher entry and checks that its visible texts read Speed, My Studio and Settings, in that
 * order. The second feeds a picked video back to the speed button and checks that it is stored as
 * JSON in SharedPreferences before SpeedActivity starts, then checks where the other two buttons
 * lead. The third checks SysConfig's storage paths and its small-screen flag under a 240dp
 * configuration.
 */
package com.alrolix.vivamovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrolix.vivamovie.activity.MainActivity;
import com.alrolix.vivamovie.activity.SettingActivity;
import com.alrolix.vivamovie.activity.SpeedActivity;
import com.alrolix.vivamovie.activity.StudioActivity;
import com.alrolix.vivamovie.activity.SysConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import mobi.alriro.ffplayerlib.core.VideoItemInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher as the system would and prints what its screen shows. */
    @Test
    public void launcherOpensTheStartScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Asks the package manager for this package's launcher activity, so the component comes
        // from the manifest; get(0) throws if no launcher entry is declared.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen of " + info.activityInfo.name + ":\n" + screen);
        // Newlines are dropped, so the check covers only the visible texts and their order. print
        // walks depth-first, so that order is the layout order.
        assertEquals("[Speed][My Studio][Settings]", screen.toString().replace("\n", ""));
    }

    /**
     * Appends each visible TextView's text in brackets, depth-first. A view that is not VISIBLE,
     * whether INVISIBLE or GONE, is skipped together with its whole subtree, so texts inside a
     * hidden container never appear. Buttons count, since Button extends TextView.
     */
    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void pickedVideoIsStoredAndOpensSpeed() throws Exception {
        File video = TestVideos.make(new File(Environment.getExternalStorageDirectory(), "in.mp4"), 5);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_speed).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // This a_2.a overload returns null when nothing was stored, and the getPath call below
        // then fails instead of comparing paths.
        String json = mobi.alriro.lib.sysutillib.a_2.a(activity, "Tag", "add_one_video_info_key");
        assertEquals(video.getPath(), new Gson().fromJson(json, VideoItemInfo.class).getPath());
        assertEquals(SpeedActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity consumes the intent it returns, so each assertion sees only the
        // activity started by the click just before it.
        activity.findViewById(R.id.btn_studio).performClick();
        assertEquals(StudioActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w240dp-mdpi")
    public void sysConfigPathsAndSmallScreen() {
        // Under w240dp-mdpi the screen is 240 dp wide, and isMinScreen is expected to be true at
        // that width. Both paths hang off VivaMovie under external storage, and the music path
        // keeps its trailing slash.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VivaMovie";
        assertEquals(root, SysConfig.getRootPath());
        assertEquals(root + "/.music/", SysConfig.getMusicPath());
        assertTrue(SysConfig.isMinScreen());
    }
}
