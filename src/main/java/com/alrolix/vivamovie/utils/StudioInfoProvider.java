package com.alrolix.vivamovie.utils;

import android.content.Context;

import com.alrolix.vivamovie.activity.SysConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.ffplayerlib.core.VideoItemInfo;
import mobi.alriro.ffplayerlib.player.a_2;

/**
 * The works in the save folder: .mp4 videos and .mp3 audio.
 */
public class StudioInfoProvider {

    public StudioInfoProvider(Context context) {
    }

    /**
     * The save folder: the one chosen in Settings (a_2.c) when set, else SysConfig.getRootPath().
     */
    public static String getSaveFolder() {
        return a_2.c == null || a_2.c.isEmpty() ? SysConfig.getRootPath() : a_2.c;
    }

    /**
     * The save folder's works, newest first.
     */
    public List<VideoItemInfo> getList() {
        List<VideoItemInfo> list = new ArrayList<>();
        File[] files = new File(getSaveFolder()).listFiles(file -> file.isFile()
                && (file.getName().endsWith(".mp4") || file.getName().endsWith(".mp3")));
        if (files == null) {
            return list;
        }
        Arrays.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        for (File file : files) {
            list.add(new VideoItemInfo(file.getAbsolutePath(), file.getName().endsWith(".mp4")));
        }
        return list;
    }

    public void deleteVideoItemInfo(VideoItemInfo info) {
        new File(info.getPath()).delete();
    }
}
