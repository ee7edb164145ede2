/*
 * Shows a list of strings in a list widget. It inflates the caller-supplied layout for each row
 * and writes the string into that row's tv_search_result text view. Rows are recycled through a
 * ViewHolder stored in the view tag, so findViewById runs only when a new row is inflated.
 */
package com.zenlelia.wcgd.pvs.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is kept by reference, not copied, so a caller that changes it must call
     * notifyDataSetChanged before the widget shows the change.
     */
    private List<String> mDataList;
    private int mLayoutId;

    public LeftMenuAdapter(Context context, int layoutId, List<String> dataList) {
        mContext = context;
        mLayoutId = layoutId;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just row positions, so an id points to a different entry once the list is
        // reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            holder = new ViewHolder();
            holder.mSearchResult = convertView
                    .findViewById(R.id.tv_search_result);
            holder.mRelativeLayout= convertView
                    .findViewById(R.id.rl_left_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSearchResult.setText(mDataList.get(position));
        return convertView;
    }

    private class ViewHolder {
        TextView mSearchResult;
        RelativeLayout mRelativeLayout;
    }
}
