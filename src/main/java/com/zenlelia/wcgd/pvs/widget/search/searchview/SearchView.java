/*
 * Builds a horizontal bar in code: a label whose clicks go to the bCallBack, and a single-line
 * field that fills the remaining width and sends its text to the ICallBack on an editor action. If
 * either callback is unset, its event does nothing.
 */
package com.zenlelia.wcgd.pvs.widget.search.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar: a back button and a text field; the keyboard's search key reports the text.
 */
public class SearchView extends LinearLayout {

    private ICallBack mCallBack;
    private bCallBack mBackCallBack;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TextView back = new TextView(context);
        back.setText("返回");
        // Padding values are raw pixels.
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(v -> {
            if (mBackCallBack != null) {
                mBackCallBack.BackAciton();
            }
        });
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // actionId is not checked, so any editor action sends the text; returning true consumes
        // the action.
        input.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (mCallBack != null) {
                mCallBack.SearchAciton(input.getText().toString());
            }
            return true;
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the field all the space the label leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnClickSearch(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void setOnClickBack(bCallBack callBack) {
        mBackCallBack = callBack;
    }
}
