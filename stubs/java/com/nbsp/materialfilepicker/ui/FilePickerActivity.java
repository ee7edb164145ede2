// Stand-in for MaterialFilePicker's com.nbsp.materialfilepicker.ui.FilePickerActivity (the picker screen).
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain folder chooser: the current folder's path, its sub-folders ("..", goes up) and a
 * "选择此目录" button that returns RESULT_OK with the folder's absolute path in "result_file_path".
 */
public class FilePickerActivity extends Activity {
    public static final String RESULT_FILE_PATH = "result_file_path";
    public static final String ARG_START_PATH = "arg_start_path";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    private static final String UP = "..";

    private File current;
    private boolean showHidden;
    private TextView pathView;
    private ArrayAdapter<String> adapter;

    /**
     * Builds the screen in code from a plain ListView and a button, whereas the library's activity
     * uses an AppCompat toolbar and a fragment-based directory list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        pathView.setPadding(pad, pad, pad, pad);
        root.addView(pathView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            open(UP.equals(name) ? current.getParentFile() : new File(current, name));
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button choose = new Button(this);
        choose.setText("选择此目录");
        choose.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, current.getAbsolutePath()));
            finish();
        });
        root.addView(choose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        String start = getIntent().getStringExtra(ARG_START_PATH);
        File dir = start != null ? new File(start) : Environment.getExternalStorageDirectory();
        if (!dir.isDirectory() && dir.getParentFile() != null) {
            dir = dir.getParentFile();
        }
        open(dir);
    }

    private void open(File dir) {
        current = dir;
        pathView.setText(dir.getAbsolutePath());
        List<String> names = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && (showHidden || !child.isHidden())) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        if (dir.getParentFile() != null) {
            names.add(0, UP);
        }
        adapter.clear();
        adapter.addAll(names);
    }
}
