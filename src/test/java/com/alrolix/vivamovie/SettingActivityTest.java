/*
 * Checks SettingActivity and the FolderChooser it opens. The save-path flow starts the chooser for
 * a result and walks it into a folder. It then feeds the result back by hand and expects the new
 * path on screen and in a_2.c and a_2.d, and again after the application's onCreate runs with both
 * cleared. Other tests cover leaving the chooser with back, the rate, feedback and back buttons,
 * the mirrored back arrow under Arabic, and the chooser's listing and navigation rules.
 */
package com.alrolix.vivamovie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolix.vivamovie.activity.SettingActivity;
import com.alrolix.vivamovie.activity.SysConfig;
import com.alrolix.vivamovie.application.VlogUApplication;
import com.mobi.filebrowser.FolderChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import mobi.alriro.ffplayerlib.player.a_2;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Robolectric's external storage directory; every folder the tests create and every expected
     * path is built under it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void savePathIsChosenKeptAndRestoredAtStart() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView path = activity.findViewById(R.id.txt_path);
        // Before any choice, the shown path is the storage root plus /VivaMovie, the same root
        // SysConfig reports in MainActivityTest.
        assertEquals(root.getAbsolutePath() + "/VivaMovie", path.getText().toString());
        assertEquals("VivaMovie 1.0", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());

        new File(root, "Movies/Mine").mkdirs();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_save_path_ll).performClick();
        // The chooser is built from the very intent the button started, so it receives whatever
        // extras the setting screen put there.
        Intent open = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FolderChooser.class.getName(), open.getComponent().getClassName());
        FolderChooser chooser = Robolectric.buildActivity(FolderChooser.class, open).setup().get();
        ListView list = chooser.findViewById(R.id.folder_list);
        // Two clicks on the first entry are expected to enter Movies at the root and then Mine
        // inside it; choose then returns that folder.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.folder_choose).performClick();
        // Robolectric does not pass results between activities, so the chooser's result code and
        // intent are delivered to the setting screen by hand.
        shadow.receiveResult(open, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        String chosen = new File(root, "Movies/Mine").getAbsolutePath();
        assertEquals(chosen, path.getText().toString());
        assertEquals(chosen, a_2.c);
        assertEquals(root.getAbsolutePath(), a_2.d);
        // Clearing both fields and rerunning the application's onCreate shows that onCreate
        // restores the choice, as it would on a restart.
        a_2.c = null;
        a_2.d = null;
        ((VlogUApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(chosen, a_2.c);
        assertEquals(root.getAbsolutePath(), a_2.d);
    }

    @Test
    public void leavingTheChooserChangesNothing() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        activity.findViewById(R.id.btn_save_path_ll).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        FolderChooser chooser = Robolectric.buildActivity(FolderChooser.class, open).setup().get();
        // Back must leave RESULT_CANCELED; delivering that result must leave a_2.c null and the
        // shown path at its default.
        chooser.onBackPressed();
        shadowOf(activity).receiveResult(open, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
        assertNull(a_2.c);
        assertEquals(root.getAbsolutePath() + "/VivaMovie", ((TextView) activity.findViewById(R.id.txt_path)).getText().toString());
    }

    @Test
    public void rateFeedbackAndBack() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_rate_ll).performClick();
        // Rate opens this package's store page through a market URI.
        assertEquals("market://details?id=com.alrolix.vivamovie", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_feedback_ll).performClick();
        // Feedback wraps an e-mail intent in a chooser; the inner intent is read back from
        // EXTRA_INTENT to check the recipient and the subject.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback to VivaMovie", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.btn_set_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ar")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void arabicMirrorsTheBackArrow() {
        // The ar qualifier sets the locale before the activity starts, and SysConfig.isArabic is
        // expected to follow it.
        assertTrue(SysConfig.isArabic);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Native graphics mode gives the decoded drawable its real pixels, which the alpha checks
        // below need.
        Bitmap back = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.setting_back)).getDrawable()).getBitmap();
        // The arrow points left, so its wide end, drawn right, is drawn left once mirrored.
        int w = back.getWidth();
        // getPixel returns ARGB, so >>> 24 keeps the alpha byte. For a 48 px bitmap the points are
        // (13, 11), expected opaque, and (35, 11), expected clear. y is also scaled by the width,
        // so the bitmap is taken to be square.
        assertNotEquals(0, back.getPixel(w * 13 / 48, w * 11 / 48) >>> 24);
        assertEquals(0, back.getPixel(w * 35 / 48, w * 11 / 48) >>> 24);
    }

    /** The chooser lists visible folders by name, goes in and up, and never above the root. */
    @Test
    public void folderChooserRules() {
        new File(root, "b").mkdirs();
        new File(root, "A/inner").mkdirs();
        // The dot folder must not be listed, and A comes before b, in name order.
        new File(root, ".hidden").mkdirs();
        FolderChooser chooser = Robolectric.buildActivity(FolderChooser.class).setup().get();
        ListView list = chooser.findViewById(R.id.folder_list);
        TextView path = chooser.findViewById(R.id.folder_path);
        assertEquals("[A, b]", names(list));
        // Up at the starting folder leaves the shown path at the storage root.
        chooser.findViewById(R.id.folder_up).performClick();
        assertEquals(root.getAbsolutePath(), path.getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals("[inner]", names(list));
        chooser.findViewById(R.id.folder_up).performClick();
        assertEquals("[A, b]", names(list));
    }

    /**
     * Joins the adapter's items with ", " inside brackets, the same form as List.toString, so
     * expected lists read like [A, b].
     */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
        }
        return "[" + out + "]";
    }
}
