/*
 * Lists saved server addresses in a dropdown, each row with a delete button. A delete removes the
 * entry from the caller's list in place. It then posts a MAIN_LOGIN_SERVER_DELETE event carrying
 * the removed string on the RxBus, so subscribers can drop it too, and refreshes the rows.
 */
package com.zenlelia.wcgd.pvs.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.component.RxBus;
import com.zenlelia.wcgd.pvs.di.component.CommonEvent;
import com.zenlelia.wcgd.pvs.di.component.EventCode;

import java.util.ArrayList;

public class SelectServerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;

    public SelectServerAdapter(Context context, ArrayList<String> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = View.inflate(mContext, R.layout.pop_list_item_delete, null);
            myViewHolder.tv_pop_item = convertView.findViewById(R.id.tv_pop_item);
            myViewHolder.ib_delete = convertView.findViewById(R.id.ib_delete);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        // 设置数据
        myViewHolder.tv_pop_item.setText(mList.get(position));
        // The listener is set on every bind, so a recycled row deletes the entry it currently
        // shows.
        myViewHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = mList.get(position);
                // Removal is by value, so if the list holds duplicate strings the first equal
                // entry is removed, not necessarily the tapped row. The caller's list shrinks too,
                // since it is shared.
                mList.remove(ip);
                // 通过RxBus通知服务器条目已删除
                RxBus.getDefault().post(new CommonEvent(EventCode.MAIN_LOGIN_SERVER_DELETE, ip));
                // This must follow the removal; without it the widget keeps the old count and can
                // ask for a position past the end of the shortened list.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class MyViewHolder {
        public TextView tv_pop_item;
        public ImageButton ib_delete;
    }

}
