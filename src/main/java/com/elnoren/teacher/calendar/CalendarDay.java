package com.elnoren.teacher.calendar;

import org.joda.time.LocalDate;

/**
 * One day of the calendar grid; day may be null (nothing selected yet).
 */
public class CalendarDay {
    public LocalDate day;

    public CalendarDay(LocalDate day) {
        this.day = day;
    }

    public void copy(CalendarDay other) {
        this.day = other.day;
    }
}
