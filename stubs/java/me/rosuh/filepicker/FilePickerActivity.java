// Stand-in for AndroidFilePicker 0.x-x (me.rosuh:AndroidFilePicker): the screen listing files to pick one from.
package me.rosuh.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerManager;

/**
 * Lists the folders and files of the root path (the custom root, or external storage when there is none or it
 * cannot be read); a folder opens, ".." goes up (not above the root), a file is the choice: it is saved for
 * FilePickerManager.obtainData() and the screen finishes with RESULT_OK. Back finishes with RESULT_CANCELED.
 */
public class FilePickerActivity extends Activity {

    public static final String EXTRA_ROOT_PATH = "root_path";
    public static final String EXTRA_STORAGE_NAME = "storage_name";

    private File root;
    private final List<File> entries = new ArrayList<>();
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String rootPath = getIntent().getStringExtra(EXTRA_ROOT_PATH);
        root = rootPath != null ? new File(rootPath) : null;
        if (root == null || !root.isDirectory() || root.listFiles() == null) {
            root = Environment.getExternalStorageDirectory();
        }
        String storageName = getIntent().getStringExtra(EXTRA_STORAGE_NAME);
        setTitle(storageName != null ? storageName : "文件");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(position));
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        open(root);
    }

    private void open(File dir) {
        pathView.setText(dir.getAbsolutePath());
        entries.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isHidden()) {
                    entries.add(f);
                }
            }
        }
        Collections.sort(entries, Comparator.comparing((File f) -> !f.isDirectory())
                .thenComparing(f -> f.getName().toLowerCase()));
        adapter.clear();
        for (File f : entries) {
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
        if (!dir.equals(root)) {
            entries.add(0, dir.getParentFile());
            adapter.insert("..", 0);
        }
    }

    private void onEntryClick(int position) {
        File f = entries.get(position);
        if (f.isDirectory()) {
            open(f);
        } else {
            FilePickerManager.saveData(Arrays.asList(f.getAbsolutePath()));
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
