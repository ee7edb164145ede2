/*
 * Binds alarm push rows into list items. Each row's JSON content is parsed into an MQalarmBean
 * that supplies the title, the description and the camera icon, while the row itself supplies the
 * time and the read state. A selection mode, switched by showCheck, shows a checkbox per row. The
 * checkbox listeners in convert and the methods unCheck and getChecks all share the checks list.
 * Both showCheck and unCheck rebind every row so that visibility and check state are redrawn.
 */
package com.zenlelia.wcgd.pvs.ui.message.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.MQalarmBean;
import com.zenlelia.wcgd.pvs.module.bean.RabbitPushBean;
import com.zenlelia.wcgd.pvs.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<RabbitPushBean.RowsBean, BaseViewHolder> {
    /**
     * Starts false, so checkboxes stay hidden until showCheck(true) is called.
     */
    private boolean showCheck = false;
    /**
     * Rows the user has ticked; getChecks hands out this same list object, so later ticks and
     * unCheck are visible to whoever holds it.
     */
    private List<RabbitPushBean.RowsBean> checks = new ArrayList<>();

    public MessageAdapter(List<RabbitPushBean.RowsBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RabbitPushBean.RowsBean item) {
        String content = item.getContent();
        MQalarmBean msg = SPUtils.getInstance().convertJson2Bean(content,MQalarmBean.class);
        String alarmContent = msg.getResult();
        int hasPtz = msg.getHasPtz();
        CheckBox cbCheck = helper.getView(R.id.cbCheck);
        cbCheck.setVisibility(showCheck?View.VISIBLE:View.GONE);
        // drop the recycled view's listener so restoring the state does not touch another item
        cbCheck.setOnCheckedChangeListener(null);
        // Restores the tick from checks because the view may last have shown another row; the
        // listener is attached only afterwards, so this call cannot add or remove anything.
        cbCheck.setChecked(checks.contains(item));
        cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user toggles reach here, keeping checks in step with what is on screen.
                if(isChecked){
                    checks.add(item);
                }else {
                    checks.remove(item);
                }
            }
        });
        helper.setText(R.id.tvTitle,msg.getName())
                .setText(R.id.tvDesc,alarmContent)
                .setText(R.id.tv_time, item.getCreateTime());
        // A read status of 10 shows the unread marker on a white background and 20 hides it on
        // grey; any other value touches neither view.
        if(item.getReadStatus() == 10){//未读
            helper.getView(R.id.iv_msg_info).setVisibility(View.VISIBLE);
            helper.setBackgroundColor(R.id.ll_back,mContext.getResources().getColor(R.color.main_white));
        }else if(item.getReadStatus() == 20){//已读
            helper.getView(R.id.iv_msg_info).setVisibility(View.GONE);
            helper.setBackgroundColor(R.id.ll_back,mContext.getResources().getColor(R.color.greay_xx));
        }
        // A hasPtz of 1 picks the ball camera icon and 0 the gun camera icon; other values leave
        // the icon unchanged.
        if (hasPtz == 1) {
            helper.setImageResource(R.id.iv_video,R.mipmap.ball_camera_gray_linkup);
        }
        else if (hasPtz == 0) {
            helper.setImageResource(R.id.iv_video,R.mipmap.gun_camera_gray_linkup);
        }
    }

    /**
     * 是否展开筛选控件
     */
    public void showCheck(boolean show){
        showCheck = show;
        // Rebinds every row so each checkbox picks up the new visibility.
        notifyDataSetChanged();
    }
    public void unCheck(){
        // Clears the selection and rebinds so every box shows unticked; the boxes stay visible if
        // selection mode is on.
        checks.clear();
        notifyDataSetChanged();
    }
    public List<RabbitPushBean.RowsBean> getChecks(){
        return checks;
    }


}
