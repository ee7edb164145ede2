// Stand-in for MaterialFilePicker's com.nbsp.materialfilepicker.MaterialFilePicker (builder of the picker).
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

/**
 * Opens the folder chooser FilePickerActivity for a result. The result intent carries the chosen
 * folder's absolute path in the String extra "result_file_path".
 */
public class MaterialFilePicker {
    private Activity activity;
    private int requestCode;
    private boolean hiddenFiles;
    private String path;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The stand-in chooser lists folders only, so there is nothing to filter. */
    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        return this;
    }

    /** Shows hidden folders too. */
    public MaterialFilePicker withHiddenFiles(boolean hiddenFiles) {
        this.hiddenFiles = hiddenFiles;
        return this;
    }

    /** The stand-in chooser has no menu; back closes it. */
    public MaterialFilePicker withCloseMenu(boolean closeMenu) {
        return this;
    }

    /** The folder to open at. */
    public MaterialFilePicker withPath(String path) {
        this.path = path;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_START_PATH, path);
        intent.putExtra(FilePickerActivity.ARG_SHOW_HIDDEN, hiddenFiles);
        activity.startActivityForResult(intent, requestCode);
    }
}
