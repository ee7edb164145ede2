/*
 * Shows one level of a resource tree as a paged list. The id from the fragment arguments goes to
 * the presenter, which answers through showContent, and each page is added to a list shared with a
 * RecyclerView adapter. Reaching the end calls onLoadMoreRequested, which requests the next page
 * until the total page count is passed. Tapping opens playback for a playable camera or opens
 * CameraListActivityXX for a group. A tree-change message shows a dialog that returns to the main
 * screen asking it to reload.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.DetailFramentView;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.presenter.DetailFragmentPresenter;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.main.adapter.SubCenterListAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的 4级列表
 */
public class NewFourDetailFrament extends RootFragment<DetailFragmentPresenter> implements DetailFramentView.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String TAG = "NewFourDetailFrament";
    /**
     * Holds the last page response. onLoadMoreRequested reads its total page count, so a response
     * must have arrived before load-more fires.
     */
    private NewVideoListBean fourListBean;
    private SubCenterListAdapter adapter;
    /**
     * The adapter is given this list itself, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mItemList = new ArrayList<>();
    @BindView(R.id.view_main)
    RecyclerView rView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    AlertDialog.Builder builder;
    /**
     * This argument key holds the id of the node whose children are listed.
     */
    public static final String FOUR_ID = "item_id";
    /**
     * Holds the next page to request. It starts at 1 and grows only in showContent.
     */
    private int pageNumber = 1;
    private String item_id;

    //布局layout
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_detail;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void requestAgain() {

    }

    @Override
    protected void initEventAndData() {
        initView();
        //加载首页数据
        item_id = getArguments().getString(FOUR_ID);
        // Without an id, the method returns before pull-to-refresh is disabled and before any
        // request is sent.
        if (item_id == null) {
            return;
        }
        LogUtils.i(TAG, "itemid" + item_id);
        swipeRefresh.setEnabled(false);
        // The first request always asks for page 1.
        mPresenter.getSecondVideoList(item_id, 1);
    }

    private void initView() {
        adapter = new SubCenterListAdapter(mItemList);
        // Load-more is tied to rView, so onLoadMoreRequested fires when this list is scrolled to
        // its end.
        adapter.setOnLoadMoreListener(this, rView);
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 更新资源列表
     */
    @Override
    public void showContent(NewVideoListBean fourListBean) {
        if (fourListBean == null) {
            return;
        }
        this.fourListBean = fourListBean;
        List<NewVideoListBean.RowsBeanX.RowsBean> rows = fourListBean.getRows().getRows();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        stateMain();
        //第一页时清空,再追加本页数据
        if (mItemList != null) {
            // pageNumber stays 1 until the first non-empty page arrives, so that response replaces
            // the list and later ones are appended.
            if (pageNumber == 1)
                mItemList.clear();
            LogUtils.i("pageNumber" + pageNumber);
            if (rows.size() > 0) {
                // Example: with pageNumber 2 and a response for page 2, pageNumber becomes 3. An
                // empty page leaves it unchanged, so the same page is requested again.
                if (fourListBean.getRows().getPageNumber() >= pageNumber) {
                    pageNumber++;
                }
            }
            mItemList.addAll(rows);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // Load-more is turned off when the items do not fill the screen, so a short list does
            // not keep requesting.
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void showContent() {
        //结束刷新状态
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }


    //资源树发生变化时提示重新加载
    @Override
    public void showTreeChangeMessage(String msg) {
        if (builder == null) {
            // The builder is created once and reused. Each call sets its message and button again
            // before showing a new dialog.
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setMessage("资源发生变化,重新加载...").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //回到主界面
                Intent intentMain = new Intent(getContext(), MainActivity.class);
                //msgType 3 代表重新加载树
                intentMain.putExtra("msgType", "3");
                startActivity(intentMain);
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Position i indexes mItemList directly, which matches because the adapter displays this
        // same list.
        NewVideoListBean.RowsBeanX.RowsBean node = mItemList.get(i);
        if (node.getType() == 20) {
            //如果是相机
            if (node.getStatus() == 10) {
                String id = node.getId();
                String name = node.getName();
                int hasPtz = node.getHasPtz();
                // The playback screen gets the extras Name, resid and hasPtz. The keys are
                // case-sensitive strings.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("Name", name);
                intent.putExtra("resid", id);
                intent.putExtra("hasPtz", hasPtz);
                startActivity(intent);
            } else {
                ToastUtils.showShort("资源离线无法查看");
            }
        } else {
            //组-- 进入二级菜单
            String id = node.getId();
            String name = node.getName();
            // Groups open the next level with the keys Id and Name, which differ from the playback
            // keys.
            Intent intent = new Intent(getActivity(), CameraListActivityXX.class);
            intent.putExtra("Id", id);
            intent.putExtra("Name", name);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with 2 total pages, loading page 2 leaves pageNumber at 3, so load-more is
        // switched off instead of sending a request.
        if (fourListBean.getRows().getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getSecondVideoList(item_id, pageNumber);
        }
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    /**
     * Repeats the routing of onItemClick in AdapterView listener form, so any change to the
     * routing has to be made in both places.
     */
    AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
            NewVideoListBean.RowsBeanX.RowsBean node = mItemList.get(position);
            if (node.getType() == 20) {
                //如果是相机
                if (node.getStatus() == 10) {
                    String id = node.getId();
                    String name = node.getName();
                    int hasPtz = node.getHasPtz();
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("Name", name);
                    intent.putExtra("resid", id);
                    intent.putExtra("hasPtz", hasPtz);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("资源离线无法查看");
                }
            } else {
                //组-- 进入二级菜单
                String id = node.getId();
                String name = node.getName();
                Intent intent = new Intent(getActivity(), CameraListActivityXX.class);
                intent.putExtra("Id", id);
                intent.putExtra("Name", name);
                startActivity(intent);
            }
        }
    };
}
