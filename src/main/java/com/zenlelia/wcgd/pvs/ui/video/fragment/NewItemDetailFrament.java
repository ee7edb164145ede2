/*
 * Shows the child rows of one item, whose id comes from the fragment arguments, as a paged list
 * and opens a screen for the row that is tapped. initEventAndData builds the list and asks
 * DetailFragmentPresenter for page 1. Each page comes back through showContent, which appends its
 * rows to mItemList, moves pageNumber forward and keeps the response. onLoadMoreRequested then
 * checks pageNumber against that response's total page count before asking for the next page.
 * onItemClick sends playable rows to VideoPlayActivity and every other type to
 * CameraListActivityX, and showTreeChangeMessage raises a dialog whose button posts a
 * resource-change event on RxBus.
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
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.DetailFramentView;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.presenter.DetailFragmentPresenter;
import com.zenlelia.wcgd.pvs.ui.main.adapter.SubCenterListAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewItemDetailFrament extends RootFragment<DetailFragmentPresenter> implements DetailFramentView.View
        ,BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener{

    /**
     * Built on mItemList itself, so new rows reach the screen by changing that list and then
     * calling notifyDataSetChanged.
     */
    private SubCenterListAdapter adapter;
    /**
     * Last non-null page response; it stays null until the first page arrives.
     */
    private NewVideoListBean secondListBean;

    private List<NewVideoListBean.RowsBeanX.RowsBean> mItemList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. Only showContent raises it, and only after a non-empty
     * page whose reported page number is at least this value.
     */
    private int pageNumber = 1;
    private String item_id;
    /**
     * Created on the first tree-change message and reused for later ones.
     */
    AlertDialog.Builder builder;
    @BindView(R.id.view_main)
    RecyclerView rView;
    /**
     * Argument key that initEventAndData reads to get the item id.
     */
    public final static String SECOND_ID = "item_id";
    public static final String TAG = "NewItemDetailFrament";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Routes taps the same way onItemClick does, except that the playback intent carries no hasPtz
     * extra.
     */
    AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            NewVideoListBean.RowsBeanX.RowsBean rowsBean = mItemList.get(position);

            if(rowsBean.getType() == 20){
                if(rowsBean.getStatus() == 10){
                    String resId = rowsBean.getId();

                    String name = rowsBean.getName();

                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("Name",name);
                    intent.putExtra("resid",resId);
                    startActivity(intent);
                }else{
                    ToastUtils.showShort("资源离线无法查看");
                }
            }else{
                String itemId = rowsBean.getId();
                String name = rowsBean.getName();
                Intent intent = new Intent(getActivity(),CameraListActivityX.class);
                intent.putExtra("Id",itemId);
                intent.putExtra("Name",name);
                startActivity(intent);
            }
        }
    };


    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // The adapter and layout manager are set up before any request, so the list is ready when
        // showContent runs.
        initView();
        // getArguments() must be non-null here. A missing item_id returns early, so the list stays
        // empty and no request is sent.
        item_id = getArguments().getString(SECOND_ID);
        if(item_id == null)return;
        LogUtils.i("NewItemDetailFrament","itemid"+item_id);
        // The user can't pull to refresh, so the isRefreshing checks below only clear an indicator
        // that was set some other way.
        swipeRefresh.setEnabled(false);
        // pageNumber is still 1 at this point, so the first response clears the list before its
        // rows are added.
        mPresenter.getSecondVideoList(item_id,1);
    }

    private void initView() {

        adapter = new SubCenterListAdapter(mItemList);
        // Ties load-more to the scrolling of rView; reaching the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rView);
        rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

    }


    @Override
    public void showContent(NewVideoListBean secondListBean) {

        if(secondListBean == null)
            return;
        // This is stored after the null check, and onLoadMoreRequested reads the total page count
        // from it.
        this.secondListBean = secondListBean;

        List<NewVideoListBean.RowsBeanX.RowsBean> list;
        // Rows of this page only; the outer getRows() also holds the page number used below and
        // the total page count used in onLoadMoreRequested.
        list = secondListBean.getRows().getRows();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

        stateMain();

        if (mItemList != null) {
            // The list is cleared only while no non-empty page has arrived, so a repeated page-1
            // response replaces rows instead of duplicating them.
            if (pageNumber == 1) {
                mItemList.clear();
            }
            LogUtils.i("pageNumber"+pageNumber);
            //页数+1
            if(list.size()>0 && secondListBean.getRows().getPageNumber()>=pageNumber){
                pageNumber += 1;
            }
            mItemList.addAll(list);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // Ends the running load-more so the adapter can call onLoadMoreRequested again.
            adapter.loadMoreComplete();
            //判断是否到底部，显示nomore
            adapter.disableLoadMoreIfNotFullPage();
        }

    }

    @Override
    public void showContent() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_detail;
    }

    @Override
    protected void requestAgain() {

    }

    @Override
    public void onLoadMoreRequested() {
            LogUtils.i("onLoadMoreRequested+pageNumber"+pageNumber);
            // Example: after page 3 of 3 has loaded, pageNumber is 4 and 3 < 4, so load-more
            // stops; with pageNumber 3 it would ask for page 3.
            if(secondListBean.getRows().getTotalPages() < pageNumber){
                adapter.loadMoreComplete();
                // Nothing in this class turns load-more back on once it is off.
                adapter.setEnableLoadMore(false);
            }else{
                // showContent has already advanced pageNumber, so this fetches the page after the
                // last one received.
                mPresenter.getSecondVideoList(item_id,pageNumber);
            }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mItemList directly, because the adapter was built on that list.
        NewVideoListBean.RowsBeanX.RowsBean bean = mItemList.get(position);
        // Type 20 with status 10 opens playback, and type 20 with any other status only shows a
        // short toast. Any other type opens the camera list for the row's id.
        if(bean.getType() == 20){
            if(bean.getStatus() == 10){
                String resId = bean.getId();
                String name = bean.getName();
                int hasPtz = bean.getHasPtz();
                Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                intent.putExtra("Name",name);
                intent.putExtra("resid",resId);
                // Only the playback intent carries hasPtz; the camera-list intent passes just Id
                // and Name.
                intent.putExtra("hasPtz",hasPtz);
                startActivity(intent);
            }else{
                ToastUtils.showShort("资源离线无法查看");
            }
        }else{
                String id = bean.getId();
                String name = bean.getName();
                Intent intent = new Intent(getActivity(),CameraListActivityX.class);
                intent.putExtra("Id",id);
                intent.putExtra("Name",name);
                startActivity(intent);
            }
    }

    @Override
    public void showTreeChangeMessage(String message) {
        // One builder serves every message. Each call sets the text and button again and creates a
        // new dialog.
        if(builder == null){
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setMessage("资源发生变化,重新加载...").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The button only posts a VIDEO_RESOURCE_CHANGE event on the default RxBus, and
                // the fragment does nothing more itself to reload.
                RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_CHANGE));
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void stateError() {
        super.stateError();
    }

    @Override
    public void stateMain() {
        super.stateMain();
    }
}
