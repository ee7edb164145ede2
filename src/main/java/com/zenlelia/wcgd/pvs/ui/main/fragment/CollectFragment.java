/*
 * Shows the user's saved resources as a paged list with pull-to-refresh and load-more, using the
 * presenter for loading and removal. The view methods updateList, updateListError and
 * deleteCollect take the results and update the list and its loading state. pageNumber is shared
 * by all of them: refresh, retry and an emptied list reset it to 1, updateList advances it, and
 * onLoadMoreRequested asks for it. A tap opens VideoPlayActivity for a status 10 row, and a long
 * press confirms removal through removeCollect.
 */
package com.zenlelia.wcgd.pvs.ui.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.decoration.DefaultItemDecoration;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.CollectContract;
import com.zenlelia.wcgd.pvs.module.bean.CollectBean;
import com.zenlelia.wcgd.pvs.module.bean.CollectListBean;
import com.zenlelia.wcgd.pvs.presenter.CollectPresenter;
import com.zenlelia.wcgd.pvs.ui.collect.adapter.CollectAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends RootFragment<CollectPresenter> implements CollectContract.View, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_main)
    RecyclerView rvList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Rows handed to the adapter; updateList and deleteCollect change this list in place and then
     * call notifyDataSetChanged.
     */
    List<CollectBean> lists;

    CollectAdapter adapter;

    /**
     * Null until the first non-null response, and onLoadMoreRequested reads totalPages from it
     * without a null check.
     */
    CollectListBean mCollectListBean;

    /**
     * Next page to request, counting from 1.
     */
    private int pageNumber = 1;

    /**
     * Created on the first long press and reused for later dialogs.
     */
    AlertDialog.Builder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        lists = new ArrayList<>();
        adapter = new CollectAdapter(lists);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        // Scrolling rvList to its end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.color_eaeaea)));
        rvList.setAdapter(adapter);

        // Loads page 1 once the list is set up.
        mPresenter.getCollectList(pageNumber);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                mPresenter.getCollectList(pageNumber);
            }
        });
    }

    @Override
    public void updateList(CollectListBean mCollectListBean) {
        if (mCollectListBean == null) {
            return;
        }
        // Stored after the null check, so onLoadMoreRequested always reads a response's totalPages.
        this.mCollectListBean = mCollectListBean;
        List<CollectBean> rows = mCollectListBean.getRows();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (lists != null) {
            // Page 1 is a first load, refresh or retry, so the old rows are dropped before the new
            // ones are added.
            if (pageNumber == 1) {
                lists.clear();
            }

            if (rows.size() > 0) {
                // Advances by one when the response reports the page asked for or a later one. For
                // example, a response with page 2 while pageNumber is 2 moves it to 3.
                if (mCollectListBean.getPageNumber() >= pageNumber) {
                    pageNumber++;
                }
            }

            lists.addAll(rows);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // Turns the load-more footer off when the loaded rows do not fill the list.
            adapter.disableLoadMoreIfNotFullPage();
        }

        dismissLoading();
    }

    @Override
    public void updateListError() {

        // Load-more is turned off after a failure, so scrolling does not repeat the failing
        // request.
        if(adapter != null){
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        dismissLoading();
    }

    @Override
    public void deleteCollect(int position) {
        if(lists == null){
            return;
        }
        if(adapter == null){
            return;
        }
        // position is the one captured by onItemLongClick and passed to removeCollect.
        lists.remove(position);
        // With no rows left, the next request starts again at page 1.
        if(lists.size() <= 0){
            pageNumber = 1;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stateError() {
        super.stateError();
        dismissLoading();
    }

    @Override
    protected void requestAgain() {
        // Registers the same page-1 refresh action as initEventAndData.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                mPresenter.getCollectList(pageNumber);
            }
        });
        // The spinner is shown so that updateList or updateListError sees isRefreshing and stops
        // it.
        swipeRefresh.setRefreshing(true);
        pageNumber = 1;
        mPresenter.getCollectList(pageNumber);
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        if(builder == null){
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage("确认移除该资源？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes by the resId of the row at the long-pressed position, and passes that
                // position on to deleteCollect.
                mPresenter.removeCollect(lists.get(position).getResId(),position);
            }
        }).setNegativeButton("取消", null);
        builder.create().show();
        // Consumed, so the long press does not also fire the item click and open the player.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CollectBean bean = lists.get(position);
        // Only status 10 opens the player; any other status shows a short toast that the resource
        // is offline.
        if(bean.getStatus() == 10){
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("Name", bean.getName());
            intent.putExtra("resid", bean.getResId());
            intent.putExtra("hasPtz", bean.getHasPtz());
            startActivity(intent);
        }else {
            ToastUtils.showShort("资源离线无法查看");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging stops once the counter passes the server's total page count.
        if (mCollectListBean.getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getCollectList(pageNumber);
        }
    }
}
