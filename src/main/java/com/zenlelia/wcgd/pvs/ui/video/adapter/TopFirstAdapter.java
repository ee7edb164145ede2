/*
 * Binds NewVideoListBean rows into item_video_first_list, setting the name, a text colour and the
 * image in iv_vid. Type 10 rows always get black text and vid_icon, without looking at status. All
 * other rows pick the colour and the icon from status and hasPtz.
 */
package com.zenlelia.wcgd.pvs.ui.video.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

import java.util.List;

public class TopFirstAdapter extends BaseQuickAdapter<NewVideoListBean.RowsBeanX.RowsBean, BaseViewHolder> {

    public TopFirstAdapter(List<NewVideoListBean.RowsBeanX.RowsBean> data) {
        super(R.layout.item_video_first_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVideoListBean.RowsBeanX.RowsBean item) {

        helper. setText(R.id.tv_first_name, item.getName());

        // The type is checked before the status, so a type 10 row with status 20 still shows black
        // text and vid_icon.
        if (item.getType()==10){
            helper. setTextColor(R.id.tv_first_name, mContext.getResources().getColor(R.color.black));
            helper.setImageResource(R.id.iv_vid, R.mipmap.vid_icon);
        }
        else {
            // Status 10 gives black text with a linkup icon and any other status gives grey text
            // with a linkdown icon; only hasPtz 1 selects the ball image over the gun image.
            if (item.getStatus()==10){
                helper. setTextColor(R.id.tv_first_name, mContext.getResources().getColor(R.color.black));
                if (item.getHasPtz()==1){
                    helper.setImageResource(R.id.iv_vid, R.mipmap.ball_camera_gray_linkup);
                }else {
                    helper.setImageResource(R.id.iv_vid, R.mipmap.gun_camera_gray_linkup);
                }
            }else {
                helper. setTextColor(R.id.tv_first_name, mContext.getResources().getColor(R.color.greay_xx));
                if (item.getHasPtz()==1){
                    helper.setImageResource(R.id.iv_vid, R.mipmap.ball_camera_gray_linkdown);
                }else {
                    helper.setImageResource(R.id.iv_vid, R.mipmap.gun_camera_gray_linkdown);
                }
            }
        }


    }
}
