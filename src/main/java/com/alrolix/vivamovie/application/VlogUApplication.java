/*
 * Runs once per process, before any screen. It stores the application context and the low-RAM flag
 * in statics and sets SysConfig's Arabic and China flags from the default locale. It also copies
 * two strings from mobi.alriro.lib.sysutillib.a_2.a into ffplayerlib's a_2.c and a_2.d.
 */
package com.alrolix.vivamovie.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alrolix.vivamovie.activity.SysConfig;

import java.util.Locale;

import mobi.alriro.ffplayerlib.player.a_2;

/**
 * Sets the process-wide flags that the screens read, and restores the save folder chosen in
 * Settings.
 */
public class VlogUApplication extends Application {
    public static Context context;
    public static boolean isLowPhone;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        isLowPhone = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
        Locale locale = Locale.getDefault();
        // Only the language is compared here and only the country below, so for example zh_CN sets
        // isChina but zh_TW does not.
        SysConfig.isArabic = "ar".equals(locale.getLanguage());
        SysConfig.isChina = "CN".equals(locale.getCountry());
        // StudioInfoProvider.getSaveFolder uses a_2.c as the save folder when it is non-empty and
        // falls back to SysConfig.getRootPath() otherwise.
        a_2.c = mobi.alriro.lib.sysutillib.a_2.a(this, "select_folder_save_prefs_name", "select_folder_save_key");
        a_2.d = mobi.alriro.lib.sysutillib.a_2.a(this, "select_folder_save_root_path", "select_folder_save_root_path_key");
    }
}
