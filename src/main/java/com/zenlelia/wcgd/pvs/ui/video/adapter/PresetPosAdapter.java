/*
 * Fills a list widget from a caller-supplied list of presets, one row each, showing the preset's
 * name. The adapter keeps that same list reference, so the rows follow the caller's list. getView
 * reuses a recycled row when one is passed and inflates item_preset only when none is, then
 * overwrites the name on every call.
 */
package com.zenlelia.wcgd.pvs.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.PresetInfoBean;

import java.util.List;

/**
 * 预置位列表: one row per preset, showing its name.
 */
public class PresetPosAdapter extends BaseAdapter {

    private Context mContext;
    private List<PresetInfoBean.RowsBean> mList;

    /**
     * The list must not be null, because getCount calls size() on it directly.
     */
    public PresetPosAdapter(Context context, List<PresetInfoBean.RowsBean> list) {
        mContext = context;
        mList = list;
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
        // The id is just the position, so an id does not stay with a preset if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false lets the row take the parent's layout params without
        // being added to the parent. A recycled row still shows its old name until the next lines
        // overwrite it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preset, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_preset_name);
        name.setText(mList.get(position).getName());
        return convertView;
    }
}
