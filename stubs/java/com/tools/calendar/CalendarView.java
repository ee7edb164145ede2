// Stand-in for com.tools.calendar.CalendarView of the date-time picker library.
package com.tools.calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.tools.calendar.datapicker.time.HourAndMinutePicker;
import com.tools.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.Locale;

/**
 * A plain date and time chooser: date spinners, 24 h time spinners and a "确定" button that
 * confirms the choice and tells the listener.
 */
@SuppressWarnings("deprecation")
public class CalendarView extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private CalendarListener listener;
    private String fullTime = "";

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // No style attribute: the pickers come up in their spinner modes.
        datePicker = new DatePicker(context, null, 0);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(context, null, 0);
        timePicker.setIs24HourView(true);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        addView(datePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(timePicker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(ok, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    /** The last confirmed choice as "yyyy-MM-dd HH:mm:ss" (seconds 00), or "" before any. */
    public String getFullTime() {
        return fullTime;
    }

    /** Clears the confirmed choice and sets the pickers back to now. */
    public void reset() {
        fullTime = "";
        Calendar now = Calendar.getInstance();
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
    }

    private void confirm() {
        // Commits a value still being typed into a spinner.
        datePicker.clearFocus();
        timePicker.clearFocus();
        int year = datePicker.getYear();
        int month = datePicker.getMonth() + 1;
        int day = datePicker.getDayOfMonth();
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        String text = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
        fullTime = text + ":00";
        if (listener != null) {
            listener.select(new CalendarDate(), new HourAndMinutePicker(), text);
        }
    }

    public interface CalendarListener {
        void select(CalendarDate date, HourAndMinutePicker picker, String fullTime);
    }
}
