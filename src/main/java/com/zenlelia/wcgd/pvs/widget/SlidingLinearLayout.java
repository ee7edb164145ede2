/*
 * LinearLayout that notes the raw X of each ACTION_DOWN in lastMotionX and otherwise leaves touch
 * interception to LinearLayout's default.
 */
package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingLinearLayout
        extends LinearLayout
{
    private float lastMotionX = -1.0F;

    public SlidingLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The cast drops the fractional part before storing.
                lastMotionX = (int) event.getRawX();
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

}
