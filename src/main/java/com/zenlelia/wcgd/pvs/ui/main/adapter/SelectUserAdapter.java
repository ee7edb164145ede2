/*
 * Lists saved login user names in a dropdown, each with a delete button, using the same
 * pop_list_item_delete row layout as the server picker. A delete removes the name from the
 * caller's list in place, posts MAIN_LOGIN_DELETE with that name on the RxBus, then redraws the
 * rows.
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

public class SelectUserAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mList;

    public SelectUserAdapter(Context context, ArrayList<String> list) {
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
        // The listener is rebound each time, so a recycled row acts on its current position.
        myViewHolder.ib_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user = mList.get(position);
                // remove(Object) drops the first equal string, so if a name appears twice the
                // earlier copy is removed.
                mList.remove(user);
                // 通过RxBus通知用户条目已删除
                RxBus.getDefault().post(new CommonEvent(EventCode.MAIN_LOGIN_DELETE, user));
                // The rows are redrawn from the shortened list; every entry after the removed one
                // moves up by one position.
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
