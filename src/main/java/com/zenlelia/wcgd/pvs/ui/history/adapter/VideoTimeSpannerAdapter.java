/*
 * Feeds a list of time beans to a spinner. Each row shows the bean's time text, while getItem
 * hands back the bean itself, so a selection listener gets the whole object.
 */
package com.zenlelia.wcgd.pvs.ui.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.VideoTimeBean;

import java.util.List;

/**
 * Spinner over the time ranges; the list is kept by reference (call notifyDataSetChanged after changing it) and
 * getItem returns the VideoTimeBean.
 */
public class VideoTimeSpannerAdapter extends BaseAdapter {

    private List<VideoTimeBean> mList;
    private Context mContext;

    public VideoTimeSpannerAdapter(List<VideoTimeBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_spinner, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_spinner_item);
        // The text comes from getVideoTime. The row layout and view id are the same as the speed
        // spinner's.
        text.setText(mList.get(position).getVideoTime());
        return convertView;
    }
}
