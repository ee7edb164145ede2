/*
 * Logs each stage a download passes through, from the request to the end of the task, with the
 * task's id and URL, and at the end its status and byte counts. One shared instance is handed out
 * by getImpl, and the private constructor keeps it the only one.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.zenlelia.wcgd.pvs.utils.LogUtils;

/**
 * FileDownloader's global monitor (set in MainActivity.onCreate): logs the life of every download
 * task.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {

    private static final String TAG = "GlobalMonitor";

    private static final GlobalMonitor INSTANCE = new GlobalMonitor();

    public static FileDownloadMonitor.IMonitor getImpl() {
        return INSTANCE;
    }

    private GlobalMonitor() {
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        // This callback fires for a batch, so it logs the task count and whether the tasks run one
        // after another, not a single task.
        LogUtils.iTag(TAG, "onRequestStart count", count, "serial", serial);
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
        LogUtils.iTag(TAG, "onRequestStart", task.getId(), task.getUrl());
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        LogUtils.iTag(TAG, "onTaskBegin", task.getId(), task.getUrl());
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        LogUtils.iTag(TAG, "onTaskStarted", task.getId(), task.getUrl());
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        LogUtils.iTag(TAG, "onTaskOver", task.getId(), task.getStatus(), task.getSmallFileSoFarBytes(),
                task.getSmallFileTotalBytes());
    }
}
