/*
 * Builds the CalendarMonth of week rows for the month that contains the given day.
 */
package com.elnoren.teacher.calendar;

import org.joda.time.LocalDate;

public class MyConfig {

    public static CalendarMonth getMonthIncludeThisDay(LocalDate day) {
        return new CalendarMonth(day);
    }
}
