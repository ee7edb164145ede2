/*
 * Connects NewSearchActivity's four view fields to the views in its layout, and clears them again
 * on unbind.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class NewSearchActivity_ViewBinding implements Unbinder {
    private NewSearchActivity target;

    public NewSearchActivity_ViewBinding(NewSearchActivity target) {
        // With no view given, the activity's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public NewSearchActivity_ViewBinding(NewSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name goes into that error message.
        target.search_back = Utils.findRequiredViewAsType(source, R.id.search_back, "field 'search_back'", ImageView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.mSwiperefresh = Utils.findRequiredViewAsType(source, R.id.sf_swiperefresh, "field 'mSwiperefresh'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewSearchActivity target = this.target;
        // A second unbind throws, because target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_back = null;
        target.et_search = null;
        target.mSwiperefresh = null;
        target.mListView = null;
    }
}
