/*
 * Shows search hits from local video records as a clickable list, with each row showing the video
 * name. A tap opens the player for that video if its status flag is true, or shows a short offline
 * toast otherwise. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.zenlelia.wcgd.pvs.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.db.InfoVideo;
import com.zenlelia.wcgd.pvs.ui.video.activity.VideoPlayActivity;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    private Context mContext;
    private List<InfoVideo> mDataList;
    private int mLayoutId;


    public SearchResultAdapter(Context context, int layoutId, List<InfoVideo> dataList) {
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

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mSearchResult.setText(mDataList.get(position).getVideo_name());
        // The listener is replaced on every bind, so a recycled row always acts on the position it
        // now shows, not the one it was first built for.
        holder.mSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again at tap time, so the flag and URL come from the list as
                // it is then, not as it was when the row was bound.
                if(mDataList.get(position).status) {
                    String id = mDataList.get(position).getVideo_url();
                    String name = mDataList.get(position).getVideo_name();
                    Log.i("搜索", "onClick: 搜索结果id" + id + name);
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    // The player receives the video URL under the "resid" key and the display name
                    // under "Name".
                    intent.putExtra("resid", id);
                    intent.putExtra("Name", name);
                    mContext.startActivity(intent);
                }else {
                    ToastUtils.showShortSafe("资源离线无法查看");
                }

            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView mSearchResult;
    }
}
