// Stand-in for com.tools.calendar.datapicker.time.HourAndMinutePicker of the date-time picker library.
package com.tools.calendar.datapicker.time;

/** A chosen time of day (24 h). */
public class HourAndMinutePicker {
    public final int hour;
    public final int minute;

    public HourAndMinutePicker(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
