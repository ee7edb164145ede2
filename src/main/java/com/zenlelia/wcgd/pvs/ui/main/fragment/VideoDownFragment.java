/*
 * Lists download tasks from a bound download service, with the same edit mode as the message list
 * for deleting checked tasks or clearing all. The presenter binds the service and returns the
 * binder through bindDownloadService, which hands it to the adapter. The adapter's UI updates
 * start on resume, on refresh and when the tab is shown, and stop when it is hidden. A download
 * request saved in shared preferences is parsed and passed to the presenter at setup, and finished
 * files are played through playLocalVideo.
 */
package com.zenlelia.wcgd.pvs.ui.main.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.decoration.DefaultItemDecoration;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videoHistory.HVideoDownloadView;
import com.zenlelia.wcgd.pvs.module.bean.MQmessageBean;
import com.zenlelia.wcgd.pvs.presenter.HVideoDownloadPresenter;
import com.zenlelia.wcgd.pvs.service.DownloadService;
import com.zenlelia.wcgd.pvs.ui.download.adapter.DownloadAdapter;
import com.zenlelia.wcgd.pvs.ui.main.activity.LocalVideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.SPUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDownFragment extends RootFragment<HVideoDownloadPresenter> implements HVideoDownloadView.View, DownloadAdapter.PlayLocalVideoListener {

    public final static String TAG = "VideoDownFragmentTAG";
    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.cbEdit)
    CheckBox cbEdit;

    @BindView(R.id.tvOperate)
    TextView tvOperate;

    @BindView(R.id.swip_refresh)
    SwipeRefreshLayout swipeRefresh;

    DownloadAdapter adapter;

    /**
     * Created on first use in operate and reused for later prompts.
     */
    AlertDialog.Builder builder;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_down_video;
    }

    @Override
    protected void initEventAndData() {
        // The adapter is created before binding starts, because bindDownloadService drops the
        // binder while adapter is null.
        adapter = new DownloadAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.color_eaeaea)));
        rvList.setAdapter(adapter);
        mPresenter.bindDownloadService(getActivity());
        // A row tap only shows a toast; playback goes through playLocalVideo.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showLong("打开视频");
            }
        });
        adapter.setListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh loads no list: it redraws, rebinds the service and restarts the
                // adapter's updates, then hides the spinner at once.
                adapter.notifyDataSetChanged();
                mPresenter.bindDownloadService(getActivity());
                adapter.startUpdateUI();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        // A saved download request is handed to the presenter; a null or empty value skips it.
        String request = SPUtils.getInstance().getString(MConstants.SP_DOWN_MSG);
        if ((request == null)||(request.equals(""))){
            return;
        }else {
            MQmessageBean mQmessageBean = SPUtils.getInstance().convertJson2Bean(request, MQmessageBean.class);
            mPresenter.upDataDown(mQmessageBean);
        }

    }

    @OnCheckedChanged(R.id.cbEdit)
    void changeEdit() {
        if (cbEdit.isChecked()) {
            cbEdit.setText(getString(R.string.d_video_complete));
            tvOperate.setText(getString(R.string.d_video_delete));
            adapter.unCheck();
        } else {
            cbEdit.setText(getString(R.string.d_video_edit));
            tvOperate.setText(getString(R.string.d_video_empty));
        }
        adapter.showCheck(cbEdit.isChecked());
    }

    @OnClick(R.id.tvOperate)
    void operate() {
        // Filled before the dialog opens, so later check changes do not alter what gets deleted.
        List checks = new ArrayList<>();
        String msg;
        if (getString(R.string.d_video_delete).equals(tvOperate.getText().toString())) {
            checks.addAll(adapter.getChecks());
            msg = "确认删除勾选的任务吗？";
        } else {
            checks.addAll(adapter.getData());
            msg = "确认清空下载列表？";
        }
        if (checks.size() <= 0) {
            return;
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
        // Both prompts lead to deleteDownloadTask; only the wording differs between deleting
        // checked tasks and clearing all.
        builder.setMessage(msg).setPositiveButton("确认", (dialog, which) -> {
            mPresenter.deleteDownloadTask(checks);
            adapter.unCheck();
        }).setNegativeButton("取消", null);
        builder.create().show();
    }

    // 把 binder 交给 adapter
    @Override
    public void bindDownloadService(DownloadService.DownloadBinder binder) {
        // A binder that arrives while adapter is null is dropped.
        if (adapter != null) {
            adapter.setBinder(binder);
        }
    }

    @Override
    public void upUi() {

         if (adapter!=null){
            adapter.notifyDataSetChanged();
          }

    }


    @Override
    public void onResume() {
        super.onResume();
        // These intent extras are read only for the log line below.
        String msgType = getActivity().getIntent().getStringExtra("msgType");
        getActivity().getIntent().getIntExtra("msgCode", 0);
        String downUrl = getActivity().getIntent().getStringExtra("downUrl");
        getActivity().getIntent().getStringExtra("sessionId");
        LogUtils.i("","下载界面的参数onResume"+msgType+"downUrl++"+downUrl+"+++downResid+++"+getActivity().getIntent().getStringExtra("downResid")+"开始时间"+getActivity().getIntent().getStringExtra("beginTime") +"endtime"+getActivity().getIntent().getStringExtra("endTime"));

        if (adapter!=null && !isHidden()){
            // Restarts the adapter's UI updates each time the fragment resumes in front.
            adapter.startUpdateUI();
        }

    }

    @Override
    public void onDestroyView() {
        // The adapter lets go of the binder before the presenter unbinds the service, so the
        // adapter no longer calls into it.
        if (adapter != null) {
            adapter.setBinder(null);
        }
        mPresenter.unBindDownloadService(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The service's refreshes index the adapter's list: off while another tab is in front (tasks may be added
        // meanwhile), and the list is reloaded from the service when this tab is shown again.
        if (adapter != null) {
            if (hidden) {
                adapter.stopChangeUI();
            } else {
                adapter.startUpdateUI();
            }
        }
    }

    @Override
    protected void requestAgain() {


    }
    @Override
    public void stateError() {
        // Only hides the loading indicator; the list and the service binding stay as they are.
        super.stateError();
        dismissLoading();
    }

    @Override
    public void playLocalVideo(String filePath) {
        // Called by the adapter with a file path, which is sent to LocalVideoPlayActivity as the
        // videofile extra.
        LogUtils.i("要打开的文件名称"+filePath);
        Intent intent = new Intent(getActivity(), LocalVideoPlayActivity.class);
        intent.putExtra("videofile", filePath);
        getActivity().startActivity(intent);
    }
}
