/*
 * Lets the user search videos by text and page through the matches in a list. Each change that
 * leaves non-blank text, and each Enter press, asks the presenter for page 1 with 20 rows. The
 * reply comes back through showContent(NewVideoListBean), which replaces or extends mLists and
 * refreshes the adapter. Reaching the end of the list calls onLoadMoreRequested, which uses the
 * page counter and the last stored response to either request the next page or stop paging.
 * Tapping a row opens the player for that resource when its status allows it.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.base.BaseActivity;
import com.zenlelia.wcgd.pvs.contract.CameraListView;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;
import com.zenlelia.wcgd.pvs.presenter.NewSearchPresenter;
import com.zenlelia.wcgd.pvs.ui.main.adapter.NewSearchAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view for list results, as the back button's click handler, and as the
 * adapter's load-more and row-click listener.
 */
public class NewSearchActivity extends BaseActivity<NewSearchPresenter> implements CameraListView.View, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.search_back)
    ImageView search_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.sf_swiperefresh)
    SwipeRefreshLayout mSwiperefresh;
    @BindView(R.id.search_list)
    RecyclerView mListView;

    private final static String TAG = NewSearchActivity.class.getSimpleName();

    private NewSearchAdapter mAdapter = null;
    /**
     * Backing list handed to the adapter; the code here only clears it and appends to it, so the
     * adapter keeps seeing the same instance.
     */
    private List<NewVideoListBean.RowsBeanX.RowsBean> mLists = new ArrayList<>();
    private View header;
    /**
     * Next page to request on load-more. Each new query sets it back to 1; it advances when a
     * response reports the page asked for (or a later one).
     */
    private int page = 1;
    /**
     * Last non-null response from the presenter; onLoadMoreRequested reads its total page count.
     */
    private NewVideoListBean newVideoListBean;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData() {
        initView();
        initEditText();
        // The pull-to-refresh gesture is off; the other methods only stop its spinner when it is
        // showing.
        mSwiperefresh.setEnabled(false);
    }


    private void initView() {
        mAdapter = new NewSearchAdapter(mLists);
        // Load-more is tied to the RecyclerView, so the adapter calls onLoadMoreRequested when the
        // end of the list comes into view.
        mAdapter.setOnLoadMoreListener(this, mListView);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void initEditText() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled on key-down only, so one press sends one query instead of two.
                // Returning false lets the EditText still process the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Empty text and a single space are skipped; other whitespace, such as two
                    // spaces, still sends a query.
                    if (!et_search.getText().toString().isEmpty() && !et_search.getText().toString().equals(" ")) {
                        // Resetting page to 1 makes showContent drop the old results when the
                        // reply arrives.
                        page = 1;
                        mPresenter.getVideoList(1, 20, "", et_search.getText().toString());
                    }
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text (empty or a single space) clears the list without a request. Any
                // other edit starts a fresh page-1 query, so typing "cam" one letter at a time
                // sends three requests.
                if (s == null || s.toString().isEmpty() || TextUtils.isEmpty(s.toString()) || s.toString().equals(" ")) {
                    showContent();
                } else {
                    page = 1;
                    mPresenter.getVideoList(1, 20, "", et_search.getText().toString());
                }

            }
        });
        search_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
        }
    }

    @Override
    public void showTreeChangeMessage(String message) {

    }

    @Override
    public void showContent(NewVideoListBean newVideoListBean) {
        // Stored after the null check, so onLoadMoreRequested always reads a response's totalPages.
        if (newVideoListBean == null) {
            return;
        }
        this.newVideoListBean = newVideoListBean;
        List<NewVideoListBean.RowsBeanX.RowsBean> data = newVideoListBean.getRows().getRows();
        // An empty first page clears the previous query's results; an empty later page ends the
        // pending load-more.
        if (data == null || data.size() == 0) {
            mSwiperefresh.setRefreshing(false);
            if (page == 1) {
                showContent();
            }
            mAdapter.loadMoreComplete();
            return;
        }
        if (mSwiperefresh.isRefreshing()) {
            mSwiperefresh.setRefreshing(false);
        }
        stateMain();
        if (mLists != null) {
            // Page 1 means a new query, so the previous rows are dropped before the new ones are
            // added.
            if (page == 1) {
                mLists.clear();
            }

            // With page 1 and a reported page number of 1, page becomes 2 and the next load-more
            // requests page 2.
            if (data.size() > 0 && newVideoListBean.getRows().getPageNumber() >= page) {
                page++;
            }
            mLists.addAll(data);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    @Override
    public void showContent() {
        if (mSwiperefresh.isRefreshing()) {
            mSwiperefresh.setRefreshing(false);
        }
        mLists.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.loadMoreComplete();
            mAdapter.disableLoadMoreIfNotFullPage();
        }
    }

    /**
     * Opens the player for the tapped row and passes its id, name and hasPtz value as the extras
     * "resid", "Name" and "hasPtz". Rows of type 10 are ignored, and a row whose status isn't 10
     * only gets a toast saying the resource is offline.
     */
    private void showRightResource(int position, boolean b) {
        NewVideoListBean.RowsBeanX.RowsBean iVideo = mLists.get(position);
        int videoType = iVideo.getType();
        if (iVideo == null) {
            return;
        }
        if (videoType == 10) {
            return;
        }
        if (iVideo.getStatus() == 10) {
            String resid = iVideo.getId();
            String name = iVideo.getName();
            int hasPtz = iVideo.getHasPtz();
            Intent intent = new Intent(this, VideoPlayActivity.class);
            intent.putExtra("Name", name);
            intent.putExtra("resid", resid);
            intent.putExtra("hasPtz", hasPtz);
            startActivity(intent);
        } else {
            ToastUtils.showShort("资源离线无法查看");
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging stops once the stored page passes the server's total page count. Otherwise it
        // requests the stored page with the current box text, 20 rows as in the first query.
        if (newVideoListBean.getRows().getTotalPages() < page) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(false);
        } else {
            mPresenter.getVideoList(page, 20, "", et_search.getText().toString());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showRightResource(position, true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_new_search;
    }

}
