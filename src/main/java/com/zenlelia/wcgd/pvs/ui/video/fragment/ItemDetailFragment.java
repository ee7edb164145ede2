/*
 * Prepares one node of the second layer of a camera list. onCreate looks up the node's children in
 * VideoPresenter.mSecondLayerListItemData by the numeric "item_id" argument, and rebuilds the
 * static mListVideo from the children that have a resid. Short and long clicks on an entry with a
 * resid open VideoPlayActivity when its status is true and show a toast otherwise. An entry
 * without a resid opens CameraListActivityX. The two listeners differ in the layer codes they send
 * and in whether they store the entry name. The FROM_*_LAYER constants give the layer codes used
 * as the "FromLayer" extra.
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
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailFragment extends Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";
    private List<CameraResListItemData> mItemList;
    private int fatherId;
    public static List<InfoVideo> mListVideo;     // 这个需要的是InfoVideo 类型的数据，在这里就先提取出来

    /**
     * Layer codes 0 to 7. This class sends FROM_FIRST_LAYER and FROM_SECOND_LAYER, and the
     * eighth-layer fragment sends FROM_EIGHTH_LAYER.
     */
    public static final int FROM_FIRST_LAYER = 0;
    public static final int FROM_SECOND_LAYER = 1;
    public static final int FROM_THIRD_LAYER = 2;
    public static final int FROM_FOURTH_LAYER = 3;
    public static final int FROM_FIVETH_LAYER = 4;
    public static final int FROM_SIXTH_LAYER = 5;
    public static final int FROM_SEVENTH_LAYER = 6;
    public static final int FROM_EIGHTH_LAYER = 7;

    SubCenterListAdapter mListAdapter;
    ListView mSubCenterListView;

    /**
     * Static name of the last entry without a resid opened by a short click. Long clicks do not
     * set it.
     */
    public static String formSecondCenterName;

    public ItemDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i( "videolistItemDetailFragment");

        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // The id arrives as a String and is parsed, so a non-numeric value makes parseInt
            // throw.
            int itemId = Integer.parseInt(getArguments().getString(ARG_ITEM_ID));

            if (itemId == -1) {
                return;
            }
            mItemList = VideoPresenter.mSecondLayerListItemData.get(itemId);    // mSecondLayerListItemData 变量里如果存放了上一个fragment被单击的选项对应的子数据，就赋值
            Log.e("wtoe ARG_ITEM_ID ", " " + getArguments().getString(ARG_ITEM_ID));
            if (mItemList == null) {
                return;
            }
            // fatherId is set only when the lookup found data. An early return leaves it 0 and
            // leaves the static mListVideo as another instance last built it.
            fatherId = itemId;
            // 这里存放特殊的数据，只是为了负责面，符合全屏播放前的数据格式而已
            mListVideo = new ArrayList<InfoVideo>();
            for (int i = 0; i < mItemList.size(); i++) {
                if (null != mItemList.get(i).resid) {
                    CameraResListItemData data = mItemList.get(i);
                    InfoVideo infoVideo = new InfoVideo(data.getId(), data.getName(),
                            data.getResid(), data.isHasPtz(), "",
                            data.isStatus(), null, null, null, 0, null);
                    mListVideo.add(infoVideo);
                }
            }
        }
    }
    /**
     * A long click opens the same screens as a short click. It sends FROM_FIRST_LAYER (0) as both
     * fatherId and FromLayer, and does not set formSecondCenterName.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            CameraResListItemData data = mItemList.get(i);

//            跳转到监控列表界面，同一层顺序的整体转化过去
            if (null != data.resid) {
                //播放视频点击事件
                if (data.status) {
                        String resid = data.getResid();
                        String name = data.getName();
                        Intent intent = new Intent(ItemDetailFragment.this.getActivity(), VideoPlayActivity.class);
                        intent.putExtra("Name", name);
                        intent.putExtra("resid", resid);
                        intent.putExtra("fatherId", FROM_FIRST_LAYER);
                        intent.putExtra("FromLayer", FROM_FIRST_LAYER);
                        startActivity(intent);
                } else {
                    ToastUtils.showShort("资源离线无法查看");
                }
            } else {    // 跳转到监控列表界面，
                int Id = data.getId();
                String name = data.getName();
                Intent intent = new Intent(ItemDetailFragment.this.getActivity(), CameraListActivityX.class);    // 跳转到其他层级的界面
                intent.putExtra("Id", Id);
                intent.putExtra("Name", name);
                startActivity(intent);
            }


            // Returning true consumes the long press, so the short-click listener does not also
            // fire for it.
            return true;
        }
    };

    /**
     * A short click sends this node's fatherId with FROM_SECOND_LAYER. For an entry without a
     * resid, it stores the name in formSecondCenterName before opening CameraListActivityX.
     */
    AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            CameraResListItemData data = mItemList.get(position);
            if (null != data.resid) {
                // When status is false, only a toast is shown and no screen starts.
                if (data.status) {
                        String resid = data.getResid();
                        String name = data.getName();
                        Intent intent = new Intent(ItemDetailFragment.this.getActivity(), VideoPlayActivity.class);
                        intent.putExtra("Name", name);
                        intent.putExtra("resid", resid);
                        intent.putExtra("fatherId", fatherId);
                        intent.putExtra("FromLayer", FROM_SECOND_LAYER);
                        startActivity(intent);
                } else {
                    ToastUtils.showShort("资源离线无法查看");
                }
            } else {
                int Id = data.getId();
                String name = data.getName();
                formSecondCenterName = data.getName();
                Intent intent = new Intent(ItemDetailFragment.this.getActivity(), CameraListActivityX.class);    // 跳转到其他层级的界面
                intent.putExtra("Id", Id);
                intent.putExtra("Name", name);
                startActivity(intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates fragment_item_detail without attaching it to container; the fragment manager
        // adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_item_detail, container, false);
        return rootView;
    }
}
