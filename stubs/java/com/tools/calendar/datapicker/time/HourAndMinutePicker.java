// Stand-in for com.tools.calendar.datapicker.time.HourAndMinutePicker of the date-time picker library.
package com.tools.calendar.datapicker.time;

/** The time picker handed to CalendarView.CalendarListener; the app reads nothing from it. */
public class HourAndMinutePicker {
}
