/*
 * Shows download tasks as list rows, each with a name, a time, a size, a selection checkbox and an
 * animated progress button, and plays a finished file through PlayLocalVideoListener when its row
 * is tapped. setBinder registers the adapter with a DownloadService binder, which then pushes
 * progress through refresh, the task list through refreshData and deletions through removeTask.
 * Each bean keeps the button last bound for it along with its row position, and
 * changeProgressButtonUI uses both to redraw only the row still showing that bean. The uiStatus
 * stored on each bean decides the button's text, its state and what a tap on it does.
 */
package com.zenlelia.wcgd.pvs.ui.download.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.db.DownLoadBean;
import com.zenlelia.wcgd.pvs.service.DownloadService;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.AnimDownloadProgressButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends BaseQuickAdapter<DownLoadBean, BaseViewHolder> implements DownloadService.OnRefreshDownloadUIListener {
    /**
     * When true, every row shows its checkbox. It is toggled by showCheck, which then redraws all
     * rows.
     */
    private boolean showCheck = false;
    private PlayLocalVideoListener mPlayListener;
    /**
     * Holds the beans the user has ticked. Membership is tested with contains and remove, so it
     * relies on DownLoadBean equality. The selection survives row recycling until unCheck clears
     * it.
     */
    private List<DownLoadBean> checks = new ArrayList<>();
    private DownloadService.DownloadBinder mBinder;
    /**
     * Cleared by stopChangeUI and set again by startUpdateUI. While it is false, refresh callbacks
     * from the service redraw nothing.
     */
    private boolean isRefreshUI = true;

    public DownloadAdapter() {
        super(R.layout.item_download);
    }

    public interface PlayLocalVideoListener {
        void playLocalVideo(String file);

    }

    public void setListener(PlayLocalVideoListener listener) {
        mPlayListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DownLoadBean item) {
        // Both positions are stored on the bean so that changeProgressButtonUI can later compare
        // them against the button's tag.
        item.setItemPosition(holder.getLayoutPosition());
        item.setAdapterPosition(holder.getAdapterPosition());
        final CheckBox checkBox = holder.getView(R.id.cbCheck);
        RelativeLayout rlTitle = holder.getView(R.id.rl_itme_down);
        checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        // Detach the recycled view's old listener before restoring the check state
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checks.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    checks.add(item);
                } else {
                    checks.remove(item);
                }
            }
        });
        holder.setText(R.id.tvTitle, item.getName());
        // Shows only the first 19 characters of the time tag.
        holder.setText(R.id.tvDesc, item.getTimeTag().substring(0, 19));
        int size = item.getVideoSize();
        // Megabytes with up to two decimals. For example, 2,500,000 shows "2.5MB" and 999,999
        // shows "1MB".
        double mb = size / 1000000.0;
        DecimalFormat df = new DecimalFormat("0.##");
        String megabytes = df.format(mb);
        // A zero size shows an empty label rather than "0MB".
        if (size == 0) {
            holder.setText(R.id.tv_size, "");
        } else {
            holder.setText(R.id.tv_size, megabytes + "MB");
        }
        //点击播放本地视频
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback needs uiStatus 0 and a progress of at least 100. Any other combination
                // only shows the not-finished toast.
                if (item.getUiStatus() == 0 && item.getRealProgress() >= 100) {
                    String playPath = item.getFileName();
                    if (mPlayListener != null) {
                        mPlayListener.playLocalVideo(playPath);
                    }
                } else {
                    ToastUtils.showLong("视频未下载完成");
                }
            }
        });
        final AnimDownloadProgressButton btDown = holder.getView(R.id.btDown);
        // The tag holds the layout position the button was bound for. A recycled button gets a new
        // tag, so changeProgressButtonUI drops progress for a bean the button no longer shows.
        btDown.setTag(holder.getLayoutPosition());
        item.setButton(btDown);
        changeProgressButtonUI(item);
    }

    /**
     * Redraws a bean's button from its uiStatus and real progress, then rewires the tap handler.
     * Status 0 shows 完成 at 100 or more and 暂停 below that. Status 1 that reaches 100 is turned into
     * 0, shown as 完成 and stopped through the binder; below 100 it shows the percentage. Status 2
     * shows 队列中, and a negative status is drawn as downloading with state 1. The button state is
     * then copied back into uiStatus, so the bean and the button agree after every call.
     */
    private void changeProgressButtonUI(final DownLoadBean item) {
        final AnimDownloadProgressButton progressButton = item.getButton();
        if (progressButton == null) {
            return;
        }
        String mTag = progressButton.getTag().toString();
        // Skips the redraw when the button has since been rebound to another row, for example a
        // bean at position 3 whose button now has the tag "7".
        if (!String.valueOf(item.getItemPosition()).equals(mTag)) {
            return;
        }
        progressButton.setProgress(item.getRealProgress());
        if (item.getUiStatus() > -1) {
            if (item.getUiStatus() == 0) {
                if (progressButton.getProgress() >= 100.0f) {
                    progressButton.setCurrentText("完成");
                } else {
                    progressButton.setCurrentText("暂停");
                }
            } else if (item.getUiStatus() == 1) {
                if (progressButton.getProgress() >= 100) {
                    item.setUiStatus(0);
                    progressButton.setCurrentText("完成");
                    if (mBinder != null) {
                        mBinder.stopTask(item);
                    }

                } else {
                    progressButton.setProgressText("", progressButton.getProgress());
                }
            } else if (item.getUiStatus() == 2) {
                progressButton.setCurrentText("队列中");
            }
            progressButton.setState(item.getUiStatus());
        } else {
            progressButton.setProgressText("", progressButton.getProgress());
            progressButton.setState(1);
        }
        item.setUiStatus(progressButton.getState());
        // A tap does nothing once progress is at least 100, or when no binder is set. From status
        // 0, the task starts and moves to status 1 if the binder allows another task; otherwise it
        // is marked queued with status 2. From any other status, the task is paused in
        // FileDownloader by its task number, stopped in the binder and set to 0. The button is
        // then redrawn from the new status.
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressButton.getProgress() >= 100.0f) {
                    return;
                }
                if (mBinder != null) {
                    if (item.getUiStatus() == 0) {
                        if (mBinder.allowAddTask()) {
                            LogUtils.i(TAG, "下载状态+1下载中");
                            mBinder.startTask(item);
                            item.setUiStatus(1);
                        } else {
                            LogUtils.i(TAG, "下载状态+2");
                            item.setUiStatus(2);
                        }

                    } else {
                        LogUtils.i(TAG, "下载状态+3暂停");
                        item.setUiStatus(0);
                        int taskNum = item.getTaskNum();
                        FileDownloader.getImpl().pause(taskNum);
                        mBinder.stopTask(item);
                    }
                    changeProgressButtonUI(item);
                }
            }
        });
    }

    public void showCheck(boolean checkVisible) {
        showCheck = checkVisible;
        notifyDataSetChanged();
    }


    @Override
    public void refresh(DownLoadBean dataOrExceptionBean, int taskId) {
        if (isRefreshUI) {
            DownLoadBean bean = getData().get(taskId);
            changeProgressButtonUI(bean);
        }
    }

    @Override
    public void refreshData(List<DownLoadBean> datas) {
        // Fills the adapter only while it is empty and the list is not null; once rows exist,
        // later lists are ignored, and startUpdateUI is the way to reload them.
        if (getData().size() > 0 || datas == null) {
            return;
        }
        setNewData(datas);
    }

    @Override
    public void removeTask(List<DownLoadBean> lists, int taskId, int position) {
        // Removes every bean found in lists and then redraws all rows.
        getData().removeAll(lists);
        notifyDataSetChanged();
    }

    public void setBinder(DownloadService.DownloadBinder binder) {
        mBinder = binder;
        // Registering the adapter as the binder's listener is what causes refresh, refreshData and
        // removeTask to be called.
        if (mBinder != null) {
            mBinder.setListener(this);
        }
    }

    public void startUpdateUI() {
        // Does nothing without a binder or when the binder holds no tasks, so in that case refresh
        // stays off after stopChangeUI.
        if (mBinder != null && mBinder.getAllDownloadTaskSize() > 0) {
            isRefreshUI = true;
            setNewData(mBinder.getAllDownloadTask());
        }
    }

    public void stopChangeUI() {
        isRefreshUI = false;
    }

    public List<DownLoadBean> getChecks() {
        return checks;
    }

    public void unCheck() {
        checks.clear();
        notifyDataSetChanged();
    }
}
