/*
 * The start screen. Its Speed button asks the system for any video, turns the returned Uri into a
 * file path and passes that path, with a true flag, as JSON to mobi.alriro.lib.sysutillib.a_2.a;
 * it then opens SpeedActivity. The studio and settings buttons open their screens directly. On
 * create it also asks for media read access when the first permission of this version's pair is
 * not yet held.
 */
package com.alrolix.vivamovie.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alrolix.vivamovie.R;
import com.google.gson.Gson;

import mobi.alriro.ffplayerlib.core.VideoItemInfo;
import mobi.alriro.lib.activity.FragmentActivityTemplate;

/**
 * The start screen: Speed picks a video and opens the speed screen on it; My Studio and Settings
 * open theirs.
 */
public class MainActivity extends FragmentActivityTemplate {
    /**
     * Ties the picker's result in onActivityResult to the Speed button; results under any other
     * request code are ignored there.
     */
    private static final int PICK_VIDEO = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_speed).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO));
        findViewById(R.id.btn_studio).setOnClickListener(v -> startActivity(new Intent(this, StudioActivity.class)));
        findViewById(R.id.btn_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));

        // From TIRAMISU on, storage access is split into media-type permissions, so the pair
        // requested depends on the version. Only the first entry of the pair is checked below.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime permissions exist only from M on, so below that nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves on another request, a cancelled pick, or a result that carries no Uri.
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // When the Uri yields no path, the flow ends without opening the speed screen.
        String path = toPath(data.getData());
        if (path == null) {
            return;
        }
        mobi.alriro.lib.sysutillib.a_2.a(this, "Tag", "add_one_video_info_key",
                new Gson().toJson(new VideoItemInfo(path, true)));
        startActivity(new Intent(this, SpeedActivity.class));
    }

    /**
     * A file Uri's path, or a content Uri's MediaStore DATA column; null when neither gives one.
     */
    private String toPath(Uri uri) {
        // File Uris carry the path directly; anything else is queried for the MediaStore DATA
        // column, and a null cursor or an empty result gives null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
