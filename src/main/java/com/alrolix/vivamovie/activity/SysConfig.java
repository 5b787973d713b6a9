/*
 * Holds app-wide constants and mutable static flags read by the activities: ad slot IDs, the
 * FileProvider authority, locale flags such as isArabic (mirroring back icons) and isChina (gating
 * ads in StudioActivity), and storage path helpers. The flags are plain static fields with no
 * locking.
 */
package com.alrolix.vivamovie.activity;

import android.os.Environment;

import com.alrolix.vivamovie.application.VlogUApplication;

import java.io.File;

import mobi.alriro.ffplayerlib.player.a_2;
import mobi.alriro.lib.sysutillib.b_2;

public class SysConfig {
    public static final String SPLASH_ID = "1";
    public static final String HASHTAG_TAG = "hashtag";

    public static final String NATIVE_BANNER_ID="1";
    public static final String MOPUB_STUDIO="1";
    public static final String FACEBOOK_STUDIO="1";
    public static final String FACEBOOK_GALLERY="1";
    public static final String FACEBOOK_DRAFT_GALLERY="1";
    public static final String FACEBOOK_REVERSE="1";
    public static final String FACEBOOK_WM="1";
    public static final String FACEBOOK_SHARE="1";
    public static final String ADMOIB_STUDIO="1";
    public static final String ADMOIB_GALLERY="1";
    public static final String ADMOIB_DRAFT_GALLERY="1";
    public static final String ADMOIB_MAIN="1";
    public static final String ADMOIB_SHARE="1";
    public static final String APP_ID="1";
    public static final String REWARD_VIDEO_ID="1";

    public static final String ADMOIB_WM="1";
    public static final String SYSCONFIG_TAG="sysconfig";


    /**
     * True when b_2.d on the application context is 480 or less.
     */
    public static boolean isMinScreen() {
        boolean ret = false;
        if (b_2.d(VlogUApplication.context) <= 480) {
            ret = true;
        }

        return ret;
    }

    /**
     * Authority passed to FileProvider.getUriForFile when playing or sharing works; it has to
     * match the provider declared for the app, or that call throws.
     */
    public static final String FILE_PROVIDER = "com.alrolix.vivamovie.fileprovider";

    public static boolean isWorkIsSelest = false;
    public static boolean isDraftIsSelest = false;

    public static boolean WORK_IS_REF = false;
    public static boolean DRAFT_IS_REF = false;


    public static boolean isShowHomeAd = false;

    public static boolean isChina = false;

    public static boolean isArabic = false;
    public static boolean isGermany = false;



    /**
     * Builds the external storage directory path followed by a_2.b, or returns null when there is
     * no such directory.
     */
    public static String getRootPath() {
        File fSD = Environment.getExternalStorageDirectory();
        if (fSD != null) {
            return fSD.getAbsolutePath() + "/" + a_2.b;
        }
        return null;
    }

    /**
     * If getRootPath returns null, string concatenation gives "null/.music/".
     */
    public static String getMusicPath() {
        return getRootPath() + "/.music/";
    }

}
