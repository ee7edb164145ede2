/*
 * Shows a paged list of pushed messages in a swipe-to-refresh RecyclerView, with an edit mode for
 * deleting checked messages or clearing all. Requests go through MessagePresenter.getMessageList,
 * whose third argument is the page to fetch. Results come back through updateList, which replaces
 * the list on page 1, appends later pages and advances pageNumber; onLoadMoreRequested then asks
 * for that page. itemChange reloads page 1 and posts a count-change event. Tapping a row marks it
 * read and opens video playback using fields parsed from the row's JSON content.
 */
package com.zenlelia.wcgd.pvs.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.MessageContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.bean.MQalarmBean;
import com.zenlelia.wcgd.pvs.module.bean.RabbitPushBean;
import com.zenlelia.wcgd.pvs.presenter.MessagePresenter;
import com.zenlelia.wcgd.pvs.ui.message.adapter.MessageAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends RootFragment<MessagePresenter> implements MessageContract.View, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_main)
    RecyclerView rvList;

    @BindView(R.id.swip_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Constructed with lists in initEventAndData; onItemClick reads rows from lists by adapter
     * position and relies on that.
     */
    MessageAdapter adapter;

    @BindView(R.id.cbEdit)
    CheckBox cbEdit;

    @BindView(R.id.tvOperate)
    TextView tvOperate;

    /**
     * Created on first use in operate and reused; each use overwrites its message and buttons
     * before a new dialog is shown.
     */
    AlertDialog.Builder builder;

    /**
     * Next page to request. Reset to 1 on refresh or reload, which also makes updateList clear the
     * list. Raised by one after each non-empty page whose reported page number is at least this
     * value.
     */
    private int pageNumber = 1;

    /**
     * Only assigned in updateList.
     */
    private RabbitPushBean mRabbitPushBean;
    /**
     * Rows the adapter shows; cleared and refilled in place so the adapter keeps seeing the same
     * list object.
     */
    List<RabbitPushBean.RowsBean> lists = new ArrayList<>();
    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pageNumber makes the response replace the list instead of appending to
                // it.
                pageNumber = 1;
                mPresenter.getMessageList("8018","30","1","20");
            }
        });
        // The first page is requested before the adapter exists; updateList checks adapter for
        // null, and rows land in lists, which the adapter is built from next.
        mPresenter.getMessageList("8018","30","1","20");
        adapter = new MessageAdapter(lists);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when scrolling
        // reaches the end.
        adapter.setOnLoadMoreListener(this,rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.color_eaeaea)));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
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
        // A copy, so the dialog callback works on the rows chosen when the button was pressed.
        List<RabbitPushBean.RowsBean> checks = new ArrayList<>();
        String msg;
        // The delete label, set only in edit mode, targets checked rows; any other label targets
        // every row in the adapter.
        if (getString(R.string.d_video_delete).equals(tvOperate.getText().toString())) {
            checks.addAll(adapter.getChecks());
            msg = "确认删除勾选的消息吗？";
        } else {
            checks.addAll(adapter.getData());
            msg = "确认清空消息列表？";
        }
        // No checked rows, or an empty list: no dialog is shown.
        if (checks.size() <= 0) {
            return;
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage(msg).setPositiveButton("确认", (dialog, which) -> {
            // The prompt text also selects the call: the clear-all prompt sends every row to
            // deleteAllMsg, the other sends only the checked rows to deleteMsg.
            if (msg.equals("确认清空消息列表？")){
                mPresenter.deleteAllMsg(checks);
            }else {
                mPresenter.deleteMsg(checks);
            }
            adapter.unCheck();
        }).setNegativeButton("取消", null);
        builder.create().show();
    }


    /**
     * Stored after the null check; onLoadMoreRequested reads totalPages from the latest response.
     */
    @Override
    public void updateList(RabbitPushBean mRabbitPushBean) {
        if (mRabbitPushBean == null){
            return;
        }
        this.mRabbitPushBean = mRabbitPushBean;
        List<RabbitPushBean.RowsBean> rows = mRabbitPushBean.getRows();
        // An empty page always stops the spinner and hides loading; a non-empty page stops the
        // spinner only if it is running.
        if (rows == null || rows.size() == 0 ){
            //关闭刷新动画
            swipeRefresh.setRefreshing(false);
            dismissLoading();
        }else {
            //关闭刷新动画
            if (swipeRefresh.isRefreshing()){
                swipeRefresh.setRefreshing(false);
            }
        }
        stateMain();
        if (lists != null){
            if (pageNumber == 1){
                lists.clear();
            }
            if (rows != null && rows.size()>0){
                // Example: the first load with pageNumber 1 gets a response reporting page 1, so
                // pageNumber becomes 2 and the next load-more asks for page 2. An empty page
                // leaves pageNumber unchanged.
                if (mRabbitPushBean.getPageNumber() >= pageNumber){
                    pageNumber = pageNumber +1;
                }
            }
            if (rows != null) {
                lists.addAll(rows);
            }
        }
        if(adapter!=null){
            adapter.notifyDataSetChanged();
            // Ends the current load-more cycle, then turns load-more off when the rows do not fill
            // the screen.
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        }

        dismissLoading();
    }

    @Override
    public void updateList() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        lists.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        }
        dismissLoading();

    }

    @Override
    public void itemChange() {
        // Reloads from page 1 and tells RxBus subscribers that the message count changed.
        requestAgain();
        RxBus.getDefault().post(new CommonEvent(EventCode.MSG_COUNT_CHANGE));
    }

    @Override
    public void stateError() {
        super.stateError();
        if (swipeRefresh.isRefreshing()){
            swipeRefresh.setRefreshing(false);
        }
        dismissLoading();
    }

    @Override
    protected void requestAgain() {
        // The spinner is shown by hand because this reload is not started by a swipe; updateList
        // or stateError turns it off.
        swipeRefresh.setRefreshing(true);
        pageNumber = 1;
        mPresenter.getMessageList("8018","30","1","20");
    }


    @Override
    public void stateMain() {
        super.stateMain();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RabbitPushBean.RowsBean row = lists.get(position);
        String msgId = row.getId();
        // The read-status update is sent before navigation, and the activity starts without
        // waiting for its result.
        mPresenter.updateReadStatus(msgId);
        String content = row.getContent();
        // Each row's content is JSON for an MQalarmBean; its name, resource id and hasPtz flag
        // become the VideoPlayActivity extras.
        MQalarmBean mQalarmBean = SPUtils.getInstance().convertJson2Bean(content, MQalarmBean.class);
        int hasPtz = mQalarmBean.getHasPtz();
        String resId = mQalarmBean.getResId();
        String name = mQalarmBean.getName();
        Intent playVideoIntent = new Intent(getActivity(), VideoPlayActivity.class);
        playVideoIntent.putExtra("Name", name);
        playVideoIntent.putExtra("resid", resId);
        playVideoIntent.putExtra("hasPtz", hasPtz);
        startActivity(playVideoIntent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onLoadMoreRequested() {
        // Example: after three pages pageNumber is 4, so with totalPages 3 load-more is completed
        // and switched off; with pageNumber 2 page 2 is requested and updateList appends it.
        int totalPages = mRabbitPushBean.getTotalPages();
        if (totalPages < pageNumber ){
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }else {
            String pageNum = String.valueOf(pageNumber);
            mPresenter.getMessageList("8018","30",pageNum,"20");
        }
    }
}
