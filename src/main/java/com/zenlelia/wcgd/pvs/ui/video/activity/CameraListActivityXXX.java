/*
 * Pages through the resources under the id given in the launching Intent, showing them in a
 * pull-to-refresh list that loads more on scroll and opens detail or playback on tap. Requests go
 * to the presenter, and each reply lands in showContent. showContent fills mDatas (the adapter's
 * list) and sets pageNumber to the next page wanted. onLoadMoreRequested checks that counter
 * against the stored reply's total page count before asking for more. A swipe sets the counter to
 * 1 so the following reply starts the list over.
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
import com.zenlelia.wcgd.pvs.ui.video.adapter.TopCenterListAdapterXXX;
import com.zenlelia.wcgd.pvs.ui.video.fragment.NewEightDetailFrament;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 七|八
 */
public class CameraListActivityXXX extends BaseActivity<ActivityXPresenter> implements View.OnClickListener, CameraListView.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Lazily created on the first tree-change message, then reused.
     */
    AlertDialog.Builder builder;
    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.tv_name)
    TextView titleName;
    @BindView(R.id.swipe_view)
    SwipeRefreshLayout mSwipeView;
    @BindView(R.id.itemxxx_list)
    RecyclerView mListView;
    @BindView(R.id.radioGroup_real_history)
    RadioGroup mRadioGroup;

    private TopCenterListAdapterXXX adapter;
    /**
     * The adapter is built from this list in initView; it is cleared and appended in place, never
     * replaced.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mDatas = new ArrayList<>();
    /**
     * Starts at 1 and is reset to 1 on refresh. After a non-empty reply it points one past the
     * page just received.
     */
    private int pageNumber = 1;
    private String id;
    /**
     * Holds the last reply so load-more can check the total page count.
     */
    private NewVideoListBean newVideoListBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_seven_eight_layout;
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
        // With no id, no request or refresh listener is set up and initView does not run, so
        // adapter stays null.
        if (id == null) {
            return;
        }
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset comes first so the reply is handled as page 1 and replaces the old
                // rows.
                pageNumber = 1;
                mPresenter.getVideoList(pageNumber, 20, id, "");
            }
        });
        // Issued before the adapter exists, hence the adapter null check in showContent.
        mPresenter.getVideoList(pageNumber, 20, id, "");
        titleName.setText(Name);
        this.initView();
        back.setOnClickListener(this);
        // INVISIBLE hides the group but keeps its space in the layout.
        mRadioGroup.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        adapter = new TopCenterListAdapterXXX(mDatas);
        // This activity receives load-more and item-click callbacks for the list.
        adapter.setOnLoadMoreListener(this, mListView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    private void showRightResource(int position, boolean isVideoRequest) {
        // Adapter positions index mDatas because the adapter was built over it.
        NewVideoListBean.RowsBeanX.RowsBean tempBean = mDatas.get(position);
        tempBean.getType();
        if (tempBean == null) {
            return;
        }
        // Type 10 rows load a detail fragment for the row id into item8_detail_container.
        // commitAllowingStateLoss lets the replace run even after state has been saved.
        if (tempBean.getType() == 10) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", tempBean.getId());
            NewEightDetailFrament fragment = new NewEightDetailFrament();
            fragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.item8_detail_container, fragment)
                    .commitAllowingStateLoss();
        } else if (isVideoRequest) {
            // Only status 10 rows are playable, and they go to VideoPlayActivity with the name, id
            // and hasPtz flag; other rows show an offline toast.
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
        // Tapping the back icon finishes this screen; no other view is registered.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: 4 total pages and pageNumber 5 means the last page is in, so loading stops for
        // good; with pageNumber 4 that page is fetched.
        if (newVideoListBean.getRows().getTotalPages() < pageNumber) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getVideoList(pageNumber, 20, id, "");
        }
    }

    /**
     * The reply is stored after the null check, so onLoadMoreRequested reads the last page count.
     */
    @Override
    public void showContent(NewVideoListBean newVideoListBean) {
        // On a null reply the refresh spinner, rows and counter are left as they are.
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
            // Tested before the increment, so a reply to a page-1 request clears the list and then
            // moves the counter to 2.
            if (pageNumber == 1) {
                mDatas.clear();
            }
            // A non-empty reply whose page is at least pageNumber advances it. With pageNumber 2,
            // a page-2 reply makes 3, while a page-1 reply adds rows without advancing.
            if (rows.size() > 0) {
                int pageNuber = newVideoListBean.getRows().getPageNumber();
                if (pageNuber >= pageNumber) {
                    pageNumber++;
                }
            }
            mDatas.addAll(rows);
        }
        if (adapter != null) {
            // Refreshes the view from mDatas and ends the load-more spinner. The adapter may then
            // disable load-more if the rows do not fill the screen.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void showContent() {
        // Only ends a running pull-to-refresh; no rows change.
        if (mSwipeView.isRefreshing()) {
            mSwipeView.setRefreshing(false);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes true, so non-detail rows are always checked for playback.
        showRightResource(position, true);
    }

    @Override
    public void showTreeChangeMessage(String message) {
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
        }
        // The shown text is fixed, whatever message holds.
        builder.setMessage("资源发生变化,重新加载...")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts MainActivity with msgType "3"; this activity is not
                        // finished.
                        Intent mainIntent = new Intent(CameraListActivityXXX.this, MainActivity.class);
                        mainIntent.putExtra("msgType", "3");
                        startActivity(mainIntent);
                    }
                });
        builder.create().show();
    }
}
