/*
 * Renders a list where each row is either a group entry or a device, choosing icons and text
 * colour from the bean's type, status and hasPtz fields. convert runs for each bound row and sets
 * icon visibility, arrow visibility and text colour on both branches. Because of that, recycled
 * rows don't carry over a previous row's visibility or colour.
 */
package com.zenlelia.wcgd.pvs.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

import java.util.List;

public class SubCenterListAdapter  extends BaseQuickAdapter<NewVideoListBean.RowsBeanX.RowsBean, BaseViewHolder> {
    public SubCenterListAdapter(List<NewVideoListBean.RowsBeanX.RowsBean> data) {
        super(R.layout.sub_center_list_item, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewVideoListBean.RowsBeanX.RowsBean bean) {
        baseViewHolder.setText(R.id.textView_sub_center_name , bean.getName());

        // Rows of type 10 show only the arrow, with black text; any other type shows the status
        // icon instead.
        if(bean.getType() == 10){
            baseViewHolder.setVisible(R.id.imageView_icon,false);
            baseViewHolder.setVisible(R.id.imageView_arrow , true);
            baseViewHolder.setTextColor(R.id.textView_sub_center_name, mContext.getResources().getColor(R.color.black));
        }else {
            baseViewHolder.setVisible(R.id.imageView_icon,true);
            baseViewHolder.setVisible(R.id.imageView_arrow, false);
            int hasPtz = bean.getHasPtz();
            int status = bean.getStatus();
            // Status 10 gives black text and the linkup icons; any other status gives the greay_xx
            // colour and the linkdown icons. For example, type 5 with status 10 and hasPtz 1 picks
            // ball_camera_gray_linkup.
            if (status==10) {
                baseViewHolder.setTextColor(R.id.textView_sub_center_name, mContext.getResources().getColor(R.color.black));
                if (hasPtz == 1) {
                    baseViewHolder.setImageResource(R.id.imageView_icon, R.mipmap.ball_camera_gray_linkup);
                } else {
                    baseViewHolder.setImageResource(R.id.imageView_icon, R.mipmap.gun_camera_gray_linkup);
                }
            }else{
                baseViewHolder.setTextColor(R.id.textView_sub_center_name, mContext.getResources().getColor(R.color.greay_xx));
                if (hasPtz == 1) {
                    baseViewHolder.setImageResource(R.id.imageView_icon, R.mipmap.ball_camera_gray_linkdown);
                } else {
                    baseViewHolder.setImageResource(R.id.imageView_icon, R.mipmap.gun_camera_gray_linkdown);
                }
            }

        }
    }
}
