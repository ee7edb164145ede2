/*
 * Shows a paged list of video resources for the item id passed in the fragment arguments, and
 * opens playback for a tapped entry. initEventAndData builds the adapter over mItemList and asks
 * the presenter for page 1. The presenter answers through showContent, which clears the list on
 * the first page, appends the rows, moves pageNumber forward and tells the adapter to redraw and
 * finish loading. The adapter's load-more callback asks for the page in pageNumber until it passes
 * the server's total. showTreeChangeMessage shows a dialog that reopens MainActivity.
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
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the adapter's load-more listener and its item click listener, so
 * all three kinds of callback end up in this fragment.
 */
public class NewTenDetailFrament extends
        RootFragment<DetailFragmentPresenter> implements
        DetailFramentView.View, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "NewTenDetailFrament";

    @BindView(R.id.view_main)
    RecyclerView rView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Argument key for the item id. If the value is null, initEventAndData returns before any
     * request, and the list stays empty.
     */
    public static final String TEN_ID = "item_id";

    /**
     * Created on the first showTreeChangeMessage call and then reused, so later calls set the
     * message and button again on the same builder.
     */
    AlertDialog.Builder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_detail;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    private String item_id;

    /**
     * The adapter is built over this same list object, so changing it and then calling
     * notifyDataSetChanged is what updates the screen. Replacing the reference would cut that
     * link.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mItemList = new ArrayList<>();

    /**
     * 当前页数
     */
    private int pageNumber = 1;

    private SubCenterListAdapter adapter;
    /**
     * Last response from the presenter. onLoadMoreRequested reads its total page count, and it is
     * null until the first showContent call.
     */
    private NewVideoListBean tenListBean;

    @Override
    protected void initEventAndData() {
        initView();
        // Pull-to-refresh is turned off, so the isRefreshing checks below only stop a spinner that
        // was started some other way.
        swipeRefresh.setEnabled(false);
        item_id = getArguments().getString(TEN_ID);
        if (item_id == null) {
            return;
        }

        LogUtils.i(TAG, "itemid" + item_id);
        // The first page is asked for with a literal 1. Because pageNumber also starts at 1,
        // showContent clears the list before adding this page.
        mPresenter.getSecondVideoList(item_id, 1);
    }

    private void initView() {
        adapter = new SubCenterListAdapter(mItemList);
        // Ties load-more to this RecyclerView, so onLoadMoreRequested runs when the user scrolls
        // to the end of the list.
        adapter.setOnLoadMoreListener(this, rView);//加载
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void showTreeChangeMessage(String msg) {
        if (builder == null) {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setMessage("资源发生变化,重新加载...").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts MainActivity with the extra msgType set to "3". The
                        // text shown is fixed and does not use the msg argument.
                        Intent intent = new Intent(getContext(),
                                MainActivity.class);
                        intent.putExtra("msgType", "3");
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }

    @Override
    public void showContent(NewVideoListBean tenListBean) {

        if (tenListBean == null) {
            return;
        }

        this.tenListBean = tenListBean;

        // Rows are nested two levels deep in the response. The outer rows object also carries the
        // page number and total pages that the paging logic reads.
        List<NewVideoListBean.RowsBeanX.RowsBean> rowsList = tenListBean.getRows().getRows();

        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        stateMain();

        if (mItemList != null) {
            if (pageNumber == 1) {//如果为当前第一页，就清空集合
                mItemList.clear();
            }
            LogUtils.i("pageNumber" + pageNumber);

            if (rowsList.size() > 0) {    //加载的下一页条目有数据，自加
                // The counter advances when the response reports the page held here or a later
                // one. For example, local 1 and response page 1 gives 2. An empty page never
                // advances it.
                if (tenListBean.getRows().getPageNumber() >= pageNumber) {
                    pageNumber++;
                }
            }

            mItemList.addAll(rowsList); //原集合添加加载到的集合
        }
        if (adapter != null) {
            //数据更新提示
            adapter.notifyDataSetChanged();
            //加载完成
            adapter.loadMoreComplete();
            // Lets the adapter turn load-more off when the items do not fill the screen, so a
            // short first page does not trigger a load-more request on its own.
            adapter.disableLoadMoreIfNotFullPage();
        }

    }

    /**
     * Callback without data. It only stops the refresh spinner and leaves the list and pageNumber
     * as they are.
     */
    @Override
    public void showContent() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging stops once the local counter passes the server's total page count. Otherwise the
        // current counter value is requested through the presenter, and showContent decides
        // whether the counter moves on.
        if (tenListBean.getRows().getTotalPages() < pageNumber) {
            //加载完成
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            // Example with 3 total pages: page 1 arrives and the counter becomes 2, page 2 is
            // asked for and the counter becomes 3, then page 3 makes it 4. The next call sees 3 <
            // 4 and stops.
            mPresenter.getSecondVideoList(item_id, pageNumber);
        }

    }


    /**
     * item点击的响应事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mItemList directly, which works because the adapter shows exactly
        // that list in order.
        NewVideoListBean.RowsBeanX.RowsBean eachVideo = mItemList.get(position);
        // Only entries of type 20 react. Status 10 opens playback, any other status shows the
        // offline toast, and other types do nothing.
        if (eachVideo.getType() == 20) {
            if (eachVideo.getStatus() == 10) {
                String resid = eachVideo.getId();
                String Name = eachVideo.getName();
                int hasPtz = eachVideo.getHasPtz();
                // The keys "resid" and "hasPtz" are the ones PresetPosFragment and PtzConFragment
                // read from the activity intent when the selected camera has no resource id.
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("Name", Name);
                intent.putExtra("resid", resid);
                intent.putExtra("hasPtz", hasPtz);
                startActivity(intent);
            } else {
                ToastUtils.showShort("资源离线无法查看");
            }
        }
    }

    /**
     * Retrying from the error state sends no request here.
     */
    @Override
    protected void requestAgain() {
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }


    //listview点击的响应事件
    //listView的Item以及item中的控件的点击事件
    AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewVideoListBean.RowsBeanX.RowsBean eachVideo = mItemList
                    .get(position);
            int type = eachVideo.getType();
            if (type == 20) {
                if (eachVideo.getStatus() == 10) {
                    String resid = eachVideo.getId();
                    String Name = eachVideo.getName();
                    int hasPtz = eachVideo.getHasPtz();
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("Name", Name);
                    intent.putExtra("resid", resid);
                    intent.putExtra("hasPtz", hasPtz);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("资源离线无法查看");
                }
            }
        }
    };
}
