package com.zenlelia.wcgd.pvs.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;

/**
 * Spinner with a line of text: the given content, or the layout's default text when it is empty.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        if (!TextUtils.isEmpty(content)) {
            ((TextView) findViewById(R.id.tv_loading_content)).setText(content);
        }
    }
}
