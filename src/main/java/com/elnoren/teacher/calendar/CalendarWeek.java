package com.elnoren.teacher.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Seven days, Sunday first.
 */
public class CalendarWeek {
    public List<CalendarDay> days = new ArrayList<>();
}
