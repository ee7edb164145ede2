/*
 * Dialog anchored to the bottom of the screen whose only content is a CalendarView stretched to
 * screen width. Callers attach a CalendarListener to receive selections, can read the current
 * value through getFullTime, and call resetDate before reusing the dialog.
 */
package com.zenlelia.wcgd.pvs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.tools.calendar.CalendarView;
import com.zenlelia.wcgd.pvs.R;

public class HVideoDateDialog extends Dialog {
    private CalendarView calendarView;

    public HVideoDateDialog(Context cx) {
        super(cx, R.style.Dialog_NoTitle);
        final int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Window attributes are set before the content, so the window is already full width and
        // pinned to the bottom-start corner when the calendar is added.
        fromBottom(screenWidth);

        calendarView = new CalendarView(cx);
        calendarView.setBackgroundResource(R.color.main_white);
        setContentView(calendarView);
        // A CalendarView built with new has no layout params until setContentView attaches it, so
        // this width can only be set after that call.
        calendarView.getLayoutParams().width = screenWidth;
        setCanceledOnTouchOutside(true);
    }

    public void setListener(CalendarView.CalendarListener listener) {
        if (calendarView != null) {
            calendarView.setListener(listener);
        }

    }

    /**
     * Unlike the other methods there is no null check here, but calendarView is assigned in the
     * constructor and never cleared.
     */
    public String getFullTime() {
        return calendarView.getFullTime();
    }

    private void fromBottom(final int screenWidth) {
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // BOTTOM and START use separate bits, so adding them gives the same value as OR-ing them.
        params.gravity = Gravity.BOTTOM + Gravity.START;
        params.width = screenWidth;
        params.y = 0;
        params.x = 0;
        onWindowAttributesChanged(params);
    }

    public void resetDate() {
        if (calendarView != null) {
            calendarView.reset();
        }
    }

}
