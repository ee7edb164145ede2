/*
 * Modal confirm box that shows a caller-supplied message with OK and cancel buttons. The message
 * is passed in the constructor and applied in onCreate. Cancel just dismisses the dialog, while OK
 * only calls the registered listener and leaves closing to it.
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

public class ConfirmDialog extends Dialog {

    private TextView tvMsg;
    private Button enSure;
    private Button cancel;
    private String msg;

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public ConfirmDialog(Context context,String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_confirm);
        tvMsg = findViewById(R.id.tv_dialog_message);
        enSure = findViewById(R.id.btn_dialog_ok);
        cancel = findViewById(R.id.btn_dialog_cancel);

        tvMsg.setText(msg);

        // Taps outside do not close it, but the back key still can, since the cancelable flag is
        // left at its default.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (null != dialogWindow){
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 90% of the display width; for example, a 1080 px display gives 972.
            lp.width=(int) (dialogWindow.getWindowManager()
                    .getDefaultDisplay().getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
        }

        cancel.setOnClickListener(view -> {
            dismiss();
        });

        enSure.setOnClickListener(view -> {
            // With no listener set, OK does nothing and the dialog stays open.
            if (null!=onButtonClickListener)
                onButtonClickListener.onOkClick(ConfirmDialog.this);
        });
    }


    /**
     * The handler receives the dialog itself, so it can dismiss it after acting.
     */
    public interface OnButtonClickListener{
        void onOkClick(ConfirmDialog dialog);
    }
}
