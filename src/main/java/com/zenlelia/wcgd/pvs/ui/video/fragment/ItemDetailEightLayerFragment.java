/*
 * Prepares one node of the eighth layer of a camera list. onCreate looks up the node's children in
 * VideoPresenter.mEightLayerListItemData by the numeric "item_id" argument, and copies each child
 * that has a resid into the static mListVideo as an InfoVideo. Clicking an entry with a resid
 * opens VideoPlayActivity if its status is true and shows a toast if not. Clicking an entry
 * without a resid stores its name in formEightCenterName and opens CameraListActivityXXXX.
 */
package com.zenlelia.wcgd.pvs.ui.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.CameraResListItemData;
import com.zenlelia.wcgd.pvs.module.db.InfoVideo;
import com.zenlelia.wcgd.pvs.presenter.VideoPresenter;
import com.zenlelia.wcgd.pvs.ui.main.adapter.SubCenterListAdapter;
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头监控列表，视频第八层
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailEightLayerFragment extends Fragment {

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";


    private List<CameraResListItemData> mItemLists;

    /**
     * Id of the node whose children are listed. It is sent as the "fatherId" extra when a video
     * opens.
     */
    private int fatherId;   // 唯一标识

    SubCenterListAdapter mListAdapter;
    ListView mSubCenterListView;
    /**
     * Static, so every instance shares it. onCreate rebuilds it and the constructor sets it to
     * null.
     */
    public static List<InfoVideo> mListVideo;

    public static String formEightCenterName;


    public ItemDetailEightLayerFragment() {
        // Each new instance clears the shared list, so it holds entries only after this instance's
        // onCreate has filled them.
        mListVideo = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i( "videolistItemDetailEightLayerFragment");
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // The id arrives as a String and is parsed, so a non-numeric value makes parseInt
            // throw.
            int itemId = Integer.parseInt(getArguments().getString(ARG_ITEM_ID));
            // -1 and an id with no data both return early, leaving mItemLists and mListVideo null.
            if(itemId == -1){
                return;
            }
            mItemLists = VideoPresenter.mEightLayerListItemData.get(itemId);
            Log.e("wtoe ARG_ITEM_ID ", " " + getArguments().getString(ARG_ITEM_ID)+""+ VideoPresenter.mEightLayerListItemData.size());
            if (mItemLists == null) {
                return;
            }
            fatherId = itemId;
            mListVideo = new ArrayList<InfoVideo>();
            // Entries without a resid are skipped, so positions in mListVideo need not match
            // positions in mItemLists.
            for (int i = 0; i < mItemLists.size(); i++) {
                if (null != mItemLists.get(i).resid) {
                    CameraResListItemData data = mItemLists.get(i);
                    // Only id, name, resid, hasPtz and status are copied; the other constructor
                    // arguments are empty, null or 0.
                    InfoVideo infoVideo = new InfoVideo(data.getId(), data.getName(),
                            data.getResid(), data.isHasPtz(), "",
                            data.isStatus(), null, null, null, 0, null);
                    mListVideo.add(infoVideo);
                }
            }
        }
    }

    AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // position indexes mItemLists directly, so the clicked list must show mItemLists in
            // the same order.
            CameraResListItemData data = mItemLists.get(position);
            if (null != data.resid) {
                //播放视频点击事件

                if (data.status) {
                    String resid = data.resid;
                    String name = data.name;
                    Intent intent = new Intent(ItemDetailEightLayerFragment.this.getActivity(), VideoPlayActivity.class);    // 跳转到设备播放界面
                    intent.putExtra("Name", name);
                    intent.putExtra("resid", resid);
                    intent.putExtra("fatherId", fatherId);
                    // The launch is marked FROM_EIGHTH_LAYER (7), alongside this node's fatherId.
                    intent.putExtra("FromLayer", ItemDetailFragment.FROM_EIGHTH_LAYER);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("资源离线无法查看");
                }
            } else {
                // 这里，封装了参数
                LogUtils.i( "qaz--7");
                int Id = data.getId();
                String name = data.getName();
                // The name goes into the static formEightCenterName before the next screen starts,
                // so it outlives this fragment.
                formEightCenterName = data.getName();
                Intent intent = new Intent(ItemDetailEightLayerFragment.this.getActivity(), CameraListActivityXXXX.class);    // 跳转到其他层级的界面
                intent.putExtra("Id", Id);
                intent.putExtra("Name", name);
                startActivity(intent);
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);
        return rootView;
    }
}
