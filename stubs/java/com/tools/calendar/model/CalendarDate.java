// Stand-in for com.tools.calendar.model.CalendarDate of the date-time picker library.
package com.tools.calendar.model;

/** A chosen date; month is 1..12. */
public class CalendarDate {
    public final int year;
    public final int month;
    public final int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
