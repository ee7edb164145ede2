/*
 * Binds ProtocolActivity's title and WebView fields and routes clicks on the back icon to goBack.
 * On unbind it removes the click listener and nulls the fields.
 */
package com.zenlelia.wcgd.pvs.ui.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlelia.wcgd.pvs.R;

public class ProtocolActivity_ViewBinding implements Unbinder {

    private ProtocolActivity target;

    /**
     * Kept so that unbind can remove the click listener from the back icon.
     */
    private View view7f090159;

    public ProtocolActivity_ViewBinding(ProtocolActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.info_title_name, "field 'tv_title'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.wv_privacy, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'goBack'");
        view7f090159 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has
        // been handled, so a quick double tap calls goBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    public void unbind() {
        ProtocolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.webView = null;

        // Clearing the listener drops the anonymous class, which holds a reference to the
        // activity.
        view7f090159.setOnClickListener(null);
        view7f090159 = null;
    }
}
