/*
 * Binds NewVideoListBean rows into top_center_list_item_x through BaseQuickAdapter, which calls
 * convert for each row it shows on screen. Rows of type 10 show their name in black with the arrow
 * visible and the icon hidden. Every other row hides the arrow and shows a camera icon, and that
 * icon's image and the text colour depend on status and hasPtz.
 */
package com.zenlelia.wcgd.pvs.ui.video.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

import java.util.List;

public class TopCenterListAdapterX extends BaseQuickAdapter<NewVideoListBean.RowsBeanX.RowsBean, BaseViewHolder> {


    public TopCenterListAdapterX(List<NewVideoListBean.RowsBeanX.RowsBean> data) {
        super(R.layout.top_center_list_item_x, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVideoListBean.RowsBeanX.RowsBean item) {

        // Both branches set the text colour, the text and both visibilities, because a reused
        // holder may still carry the look of the other kind of row.
        if (item.getType() == 10) {
            helper.setTextColor(R.id.textView_top_center_name, mContext.getResources().getColor(R.color.black));
            helper.setText(R.id.textView_top_center_name, item.getName());
            helper.setVisible(R.id.imageView_icon, false);
            helper.setVisible(R.id.imageView_arrow, true);
        } else {
            helper.setText(R.id.textView_top_center_name, item.getName());
            helper.setVisible(R.id.imageView_icon, true);
            helper.setVisible(R.id.imageView_arrow, false);
            int status = item.getStatus();
            // This logs the status at info level each time a non-type-10 row is bound, including
            // rebinds while the list scrolls.
            Log.i("getView", "getView: 是否在线"+status);
            // Only a status of exactly 10 gives black text and linkup icons; any other value, such
            // as 0 or 20, gives grey text and linkdown icons.
            if (status == 10) {
                helper.setTextColor(R.id.textView_top_center_name, mContext.getResources().getColor(R.color.black));
                // Only hasPtz 1 selects the ball icon, so 0 or 2 fall through to the gun icon.
                if (item.getHasPtz() == 1) {
                    helper.setImageResource(R.id.imageView_icon, R.mipmap.ball_camera_gray_linkup);
                } else {
                    helper.setImageResource(R.id.imageView_icon, R.mipmap.gun_camera_gray_linkup);
                }
            } else {
                helper.setTextColor(R.id.textView_top_center_name, mContext.getResources().getColor(R.color.greay_xx));
                if (item.getHasPtz() == 1) {
                    helper.setImageResource(R.id.imageView_icon, R.mipmap.ball_camera_gray_linkdown);
                } else {
                    helper.setImageResource(R.id.imageView_icon, R.mipmap.gun_camera_gray_linkdown);
                }
            }
        }
    }
}
