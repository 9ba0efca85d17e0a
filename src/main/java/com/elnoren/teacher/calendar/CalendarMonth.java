package com.elnoren.teacher.calendar;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The month containing a day, as 4 to 6 week rows from the Sunday on or before the 1st to the
 * Saturday on or after the last day.
 */
public class CalendarMonth {
    public LocalDate firstDayOfCurrentMonth;
    public List<CalendarWeek> calendarWeeks = new ArrayList<>();

    public CalendarMonth(LocalDate dayInMonth) {
        firstDayOfCurrentMonth = dayInMonth.withDayOfMonth(1);
        LocalDate last = firstDayOfCurrentMonth.plusMonths(1).minusDays(1);
        // joda numbers Monday 1 .. Sunday 7; % 7 gives how many days the row starts before the 1st
        LocalDate day = firstDayOfCurrentMonth.minusDays(firstDayOfCurrentMonth.getDayOfWeek() % 7);
        while (!day.isAfter(last)) {
            CalendarWeek week = new CalendarWeek();
            for (int i = 0; i < DateTimeConstants.DAYS_PER_WEEK; i++) {
                week.days.add(new CalendarDay(day));
                day = day.plusDays(1);
            }
            calendarWeeks.add(week);
        }
    }
}
