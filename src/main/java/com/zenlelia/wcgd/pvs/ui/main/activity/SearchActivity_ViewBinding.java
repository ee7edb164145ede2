/*
 * Binds SearchActivity's single SearchView field from the layout and sets it to null on unbind.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.widget.search.searchview.SearchView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Throws if the layout has no search_view, or if that view is not a SearchView.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
    }
}
