/*
 * Lists the resources under the Intent's id in pages, with pull-to-refresh and load-more, and
 * routes a tapped row to a detail fragment or to video playback. The presenter delivers each page
 * to showContent. showContent merges the rows into mDatas, which backs TopCenterListAdapterXX, and
 * moves pageNumber on to the next page to fetch. onLoadMoreRequested compares pageNumber with the
 * stored reply's total page count to decide between another request and disabling load-more.
 * Refreshing sets pageNumber back to 1, which makes the next reply clear the list first.
 */
package com.zenlelia.wcgd.pvs.ui.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.BaseActivity;
import com.zenlelia.wcgd.pvs.contract.CameraListView;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.presenter.ActivityXPresenter;
import com.zenlelia.wcgd.pvs.ui.main.activity.MainActivity;
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopCenterListAdapterXX;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewSixDetailFrament;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 五 | 六级 中心
 */
public class CameraListActivityXX extends BaseActivity<ActivityXPresenter> implements View.OnClickListener, CameraListView.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView titleName;
    @BindView(R.id.swipe_view)
    SwipeRefreshLayout mSwipeView;
    @BindView(R.id.itemxx_list)
    RecyclerView mRecyView;
    @BindView(R.id.radioGroup_real_history)
    RadioGroup mRadioGroup;
    /**
     * Built lazily by showTreeChangeMessage and kept for later calls.
     */
    AlertDialog.Builder builder;

    private String id;
    private TopCenterListAdapterXX adapter;
    /**
     * Same list instance the adapter is constructed with in initView; rows are only added or
     * cleared in place.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mDatas = new ArrayList<>();
    /**
     * Page to ask for next; 1 on start and after a swipe, then one past the last page received.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_five_six_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }


    /**
     * Most recent reply, read by onLoadMoreRequested for its total page count.
     */
    private NewVideoListBean newVideoListBean;

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("Id");
        String Name = intent.getStringExtra("Name");
        // A missing id stops setup here, so no request is made and the adapter is never created.
        if (id == null) {
            return;
        }
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page 1 first makes showContent treat the reply as a fresh list and clear
                // mDatas.
                pageNumber = 1;
                mPresenter.getVideoList(pageNumber, 20, id, "");
            }
        });
        // Sent before initView runs, so showContent guards against a null adapter.
        mPresenter.getVideoList(pageNumber, 20, id, "");
        titleName.setText(Name);
        this.initView();
        back.setOnClickListener(this);
        // Kept INVISIBLE so it still takes up layout space.
        mRadioGroup.setVisibility(View.INVISIBLE);
    }


    public void showContent(NewVideoListBean newVideoListBean) {
        // A null reply returns without touching the spinner, the rows or the counter.
        if (newVideoListBean == null) {
            return;
        }
        this.newVideoListBean = newVideoListBean;
        List<NewVideoListBean.RowsBeanX.RowsBean> rows = newVideoListBean.getRows().getRows();
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
        stateMain();
        if (mDatas != null) {
            // Must run before the increment below: a page-1 reply clears while pageNumber is still
            // 1, then moves it to 2.
            if (pageNumber == 1) {
                mDatas.clear();
            }
            // Empty pages do not advance. Example: pageNumber 3 and a reply for page 3 gives 4,
            // while a reply for page 2 appends its rows and leaves it at 3.
            if (rows.size() > 0) {
                int pageNuber = newVideoListBean.getRows().getPageNumber();
                if (pageNuber >= pageNumber) {
                    pageNumber++;
                }
            }
            mDatas.addAll(rows);
        }
        if (adapter != null) {
            // Redraws the list, finishes the load-more spinner, and lets the adapter turn
            // load-more off when the rows do not fill the view.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void showContent() {
        // Data-less callback that just ends a running pull-to-refresh.
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
    }


    private void initView() {
        // Registers this activity as the load-more and item-tap listener on the adapter built over
        // mDatas.
        adapter = new TopCenterListAdapterXX(mDatas);
        adapter.setOnLoadMoreListener(this, mRecyView);
        mRecyView.setLayoutManager(new LinearLayoutManager(this));
        mRecyView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void showRightResource(int position, boolean isVideoRequest) {
        // The tapped position indexes mDatas directly, as it is the adapter's list.
        NewVideoListBean.RowsBeanX.RowsBean tempBean = mDatas.get(position);
        tempBean.getType();
        if (tempBean == null) {
            return;
        }
        // Type 10 rows replace the content of item6_detail_container with a detail fragment that
        // receives the row id as item_id. commitAllowingStateLoss avoids an exception if state is
        // already saved.
        if (tempBean.getType() == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", tempBean.getId());
            NewSixDetailFrament fragment = new NewSixDetailFrament();
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.item6_detail_container, fragment)
                    .commitAllowingStateLoss();
        } else if (isVideoRequest) {
            // Status 10 rows launch VideoPlayActivity with Name, resid and hasPtz; any other
            // status shows an offline toast.
            if (tempBean.getStatus() == 10) {
                String device_sn = tempBean.getId();
                String Name = tempBean.getName();
                int hasPtz = tempBean.getHasPtz();
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("Name", Name);
                intent.putExtra("resid", device_sn);
                intent.putExtra("hasPtz", hasPtz);
                startActivity(intent);
            } else {
                ToastUtils.showShort("资源离线无法查看");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back icon is the only registered view, and it finishes the activity.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: totalPages 2 and pageNumber 3 means both pages are loaded, so load-more is
        // completed and disabled; with pageNumber 2 the second page is requested.
        if (newVideoListBean.getRows().getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getVideoList(pageNumber, 20, id, "");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every tap goes through showRightResource with playback allowed.
        showRightResource(position, true);
    }

    @Override
    public void showTreeChangeMessage(String message) {
        // The builder is reused; each call creates and shows a new dialog from it.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("资源发生变化,重新加载...")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button opens MainActivity with msgType "3" and leaves this activity
                        // on the stack.
                        Intent mainIntent = new Intent(CameraListActivityXX.this, MainActivity.class);
                        mainIntent.putExtra("msgType", "3");
                        startActivity(mainIntent);
                    }
                });
        builder.create().show();
    }
}
