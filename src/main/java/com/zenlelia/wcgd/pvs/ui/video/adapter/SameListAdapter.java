/*
 * Fills item_collect rows from SameVideoListBean rows, setting the name and choosing a text colour
 * and a camera icon from each row's status and hasPtz values.
 */
package com.zenlelia.wcgd.pvs.ui.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.SameVideoListBean;

import java.util.List;

public class SameListAdapter extends BaseQuickAdapter<SameVideoListBean.RowsBeanX.RowsBean, BaseViewHolder> {


    public SameListAdapter(List<SameVideoListBean.RowsBeanX.RowsBean> data) {
        super(R.layout.item_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SameVideoListBean.RowsBeanX.RowsBean item) {
        helper. setText(R.id.tvTitle, item.getName());

        // Only status 20 takes the grey text and linkdown icons; every other status, 10 included,
        // gets black text and linkup icons.
        if (item.getStatus()==20){
            helper. setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.greay_xx));
            // hasPtz 0 picks the gun icon and any other value picks the ball icon, so a row with
            // hasPtz 2 shows a ball.
            if (item.getHasPtz()==0){
                helper.setImageResource(R.id.iv_video, R.mipmap.gun_camera_gray_linkdown);
            }else {
                helper.setImageResource(R.id.iv_video, R.mipmap.ball_camera_gray_linkdown);
            }
        }else {
            helper. setTextColor(R.id.tvTitle, mContext.getResources().getColor(R.color.black));
            if (item.getHasPtz()==0){
                helper.setImageResource(R.id.iv_video, R.mipmap.gun_camera_gray_linkup);
            }else {
                helper.setImageResource(R.id.iv_video, R.mipmap.ball_camera_gray_linkup);
            }
        }

    }
}
