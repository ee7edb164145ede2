package com.zenlelia.wcgd.pvs.widget;

import android.app.Dialog;
import android.content.Context;

import com.zenlelia.wcgd.pvs.R;

/**
 * Permission prompt: message tv_phone_num, buttons btn_cancle and btn_commit. The caller fills in
 * texts and listeners after show().
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_permission);
    }
}
