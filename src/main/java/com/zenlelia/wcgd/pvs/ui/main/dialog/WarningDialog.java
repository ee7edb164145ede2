/*
 * Modal notice with a message and a single OK button, which back presses and outside taps cannot
 * dismiss. An optional listener, given through the second constructor, runs on OK before the
 * dialog closes.
 */
package com.zenlelia.wcgd.pvs.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenlelia.wcgd.pvs.R;

public class WarningDialog extends Dialog {

    private TextView tvMsg;
    private Button enSure;
    private String msg;

    private OnButtonClickListener onButtonClickListener;

    public WarningDialog(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    /**
     * Use this form to be told when OK is pressed; the first constructor leaves the listener null,
     * so OK then just closes the dialog.
     */
    public WarningDialog(Context context, String msg, OnButtonClickListener onButtonClickListener) {
        super(context);
        this.msg = msg;
        this.onButtonClickListener = onButtonClickListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_warning);
        tvMsg = findViewById(R.id.tv_dialog_message);
        enSure = findViewById(R.id.btn_dialog_ok);

        tvMsg.setText(msg);

        setCanceledOnTouchOutside(false);
        // With both flags off, the OK button is the only way for the user to close the dialog.
        setCancelable(false);

        Window dialogWindow = getWindow();
        if (null != dialogWindow){
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width=(int) (dialogWindow.getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
        }

        enSure.setOnClickListener(view -> {
            if (null!=onButtonClickListener)
                onButtonClickListener.onClick();
            dismiss();
        });

    }

    public interface OnButtonClickListener{
        void onClick();
    }

}
