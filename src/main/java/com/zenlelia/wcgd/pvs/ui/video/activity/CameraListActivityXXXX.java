/*
 * Lists the video resources under one parent id, given as the "Id" extra, in a paged list with
 * pull-to-refresh, and opens the entry the user taps. The presenter fetches pages of 20 rows and
 * calls back showContent. showContent resets or extends mDatas and advances pageNumber.
 * onLoadMoreRequested and the refresh listener reuse that counter for their next request. A tapped
 * row either shows a detail fragment inside this screen or starts VideoPlayActivity with the row's
 * name and id.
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
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopCenterListAdapterXXXX;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewTenDetailFrament;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraListActivityXXXX extends BaseActivity<ActivityXPresenter> implements CameraListView.View, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.itemxxxx_list)
    RecyclerView mListView;
    @BindView(R.id.swipe_view)
    SwipeRefreshLayout mSwipeView;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView titleName;
    @BindView(R.id.radioGroup_real_history)
    RadioGroup mRadioGroup;
    private TopCenterListAdapterXXXX adapter;
    /**
     * Rows shown by the adapter. The list is handed to the adapter once in initView, and after
     * that it is only cleared or appended to, never reassigned.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mDatas = new ArrayList<>();
    /**
     * Next page to request, starting at 1. showContent moves it forward only after a non-empty
     * page arrives, and refresh sets it back to 1.
     */
    private int pageNumber = 1;
    private int pageSize = 20;
    AlertDialog.Builder builder;

    private String id;

    @Override
    protected int getLayout() {
        return R.layout.activity_nine_ten_layout;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);

    }

    @Override
    protected void initEventAndData() {
        id = getIntent().getStringExtra("Id");
        String name = getIntent().getStringExtra("Name");

        // Without an id nothing is set up: no refresh listener, no request and no adapter, so the
        // screen stays empty.
        if (id == null) return;
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                mPresenter.getVideoList(pageNumber, pageSize, id, "");
            }
        });
        // This first request is sent before initView creates the adapter. showContent skips the
        // adapter calls while it is null, and the adapter is later built from the same mDatas.
        mPresenter.getVideoList(pageNumber, pageSize, id, "");
        titleName.setText(name);

        initView();
        back.setOnClickListener(this);
        mRadioGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * Latest page response. onLoadMoreRequested reads its totalPages to decide whether another
     * page exists.
     */
    private NewVideoListBean newVideoListBean;

    @Override
    public void showContent(NewVideoListBean vedioList) {
        if (vedioList == null) return;
        newVideoListBean = vedioList;

        List<NewVideoListBean.RowsBeanX.RowsBean> rows = vedioList.getRows().getRows();
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
        stateMain();
        if (mDatas != null) {
            // A result for page 1, from startup or from a refresh, replaces the list instead of
            // being appended to it.
            if (pageNumber == 1) mDatas.clear();

            if (rows.size() > 0) {
                // Example: pageNumber is 1 and the reply reports page 1 with 20 rows, so
                // pageNumber becomes 2 and the rows are appended. An empty page leaves the counter
                // unchanged.
                if (vedioList.getRows().getPageNumber() >= pageNumber) pageNumber++;
            }
            mDatas.addAll(rows);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete(); //加载完成
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * This variant only stops the refresh spinner and leaves the list untouched.
     */
    @Override
    public void showContent() {

        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
    }

    private void initView() {
        adapter = new TopCenterListAdapterXXXX(mDatas);
        // The adapter reports load-more requests through onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mListView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    private void showRightResource(int position,boolean play) {

        NewVideoListBean.RowsBeanX.RowsBean item = mDatas.get(position);
        int type = item.getType();
        if (item == null) return;

        // Type 10 rows open a detail fragment in this screen's container, whatever the play flag.
        // Other rows need play set and a status of 10 to start playback; otherwise a toast is
        // shown.
        if (item.getType() == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", item.getId());
            NewTenDetailFrament fragment = new NewTenDetailFrament();
            fragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replacement go through even after the activity
            // state has been saved; the change is then not restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.item10_detail_container, fragment).commitAllowingStateLoss();
        } else {
            if (!play) return;

            if (item.getStatus() == 10) {
                String resId = item.getId();
                String name = item.getName();
                int hasPtz = item.getHasPtz();

                Intent intent = new Intent(this, VideoPlayActivity.class);
                // VideoPlayActivity reads "Name" and "resid" under these exact keys.
                intent.putExtra("Name", name);
                intent.putExtra("resid", resId);
                intent.putExtra("hasPtz", hasPtz);

                startActivity(intent);

            } else {
                ToastUtils.showShort("资源离线无法查看");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: totalPages is 3. Once page 3 has been shown, pageNumber is 4 and 3 < 4 holds,
        // so loading stops and load-more is switched off. When pageNumber is 2, page 2 is
        // requested instead.
        if (newVideoListBean.getRows().getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getVideoList(pageNumber, pageSize, id, "");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showRightResource(position,true);
    }

    @Override
    public void showTreeChangeMessage(String message) {
        // One builder is kept and reused, and each call creates and shows a new dialog from it.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage("资源发生变化,重新加载...")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming opens MainActivity with msgType "3"; this activity is not
                        // finished here.
                        Intent intent = new Intent(CameraListActivityXXXX.this, MainActivity.class);
                        intent.putExtra("msgType", "3");
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }
}
