/*
 * Renders each CollectBean row with its name as the title and a camera icon chosen from two fields
 * of the bean: its status and its hasPtz value.
 */
package com.zenlelia.wcgd.pvs.ui.collect.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.CollectBean;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectBean, BaseViewHolder> {

    public CollectAdapter(List<CollectBean> list) {
        super(R.layout.item_collect, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectBean item) {
        holder.setText(R.id.tvTitle, item.getName());
        // Status 20 gets a grey title and the linkdown icons, and any other status gets a black
        // title and the linkup icons. In both branches, hasPtz 0 picks the gun camera icon and any
        // other value picks the ball camera icon.
        if (item.getStatus() == 20) {
            holder.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.greay_xx));
            if (item.getHasPtz() == 0) {
                holder.setImageResource(R.id.iv_video, R.mipmap.gun_camera_gray_linkdown);
            } else {
                holder.setImageResource(R.id.iv_video, R.mipmap.ball_camera_gray_linkdown);
            }

        } else {
            holder.setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.black));
            if (item.getHasPtz() == 0) {
                holder.setImageResource(R.id.iv_video, R.mipmap.gun_camera_gray_linkup);
            } else {
                holder.setImageResource(R.id.iv_video, R.mipmap.ball_camera_gray_linkup);
            }
        }
    }

}
