// Stand-in for com.tools.calendar.model.CalendarDate of the date-time picker library.
package com.tools.calendar.model;

/** The chosen date handed to CalendarView.CalendarListener; the app reads nothing from it. */
public class CalendarDate {
}
