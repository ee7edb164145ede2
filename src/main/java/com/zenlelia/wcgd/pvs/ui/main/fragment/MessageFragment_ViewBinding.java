/*
 * Connects MessageFragment's view fields and handlers to its inflated layout. The constructor
 * looks up the list, the swipe layout, the edit checkbox and the operate text view, assigns them
 * to the fragment, and routes checkbox changes to changeEdit and clicks to operate. It keeps the
 * two views that carry listeners, so unbind can detach those listeners and null every field it
 * set.
 */
package com.zenlelia.wcgd.pvs.ui.main.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MessageFragment target;

    private View view7f090142;

    private View view7f090300;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // Required lookups fail at bind time if the layout lacks the id or the view has another
        // type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'rvList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swip_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cbEdit, "field 'cbEdit' and method 'changeEdit'");
        target.cbEdit = Utils.castView(view, R.id.cbEdit, "field 'cbEdit'", CheckBox.class);
        view7f090142 = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.changeEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOperate, "field 'tvOperate' and method 'operate'");
        target.tvOperate = Utils.castView(view, R.id.tvOperate, "field 'tvOperate'", TextView.class);
        view7f090300 = view;
        // The debouncing listener ignores clicks arriving in quick succession, so a double tap
        // opens one confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.operate();
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeRefresh = null;
        target.cbEdit = null;
        target.tvOperate = null;

        ((CompoundButton)view7f090142).setOnCheckedChangeListener(null);
        view7f090142 = null;
        view7f090300.setOnClickListener(null);
        view7f090300 = null;
    }
}
