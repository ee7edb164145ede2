/*
 * EditText with its background removed and a gray line, 2 dp thick, drawn along its bottom edge
 * after the normal text drawing.
 */
package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText drawn with a plain line under its text (login fields).
 */
public class LineEditText extends EditText {

    private final Paint mPaint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setBackground(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding the scroll offsets keeps the line at the view's bottom while the text scrolls;
        // moving up half the stroke keeps the line inside the view.
        float y = getHeight() - mPaint.getStrokeWidth() / 2 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, mPaint);
    }
}
