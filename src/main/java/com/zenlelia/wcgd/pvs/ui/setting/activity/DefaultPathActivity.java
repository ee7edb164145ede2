/*
 * Shows and changes the default download directory stored under SP_DEFAULT_DOWNLOAD_PATH.
 * initEventAndData loads the saved value, or PATH_DOWNLOAD_VIDEO when none is saved. changePath
 * asks for write permission and then opens a directory picker at that path. onActivityResult
 * stores and displays the picked folder. A FileObserver on the external storage root is created in
 * onCreate and stopped in onDestroy.
 */
package com.zenlelia.wcgd.pvs.ui.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.SimpleActivity;
import com.zenlelia.wcgd.pvs.utils.SPUtils;

import java.io.File;

public class DefaultPathActivity extends SimpleActivity {
    @BindView(R.id.btRight)
    Button btRight;
    @BindView(R.id.tvPath)
    TextView tvPath;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Created at most once per activity instance; its events are only printed.
     */
    private FileObserver mFileObserver;
    /**
     * The directory currently shown; changePath opens the picker here and onActivityResult
     * replaces it.
     */
    String path;
    @Override
    protected int getLayout() {
        return R.layout.activity_default_path;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mFileObserver == null) {
            // This local path is the storage root and shadows the field of the same name.
            String path = Environment.getExternalStorageDirectory().getPath();
            mFileObserver = new SDCardFileObserver(path);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mFileObserver) {
            mFileObserver.stopWatching();
        }
    }
    @Override
    protected void initEventAndData() {
        tvName.setText(getString(R.string.setting_default_path_title));
        btRight.setText(getString(R.string.setting_default_path_select));
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
        // directory.
        path = SPUtils.getInstance().getString(MConstants.SP_DEFAULT_DOWNLOAD_PATH);
        if (TextUtils.isEmpty(path)){
            path = MConstants.PATH_DOWNLOAD_VIDEO;
        }
        tvPath.setText(getString(R.string.setting_default_path,path));
    }




    @OnClick(R.id.btRight)
    void  changePath(){
        // The request emits a single granted flag; a refusal does nothing and opens no picker.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        File file = new File(path);
                        // The preference is written only when the folder had to be created, so an
                        // existing default folder is not saved here.
                        if (!file.exists()){
                            file.mkdirs();
                            SPUtils.getInstance().put(MConstants.SP_DEFAULT_DOWNLOAD_PATH,path);
                        }
                        // Starts the picker at the current path; its answer arrives in
                        // onActivityResult under SELECT_FILE_PATH_IMPORT.
                        new MaterialFilePicker()
                                .withActivity(this)
                                .withRequestCode(MConstants.SELECT_FILE_PATH_IMPORT)
                                .withFilterDirectories(true)
                                .withHiddenFiles(true) // Show hidden files and folders
                                .withCloseMenu(true)
                                .withPath(path)
                                .start();
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker or another request code leaves path and the
        // preference unchanged.
        if (requestCode == MConstants.SELECT_FILE_PATH_IMPORT && resultCode == Activity.RESULT_OK) {
            String filePath = data.getStringExtra("result_file_path");
            File file = new File(filePath);
            // If a file was picked, its folder is used; for example "/storage/x/clip.mp4" becomes
            // "/storage/x".
            if (!file.isDirectory()){
                filePath= file.getParent();
            }
            // The field path follows the choice, so the next picker opens at it.
            path = filePath;
            SPUtils.getInstance().put(MConstants.SP_DEFAULT_DOWNLOAD_PATH,filePath);
            tvPath.setText(getString(R.string.setting_default_path,filePath));
        }
    }

    @OnClick(R.id.iv_back)
    void  close(){
        finish();
    }


    /**
     * Prints access, modify, open and delete events for whatever path it was built on, and ignores
     * every other kind.
     */
    public class SDCardFileObserver extends FileObserver {
        public SDCardFileObserver(String path) {
            super(path);
        }

        public SDCardFileObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            // Masking with ALL_EVENTS drops flag bits outside the event set, such as the one
            // marking a directory, so a directory open still matches OPEN.
            int flags =event & FileObserver.ALL_EVENTS;
            switch (flags) {
                case FileObserver.ACCESS: // 被访问
                    System.out.println("event: 文件或目录被访问, path: " + path);
                    break;
                case FileObserver.MODIFY: // 被修改
                    System.out.println("event: 文件或目录被修改, path: " + path);
                    break;
                case FileObserver.OPEN: // 打开
                    System.out.println("event: 文件或目录被打开, path: " + path);
                    break;
                case FileObserver.DELETE: // 删除
                    System.out.println("event: 文件或目录被删除, path: " + path);
                    break;
                default : // 以上四项的之外其他类型
                    // 只处理上面四种类型的事件
                    break;
            }
        }
    }
}
