package com.mobi.filebrowser.e;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Receives the results that screens forward and keeps the document tree that the user granted
 * for its own request.
 */
public class a_2 {
    public static final int REQUEST_TREE = 211;
    private static a_2 instance;
    private Uri treeUri;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /**
     * Acts only on REQUEST_TREE with a granted tree: takes the persistable permission and
     * remembers the tree.
     */
    public void a(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TREE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        treeUri = data.getData();
        activity.getContentResolver().takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
