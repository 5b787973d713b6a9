package com.mobi.filebrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrolix.vivamovie.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Browses the folders of external storage. Choosing returns RESULT_OK with the current folder in
 * "data" and the storage root it lies under in "rootPath"; leaving returns nothing.
 */
public class FolderChooser extends Activity {
    private File root;
    private File current;
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_chooser);
        root = Environment.getExternalStorageDirectory();
        pathText = findViewById(R.id.folder_path);
        ListView list = findViewById(R.id.folder_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(new File(current, names.get(position))));
        findViewById(R.id.folder_up).setOnClickListener(v -> {
            // Never above the storage root.
            if (!current.equals(root)) {
                open(current.getParentFile());
            }
        });
        findViewById(R.id.folder_choose).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("data", current.getAbsolutePath())
                    .putExtra("rootPath", root.getAbsolutePath()));
            finish();
        });
        open(root);
    }

    /**
     * Shows the folder's visible subfolders by name; files and hidden folders are not listed.
     */
    private void open(File dir) {
        current = dir;
        pathText.setText(dir.getAbsolutePath());
        names.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        adapter.notifyDataSetChanged();
    }
}
