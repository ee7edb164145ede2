/*
 * SwipeRefreshLayout that swallows all touch events while a refresh runs, so neither the pull
 * gesture nor any child reacts until refreshing stops.
 */
package com.zenlelia.wcgd.pvs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class TouchSwipeRefreshLayout
        extends SwipeRefreshLayout
{
    public TouchSwipeRefreshLayout(Context context) {
        super(context);
    }

    public TouchSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Returning true without calling super keeps the event from reaching children.
        return isRefreshing() || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return isRefreshing() || super.onTouchEvent(event);
    }
}
