/*
 * Shows a paged list of video resources in a RecyclerView. It asks VideoPresenter for 20 rows a
 * page and adds each answer to mResourceList, which the adapter displays. Pull-to-refresh,
 * requestAgain and a resource tree change reset pageNumber to 1, so the next answer replaces the
 * list. Scrolling to the end asks for the page held in pageNumber. showContent receives answers,
 * advances pageNumber and stops the refresh and loading indicators. Tapping a row either swaps a
 * child list into item_detail_container or opens VideoPlayActivity for an online resource, and the
 * search bar opens NewSearchActivity.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.contract.videolist.VideoContract;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.presenter.VideoPresenter;
import com.zenlelia.wcgd.pvs.ui.main.activity.NewSearchActivity;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopFirstAdapter;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends RootFragment<VideoPresenter> implements VideoContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.item_list)
    RecyclerView listView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private static final String TAG = "VideoListFragment";
    private List<NewVideoListBean.RowsBeanX.RowsBean> data;
    /**
     * Backing list shared with the adapter. It is only cleared or appended in place, never
     * replaced, so the adapter keeps showing this same list.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mResourceList = new ArrayList<>();
    private TopFirstAdapter adapter;
    /**
     * Public and static, so the name of the last type-10 node opened stays readable from other
     * classes.
     */
    public static String formFirstCenterName;
    /**
     * Next page to request. While it is 1, the next answer replaces mResourceList instead of being
     * appended to it.
     */
    private int pageNumber = 1;
    /**
     * Last non-null answer from showContent; onLoadMoreRequested reads its total page count.
     */
    private NewVideoListBean newVideoListBean;

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragement_video_list;
    }

    /**
     * initView runs before the first request, so the adapter exists by the time showContent
     * delivers rows.
     */
    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        data = new ArrayList<>();
        ll_search.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                mPresenter.getFirstVideoList(pageNumber, 20);
            }
        });
        showLoading();
        initView();
        mPresenter.getFirstVideoList(pageNumber, 20);
    }

    @Override
    public void stateError() {
        super.stateError();
        // Stops both indicators so a failed refresh or first load does not leave a spinner
        // running.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        dismissLoading();
    }

    @Override
    public void showErrorMsg(String msg) {
        super.showErrorMsg(msg);
        // A failed request (a load-more among them) ends the pending load-more, so the next scroll
        // to the end asks for the page again.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void requestAgain() {
        // Turns the spinner on so showContent or stateError, which check isRefreshing, will turn
        // it off.
        swipeRefresh.setRefreshing(true);
        pageNumber = 1;
        mPresenter.getFirstVideoList(pageNumber, 20);
    }

    @Override
    public void showContent(NewVideoListBean item) {
        if (item == null) {
            return;
        }
        newVideoListBean = item;
        List<NewVideoListBean.RowsBeanX.RowsBean> rows = item.getRows().getRows();
        // An empty page stops both indicators and leaves the list and pageNumber as they were.
        if (rows == null || rows.size() == 0) {
            swipeRefresh.setRefreshing(false);
            dismissLoading();
            return;
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        stateMain();
        if (mResourceList != null) {
            // Page 1 replaces the rows; later pages are appended after them.
            if (pageNumber == 1) {
                mResourceList.clear();
            }
            if (rows.size() > 0) {
                // Example: pageNumber is 2 and the server reports page 2, so pageNumber becomes 3
                // and the next load-more asks for page 3. A reported page lower than the one
                // requested leaves pageNumber unchanged, so the same page is asked for again.
                if (item.getRows().getPageNumber() >= pageNumber) {
                    pageNumber++;
                }
            }
            mResourceList.addAll(rows);
        }
        if (adapter != null) {
            // The adapter is built on mResourceList, which was changed in place, so a full notify
            // is needed.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // Switches load-more off when the rows do not fill the screen, so a short list does
            // not fire another request at once.
            adapter.disableLoadMoreIfNotFullPage();
        }
        dismissLoading();
    }


    /**
     * Answer without data: only the indicators are stopped, and the list is left untouched.
     */
    @Override
    public void showContent() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        dismissLoading();
    }

    @Override
    public void videoRecourseChaneg() {
        //资源树改变时刷新资源树
        requestAgain();
    }


    /**
     * 处理资源节点点击：类型为 10 的节点打开子列表，在线资源打开播放页
     *
     * @param position     列表中的位置
     * @param isByPosition true 为点击资源节点进入
     */
    private void showRightResource(int position, boolean isByPosition) {
        // Position comes from the adapter, which shows mResourceList, so the two indexes match.
        NewVideoListBean.RowsBeanX.RowsBean resourceModel = mResourceList.get(position);
        int type = resourceModel.getType();
        if (resourceModel == null) {
            return;
        }
        Log.i(TAG, "onItemClick: " + mResourceList.get(position).getType());
        // Type 10 marks a node with children. Its id goes to a new NewItemDetailFrament as
        // item_id, and that fragment replaces whatever is in item_detail_container.
        if (resourceModel.getType() == 10) {
            Bundle data = new Bundle();
            data.putString("item_id", resourceModel.getId());
            formFirstCenterName = resourceModel.getName();
            NewItemDetailFrament fragment = new NewItemDetailFrament();
            fragment.setArguments(data);
            // commitAllowingStateLoss lets the swap go through even after the activity state is
            // saved, at the cost of the swap not being restored.
            getFragmentManager().beginTransaction().replace(R.id.item_detail_container, fragment).commitAllowingStateLoss();
        } else {
            // With isByPosition false, a node that is not type 10 does nothing; onItemClick always
            // passes true.
            if (!isByPosition) {
                return;
            }
            // Status 10 is treated as online. The player gets the name, the resource id and the
            // hasPtz value under the keys Name, resid and hasPtz.
            if (resourceModel.getStatus() == 10) {
                String id = resourceModel.getId();
                String name = resourceModel.getName();
                int hasPtz = resourceModel.getHasPtz();
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("Name", name);
                intent.putExtra("resid", id);
                intent.putExtra("hasPtz", hasPtz);
                startActivity(intent);
            } else {
                ToastUtils.showShort("资源离线无法查看");
            }
        }
    }

    private void initView() {
        adapter = new TopFirstAdapter(mResourceList);
        // Registering with listView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, listView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void changeResourceData() {
        if (data != null && mResourceList != null) {
            data.clear();
            for (int i = 0; i < mResourceList.size(); i++) {
                data.addAll(mResourceList);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                Intent intent = new Intent(getContext(), NewSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The loading UI is torn down before the base class destroys the view.
        destroyLoading();
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showRightResource(position, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with 3 total pages, pageNumber is 4 once page 3 arrives, and 3 < 4, so
        // load-more is ended and switched off. Otherwise the page held in pageNumber is requested.
        if (newVideoListBean.getRows().getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getFirstVideoList(pageNumber, 20);
        }
    }
}
