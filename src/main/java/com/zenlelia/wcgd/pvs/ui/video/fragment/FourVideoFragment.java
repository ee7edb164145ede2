/*
 * Shows a paged, pull-to-refresh list of videos for the resource id in the host activity's "resid"
 * extra, and plays a tapped video in a window of the parent VideoLivePlayFragment.
 * FourPresenter.getCollectList fetches pages, which come back through updateList; updateList
 * extends the list and advances pageNumber, and both refresh and load-more call getCollectList
 * again. App's shared index map tracks which windows are in use: it is keyed by window index, the
 * value "a" marks a free window, and any other value is the resid playing there. A tap fills the
 * lowest free index, and closeVideo frees one. Once four slots are free, closeVideo sets
 * isAllVideoClose and posts a VIDEO_RESOURCE_SELECT event.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.decoration.DefaultItemDecoration;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.app.App;
import com.zenlelia.wcgd.pvs.base.RootFragment;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.contract.videolist.FourContract;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;
import com.zenlelia.wcgd.pvs.module.bean.ForFourBean;
import com.zenlelia.wcgd.pvs.module.bean.SameVideoListBean;
import com.zenlelia.wcgd.pvs.presenter.FourPresenter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.ui.video.adapter.SameListAdapter;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FourVideoFragment extends RootFragment<FourPresenter> implements FourContract.View, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.view_main)
    RecyclerView rvList;
    @BindView(R.id.sp_view)
    SwipeRefreshLayout swipeRefresh;
    SameListAdapter adapter;
    /**
     * Rows behind the adapter. onItemClick reads this list by adapter position, and updateList
     * clears it only for a page-1 response.
     */
    List<SameVideoListBean.RowsBeanX.RowsBean> lists;
    SameVideoListBean mCollectListBean;
    /**
     * Next page to request, starting at 1. Refresh and requestAgain reset it, and updateList moves
     * it forward after a non-empty page.
     */
    private int pageNumber = 1;
    /**
     * Value of the activity's "resid" extra, which may be null. It is sent with every page
     * request.
     */
    private String resId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_four_video;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // fourVideoLoads counts every call, so the equality check below holds only on the first load.
        App.getInstance().fourVideoLoads++;
        resId = getActivity().getIntent().getStringExtra("resid");
        LogUtils.i( "resIdinitEventAndData" + resId +App.getInstance().fourVideoLoads);
        // Slot 0 is seeded from the opening resource. It is marked free ("a") if every window was
        // closed; otherwise it gets resId, so the first window matches the video the activity
        // opened with.
        if (resId != null) {
            if (App.getInstance().isAllVideoClose) {
                App.getInstance().mapPut(0, "a");
            } else {
                //第一次加载
                if (App.getInstance().fourVideoLoads == 1) {
                    App.getInstance().mapPut(0, resId);
                }
            }

        }
        lists = new ArrayList<>();
        adapter = new SameListAdapter(lists);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(getActivity(), R.color.color_eaeaea)));
        rvList.setAdapter(adapter);
        // Page 1 is requested only after the adapter and listeners are wired, so its response
        // lands in an attached, empty list.
        mPresenter.getCollectList(pageNumber, resId);
        //设置下拉刷新

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so updateList clears the old rows before adding
                // the new ones.
                pageNumber = 1;
                mPresenter.getCollectList(pageNumber, resId);
            }
        });
    }


    /**
     * mCollectListBean is stored after the null check, so a null response keeps the last one.
     */
    @Override
    public void updateList(SameVideoListBean collectListBean) {
        if (collectListBean == null) {
            return;
        }
        this.mCollectListBean = collectListBean;
        List<SameVideoListBean.RowsBeanX.RowsBean> list = collectListBean.getRows().getRows();
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
        if (lists != null) {
            // This check runs before pageNumber is advanced below, so only a first-page response
            // replaces the rows; later pages append.
            if (pageNumber == 1) {
                lists.clear();
            }
            // pageNumber advances when rows came back for the page asked for (or a later one).
            if (list.size() > 0) {
                // Example: after a refresh pageNumber is 1. A page-1 response with 10 rows moves
                // it to 2, so the next load-more asks for page 2. An empty page leaves it at 1.
                if (mCollectListBean.getRows().getPageNumber() >= pageNumber) {
                    pageNumber++;
                }
            }
            lists.addAll(list);
        }
        if (adapter != null) {
            // The whole list is redrawn, the load-more footer leaves its loading state, and the
            // adapter then decides whether load-more stays on for a list that is not a full page.
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            adapter.disableLoadMoreIfNotFullPage();
        }
    }


    /**
     * Response without list data: only the refresh spinner stops, and the rows and pageNumber stay
     * as they were.
     */
    @Override
    public void updateList() {
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void updateListError() {
        // On a failed request, load-more is ended and switched off so scrolling no longer asks for
        // pages, and the spinner is stopped.
        if (adapter != null) {
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves the long press unconsumed, and no action is taken.
        return false;
    }

    /*
     * 关闭窗口后将该位置标记为空闲
     *
     * */
    @Override
    public void closeVideo(String resId, int index) {
        // While the parent is in full screen, the slot is left as it is.
        if (VideoLivePlayFragment.isFullScreen) {

        } else {
            // The closed window's slot returns to "a", and counting the "a" values afterwards
            // shows whether this was the last open window. Example: with slots 0, 1 and 3 already
            // free, closing slot 2 gives a count of 4.
            App.getInstance().mapPut(index, "a");
            int valueNum = getValueNum("a");
            LogUtils.i("FourcloseVideo" + resId + "===" + index + "+++++" + valueNum);

            if (valueNum == 4) {
                App.getInstance().isAllVideoClose = true;//标记所有窗口关闭
                RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, "", true));
            }
        }
    }

    @Override
    protected void requestAgain() {
        swipeRefresh.setRefreshing(true);
        pageNumber = 1;
        mPresenter.getCollectList(pageNumber, resId);
    }


    /*
     * 点击播放视频
     * */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SameVideoListBean.RowsBeanX.RowsBean rowsBean = lists.get(position);
        String videosid = rowsBean.getId();//视频的id
        String name = rowsBean.getName();
        int hasPtz = rowsBean.getHasPtz();//是否能够使用ptz
        // Status 20 only shows a toast and stops before any slot is touched.
        if (rowsBean.getStatus() == 20) {
            ToastUtils.showLong("视频离线无法播放");
        } else {
            // getKeyByValue returns -1 when no slot holds "a", that is, when every window is busy.
            if (getKeyByValue(null, "a") == -1) {
                ToastUtils.showLong("无法添加更多视频");
            } else {
                // isAllVideoClose is read here before it is cleared below. After all windows were
                // closed, the activity's selected camera is set and an event carrying the name is
                // posted first.
                if (App.getInstance().isAllVideoClose) {//所有被清空后再次点击播放
                    ForFourBean forFourBean = new ForFourBean(videosid, hasPtz, name);
                    ((VideoPlayActivity) getActivity()).setSelectedCamera(forFourBean);
                    RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, name, true));
                }
                //播放视频
                App.getInstance().isAllVideoClose = false;
                // playInFreeWindow picks and fills the window. The event after it passes "bgname"
                // with false.
                playInFreeWindow(videosid, name, hasPtz);
                RxBus.getDefault().post(new CommonEvent(EventCode.VIDEO_RESOURCE_SELECT, "bgname", false));
            }
        }
    }

    /*
     * 获取最小的index游标进行播放
     *
     * */
    private void playInFreeWindow(String resid, String name, int hasPtz) {
        // The lowest free index comes from the shared map, and the parent starts playback there
        // before the slot is recorded as holding resid. The parent must be a
        // VideoLivePlayFragment, or the cast throws.
        int minIndxByValue = getMinIndxByValue(null);
        LogUtils.i( "eeeeeee" + minIndxByValue);

        VideoLivePlayFragment f = (VideoLivePlayFragment) this.getParentFragment();
        f.addMultiPlay(minIndxByValue, name, resid, hasPtz);//播放视频
        App.getInstance().mapPut(minIndxByValue, resid);
    }

    /*
     * 点击播放视频
     *
     * */
    private void changeFourVideo(String resid, String name, int hasPtz, int mapkeyByValue) {
        LogUtils.d( "播放视频indexWin" + VideoLivePlayFragment.indexWin + "mapkeyByValue" + mapkeyByValue);
        // -1 means the video has no slot yet: it goes to the lowest free index and indexWin is
        // bumped. Otherwise it replays in its existing slot and indexWin is unchanged.
        if (mapkeyByValue == -1) {
            int minIndxByValue = getMinIndxByValue(null);
            VideoLivePlayFragment f = (VideoLivePlayFragment) this.getParentFragment();
            f.addMultiPlay(minIndxByValue, name, resid, hasPtz);//播放视频
            VideoLivePlayFragment.indexWin++;
            App.getInstance().mapPut(minIndxByValue, resid);
        } else {
            VideoLivePlayFragment f = (VideoLivePlayFragment) this.getParentFragment();
            f.addMultiPlay(mapkeyByValue, name, resid, hasPtz);//播放视频
            App.getInstance().mapPut(mapkeyByValue, resid);
        }
    }

    /**
     * 得到a或者b 的key  得到的是a或者b
     *
     * @param indexMap map
     * @param value    b,"a"
     * @return
     */
    public static int getKeyByValue(Map indexMap, String value) {

        // Scans App's shared index map and returns the key of the last entry, in iteration order,
        // whose value equals value, or -1 if none does. Keys must be Integer for the (int) cast.
        Map map = App.getInstance().getIndexMap();
        int key = -1;
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            if (val != null && val.equals(value)) {
                key = (int) entry.getKey();
            }
        }
        return key;
    }

    /**
     * 得到value中包含a的数量
     *
     * @param value（a）
     * @return 返回集合Map 的大小
     */
    public static int getValueNum(String value) {
        Map indexMap = App.getInstance().getIndexMap();
        // Matching keys are gathered in a new map and its size is returned, so the result is the
        // number of slots holding value. Map keys are unique, so no slot is counted twice.
        Map map = new LinkedHashMap();
        Iterator iter = indexMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            if (val != null && val.equals(value)) {
                int key = (int) entry.getKey();
                map.put(key, "a");
            }
        }
        return map.size();
    }

    /**
     * 获取map中 键值为resid 的 主键id
     *
     * @param map     数据结构
     * @param namevalue 需要判断的值
     * @return
     */
    public static int getKeyByResid(Map map, String namevalue) {
        // This searches the map passed in and starts from 0. A missed search and a match at key 0
        // therefore both return 0, and when several entries match, the last one iterated wins.
        int key = 0;
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            if (val != null && val.equals(namevalue)) {
                key = (int) entry.getKey();
            }
        }
        return key;
    }

    /**
     * 得到最大或者最小的key值 初始化最大值应该为3  方便用键值
     * 比较它与a标志为的索引的最大值或最小值
     */
    public static int getMinIndxByValue(Map map) {
        map = App.getInstance().getIndexMap();
        // Both bounds start at 3, and only keys holding "a" can lower minIndx. The result is the
        // smallest free key, or 3 when no key is free or none is below 3. Example: free keys 1 and
        // 2 give 1.
        int minIndx = 3;
        int maxIndx = 3;
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            if (val != null && val.equals("a")) {
                int key = (int) entry.getKey();
                if (key > maxIndx) {
                    maxIndx = key;
                }
                if (key < minIndx) {
                    minIndx = key;
                }
            }
        }
        return minIndx;
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging stops once the counter passes the server's total page count.
        if (mCollectListBean.getRows().getTotalPages() < pageNumber) {
            // Example: with totalPages 3, loading page 3 makes pageNumber 4, so this branch
            // refuses the next request and switches load-more off.
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        } else {
            mPresenter.getCollectList(pageNumber, resId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // indexWin is a static counter on VideoLivePlayFragment. It is zeroed here and in onStart,
        // so a returning or recreated view counts from 0.
        VideoLivePlayFragment.indexWin = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        VideoLivePlayFragment.indexWin = 0;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtils.i( "FouronDestroyonAttach");
        // App.initMapPut runs on attach, before initEventAndData reads or writes any slot.
        App.getInstance().initMapPut();
    }

}
