/*
 * Binds video rows from the list bean into a quick-adapter list: BaseQuickAdapter inflates the
 * item layout for each row and calls convert, which writes only the row's name into textView1.
 */
package com.zenlelia.wcgd.pvs.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.module.bean.NewVideoListBean;

import java.util.List;

public class NewSearchAdapter extends BaseQuickAdapter<NewVideoListBean.RowsBeanX.RowsBean, BaseViewHolder> {

    public NewSearchAdapter(List<NewVideoListBean.RowsBeanX.RowsBean> data) {
        super(R.layout.item, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewVideoListBean.RowsBeanX.RowsBean item) {
        baseViewHolder.setText(R.id.textView1,item.getName());
    }
}
