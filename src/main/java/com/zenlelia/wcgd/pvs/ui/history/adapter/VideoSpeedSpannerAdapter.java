/*
 * Feeds a fixed array of labels to a spinner. Count, item and id all come straight from the array
 * and the position, and each row shows one label in a reused or freshly inflated text row.
 */
package com.zenlelia.wcgd.pvs.ui.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;

/**
 * Spinner over fixed labels (speeds, streams); getItem returns the label.
 */
public class VideoSpeedSpannerAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mItems;

    public VideoSpeedSpannerAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the view the spinner passes back and inflates the row layout only when there is
        // none. attachToRoot is false because the parent attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_spinner, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_spinner_item);
        text.setText(mItems[position]);
        return convertView;
    }
}
