/*
 * Shows one group of the sixth layer of the camera tree, chosen by the ARG_ITEM_ID argument.
 * onCreate parses that argument as an index, takes the matching item list from
 * VideoPresenter.mSixLayerListItemData, keeps the index as fatherId and copies every item that has
 * a resid into the static mListVideo. onClickListener routes a tapped row by that same list: items
 * with a resid go to VideoPlayActivity or a toast, and items without one open
 * CameraListActivityXXX. The statics mListVideo and formSixCenterName are shared by every instance
 * of this class.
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
import com.zenlelia.wcgd.pvs.ui.video.activity.CameraListActivityXXX;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.LogUtils;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a single Item detail screen.
 */
public class ItemDetailSixLayerFragment extends Fragment {

    SubCenterListAdapter mListAdapter;
    ListView mSubCenterListView;

    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ITEM_ID = "item_id";

    private List<CameraResListItemData> mItemList = null;

    /**
     * Replaced with a new list by each onCreate that gets past both early returns; otherwise it
     * keeps what an earlier instance built.
     */
    public static List<InfoVideo> mListVideo;
    public static String formSixCenterName;
    private int fatherId;

    /**
     * Opens the player for an online camera, or the camera list for a group.
     */
    AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes mItemList directly, so rows must appear in the same order
            // as this list.
            CameraResListItemData mData = mItemList.get(position);
            if (mData.resid != null) {
                if (mData.status) {
                    String resid = mData.getResid();
                    String name = mData.getName();
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("Name", name);
                    intent.putExtra("resid", resid);
                    intent.putExtra("fatherId", fatherId);
                    intent.putExtra("FromLayer", ItemDetailFragment.FROM_SIXTH_LAYER);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("资源离线无法查看");
                }
            } else {
                int mId = mData.getId();
                String name = mData.getName();
                // Kept in a static so it outlives this fragment; each group tap overwrites it.
                formSixCenterName = mData.getName();
                Intent intent = new Intent(getActivity(), CameraListActivityXXX.class);
                intent.putExtra("Id", mId);
                intent.putExtra("Name", name);
                startActivity(intent);
            }
        }
    };


    public ItemDetailSixLayerFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("videolistItemDetailSixLayerFragment");
        // getArguments() is dereferenced without a check, so this fragment must be created with an
        // arguments Bundle.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // The id travels as a String, and a non-numeric value makes Integer.parseInt throw
            // NumberFormatException. An index of -1 stops onCreate with mItemList still null.
            int mIndex = Integer.parseInt(getArguments().getString(ARG_ITEM_ID));
            if (mIndex == -1){
                return;
            }
            mItemList = VideoPresenter.mSixLayerListItemData.get(mIndex);

            Log.e("wtoe ARG_ITEM_ID "," "+ getArguments().getString(ARG_ITEM_ID));

            if (mItemList == null){
                return;
            }
            // Stored only after the lookup succeeds, and passed on as the fatherId extra when a
            // camera is played.
            fatherId = mIndex;

            mListVideo = new ArrayList<>();
            for (int i = 0; i < mItemList.size(); i++) {
                if (mItemList.get(i).resid != null) {
                    InfoVideo mVideo;
                    CameraResListItemData mData = mItemList.get(i);
                    // Only id, name, resid, PTZ flag and status come from the item, and the other
                    // arguments are fixed. For example, a group holding one subgroup and two
                    // cameras yields two InfoVideo entries.
                    mVideo = new InfoVideo(mData.getId(), mData.getName(), mData.getResid(), mData.isHasPtz(), "", mData.isStatus(), null, null, null, 0, null);
                    mListVideo.add(mVideo);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_detail, container, false);
    }
}
