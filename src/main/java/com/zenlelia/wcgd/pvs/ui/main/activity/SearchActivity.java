/*
 * Hosts the custom SearchView and runs no query of its own. A search action only shows a toast
 * with the entered text, and the view's back action closes the activity.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlelia.wcgd.pvs.R;
import com.zenlelia.wcgd.pvs.utils.ToastUtils;
import com.zenlelia.wcgd.pvs.widget.search.searchview.ICallBack;
import com.zenlelia.wcgd.pvs.widget.search.searchview.SearchView;
import com.zenlelia.wcgd.pvs.widget.search.searchview.bCallBack;

public class SearchActivity extends AppCompatActivity {


    @BindView(R.id.search_view)
    SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mSearchView.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                ToastUtils.showShort("搜索" + string);
            }
        });

        mSearchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
    }
}
