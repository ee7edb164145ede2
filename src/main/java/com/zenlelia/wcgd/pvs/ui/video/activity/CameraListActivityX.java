/*
 * Shows a paged, pull-to-refresh list of resources under the id passed in the launching Intent,
 * and opens a detail fragment or the video player when a row is tapped. initEventAndData asks the
 * presenter for page 1. Replies arrive in showContent, which appends rows to mDatas (the list the
 * adapter is built on) and advances pageNumber. Scrolling to the end calls onLoadMoreRequested,
 * which either fetches pageNumber or turns load-more off once pageNumber passes the reply's total
 * page count. A swipe resets pageNumber to 1, so the next reply replaces the list instead of
 * extending it.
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
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopCenterListAdapterX;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewFourDetailFrament;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 三级中心资源列表
 */
public class CameraListActivityX extends BaseActivity<ActivityXPresenter> implements View.OnClickListener, CameraListView.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Created on the first tree-change message and reused for later ones.
     */
    AlertDialog.Builder builder;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView titleName;
    @BindView(R.id.swipe_view)
    SwipeRefreshLayout mSwipeView;
    @BindView(R.id.itemx_list)
    RecyclerView mListView;
    @BindView(R.id.radioGroup_real_history)
    RadioGroup mRadioGroup;


    private String id;
    private TopCenterListAdapterX adapter;
    /**
     * Rows behind the adapter. The list is changed in place and never reassigned, because initView
     * hands this same list to the adapter and tapped positions index into it.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mDatas = new ArrayList<>();
    /**
     * Next page to request, starting at 1. showContent advances it after each non-empty reply, so
     * once page 3 has arrived it holds 4.
     */
    private int pageNumber = 1;
    /**
     * Last reply received; onLoadMoreRequested reads its total page count.
     */
    private NewVideoListBean newVideoListBean;
    public static String formThirdCenterName = "2-3-1";

    @Override
    protected int getLayout() {
        return R.layout.activity_third_fourth_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("Id");
        String Name = intent.getStringExtra("Name");
        // Without an id nothing is requested, no refresh listener is set and initView is skipped,
        // so adapter stays null.
        if (id == null) {
            return;
        }
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so that showContent sees page 1 and clears the old rows
                // first.
                pageNumber = 1;
                mPresenter.getVideoList(pageNumber, 20, id, "");
            }
        });
        // This first request goes out before initView builds the adapter, which is why showContent
        // checks adapter for null.
        mPresenter.getVideoList(pageNumber, 20, id, "");
        titleName.setText(Name);
        this.initView();
        back.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the group's space in the layout.
        mRadioGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新UI了
     *
     * @param newVideoListBean
     */
    @Override
    public void showContent(NewVideoListBean newVideoListBean) {
        // A null reply returns early, leaving any refresh spinner running and pageNumber
        // unchanged.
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
            // This check runs before pageNumber is advanced below, so only a reply to a page-1
            // request (first load or a swipe) wipes the list.
            if (pageNumber == 1) {
                mDatas.clear();
            }
            // An empty page leaves pageNumber where it is. The counter advances only when the
            // reply's page is at least the expected one: with pageNumber 2, a reply for page 2
            // moves it to 3, while a late reply for page 1 still adds its rows but does not move
            // it.
            if (rows.size() > 0) {
                int pageNuber = newVideoListBean.getRows().getPageNumber();
                if (pageNuber >= pageNumber) {
                    pageNumber++;
                }
            }
            mDatas.addAll(rows);
        }
        if (adapter != null) {
            // Redraws from mDatas and ends the current load-more spinner. The last call lets the
            // adapter switch load-more off when the rows do not fill the list.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void showContent() {
        // Called without data; it only stops a pull-to-refresh spinner.
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
    }

    @Override
    public void showTreeChangeMessage(String message) {
        // The dialog text is fixed and does not come from message.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("资源发生变化,重新加载...")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming opens MainActivity with msgType "3". This screen itself is
                        // not finished here.
                        Intent mainIntent = new Intent(CameraListActivityX.this, MainActivity.class);
                        mainIntent.putExtra("msgType", "3");
                        startActivity(mainIntent);
                    }
                });
        builder.create().show();
    }

    /**
     * Runs only after a non-null id. It binds the adapter to mDatas and registers this activity
     * for load-more and item taps.
     */
    private void initView() {
        adapter = new TopCenterListAdapterX(mDatas);
        adapter.setOnLoadMoreListener(this, mListView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void showRightResource(int position, boolean isVideoRequest) {
        // position comes from the adapter built on mDatas, so it indexes the same list.
        NewVideoListBean.RowsBeanX.RowsBean tempBean = mDatas.get(position);
        tempBean.getType();
        if (tempBean == null) {
            return;
        }
        // Rows of type 10 open a detail fragment, keyed by the row id, in item4_detail_container.
        // commitAllowingStateLoss lets the commit run even after state has been saved, instead of
        // throwing.
        if (tempBean.getType() == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", tempBean.getId());
            NewFourDetailFrament fragment = new NewFourDetailFrament();
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.item4_detail_container, fragment)
                    .commitAllowingStateLoss();
        } else if (isVideoRequest) {
            // Only rows with status 10 start VideoPlayActivity, passing the name, the id as resid,
            // and hasPtz. Any other status gets an offline toast.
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
        // Only the back icon is wired to this listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with 3 total pages, pageNumber becomes 4 after page 3 arrives, so 3 < 4 ends
        // loading and disables load-more. Otherwise the pending page is requested and showContent
        // completes the spinner.
        if (newVideoListBean.getRows().getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getVideoList(pageNumber, 20, id, "");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The only caller of showRightResource, and it always asks for video playback.
        showRightResource(position, true);
    }
}
